/*
 * Plain holder for the pH calibration screen: the constructor copies each argument into the final
 * field of the same name, checks nothing and keeps no other state.
 */
package com.raldalia.ultratower.databinding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Views of fragment_ph kept by pHFragment: the enable switch, the reading, and for each buffer
 * its label, spinner and button, then the send button.
 */
public final class PhFragmentBinding {
    public final NestedScrollView root;
    public final MaterialSwitch phSwitch;
    public final TextView textPh;
    public final TextView textCalib4;
    public final CircularProgressBar progressCalib4;
    public final MaterialButton btnCalib4;
    public final TextView textCalib9;
    public final CircularProgressBar progressCalib9;
    public final MaterialButton btnCalib9;
    public final MaterialButton btnSendPhCalib;

    /**
     * Arguments follow the 4 buffer then the 9 buffer; textPh, textCalib4 and textCalib9 are all
     * TextViews and the two progress bars and three buttons also repeat a type, so putting a 4
     * view in a 9 slot compiles and drives the wrong buffer's row.
     */
    public PhFragmentBinding(NestedScrollView root, MaterialSwitch phSwitch, TextView textPh, TextView textCalib4,
            CircularProgressBar progressCalib4, MaterialButton btnCalib4, TextView textCalib9,
            CircularProgressBar progressCalib9, MaterialButton btnCalib9, MaterialButton btnSendPhCalib) {
        this.root = root;
        this.phSwitch = phSwitch;
        this.textPh = textPh;
        this.textCalib4 = textCalib4;
        this.progressCalib4 = progressCalib4;
        this.btnCalib4 = btnCalib4;
        this.textCalib9 = textCalib9;
        this.progressCalib9 = progressCalib9;
        this.btnCalib9 = btnCalib9;
        this.btnSendPhCalib = btnSendPhCalib;
    }
}
