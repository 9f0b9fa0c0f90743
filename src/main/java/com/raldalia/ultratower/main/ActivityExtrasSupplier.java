/*
 * Supplies, on each invoke, the default view-model creation extras of the activity that hosts the
 * given fragment; requireActivity throws if the fragment is not attached at that moment.
 */
package com.raldalia.ultratower.main;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityExtrasSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
