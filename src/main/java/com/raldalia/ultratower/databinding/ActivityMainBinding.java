/*
 * Plain holder: the constructor stores each argument in the final field of the same name and
 * checks nothing, so the views are whatever the caller found. MainActivity builds it from
 * findViewById in onCreate, passes root to setContentView and attaches the menu to toolbar.
 */
package com.raldalia.ultratower.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of activity_main kept by MainActivity: the app bar, its collapsing toolbar and the toolbar.
 */
public final class ActivityMainBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final MaterialToolbar toolbar;

    public ActivityMainBinding(CoordinatorLayout root, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbar, MaterialToolbar toolbar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }
}
