/*
 * Dialog button handler that changes no state in either branch, so pressing its button only closes
 * the dialog; ECDeleteListener uses mode 0 as its cancel action.
 */
package app.calib;

import android.content.DialogInterface;

import com.raldalia.ultratower.main.MainActivity;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

	public final int mode;

	public NoOpClickListener(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0:
				return;
			default: {
				String[] permissions = MainActivity.scanPermissions;
				return;
			}
		}
	}
}
