/*
 * A zero-argument function that returns MainViewModel's Factory. Both MistFragment and
 * TempFragment use the single shared INSTANCE, which holds no state.
 */
package com.raldalia.ultratower.main;

import app.calib.MainViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0 {
    public static final ViewModelFactorySupplier INSTANCE = new ViewModelFactorySupplier();

    public ViewModelFactorySupplier() {
        super(0);
    }

    // supplies the factory that creates the shared view model
    @Override
    public final Object invoke() {
        return MainViewModel.Factory;
    }

}
