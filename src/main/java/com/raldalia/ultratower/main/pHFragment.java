package com.raldalia.ultratower.main;


import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.raldalia.ultratower.R;

import app.calib.CheckChangeListener;
import app.calib.ClickHandler;
import app.calib.MainViewModel;
import app.calib.PhCalibClickListener;
import app.calib.PhObserver;

import app.tower.UltraTower;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.raldalia.ultratower.databinding.PhFragmentBinding;
import androidx.viewbinding.ViewBindings;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * pH screen: the enable switch, the reading, a calibration step in the pH 4 and in the pH 9 buffer,
 * and sending the calibration to the tower. The binding is non-null only between onCreateView and
 * onDestroyView.
 */
public final class pHFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Time a calibration step may take before calibRunnable reports it as failed.
     */
    public static final long CALIB_TIMEOUT_MILLIS = 10_000L;
    public PhFragmentBinding binding;
    public Handler calibHandler;
    /**
     * No result came in time: -1 is posted with phCalibTimedOut set, which PhObserver reports as an error.
     * Kept as a field so the pending post can be removed.
     */
    public final Runnable calibRunnable;
    /**
     * true while the pH 4 step runs, false for the pH 9 step.
     */
    public boolean calibratingPh4;
    public final CoroutineScope scope;
    public final ViewModelLazy viewModelLazy;

    public pHFragment() {
        ViewModelFactorySupplier factorySupplier = ViewModelFactorySupplier.INSTANCE;
        // The store comes from the hosting activity, so every screen shares the same MainViewModel.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreSupplier(this), factorySupplier, new ActivityExtrasSupplier(this));
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
        calibRunnable = () -> {
            MainViewModel viewModel = getViewModel();
            viewModel.phCalibrating = false;
            viewModel.phCalibTimedOut = true;
            viewModel.phRawLiveData.setValue(-1);
            // The error is shown once; the -1 left in the live data changes nothing later.
            viewModel.phCalibTimedOut = false;
        };
    }

    public final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_ph, container, false);
        // id of the view being looked up; reported if that view is missing
        int missingId = R.id.btn_calib_4;
        MaterialButton calib4Button = ViewBindings.findChildViewById(view, R.id.btn_calib_4);
        if (calib4Button != null) {
            missingId = R.id.btn_calib_9;
            MaterialButton calib9Button = ViewBindings.findChildViewById(view, R.id.btn_calib_9);
            if (calib9Button != null) {
                missingId = R.id.btn_send_ph_calib;
                MaterialButton sendButton = ViewBindings.findChildViewById(view, R.id.btn_send_ph_calib);
                if (sendButton != null) {
                    missingId = R.id.progress_calib_4;
                    CircularProgressBar progress4 = ViewBindings.findChildViewById(view, R.id.progress_calib_4);
                    if (progress4 != null) {
                        missingId = R.id.progress_calib_9;
                        CircularProgressBar progress9 = ViewBindings.findChildViewById(view, R.id.progress_calib_9);
                        if (progress9 != null) {
                            missingId = R.id.switch_ena_ph;
                            MaterialSwitch phSwitch = ViewBindings.findChildViewById(view, R.id.switch_ena_ph);
                            if (phSwitch != null) {
                                missingId = R.id.txt_calib_4;
                                TextView calib4Text = ViewBindings.findChildViewById(view, R.id.txt_calib_4);
                                if (calib4Text != null) {
                                    missingId = R.id.txt_calib_9;
                                    TextView calib9Text = ViewBindings.findChildViewById(view, R.id.txt_calib_9);
                                    if (calib9Text != null) {
                                        missingId = R.id.txt_ph_value;
                                        TextView phText = ViewBindings.findChildViewById(view, R.id.txt_ph_value);
                                        if (phText != null) {
                                            // The layout root must be a NestedScrollView, or this
                                            // cast throws ClassCastException.
                                            NestedScrollView root = (NestedScrollView) view;
                                            this.binding = new PhFragmentBinding(root, phSwitch, phText, calib4Text, progress4, calib4Button, calib9Text, progress9, calib9Button, sendButton);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Fails if the view is used outside the onCreateView to onDestroyView window.
        Intrinsics.checkNotNull(this.binding);
        UltraTower record = getViewModel().towerRecord;
        // The calibration record must already be loaded when this screen opens.
        Intrinsics.checkNotNull(record);
        // The stored state is applied before the listener is attached, so setting it does not fire
        // CheckChangeListener.
        this.binding.phSwitch.setChecked(record.enablepH);
        this.binding.phSwitch.setOnCheckedChangeListener(new CheckChangeListener(1, this));
        getViewModel().phLiveData.observe(getViewLifecycleOwner(), new PhObserver(this, 0));
        // A buffer whose value is stored is shown in the validate colour.
        if (record.pHCalib4 != -1) {
            this.binding.textCalib4.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_validate_color));
        }
        if (record.pHCalib9 != -1) {
            this.binding.textCalib9.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_validate_color));
        }
        this.binding.btnCalib4.setOnClickListener(new PhCalibClickListener(this, 0));
        this.binding.btnCalib9.setOnClickListener(new ClickHandler(3, this));
        this.binding.btnSendPhCalib.setOnClickListener(new PhCalibClickListener(this, 1));
        // The tower's answer to PHCAL, the probe's raw value, arrives in phRawLiveData.
        getViewModel().phRawLiveData.observe(getViewLifecycleOwner(), new PhObserver(this, 1));
    }

    /**
     * Runs one calibration step: the buffer's label gives way to its spinner, PHCAL is queued and
     * calibRunnable is posted as the step's timeout. Callers set phCalibrating and clear phCalibTimedOut first.
     */
    public final void startCalibration(boolean ph4) {
        calibratingPh4 = ph4;
        if (ph4) {
            this.binding.textCalib4.setVisibility(View.INVISIBLE);
            this.binding.progressCalib4.setVisibility(View.VISIBLE);
        } else {
            this.binding.textCalib9.setVisibility(View.INVISIBLE);
            this.binding.progressCalib9.setVisibility(View.VISIBLE);
        }
        getViewModel().enqueueOperation("PHCAL");
        calibHandler = new Handler(Looper.getMainLooper());
        calibHandler.postDelayed(calibRunnable, CALIB_TIMEOUT_MILLIS);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (calibHandler != null) {
            calibHandler.removeCallbacks(calibRunnable);
        }
        this.binding = null;
    }
}
