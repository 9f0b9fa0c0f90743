package com.raldalia.ultratower.main;

import androidx.fragment.app.Fragment;

import app.functional.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the factory from the hosting activity for the view model lookup.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Throws IllegalStateException if the fragment is not attached when invoked.
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
