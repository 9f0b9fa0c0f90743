/*
 * Plain holder for the overview screen's views: the constructor copies each argument into the
 * final field of the same name, checks nothing and keeps no other state.
 */
package com.raldalia.ultratower.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Views of fragment_main kept by MainFragment: the five rows and their value texts. textTemp is
 * the ambient value, textTempRoot the root one and textTempTank the tank one.
 */
public final class FragmentMainBinding {
    public final NestedScrollView root;
    public final ConstraintLayout constEc;
    public final ConstraintLayout constMister;
    public final ConstraintLayout constPh;
    public final ConstraintLayout constTemp;
    public final ConstraintLayout constWebhook;
    public final TextView textEc;
    public final TextView textMister;
    public final TextView textPh;
    public final TextView textTemp;
    public final TextView textTempRoot;
    public final TextView textTempTank;

    /**
     * Five ConstraintLayouts come first and six TextViews after, in the same order as the fields,
     * and neither group can be told apart by type, so an argument passed out of order compiles and
     * shows a value in the wrong row, e.g. textTempRoot and textTempTank swapped put each
     * temperature in the other's place.
     */
    public FragmentMainBinding(NestedScrollView root, ConstraintLayout constEc, ConstraintLayout constMister,
            ConstraintLayout constPh, ConstraintLayout constTemp, ConstraintLayout constWebhook, TextView textEc,
            TextView textMister, TextView textPh, TextView textTemp, TextView textTempRoot, TextView textTempTank) {
        this.root = root;
        this.constEc = constEc;
        this.constMister = constMister;
        this.constPh = constPh;
        this.constTemp = constTemp;
        this.constWebhook = constWebhook;
        this.textEc = textEc;
        this.textMister = textMister;
        this.textPh = textPh;
        this.textTemp = textTemp;
        this.textTempRoot = textTempRoot;
        this.textTempTank = textTempTank;
    }
}
