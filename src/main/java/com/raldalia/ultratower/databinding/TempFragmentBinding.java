/*
 * Plain holder for the temperature screen: each constructor argument is kept unchanged in the
 * final field of the same name.
 */
package com.raldalia.ultratower.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Views of fragment_temp kept by TempFragment: a row, a switch and a value text for each of the
 * ambient, root and tank sensors.
 */
public final class TempFragmentBinding {
    /**
     * root is the screen's top view, not a sensor; the root sensor's views are rootRow, rootSwitch
     * and textTempRoot.
     */
    public final NestedScrollView root;
    public final ConstraintLayout ambRow;
    public final ConstraintLayout rootRow;
    public final ConstraintLayout tankRow;
    public final MaterialSwitch ambSwitch;
    public final MaterialSwitch rootSwitch;
    public final MaterialSwitch tankSwitch;
    public final TextView textTempAmb;
    public final TextView textTempRoot;
    public final TextView textTempTank;

    /**
     * Each group of three follows ambient, root, tank order and shares one type, so a swap inside
     * a group compiles and ties a switch or text to another sensor.
     */
    public TempFragmentBinding(NestedScrollView root, ConstraintLayout ambRow, ConstraintLayout rootRow,
            ConstraintLayout tankRow, MaterialSwitch ambSwitch, MaterialSwitch rootSwitch, MaterialSwitch tankSwitch,
            TextView textTempAmb, TextView textTempRoot, TextView textTempTank) {
        this.root = root;
        this.ambRow = ambRow;
        this.rootRow = rootRow;
        this.tankRow = tankRow;
        this.ambSwitch = ambSwitch;
        this.rootSwitch = rootSwitch;
        this.tankSwitch = tankSwitch;
        this.textTempAmb = textTempAmb;
        this.textTempRoot = textTempRoot;
        this.textTempTank = textTempTank;
    }
}
