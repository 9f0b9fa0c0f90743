/*
 * Shows the main overview screen: tappable rows for mister, temperature, pH, EC and webhook, with
 * live readings from the shared MainViewModel written into the value texts. onCreateView builds
 * the binding after checking that every required view exists, and onViewCreated then attaches
 * click listeners to the rows and view-lifecycle observers to the view model's LiveData. onResume
 * publishes this screen's destination id and title each time the fragment returns to the
 * foreground, then schedules a short delayed navigation check. onDestroyView clears the binding,
 * so binding access is valid only between those two calls.
 */
package com.raldalia.ultratower.main;


import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.calib.MainLabelObserver;
import app.calib.MainNavClickListener;
import app.calib.MainStatusObserver;
import app.calib.MainViewModel;
import app.calib.NavigationCheckRunnable;
import app.calib.SecondaryNavClickListener;

import com.raldalia.ultratower.databinding.FragmentMainBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import androidx.viewbinding.ViewBindings;

/**
 * Overview screen with one tappable row per area. The binding is non-null only from onCreateView
 * until onDestroyView, and onViewCreated relies on that.
 */
public final class MainFragment extends Fragment {
    public static final int DEFAULT_FLAG;
    /**
     * Set by onCreateView only once every required view is found; null before that and after
     * onDestroyView.
     */
    public FragmentMainBinding binding;
    /**
     * Resolves MainViewModel lazily, so the store lookup happens on first use and not at
     * construction, when no activity is attached yet.
     */
    public final ViewModelLazy viewModelLazy;

    @Override
    public final void onResume() {
        super.onResume();
        // Publishes this fragment's own navigation id as the current destination.
        getViewModel().destinationLiveData.setValue(com.raldalia.ultratower.R.id.MainFragment);
        getViewModel().titleLiveData.setValue("UltraTower");
        // Posted to the main looper with a 10 ms delay, so it runs after this call returns and
        // never inline. The handler is not stored, so onDestroyView does not remove this post.
        new Handler(Looper.getMainLooper()).postDelayed(new NavigationCheckRunnable(6, this), 10L);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Observers use the view lifecycle owner, so LiveData removes them when the view is
        // destroyed and they never write into a cleared binding; while the view is started, each
        // one gets the latest value when it becomes active.
        getViewModel().misterStateLiveData.observe(getViewLifecycleOwner(), new MainStatusObserver(this, 0));
        Intrinsics.checkNotNull(binding);
        // Rows use two listener classes, each given an index: mister is MainNavClickListener 0, pH
        // is 1 and webhook is 2; temperature is SecondaryNavClickListener 0 and EC is 1. Moving a
        // row to another class or index gives it that listener's behaviour.
        binding.constMister.setOnClickListener(new MainNavClickListener(this, 0));
        Intrinsics.checkNotNull(binding);
        binding.constTemp.setOnClickListener(new SecondaryNavClickListener(this, 0));
        Intrinsics.checkNotNull(binding);
        binding.constPh.setOnClickListener(new MainNavClickListener(this, 1));
        Intrinsics.checkNotNull(binding);
        binding.constEc.setOnClickListener(new SecondaryNavClickListener(this, 1));
        Intrinsics.checkNotNull(binding);
        binding.constWebhook.setOnClickListener(new MainNavClickListener(this, 2));
        // Observers follow a similar split: root temperature, tank temperature and EC use
        // MainLabelObserver with indexes 1, 2 and 0; ambient temperature and pH use
        // MainStatusObserver 1 and 2, next to the mister state at 0 above.
        getViewModel().rootTempLiveData.observe(getViewLifecycleOwner(), new MainLabelObserver(this, 1));
        getViewModel().ambientTempLiveData.observe(getViewLifecycleOwner(), new MainStatusObserver(this, 1));
        getViewModel().tankTempLiveData.observe(getViewLifecycleOwner(), new MainLabelObserver(this, 2));
        getViewModel().phLiveData.observe(getViewLifecycleOwner(), new MainStatusObserver(this, 2));
        getViewModel().ecLiveData.observe(getViewLifecycleOwner(), new MainLabelObserver(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.raldalia.ultratower.R.layout.fragment_main, container, false);
        // Every required view is looked up in turn; the first missing one is reported by name.
        int missingId = com.raldalia.ultratower.R.id.const_ec;
        ConstraintLayout ecLayout = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.const_ec);
        if (ecLayout != null) {
            missingId = com.raldalia.ultratower.R.id.const_error;
            // Twenty-five views are checked in all; fourteen of them (const_error, the guideline,
            // the six image views and the six fixed label texts) only need to exist and are not
            // kept in the binding.
            if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.const_error) != null) {
                missingId = com.raldalia.ultratower.R.id.const_mister;
                ConstraintLayout misterLayout = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.const_mister);
                if (misterLayout != null) {
                    missingId = com.raldalia.ultratower.R.id.const_ph;
                    ConstraintLayout phLayout = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.const_ph);
                    if (phLayout != null) {
                        missingId = com.raldalia.ultratower.R.id.const_temp;
                        ConstraintLayout tempLayout = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.const_temp);
                        if (tempLayout != null) {
                            missingId = com.raldalia.ultratower.R.id.const_webhook;
                            ConstraintLayout webhookLayout = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.const_webhook);
                            if (webhookLayout != null) {
                                missingId = com.raldalia.ultratower.R.id.guideline;
                                if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.guideline) != null) {
                                    missingId = com.raldalia.ultratower.R.id.imageView_ec;
                                    if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.imageView_ec) != null) {
                                        missingId = com.raldalia.ultratower.R.id.imageView_error;
                                        if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.imageView_error) != null) {
                                            missingId = com.raldalia.ultratower.R.id.imageView_mister;
                                            if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.imageView_mister) != null) {
                                                missingId = com.raldalia.ultratower.R.id.imageView_ph;
                                                if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.imageView_ph) != null) {
                                                    missingId = com.raldalia.ultratower.R.id.imageView_temp;
                                                    if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.imageView_temp) != null) {
                                                        missingId = com.raldalia.ultratower.R.id.imageView_webhook;
                                                        if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.imageView_webhook) != null) {
                                                            missingId = com.raldalia.ultratower.R.id.textView_ec;
                                                            if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_ec) != null) {
                                                                missingId = com.raldalia.ultratower.R.id.textView_ec_variable;
                                                                // Only the value TextViews, not their fixed labels,
                                                                // are kept in the binding, alongside the five
                                                                // clickable rows.
                                                                TextView ecVariable = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_ec_variable);
                                                                if (ecVariable != null) {
                                                                    missingId = com.raldalia.ultratower.R.id.textView_error;
                                                                    if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_error) != null) {
                                                                        missingId = com.raldalia.ultratower.R.id.textView_mister;
                                                                        if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_mister) != null) {
                                                                            missingId = com.raldalia.ultratower.R.id.textView_mister_variable;
                                                                            TextView misterVariable = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_mister_variable);
                                                                            if (misterVariable != null) {
                                                                                missingId = com.raldalia.ultratower.R.id.textView_ph;
                                                                                if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_ph) != null) {
                                                                                    missingId = com.raldalia.ultratower.R.id.textView_ph_variable;
                                                                                    TextView phVariable = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_ph_variable);
                                                                                    if (phVariable != null) {
                                                                                        missingId = com.raldalia.ultratower.R.id.textView_temp;
                                                                                        if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_temp) != null) {
                                                                                            missingId = com.raldalia.ultratower.R.id.textView_temp_variable;
                                                                                            TextView tempVariable = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_temp_variable);
                                                                                            if (tempVariable != null) {
                                                                                                missingId = com.raldalia.ultratower.R.id.textView_temp_variable_root;
                                                                                                TextView tempRootVariable = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_temp_variable_root);
                                                                                                if (tempRootVariable != null) {
                                                                                                    missingId = com.raldalia.ultratower.R.id.textView_temp_variable_tank;
                                                                                                    TextView tempTankVariable = ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_temp_variable_tank);
                                                                                                    if (tempTankVariable != null) {
                                                                                                        missingId = com.raldalia.ultratower.R.id.textView_webhook;
                                                                                                        if (ViewBindings.findChildViewById(view, com.raldalia.ultratower.R.id.textView_webhook) != null) {
                                                                                                            // The layout root must be a NestedScrollView, or
                                                                                                            // this cast throws ClassCastException.
                                                                                                            NestedScrollView root = (NestedScrollView) view;
                                                                                                            // Eleven found views plus the root go into the
                                                                                                            // binding, and this assignment happens only on the
                                                                                                            // success path.
                                                                                                            binding = new FragmentMainBinding(root, ecLayout, misterLayout, phLayout, tempLayout, webhookLayout, ecVariable, misterVariable, phVariable, tempVariable, tempRootVariable, tempTankVariable);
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
                        }
                    }
                }
            }
        }
        // The ID always comes from R, so the lookup resolves. Example message: "Missing required
        // view with ID: com.raldalia.ultratower:id/textView_ph_variable".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // object itself may live on; any later binding access throws until onCreateView runs
        // again.
        binding = null;
    }

    public MainFragment() {
        // Only sets up the lazy view model; nothing is looked up until getViewModel is first
        // called.
        ViewModelFactorySupplier factorySupplier = ViewModelFactorySupplier.INSTANCE;
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreSupplier(this), factorySupplier, new ActivityExtrasSupplier(this));
    }

    public final MainViewModel getViewModel() {
        // Each call returns the instance cached by viewModelLazy; the first call does the lookup
        // through the suppliers.
        return (MainViewModel) viewModelLazy.getValue();
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
