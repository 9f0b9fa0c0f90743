package app.calib;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.raldalia.ultratower.databinding.FragmentMainBinding;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.MainFragment;

/**
 * Kind 0 reads an Integer mister state, kind 1 writes temperature text, and any other kind writes
 * pH text.
 */
public final class MainStatusObserver implements Observer<Object> {
    // 0 shows the mister state, the other kinds show a text value
    public final int kind;
    public final MainFragment fragment;

    public MainStatusObserver(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        MainFragment mainFragment = this.fragment;
        switch (i) {
            case 0:
                Integer num = (Integer) obj;
                // State 0 shows no data, 1 shows on, and 2 shows off. Null or any other value
                // leaves the label unchanged.
                if (num != null && num.intValue() == 0) {
                    FragmentMainBinding fragmentMainBinding = mainFragment.binding;
                    fragmentMainBinding.textMister.setText(mainFragment.getString(R.string.no_data));
                    return;
                } else if (num != null && num.intValue() == 1) {
                    FragmentMainBinding fragmentMainBinding2 = mainFragment.binding;
                    fragmentMainBinding2.textMister.setText(mainFragment.getString(R.string.mister_on));
                    return;
                } else if (num == null || num.intValue() != 2) {
                    return;
                } else {
                    FragmentMainBinding fragmentMainBinding3 = mainFragment.binding;
                    fragmentMainBinding3.textMister.setText(mainFragment.getString(R.string.mister_off));
                    return;
                }
            case 1:
                String it = (String) obj;
                // The string is shown as received, with no unit or formatting added here.
                FragmentMainBinding fragmentMainBinding4 = mainFragment.binding;
                TextView textView = fragmentMainBinding4.textTemp;
                textView.setText(it);
                return;
            default:
                String it2 = (String) obj;
                FragmentMainBinding fragmentMainBinding5 = mainFragment.binding;
                TextView textView2 = fragmentMainBinding5.textPh;
                textView2.setText(it2);
                return;
        }
    }
}
