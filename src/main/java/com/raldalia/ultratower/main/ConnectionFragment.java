package com.raldalia.ultratower.main;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.button.MaterialButton;
import com.raldalia.ultratower.R;

import app.calib.ActionClickListener;
import app.calib.FragmentObserver;
import app.calib.MainViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.raldalia.ultratower.databinding.FragmentConnectionBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Connection screen: a scan button, a loading image while the scan runs and a done image once it
 * ends. The binding is non-null only between onCreateView and onDestroyView.
 */
public final class ConnectionFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public FragmentConnectionBinding binding;
    public final ViewModelLazy viewModelLazy;

    public ConnectionFragment() {
        ViewModelFactorySupplier factorySupplier = ViewModelFactorySupplier.INSTANCE;
        // Shares the activity's MainViewModel with the other screens.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreSupplier(this), factorySupplier, new ActivityExtrasSupplier(this));
    }

    public final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_connection, container, false);
        // id of the view being looked up; reported if that view is missing
        int missingId = R.id.btn_scan;
        MaterialButton scanButton = ViewBindings.findChildViewById(view, R.id.btn_scan);
        if (scanButton != null) {
            missingId = R.id.done_image;
            ImageView doneImage = ViewBindings.findChildViewById(view, R.id.done_image);
            if (doneImage != null) {
                missingId = R.id.loading_image;
                ImageView loadingImage = ViewBindings.findChildViewById(view, R.id.loading_image);
                if (loadingImage != null) {
                    this.binding = new FragmentConnectionBinding(view, loadingImage, doneImage, scanButton);
                    return view;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNull(this.binding);
        this.binding.btnScan.setOnClickListener(new ActionClickListener(0, this));
        // true while a scan runs: the loading image turns; false shows the done image.
        getViewModel().scanningLiveData.observe(getViewLifecycleOwner(), new FragmentObserver(2, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}
