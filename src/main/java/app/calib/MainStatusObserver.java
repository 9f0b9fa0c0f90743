/*
 * Observes LiveData values for MainFragment and shows them in its binding: kind 0 maps a mister
 * state number to a string resource in textMister, kind 1 writes text into textTemp, and any other
 * kind writes into textPh.
 */
package app.calib;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.MainFragment;

public final class MainStatusObserver implements Observer<Object> {
    // 0 shows the mister state, the other kinds show a text value
    public final int kind;
    public final MainFragment fragment;

    public MainStatusObserver(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                Integer state = (Integer) value;
                // State mapping: 0 shows no_data, 1 shows mister_on and 2 shows mister_off. Null
                // or any other number, say 3, leaves textMister with its previous text.
                if (state != null && state.intValue() == 0) {
                    fragment.binding.textMister.setText(fragment.getString(R.string.no_data));
                    return;
                } else if (state != null && state.intValue() == 1) {
                    fragment.binding.textMister.setText(fragment.getString(R.string.mister_on));
                    return;
                } else if (state == null || state.intValue() != 2) {
                    return;
                } else {
                    fragment.binding.textMister.setText(fragment.getString(R.string.mister_off));
                    return;
                }
            case 1:
                // Kinds 1 and up cast the value to String, so they must observe LiveData that
                // carries text.
                String temperature = (String) value;
                TextView temperatureLabel = fragment.binding.textTemp;
                temperatureLabel.setText(temperature);
                return;
            default:
                String ph = (String) value;
                TextView phLabel = fragment.binding.textPh;
                phLabel.setText(ph);
                return;
        }
    }
}
