package com.raldalia.ultratower.main;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;

import observer.TempAddressObserver;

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

/**
 * Shows the ambient, root and tank temperature settings, taken from the calibration record held in
 * MainViewModel. The binding is non-null only between onCreateView and onDestroyView.
 */
public final class TempFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    public TempFragmentBinding binding;
    public final ViewModelLazy viewModelLazy;

    public TempFragment() {
        ViewModelClassSupplier vms = ViewModelClassSupplier.INSTANCE;
        // The store and creation extras come from the host activity, so this fragment shares the
        // MainViewModel instance used by the other fragments built with the same suppliers.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreSupplier(this), vms, new ActivityFactorySupplier(this));
    }

    /**
     * The model is created on first call. Because the suppliers call requireActivity(), the
     * fragment must be attached by then.
     */
    public final MainViewModel getViewModel() {
        return (MainViewModel)this.viewModelLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        // id of the view being looked up; reported if that view is missing
        int viewId = R.id.const_amb_temp;
        // Views are looked up in a fixed order, and viewId is updated before each lookup, so the
        // exception below names the first missing one. The compensation switch, titles,
        // descriptions and unit labels must exist, but they are only checked, not kept.
        View view = layoutInflater.inflate(R.layout.fragment_temp, viewGroup, false);
        ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(view, R.id.const_amb_temp);
        if (constraintLayout1 != null) {
            viewId = R.id.const_root_temp;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, R.id.const_root_temp);
            if (constraintLayout2 != null) {
                viewId = R.id.const_tank_temp;
                ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(view, R.id.const_tank_temp);
                if (constraintLayout3 != null) {
                    viewId = R.id.switch_ena_amb_temp;
                    MaterialSwitch materialSwitch = ViewBindings.findChildViewById(view, R.id.switch_ena_amb_temp);
                    if (materialSwitch != null) {
                        viewId = R.id.switch_ena_root_temp;
                        MaterialSwitch materialSwitch2 = ViewBindings.findChildViewById(view, R.id.switch_ena_root_temp);
                        if (materialSwitch2 != null) {
                            viewId = R.id.switch_ena_tank_temp;
                            MaterialSwitch materialSwitch3 = ViewBindings.findChildViewById(view, R.id.switch_ena_tank_temp);
                            if (materialSwitch3 != null) {
                                viewId = R.id.switch_ena_temp_compensation;
                                // This switch is required in the layout, but it is not stored in
                                // the binding, so nothing here reads or sets its state.
                                if (ViewBindings.findChildViewById(view, R.id.switch_ena_temp_compensation) != null) {
                                    viewId = R.id.textView_title_amb_temp;
                                    if (ViewBindings.findChildViewById(view, R.id.textView_title_amb_temp) != null) {
                                        viewId = R.id.textView_title_root_temp;
                                        if (ViewBindings.findChildViewById(view, R.id.textView_title_root_temp) != null) {
                                            viewId = R.id.textView_title_tank_temp;
                                            if (ViewBindings.findChildViewById(view, R.id.textView_title_tank_temp) != null) {
                                                viewId = R.id.txt_amb_descr;
                                                if (ViewBindings.findChildViewById(view, R.id.txt_amb_descr) != null) {
                                                    viewId = R.id.txt_amb_temp;
                                                    TextView textView5 = ViewBindings.findChildViewById(view, R.id.txt_amb_temp);
                                                    if (textView5 != null) {
                                                        viewId = R.id.txt_amb_temp_unit;
                                                        if (ViewBindings.findChildViewById(view, R.id.txt_amb_temp_unit) != null) {
                                                            viewId = R.id.txt_ena_temp_compensation_descr;
                                                            if (ViewBindings.findChildViewById(view, R.id.txt_ena_temp_compensation_descr) != null) {
                                                                viewId = R.id.txt_root_descr;
                                                                if (ViewBindings.findChildViewById(view, R.id.txt_root_descr) != null) {
                                                                    viewId = R.id.txt_root_temp;
                                                                    TextView textView9 = ViewBindings.findChildViewById(view, R.id.txt_root_temp);
                                                                    if (textView9 != null) {
                                                                        viewId = R.id.txt_root_temp_unit;
                                                                        if (ViewBindings.findChildViewById(view, R.id.txt_root_temp_unit) != null) {
                                                                            viewId = R.id.txt_tank_descr;
                                                                            if (ViewBindings.findChildViewById(view, R.id.txt_tank_descr) != null) {
                                                                                viewId = R.id.txt_tank_temp;
                                                                                TextView textView12 = ViewBindings.findChildViewById(view, R.id.txt_tank_temp);
                                                                                if (textView12 != null) {
                                                                                    viewId = R.id.txt_tank_temp_unit;
                                                                                    if (ViewBindings.findChildViewById(view, R.id.txt_tank_temp_unit) != null) {
                                                                                        // The layout root must be a NestedScrollView, or
                                                                                        // this cast throws ClassCastException.
                                                                                        this.binding = new TempFragmentBinding((NestedScrollView) view, constraintLayout1, constraintLayout2, constraintLayout3, materialSwitch, materialSwitch2, materialSwitch3, textView5, textView9, textView12);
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
        // Reached only when one of the lookups above returned null.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Fails if the view is used outside the onCreateView to onDestroyView window.
        Intrinsics.checkNotNull(this.binding);
        SwitchCompat switchCompat = this.binding.ambSwitch;
        UltraTower ultraTower = getViewModel().calibrationRecord;
        // The record is re-read for every switch. If it is null, a NullPointerException is thrown
        // at this first check, before any listener is attached.
        Intrinsics.checkNotNull(ultraTower);
        // Each switch gets its stored state before its listener is attached, so restoring the
        // state does not trigger the toggle handlers.
        switchCompat.setChecked(ultraTower.enableTempAmb);
        this.binding.ambSwitch.setOnCheckedChangeListener(new TempToggleListener(this, 0));

        SwitchCompat switchCompat2 = this.binding.rootSwitch;
        UltraTower ultraTower2 = getViewModel().calibrationRecord;
        Intrinsics.checkNotNull(ultraTower2);
        switchCompat2.setChecked(ultraTower2.enableTempRoot);
        this.binding.rootSwitch.setOnCheckedChangeListener(new ToggleListener(1, this));

        SwitchCompat switchCompat3 = this.binding.tankSwitch;
        UltraTower ultraTower3 = getViewModel().calibrationRecord;
        Intrinsics.checkNotNull(ultraTower3);
        switchCompat3.setChecked(ultraTower3.enableTempTank);
        this.binding.tankSwitch.setOnCheckedChangeListener(new TempToggleListener(this, 1));

        MainViewModel viewModel = getViewModel();
        // The observers are bound to the view's lifecycle, not the fragment's. They are removed at
        // onDestroyView, and recreating the view does not stack duplicates on the LiveData.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // LiveData delivers its current value, if it has one, when the observer becomes active, so
        // the text fields are filled without waiting for a change.
        viewModel.rootTempLiveData.observe(lifecycleOwner, new TempTextObserver(this, 0));

        MainViewModel viewModel2 = getViewModel();
        LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
        viewModel2.ambientTempLiveData.observe(lifecycleOwner2, new TempAddressObserver(3, this));

        MainViewModel viewModel3 = getViewModel();
        LifecycleOwner lifecycleOwner3 = getViewLifecycleOwner();
        viewModel3.tankTempLiveData.observe(lifecycleOwner3, new TempTextObserver(this, 1));

        this.binding.ambRow.setOnClickListener(new TempDialogClickListener(this, 0));


        this.binding.rootRow.setOnClickListener(new ClickHandler(2, this));


        this.binding.tankRow.setOnClickListener(new TempDialogClickListener(this, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view tree while the fragment instance itself
        // may live on.
        this.binding = null;
    }

}
