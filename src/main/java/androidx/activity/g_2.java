package androidx.activity;

import com.raldalia.ultratower.main.ECFragment;

/**
 * The app's own Runnable, posted by the EC screen. Kind 6 is the measuring timeout of a new
 * calibration point: no raw count came in time, so -1 is posted with recording set, which is what
 * EcObserver reports as an error.
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object target;

    public g_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ECFragment fragment = (ECFragment) target;
        fragment.getViewModel().recording = true;
        fragment.getViewModel().indexLiveData.setValue(-1);
    }
}
