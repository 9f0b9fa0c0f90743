package app.calib;

import android.os.Handler;
import android.os.Looper;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.ConnectionFragment;
import com.raldalia.ultratower.main.MainFragment;

/**
 * The app's own Runnable. Kind 5 follows a scan started from the connection screen: once the tower
 * is connected and its record loaded it returns to the overview, otherwise it looks again a second
 * later while that screen is shown. Kind 6 runs after the overview resumes: with no tower record
 * loaded it sends the user to the connection screen.
 */
public final class NavigationCheckRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public NavigationCheckRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                ConnectionFragment fragment = (ConnectionFragment) target;
                if (!fragment.isAdded()) {
                    return;
                }
                MainViewModel viewModel = fragment.getViewModel();
                if (Boolean.TRUE.equals(viewModel.connectionState.getValue()) && viewModel.towerRecord != null) {
                    viewModel.destinationLiveData.setValue(R.id.MainFragment);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(this, 1000L);
                }
                return;
            }
            default: {
                MainFragment fragment = (MainFragment) target;
                MainViewModel viewModel = fragment.getViewModel();
                if (viewModel.towerRecord == null) {
                    viewModel.destinationLiveData.setValue(R.id.connectionFragment);
                }
            }
        }
    }
}
