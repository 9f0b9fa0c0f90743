package com.raldalia.ultratower.main;

import app.functional.Function0;

import kotlin.jvm.internal.Lambda;

import app.calib.MainViewModel;

/**
 * Stateless, so the single shared INSTANCE serves every fragment.
 */
public final class ViewModelKeyProvider extends Lambda implements Function0 {
    public static final ViewModelKeyProvider INSTANCE = new ViewModelKeyProvider();

    public ViewModelKeyProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Always returns the same FACTORY; it takes no per-call state.
        return MainViewModel.Factory;
    }
}
