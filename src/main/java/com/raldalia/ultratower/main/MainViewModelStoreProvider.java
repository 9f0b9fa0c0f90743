/*
 * A zero-argument function that returns the ViewModelStore of the activity hosting the given
 * fragment, so view models obtained through it are shared across that activity's fragments.
 * requireActivity throws if the fragment is not attached when invoke runs.
 */
package com.raldalia.ultratower.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public MainViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
