package com.raldalia.ultratower.main;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the hosting activity's default creation extras for the view model lookup.
 */
public final class MainViewModelExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public MainViewModelExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Throws IllegalStateException if the fragment is not attached when invoked.
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
