/*
 * Shows an EC calibration screen. onCreateView builds the binding from the inflated layout, and
 * onViewCreated then fills it from the shared MainViewModel: it sets the enable switch from the
 * tower record, shows the current EC value, attaches a CalibAdapter to the calibration list and
 * wires the add and send buttons. Every LiveData observer is tied to the view's lifecycle owner,
 * so it stops when the view is destroyed, before onDestroyView clears the binding. The calibration
 * list is loaded by a coroutine launched in the fragment's own scope. getViewModel returns the
 * single instance that viewModelLazy resolves on first use.
 */
package com.raldalia.ultratower.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;


import app.calib.CalibAdapter;
import app.calib.ClickHandler;
import app.calib.ActionClickListener;
import app.calib.ECDeleteListener;
import app.calib.ECListLoader;
import app.calib.EcTimeoutRunnable;
import app.calib.FragmentObserver;
import app.calib.EcObserver;
import app.calib.MainViewModel;
import app.calib.ToggleListener;

import com.raldalia.ultratower.databinding.FragmentEcBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.tower.UltraTower;

import kotlinx.coroutines.Dispatchers;
import androidx.viewbinding.ViewBindings;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;

/**
 * Screen holding an enable switch, a calibration list, a value field and add/send buttons. The
 * binding is non-null only from onCreateView until onDestroyView clears it, so every binding access in
 * between is null-checked and throws if that order is broken.
 */
public final class ECFragment extends Fragment {
    public static final int DEFAULT_FLAG;
    /**
     * Replaced by a new CalibAdapter on every onViewCreated, so a recreated view never reuses an
     * old adapter; null until the first call.
     */
    public CalibAdapter adapter;
    public FragmentEcBinding binding;
    /**
     * Not assigned in this class; onDestroyView removes the pending timeout only when something
     * has set this handler.
     */
    public Handler measureHandler;
    /**
     * Coroutine scope owned by this fragment; the list loader started in onViewCreated runs in it.
     */
    public final kotlinx.coroutines.CoroutineScope scope;
    /**
     * Kept as a field so onDestroyView can remove the same Runnable instance from the handler; a new
     * instance would not match any pending post.
     */
    public final EcTimeoutRunnable measureTimeout;
    /**
     * Resolves MainViewModel on the first getValue call, using the store, factory and extras
     * suppliers given in the constructor, then keeps returning that same instance.
     */
    public final ViewModelLazy viewModelLazy;

    public ECFragment() {
        ViewModelFactorySupplier factorySupplier = ViewModelFactorySupplier.INSTANCE;
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreSupplier(this), factorySupplier, new ActivityExtrasSupplier(this));
        // The SupervisorJob keeps one failed child coroutine from cancelling the scope and its
        // other children; Dispatchers.Main runs launched work on the UI thread, where views may be
        // touched.
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
        measureTimeout = new EcTimeoutRunnable(6, this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Both the binding and the tower record must be non-null here, or checkNotNull throws a
        // NullPointerException; onCreateView must have run and the view model must already hold a
        // tower record.
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNull(binding);
        UltraTower tower = getViewModel().towerRecord;
        Intrinsics.checkNotNull(tower);
        // The switch state is set before its listener is attached, so restoring the stored value
        // does not fire the ToggleListener as if the user had flipped it.
        binding.switchEnaEc.setChecked(tower.enableEC);
        Intrinsics.checkNotNull(binding);
        binding.switchEnaEc.setOnCheckedChangeListener(new ToggleListener(0, this));
        // Plain string concatenation: a value of 1.4 gives "1.4EC", and an observable with no
        // value yet gives "nullEC" until the observer below updates the text.
        String statusText = getViewModel().ecLiveData.getValue() + "EC";
        Intrinsics.checkNotNull(binding);
        binding.ecValueText.setText(statusText);
        // Registered against the view lifecycle owner, so LiveData drops this observer when the
        // view is destroyed and it cannot write to a cleared binding.
        getViewModel().ecLiveData.observe(getViewLifecycleOwner(), new EcObserver(this, 0));
        Intrinsics.checkNotNull(binding);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full relayout when items update.
        binding.recyclerEcCalibration.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        // Item prefetch is switched on for the list.
        manager.setItemPrefetchEnabled(true);
        Intrinsics.checkNotNull(binding);
        binding.recyclerEcCalibration.setLayoutManager(manager);
        ECDeleteListener deleteListener = new ECDeleteListener(this);
        adapter = new CalibAdapter(deleteListener);
        Intrinsics.checkNotNull(binding);
        CalibAdapter adapterValue = adapter;
        // Cannot be null right after the assignment above; the check throws with the property name
        // if that ever stops holding.
        if (adapterValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterRecycler");
            throw null;
        }
        binding.recyclerEcCalibration.setAdapter(adapterValue);
        // Runs the list loader in scope on the main thread; a new launch happens each time the
        // view is created.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ECListLoader(this, null));
        getViewModel().calibrationList.observe(getViewLifecycleOwner(), new FragmentObserver(3, this));
        Intrinsics.checkNotNull(binding);
        // Only digits and a decimal point may be typed.
        binding.editTextEc.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        Intrinsics.checkNotNull(binding);
        // Shows a numeric keyboard, while the digit listener set just above still decides which
        // characters are accepted, so the decimal point stays allowed.
        binding.editTextEc.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        Intrinsics.checkNotNull(binding);
        // Starts in the idle state with the add button shown and the spinner hidden; INVISIBLE
        // keeps the spinner's layout space, so nothing shifts when it appears.
        binding.addButton.setVisibility(View.VISIBLE);
        Intrinsics.checkNotNull(binding);
        binding.progressIndicator.setVisibility(View.INVISIBLE);
        Intrinsics.checkNotNull(binding);
        binding.addButton.setOnClickListener(new ActionClickListener(1, this));
        Intrinsics.checkNotNull(binding);
        binding.btnSendEcCalib.setOnClickListener(new ClickHandler(0, this));
        getViewModel().ecRawLiveData.observe(getViewLifecycleOwner(), new EcObserver(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.raldalia.ultratower.R.layout.fragment_ec, container, false);
        // Every required view is looked up in turn; the first missing one is reported by name.
        int missingId = com.raldalia.ultratower.R.id.btn_add_ec;
        MaterialButton addButton = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.btn_add_ec);
        if (addButton != null) {
            missingId = com.raldalia.ultratower.R.id.btn_send_ec_calib;
            MaterialButton sendButton = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.btn_send_ec_calib);
            if (sendButton != null) {
                missingId = com.raldalia.ultratower.R.id.const_ec_calib;
                // const_ec_calib, textView_title_ec_calib and txt_ec_calib_descr must exist but
                // are not kept in the binding.
                if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.const_ec_calib) != null) {
                    missingId = com.raldalia.ultratower.R.id.edit_text_ec;
                    TextInputEditText editText = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.edit_text_ec);
                    if (editText != null) {
                        missingId = com.raldalia.ultratower.R.id.progress_add_ec;
                        CircularProgressBar progressBar = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.progress_add_ec);
                        if (progressBar != null) {
                            // For example, if recycler_ec_calibration is absent, missingId was set
                            // to it just before its check, so that ID is the one named in the
                            // exception.
                            missingId = com.raldalia.ultratower.R.id.recycler_ec_calibration;
                            RecyclerView recycler = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.recycler_ec_calibration);
                            if (recycler != null) {
                                missingId = com.raldalia.ultratower.R.id.switch_ena_ec;
                                MaterialSwitch enableSwitch = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.switch_ena_ec);
                                if (enableSwitch != null) {
                                    missingId = com.raldalia.ultratower.R.id.textView_title_ec_calib;
                                    if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_title_ec_calib) != null) {
                                        missingId = com.raldalia.ultratower.R.id.textinput_ec;
                                        TextInputLayout inputLayout = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textinput_ec);
                                        if (inputLayout != null) {
                                            missingId = com.raldalia.ultratower.R.id.txt_ec_calib_descr;
                                            if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.txt_ec_calib_descr) != null) {
                                                missingId = com.raldalia.ultratower.R.id.txt_ec_value_fragment;
                                                TextView valueText = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.txt_ec_value_fragment);
                                                if (valueText != null) {
                                                    // The layout's root must be a NestedScrollView, or
                                                    // this cast throws ClassCastException.
                                                    NestedScrollView root = (NestedScrollView) view;
                                                    // Assigned only after all eleven lookups succeed; on
                                                    // any failure the field is left unchanged and the
                                                    // method throws.
                                                    binding = new FragmentEcBinding(root, addButton, sendButton, editText, progressBar, recycler, enableSwitch, inputLayout, valueText);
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
        // The ID always comes from R, so the lookup resolves. Example message: "Missing required
        // view with ID: com.raldalia.ultratower:id/edit_text_ec".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (measureHandler != null) {
            // Drops any pending run of measureTimeout so it cannot fire after the binding is cleared
            // below.
            measureHandler.removeCallbacks(measureTimeout);
        }
        // From here on, any binding access in this fragment throws until onCreateView runs again.
        binding = null;
    }

    public final MainViewModel getViewModel() {
        // Returns the instance cached by viewModelLazy; only the first call does the lookup.
        return (MainViewModel) viewModelLazy.getValue();
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
