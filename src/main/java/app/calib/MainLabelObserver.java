/*
 * Observes a LiveData value and writes it as text into one of three labels in MainFragment's
 * binding: kind 0 into textEc, kind 1 into textTempRoot, and any other kind into textTempTank.
 */
package app.calib;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.raldalia.ultratower.main.MainFragment;

public final class MainLabelObserver implements Observer<Object> {
    // each kind writes the observed text into a different label
    public final int kind;
    public final MainFragment fragment;

    public MainLabelObserver(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                // The value is cast to String, so the observed LiveData must carry strings; a
                // value of any other type throws ClassCastException here.
                String ecText = (String) value;
                TextView ecLabel = fragment.binding.textEc;
                ecLabel.setText(ecText);
                return;
            case 1:
                String infoText = (String) value;
                TextView infoLabel = fragment.binding.textTempRoot;
                infoLabel.setText(infoText);
                return;
            default:
                String statusText = (String) value;
                TextView statusLabel = fragment.binding.textTempTank;
                statusLabel.setText(statusText);
                return;
        }
    }
}
