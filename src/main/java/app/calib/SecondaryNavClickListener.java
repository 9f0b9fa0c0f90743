package app.calib;

import android.view.View;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.MainFragment;

/**
 * Posts a destination id to destinationLiveData: the temperature screen for kind 0, the EC screen for
 * any other kind.
 */
public final class SecondaryNavClickListener implements View.OnClickListener {
    // 0 navigates to the temperature screen, any other kind to the EC screen
    public final int kind;
    public final MainFragment fragment;

    public SecondaryNavClickListener(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.getViewModel().destinationLiveData.setValue(R.id.tempFragment);
                return;
            default:
                fragment.getViewModel().destinationLiveData.setValue(R.id.ECFragment);
                return;
        }
    }
}
