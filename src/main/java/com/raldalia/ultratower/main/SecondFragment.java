/*
 * Inflates a layout with one button and one text view, wraps both in a binding, and wires the
 * button to a ClickHandler with selector 1 once the view exists. If a required view is missing,
 * onCreateView throws and names that view's resource. The binding is cleared when the view is
 * destroyed.
 */
package com.raldalia.ultratower.main;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.raldalia.ultratower.R;

import app.calib.ClickHandler;

import kotlin.jvm.internal.Intrinsics;

import com.raldalia.ultratower.databinding.SecondFragmentBinding;
import androidx.viewbinding.ViewBindings;

public final class SecondFragment extends Fragment {

    public SecondFragmentBinding binding;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_second, container, false);

        // id of the view being looked up; reported if that view is missing
        int missingId = R.id.button_second;
        // The button is checked first. missingId always holds the id of the current lookup, so the
        // exception below names whichever view is absent.
        Button button = ViewBindings.findChildViewById(view, R.id.button_second);
        if (button != null) {

            missingId = R.id.textview_second;
            TextView textviewSecond = ViewBindings.findChildViewById(view, R.id.textview_second);
            if (textviewSecond != null) {
                // Reached only when both lookups succeed; the cast requires the layout's root to
                // be a NestedScrollView.
                binding = new SecondFragmentBinding((NestedScrollView) view, button, textviewSecond, 1);
                NestedScrollView root = (NestedScrollView) view;
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Throws if onCreateView has not assigned the binding.
        Intrinsics.checkNotNull(binding);
        // ClickHandler is shared with TempFragment, which passes selector 2; the integer chooses
        // which case the handler runs.
        binding.button.setOnClickListener(new ClickHandler(1, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no reference to the destroyed views, including the button
        // and its listener.
        binding = null;
    }

}
