package com.raldalia.ultratower.databinding;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_connection kept by ConnectionFragment: the loading and done images and the
 * scan button.
 */
public final class FragmentConnectionBinding {
    public final View root;
    public final ImageView loadingImage;
    public final ImageView doneImage;
    public final MaterialButton btnScan;

    public FragmentConnectionBinding(View root, ImageView loadingImage, ImageView doneImage, MaterialButton btnScan) {
        this.root = root;
        this.loadingImage = loadingImage;
        this.doneImage = doneImage;
        this.btnScan = btnScan;
    }
}
