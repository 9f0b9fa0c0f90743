/*
 * Plain holder: the constructor stores each argument in the final field of the same name without
 * checking it, so every view must be looked up before construction and stays fixed for the
 * binding's life.
 */
package com.raldalia.ultratower.databinding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.widget.NestedScrollView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Views of fragment_ec kept by ECFragment.
 */
public final class FragmentEcBinding {
    public final NestedScrollView root;
    public final MaterialButton addButton;
    public final MaterialButton btnSendEcCalib;
    public final TextInputEditText editTextEc;
    public final CircularProgressBar progressIndicator;
    public final RecyclerView recyclerEcCalibration;
    public final MaterialSwitch switchEnaEc;
    public final TextInputLayout valueInputLayout;
    public final TextView ecValueText;

    /**
     * Several parameters share a type, addButton and btnSendEcCalib both being MaterialButtons, so
     * swapping them at a call site compiles and wires each click to the other button; the call
     * must follow this order.
     */
    public FragmentEcBinding(NestedScrollView root, MaterialButton addButton, MaterialButton btnSendEcCalib,
            TextInputEditText editTextEc, CircularProgressBar progressIndicator, RecyclerView recyclerEcCalibration,
            MaterialSwitch switchEnaEc, TextInputLayout valueInputLayout, TextView ecValueText) {
        this.root = root;
        this.addButton = addButton;
        this.btnSendEcCalib = btnSendEcCalib;
        this.editTextEc = editTextEc;
        this.progressIndicator = progressIndicator;
        this.recyclerEcCalibration = recyclerEcCalibration;
        this.switchEnaEc = switchEnaEc;
        this.valueInputLayout = valueInputLayout;
        this.ecValueText = ecValueText;
    }
}
