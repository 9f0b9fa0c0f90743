/*
 * Shows three temperature entries (ambient, root and tank) from the activity-scoped MainViewModel.
 * onCreateView inflates the layout, verifies the expected child views and keeps the rows, switches
 * and value texts in a binding. onViewCreated sets each switch from the tower record and attaches
 * toggle listeners. It then subscribes three observers to the view model's temperature LiveData
 * using the view's lifecycle and attaches click listeners to the three rows. The record must be
 * present before the view is created, and the binding exists only until onDestroyView.
 */
package com.raldalia.ultratower.main;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;

import observer.AmbientTempObserver;

import com.raldalia.ultratower.R;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.calib.ClickHandler;
import app.calib.MainViewModel;
import app.calib.TempDialogClickListener;
import app.calib.TempTextObserver;
import app.calib.TempToggleListener;
import app.calib.ToggleListener;

import app.tower.UltraTower;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.raldalia.ultratower.databinding.TempFragmentBinding;
import androidx.viewbinding.ViewBindings;

public final class TempFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreateView and set to null in onDestroyView; observers and listeners that use
     * it are tied to the view's lifetime.
     */
    public TempFragmentBinding binding;
    /**
     * Resolved on the first getValue from the hosting activity's store. This fragment therefore
     * gets the same MainViewModel instance as MistFragment in that activity, along with the same
     * tower record and LiveData.
     */
    public final ViewModelLazy viewModelLazy;

    public TempFragment() {
        ViewModelFactorySupplier factorySupplier = ViewModelFactorySupplier.INSTANCE;
        // Only builds the lazy; the suppliers call requireActivity when it first resolves, so
        // getViewModel must not run before the fragment is attached.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreSupplier(this), factorySupplier, new ActivityExtrasSupplier(this));
    }

    public final MainViewModel getViewModel() {
        // After the first call, this returns the cached instance, so calling it repeatedly below
        // creates nothing new.
        return (MainViewModel)this.viewModelLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // id of the view being looked up; reported if that view is missing
        int missingId = R.id.const_amb_temp;
        // Views are looked up in a fixed order, and missingId is updated before each lookup, so the
        // exception below names the first missing one. The compensation switch, titles,
        // descriptions and unit labels must exist, but they are only checked, not kept.
        View view = inflater.inflate(R.layout.fragment_temp, container, false);
        ConstraintLayout constAmbTemp = ViewBindings.findChildViewById(view, R.id.const_amb_temp);
        if (constAmbTemp != null) {
            missingId = R.id.const_root_temp;
            ConstraintLayout constRootTemp = ViewBindings.findChildViewById(view, R.id.const_root_temp);
            if (constRootTemp != null) {
                missingId = R.id.const_tank_temp;
                ConstraintLayout constTankTemp = ViewBindings.findChildViewById(view, R.id.const_tank_temp);
                if (constTankTemp != null) {
                    missingId = R.id.switch_ena_amb_temp;
                    MaterialSwitch switchEnaAmbTemp = ViewBindings.findChildViewById(view, R.id.switch_ena_amb_temp);
                    if (switchEnaAmbTemp != null) {
                        missingId = R.id.switch_ena_root_temp;
                        MaterialSwitch switchEnaRootTemp = ViewBindings.findChildViewById(view, R.id.switch_ena_root_temp);
                        if (switchEnaRootTemp != null) {
                            missingId = R.id.switch_ena_tank_temp;
                            MaterialSwitch switchEnaTankTemp = ViewBindings.findChildViewById(view, R.id.switch_ena_tank_temp);
                            if (switchEnaTankTemp != null) {
                                missingId = R.id.switch_ena_temp_compensation;
                                if (ViewBindings.findChildViewById(view, R.id.switch_ena_temp_compensation) != null) {
                                    missingId = R.id.textView_title_amb_temp;
                                    if (ViewBindings.findChildViewById(view, R.id.textView_title_amb_temp) != null) {
                                        missingId = R.id.textView_title_root_temp;
                                        if (ViewBindings.findChildViewById(view, R.id.textView_title_root_temp) != null) {
                                            missingId = R.id.textView_title_tank_temp;
                                            if (ViewBindings.findChildViewById(view, R.id.textView_title_tank_temp) != null) {
                                                missingId = R.id.txt_amb_descr;
                                                if (ViewBindings.findChildViewById(view, R.id.txt_amb_descr) != null) {
                                                    missingId = R.id.txt_amb_temp;
                                                    TextView txtAmbTemp = ViewBindings.findChildViewById(view, R.id.txt_amb_temp);
                                                    if (txtAmbTemp != null) {
                                                        missingId = R.id.txt_amb_temp_unit;
                                                        if (ViewBindings.findChildViewById(view, R.id.txt_amb_temp_unit) != null) {
                                                            missingId = R.id.txt_ena_temp_compensation_descr;
                                                            if (ViewBindings.findChildViewById(view, R.id.txt_ena_temp_compensation_descr) != null) {
                                                                missingId = R.id.txt_root_descr;
                                                                if (ViewBindings.findChildViewById(view, R.id.txt_root_descr) != null) {
                                                                    missingId = R.id.txt_root_temp;
                                                                    TextView txtRootTemp = ViewBindings.findChildViewById(view, R.id.txt_root_temp);
                                                                    if (txtRootTemp != null) {
                                                                        missingId = R.id.txt_root_temp_unit;
                                                                        if (ViewBindings.findChildViewById(view, R.id.txt_root_temp_unit) != null) {
                                                                            missingId = R.id.txt_tank_descr;
                                                                            if (ViewBindings.findChildViewById(view, R.id.txt_tank_descr) != null) {
                                                                                missingId = R.id.txt_tank_temp;
                                                                                TextView txtTankTemp = ViewBindings.findChildViewById(view, R.id.txt_tank_temp);
                                                                                if (txtTankTemp != null) {
                                                                                    missingId = R.id.txt_tank_temp_unit;
                                                                                    if (ViewBindings.findChildViewById(view, R.id.txt_tank_temp_unit) != null) {
                                                                                        // Reached only when all twenty lookups succeed. The
                                                                                        // cast requires a NestedScrollView root, and only
                                                                                        // the ten kept views go into the binding.
                                                                                        this.binding = new TempFragmentBinding((NestedScrollView) view, constAmbTemp, constRootTemp, constTankTemp, switchEnaAmbTemp, switchEnaRootTemp, switchEnaTankTemp, txtAmbTemp, txtRootTemp, txtTankTemp);
                                                                                        NestedScrollView root = (NestedScrollView) view;
                                                                                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                                        return root;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only txt_root_temp_unit is missing, every earlier lookup passed, missingId
        // holds that id, and the message names it.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Throws if onCreateView did not assign the binding.
        Intrinsics.checkNotNull(this.binding);
        UltraTower ambRecord = getViewModel().towerRecord;
        // The tower record must already be loaded in the view model; otherwise this check throws.
        // The record is read and checked again for each switch below.
        Intrinsics.checkNotNull(ambRecord);
        // State is applied before the listener is attached, so restoring the stored flag does not
        // invoke the listener.
        this.binding.ambSwitch.setChecked(ambRecord.enableTempAmb);
        // TempToggleListener takes the fragment first and a selector second: 0 here and 1 for the
        // tank switch.
        this.binding.ambSwitch.setOnCheckedChangeListener(new TempToggleListener(this, 0));

        UltraTower rootRecord = getViewModel().towerRecord;
        Intrinsics.checkNotNull(rootRecord);
        this.binding.rootSwitch.setChecked(rootRecord.enableTempRoot);
        // The root switch uses ToggleListener with the arguments in the other order, selector 1.
        this.binding.rootSwitch.setOnCheckedChangeListener(new ToggleListener(1, this));

        UltraTower tankRecord = getViewModel().towerRecord;
        Intrinsics.checkNotNull(tankRecord);
        this.binding.tankSwitch.setChecked(tankRecord.enableTempTank);
        this.binding.tankSwitch.setOnCheckedChangeListener(new TempToggleListener(this, 1));

        // Fetched once and reused for the three subscriptions below.
        MainViewModel viewModel = getViewModel();
        // The view's lifecycle owner is used, not the fragment, so each observer is removed when
        // the view is destroyed. With the fragment as owner, a recreated view would add observers
        // again while the old ones, bound to a null binding, remained. LiveData also calls them
        // only while this owner is at least started.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // If this LiveData already holds a value, the new observer receives it once its owner
        // becomes active, without waiting for a fresh update.
        viewModel.rootTempLiveData.observe(lifecycleOwner, new TempTextObserver(this, 0));

        // The ambient observer comes from another package and takes selector 3 before the
        // fragment, unlike TempTextObserver, which takes the fragment first.
        viewModel.ambientTempLiveData.observe(lifecycleOwner, new AmbientTempObserver(3, this));

        // Same TempTextObserver class as the root subscription, with selector 1 instead of 0.
        viewModel.tankTempLiveData.observe(lifecycleOwner, new TempTextObserver(this, 1));

        // The ambient and tank rows use TempDialogClickListener with selectors 0 and 1.
        this.binding.ambRow.setOnClickListener(new TempDialogClickListener(this, 0));


        // The root row uses ClickHandler with selector 2, the same class SecondFragment uses with
        // selector 1.
        this.binding.rootRow.setOnClickListener(new ClickHandler(2, this));


        this.binding.tankRow.setOnClickListener(new TempDialogClickListener(this, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is gone; the LiveData observers were already removed along with
        // the view's lifecycle.
        this.binding = null;
    }

}
