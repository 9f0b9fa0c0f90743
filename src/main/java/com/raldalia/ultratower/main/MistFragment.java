/*
 * Shows and edits the mister settings held in the tower record of the activity-scoped
 * MainViewModel. onCreateView inflates the layout, checks that each expected child view exists and
 * keeps the interactive ones in a binding. onViewCreated then copies the record's enable flag and
 * three numeric values into the switch and text views, and attaches listeners to the switch and
 * the three rows. The binding lives only between onCreateView and onDestroyView, and the view
 * model must already hold a non-null record when the view is created.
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
import androidx.lifecycle.ViewModelLazy;

import com.raldalia.ultratower.R;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.calib.ActionClickListener;
import app.calib.CheckChangeListener;
import app.calib.MainViewModel;
import app.calib.MistPickerClickListener;

import app.tower.UltraTower;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.raldalia.ultratower.databinding.MistFragmentBinding;
import androidx.viewbinding.ViewBindings;

public final class MistFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * code running outside that span must not touch it.
     */
    public MistFragmentBinding binding;
    /**
     * Built in the constructor but resolved lazily: the MainViewModel is fetched or created only
     * on the first getValue, from the hosting activity's store. It therefore outlives this
     * fragment's view and is the same instance that TempFragment gets in that activity.
     */
    public final ViewModelLazy viewModelLazy;

    public MistFragment() {
        ViewModelFactorySupplier factorySupplier = ViewModelFactorySupplier.INSTANCE;
        // Only the lazy is built here; both activity suppliers call requireActivity when it first
        // resolves, so the view model must not be requested before the fragment is attached.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreSupplier(this), factorySupplier, new ActivityExtrasSupplier(this));
    }

    /**
     * Once the lazy has resolved, every call returns the same cached instance.
     */
    public final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_mist, container, false);
        // id of the view being looked up; reported if that view is missing
        int missingId = R.id.const_mister_cycle_off;
        // Each required view is looked up in turn, and missingId is set to its id just before the
        // lookup. The first lookup that returns null drops out of all the nested ifs to the throw
        // below, which names that view. The title, description and unit texts are only checked,
        // not kept.
        ConstraintLayout constMisterCycleOff = ViewBindings.findChildViewById(view, R.id.const_mister_cycle_off);
        if (constMisterCycleOff != null) {
            missingId = R.id.const_mister_cycle_on;
            ConstraintLayout constMisterCycleOn = ViewBindings.findChildViewById(view, R.id.const_mister_cycle_on);
            if (constMisterCycleOn != null) {
                missingId = R.id.const_mister_freq;
                ConstraintLayout constMisterFreq = ViewBindings.findChildViewById(view, R.id.const_mister_freq);
                if (constMisterFreq != null) {
                    missingId = R.id.switch_ena_mist_frag;
                    MaterialSwitch switchEnaMistFrag = ViewBindings.findChildViewById(view, R.id.switch_ena_mist_frag);
                    if (switchEnaMistFrag != null) {
                        missingId = R.id.textView_title_cycle_off_mist;
                        if (ViewBindings.findChildViewById(view, R.id.textView_title_cycle_off_mist) != null) {
                            missingId = R.id.textView_title_cycle_on_mist;
                            if (ViewBindings.findChildViewById(view, R.id.textView_title_cycle_on_mist) != null) {
                                missingId = R.id.textView_title_freq_mist;
                                if (ViewBindings.findChildViewById(view, R.id.textView_title_freq_mist) != null) {
                                    missingId = R.id.txt_cycle_off_descr;
                                    if (ViewBindings.findChildViewById(view, R.id.txt_cycle_off_descr) != null) {
                                        missingId = R.id.txt_cycle_off_mist;
                                        TextView txtCycleOffMist = ViewBindings.findChildViewById(view, R.id.txt_cycle_off_mist);
                                        if (txtCycleOffMist != null) {
                                            missingId = R.id.txt_cycle_on_descr;
                                            if (ViewBindings.findChildViewById(view, R.id.txt_cycle_on_descr) != null) {
                                                missingId = R.id.txt_cycle_on_mist;
                                                TextView txtCycleOnMist = ViewBindings.findChildViewById(view, R.id.txt_cycle_on_mist);
                                                if (txtCycleOnMist != null) {
                                                    missingId = R.id.txt_freq_descr;
                                                    if (ViewBindings.findChildViewById(view, R.id.txt_freq_descr) != null) {
                                                        missingId = R.id.txt_freq_mist;
                                                        TextView txtFreqMist = ViewBindings.findChildViewById(view, R.id.txt_freq_mist);
                                                        if (txtFreqMist != null) {
                                                            missingId = R.id.txt_freq_unit;
                                                            if (ViewBindings.findChildViewById(view, R.id.txt_freq_unit) != null) {
                                                                // Reached only when all fourteen lookups succeed.
                                                                // The cast requires the layout's root to be a
                                                                // NestedScrollView; otherwise a ClassCastException
                                                                // is thrown before the binding is assigned.
                                                                this.binding = new MistFragmentBinding((NestedScrollView) view, constMisterCycleOff, constMisterCycleOn, constMisterFreq, switchEnaMistFrag, txtCycleOffMist, txtCycleOnMist, txtFreqMist);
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
        // Example: if txt_freq_mist is absent, every earlier lookup passed, missingId still holds
        // its id, and the message ends with that view's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Throws a NullPointerException if onCreateView did not assign the binding.
        Intrinsics.checkNotNull(this.binding);
        UltraTower record = getViewModel().towerRecord;
        // The view model must already hold a tower record, or Intrinsics.checkNotNull throws here.
        // The record is read and checked again before each block below.
        Intrinsics.checkNotNull(record);
        // The stored state is applied before the listener is attached, so loading the value does
        // not invoke the listener on the newly inflated switch.
        this.binding.enableSwitch.setChecked(record.misterEnable);
        // The integer passed with the fragment selects which case the shared listener class
        // handles; that handling lives in the listener class, not here.
        this.binding.enableSwitch.setOnCheckedChangeListener(new CheckChangeListener(0, this));

        UltraTower freqRecord = getViewModel().towerRecord;
        Intrinsics.checkNotNull(freqRecord);
        // Shows the stored frequency divided by 1000, not the raw value; for a stored 5000 the
        // quotient is 5.
        this.binding.freqValue.setText(String.valueOf(freqRecord.misterFrequency / 1000));
        this.binding.freqRow.setOnClickListener(new MistPickerClickListener(this, 0));

        UltraTower onCycleRecord = getViewModel().towerRecord;
        Intrinsics.checkNotNull(onCycleRecord);
        // Same scheme with a divisor of 60000: a stored 120000 gives 2.
        this.binding.onCycleValue.setText(String.valueOf(onCycleRecord.misterOnCycle / 60000));
        // Unlike the frequency and off-cycle rows, this row uses ActionClickListener with selector
        // 2 instead of MistPickerClickListener.
        this.binding.onCycleRow.setOnClickListener(new ActionClickListener(2, this));

        UltraTower offCycleRecord = getViewModel().towerRecord;
        Intrinsics.checkNotNull(offCycleRecord);
        this.binding.offCycleValue.setText(String.valueOf(offCycleRecord.misterOffCycle / 60000));
        // MistPickerClickListener with selector 1, where the frequency row used 0.
        this.binding.offCycleRow.setOnClickListener(new MistPickerClickListener(this, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment keeps no reference to the destroyed view hierarchy; the next
        // onCreateView builds a new binding.
        this.binding = null;
    }

}
