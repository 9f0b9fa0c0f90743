/*
 * Reacts to the ambient (mode 0) and tank (any other mode) temperature switches. While connected,
 * it copies the switch state into the matching enable flag of the tower record and queues TENA; on
 * switching off, it also posts the no-data text to that sensor's LiveData. While disconnected, it
 * resets the switch to the flag stored in the record. A tank switch during first use opens the
 * first-use bottom sheet instead, and FirstUseTempObserver finishes that path.
 */
package app.calib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.databinding.TempFragmentBinding;
import com.raldalia.ultratower.main.TempFragment;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import kotlin.jvm.internal.Intrinsics;

public final class TempToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final TempFragment fragment;

    public TempToggleListener(TempFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (mode) {
			case 0: {
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Boolean connected = fragment.getViewModel().connectionState.getValue();
				Intrinsics.checkNotNull(connected);
				if (connected) {
					UltraTower record = fragment.getViewModel().towerRecord;
					Intrinsics.checkNotNull(record);
					record.enableTempAmb = compoundButton.isChecked();
					fragment.getViewModel().enqueueOperation("TENA");
					if (!compoundButton.isChecked()) {
						// Replacing the reading with no-data text means the last value is not left
						// on screen for a disabled sensor.
						fragment.getViewModel().ambientTempLiveData.setValue(fragment.getString(R.string.no_data));
					}
				} else {
					TempFragmentBinding binding = fragment.binding;
					Intrinsics.checkNotNull(binding);
					SwitchCompat switchView = binding.ambSwitch;
					UltraTower record = fragment.getViewModel().towerRecord;
					Intrinsics.checkNotNull(record);
					// setChecked calls this listener again only if the state changes. That call
					// also sees no connection and sets the same value, so it stops there.
					switchView.setChecked(record.enableTempAmb);
				}
				return;
			}
			default: {
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Boolean connected = fragment.getViewModel().connectionState.getValue();
				Intrinsics.checkNotNull(connected);
				if (connected) {
					UltraTower record = fragment.getViewModel().towerRecord;
					Intrinsics.checkNotNull(record);
					// The record is left unchanged on this path; enableTempTank is set only when
					// FirstUseTempObserver receives code 1.
					if (record.isFirstUseTempTank) {
						final Context context = compoundButton.getContext();
						Intrinsics.checkNotNullExpressionValue(context, "compoundButton.context");
						final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
						LayoutInflater inflater = fragment.getLayoutInflater();
						View view = inflater.inflate(R.layout.bottomsheet_first_use_temp, null);
						Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(\n\u2026           null\n        )");
						Button button = view.findViewById(R.id.button_okay_first_use);
						CircularProgressBar progressBar = view.findViewById(R.id.marker_progress_bottom_first_use_temp);
						// The sheet starts with the OK button shown and the spinner hidden, the
						// state that codes -3, 0, 2 and 3 restore.
						button.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.INVISIBLE);
						// The observer is tied to the fragment's view lifecycle, so it stops
						// receiving codes once that view is destroyed.
						fragment.getViewModel().firstUseResultLiveData.observe(fragment.getViewLifecycleOwner(), new FirstUseTempObserver(button, progressBar, view, fragment, bottomSheet));
						// OK posts -2, which this observer turns into the spinner, and queues
						// TFUSE.
						button.setOnClickListener(new FirstUseOkayClickListener(fragment));
						bottomSheet.setContentView(view);
						bottomSheet.show();
					} else {
						UltraTower recordToUpdate = fragment.getViewModel().towerRecord;
						Intrinsics.checkNotNull(recordToUpdate);
						recordToUpdate.enableTempTank = compoundButton.isChecked();
						fragment.getViewModel().enqueueOperation("TENA");
						if (!compoundButton.isChecked()) {
							fragment.getViewModel().tankTempLiveData.setValue(fragment.getString(R.string.no_data));
						}
					}
				} else {
					TempFragmentBinding binding = fragment.binding;
					Intrinsics.checkNotNull(binding);
					SwitchCompat switchView = binding.tankSwitch;
					UltraTower record = fragment.getViewModel().towerRecord;
					Intrinsics.checkNotNull(record);
					switchView.setChecked(record.enableTempTank);
				}
				return;
			}
		}
	}
}
