package app.calib;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.raldalia.ultratower.databinding.FragmentMainBinding;
import com.raldalia.ultratower.main.MainFragment;

/**
 * Kind 0 fills the EC label, kind 1 the info label, and any other kind the status label.
 */
public final class MainLabelObserver implements Observer<Object> {
    // each kind writes the observed text into a different label
    public final int kind;
    public final MainFragment fragment;

    public MainLabelObserver(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        MainFragment mainFragment = this.fragment;
        switch (i) {
            case 0:
                // Values are cast to String, so an observed value of another type throws
                // ClassCastException. Text is shown unchanged.
                String it = (String) obj;
                FragmentMainBinding fragmentMainBinding = mainFragment.binding;
                TextView textView = fragmentMainBinding.textEc;
                textView.setText(it);
                return;
            case 1:
                String it2 = (String) obj;
                FragmentMainBinding fragmentMainBinding2 = mainFragment.binding;
                TextView textView2 = fragmentMainBinding2.textInfo;
                textView2.setText(it2);
                return;
            default:
                String it3 = (String) obj;
                FragmentMainBinding fragmentMainBinding3 = mainFragment.binding;
                TextView textView3 = fragmentMainBinding3.textStatus;
                textView3.setText(it3);
                return;
        }
    }
}
