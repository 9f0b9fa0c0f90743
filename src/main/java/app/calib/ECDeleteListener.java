/*
 * Handles a delete tap on a calibration row. If the view model's calibration list has entries, it
 * shows a confirmation dialog. The positive button hands the tapped position to
 * RemoveEntryListener, and the negative button only closes the dialog.
 */
package app.calib;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.ECFragment;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class ECDeleteListener implements CalibAdapter.DeleteListener {

	public final ECFragment fragment;

	public ECDeleteListener(ECFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDeleteClick(int position) {
		Object samples = fragment.getViewModel().calibrationList.getValue();
		Intrinsics.checkNotNull(samples);
		// With an empty list no dialog appears and the tap is ignored; a null list value fails the
		// check above instead.
		if (!((Collection) samples).isEmpty()) {
			Context context = this.fragment.requireContext();
			Intrinsics.checkNotNull(context);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.frag_ec_alert_delete_title);
			builder.setMessage(R.string.frag_ec_alert_delete_msg);
			RemoveEntryListener deleteListener = new RemoveEntryListener(this.fragment, position);
			builder.setPositiveButton(R.string.frag_ec_alert_delete_title, deleteListener);
			final NoOpClickListener cancelListener = new NoOpClickListener(0);
			builder.setNegativeButton(R.string.cancel, cancelListener);
			builder.show();
		}
	}
}
