package app.calib;

import com.raldalia.ultratower.main.ECFragment;

/**
 * The app's own Runnable, posted by the EC screen. Kind 6 is the measuring timeout of a new
 * calibration point: no raw count came in time, so -1 is posted with ecMeasureTimedOut set, which is what
 * EcObserver reports as an error.
 */
public final class EcTimeoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public EcTimeoutRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ECFragment fragment = (ECFragment) target;
        fragment.getViewModel().ecMeasureTimedOut = true;
        fragment.getViewModel().ecRawLiveData.setValue(-1);
    }
}
