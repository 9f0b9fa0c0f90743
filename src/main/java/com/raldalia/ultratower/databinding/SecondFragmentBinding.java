package com.raldalia.ultratower.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * Views of fragment_second kept by SecondFragment. The last constructor argument is not kept.
 */
public final class SecondFragmentBinding {
    public final NestedScrollView root;
    public final Button button;
    public final TextView textviewSecond;

    public SecondFragmentBinding(NestedScrollView root, Button button, TextView textviewSecond, int flag) {
        this.root = root;
        this.button = button;
        this.textviewSecond = textviewSecond;
    }
}
