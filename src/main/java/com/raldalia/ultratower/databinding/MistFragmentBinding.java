/*
 * Plain holder for the mist settings screen: each constructor argument goes into the final field
 * of the same name, unchecked and never replaced.
 */
package com.raldalia.ultratower.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Views of fragment_mist kept by MistFragment: the three setting rows, the enable switch and the
 * three value texts.
 */
public final class MistFragmentBinding {
    public final NestedScrollView root;
    public final ConstraintLayout offCycleRow;
    public final ConstraintLayout onCycleRow;
    public final ConstraintLayout freqRow;
    public final MaterialSwitch enableSwitch;
    public final TextView offCycleValue;
    public final TextView onCycleValue;
    public final TextView freqValue;

    /**
     * The three rows share one type and so do the three value texts, so argument order is the only
     * thing tying offCycleValue, onCycleValue and freqValue to their rows; swapping two compiles.
     */
    public MistFragmentBinding(NestedScrollView root, ConstraintLayout offCycleRow, ConstraintLayout onCycleRow,
            ConstraintLayout freqRow, MaterialSwitch enableSwitch, TextView offCycleValue, TextView onCycleValue,
            TextView freqValue) {
        this.root = root;
        this.offCycleRow = offCycleRow;
        this.onCycleRow = onCycleRow;
        this.freqRow = freqRow;
        this.enableSwitch = enableSwitch;
        this.offCycleValue = offCycleValue;
        this.onCycleValue = onCycleValue;
        this.freqValue = freqValue;
    }
}
