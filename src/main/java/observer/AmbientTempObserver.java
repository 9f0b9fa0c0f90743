package observer;

import androidx.lifecycle.Observer;

import com.raldalia.ultratower.main.TempFragment;

/**
 * Copies the posted ambient temperature into the temperature screen's ambient label.
 */
public final class AmbientTempObserver implements Observer<String> {
    public final int kind;
    public final TempFragment fragment;

    public AmbientTempObserver(int kind, TempFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String ambientTemp) {
        fragment.binding.textTempAmb.setText(ambientTemp);
    }
}
