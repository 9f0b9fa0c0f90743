/*
 * A zero-argument function that returns MainViewModel.Factory when invoked. It has no fields, so
 * the one shared INSTANCE can serve every caller.
 */
package com.raldalia.ultratower.main;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.calib.MainViewModel;

public final class MainViewModelFactoryProvider extends Lambda implements Function0 {
    public static final MainViewModelFactoryProvider INSTANCE = new MainViewModelFactoryProvider();

    public MainViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Always returns the same Factory; it takes no per-call state.
        return MainViewModel.Factory;
    }
}
