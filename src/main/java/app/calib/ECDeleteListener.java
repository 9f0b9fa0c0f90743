package app.calib;

import android.content.Context;

import androidx.appcompat.app.AlertController;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.ECFragment;

import java.util.Collection;

/**
 * Delete handler for calibration list rows that asks for confirmation before anything is removed.
 */
public final class ECDeleteListener implements CalibAdapter.DeleteListener {

	public final ECFragment fragment;

	public ECDeleteListener(ECFragment eCFragment) {
		this.fragment = eCFragment;
	}

	@Override // app.calib.CalibAdapter.DeleteListener
	public final void onDeleteClick(int i) {
		ECFragment eCFragment = this.fragment;
		int i2 = ECFragment.DEFAULT_FLAG;
		Object samples = eCFragment.getViewModel().calibrationList.d();
		m3.f_2.b(samples);
		// With an empty list, no dialog appears and nothing is removed.
		if (!((Collection) samples).isEmpty()) {
			Context context = this.fragment.h();
			m3.f_2.b(context);
			androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);
			builder.d(R.string.frag_ec_alert_delete_title);
			AlertController.b_2 params = builder.a;
			params.f = params.a.getText(R.string.frag_ec_alert_delete_msg);
			// The row position is passed to RemoveEntryListener unchanged.
			RemoveEntryListener listener = new RemoveEntryListener(this.fragment, i);
			AlertController.b_2 params2 = builder.a;
			params2.g = params2.a.getText(R.string.frag_ec_alert_delete_title);
			AlertController.b_2 params3 = builder.a;
			params3.h = listener;
			// The cancel button gets a listener that does nothing, so it only closes the dialog.
			final NoOpClickListener listener2 = new NoOpClickListener(0);
			AlertController.b_2 params4 = builder.a;
			params4.i = params4.a.getText(R.string.cancel);
			AlertController.b_2 params5 = builder.a;
			params5.j = listener2;
			builder.e();
		}
	}
}
