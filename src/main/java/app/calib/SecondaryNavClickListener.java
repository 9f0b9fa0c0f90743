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

    public SecondaryNavClickListener(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        MainFragment mainFragment = this.fragment;
        switch (i) {
            case 0:
                mainFragment.getViewModel().destinationLiveData.setValue(R.id.tempFragment);
                return;
            default:
                mainFragment.getViewModel().destinationLiveData.setValue(R.id.ECFragment);
                return;
        }
    }
}
