package app.calib;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.MainFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

import textfield.EditTextHolder;
import textfield.PasswordToggleHolder;

/**
 * Kinds 0 and 1 post a destination id, and any other kind opens the ThingSpeak settings sheet.
 */
public final class MainNavClickListener implements View.OnClickListener {
    // 0 and 1 navigate, any other kind opens the ThingSpeak settings sheet
    public final int kind;
    public final MainFragment fragment;

    public MainNavClickListener(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        int i = this.kind;
        MainFragment mainFragment = this.fragment;
        switch (i) {
            case 0:
                // Navigation is requested by posting the destination id to destinationLiveData, not
                // performed here.
                mainFragment.getViewModel().destinationLiveData.setValue(R.id.mistFragment);
                return;
            case 1:
                mainFragment.getViewModel().destinationLiveData.setValue(R.id.pHFragment);
                return;
            default:
                Context context = view.getContext();
                // A new sheet is built from the current record on each click, so edits left in a
                // closed sheet are not kept.
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                LayoutInflater layoutInflater = mainFragment.getLayoutInflater();
                View inflate = layoutInflater.inflate(R.layout.bottomsheet_thingspeak, null);
                Button button = (Button) inflate.findViewById(R.id.button_okay_thingspeak);
                final TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(R.id.textinput_ssid);
                // The password field is never prefilled. Only SSID, channel and API key are filled
                // from the record.
                final TextInputLayout textInputLayout2 = (TextInputLayout) inflate.findViewById(R.id.textinput_pw);
                final TextInputLayout textInputLayout3 = (TextInputLayout) inflate.findViewById(R.id.textinput_channel);
                final TextInputLayout textInputLayout4 = (TextInputLayout) inflate.findViewById(R.id.textinput_apikey);
                final MaterialSwitch materialSwitch = (MaterialSwitch) inflate.findViewById(R.id.switch_ena_thingspeak);
                UltraTower ultraTower = mainFragment.getViewModel().calibrationRecord;
                materialSwitch.setChecked(ultraTower.enableThingSpeak);
                EditText editText = textInputLayout.getEditText();
                Editable.Factory factory = Editable.Factory.getInstance();
                UltraTower ultraTower2 = mainFragment.getViewModel().calibrationRecord;
                editText.setText(factory.newEditable(ultraTower2.ssid));
                EditText editText2 = textInputLayout3.getEditText();
                Editable.Factory factory2 = Editable.Factory.getInstance();
                UltraTower ultraTower3 = mainFragment.getViewModel().calibrationRecord;
                // The channel is numeric in the record and shown as its decimal text, which the
                // save listener parses back.
                editText2.setText(factory2.newEditable(String.valueOf(ultraTower3.thingspeakChannel)));
                EditText editText3 = textInputLayout4.getEditText();
                Editable.Factory factory3 = Editable.Factory.getInstance();
                UltraTower ultraTower4 = mainFragment.getViewModel().calibrationRecord;
                editText3.setText(factory3.newEditable(ultraTower4.thingspeakApiKey));
                // The SSID field's end icon clears it, the password field's shows or hides it.
                textInputLayout.setEndIconOnClickListener(new ClickHandler(4, new EditTextHolder(textInputLayout)));
                textInputLayout2.setEndIconOnClickListener(new ClickHandler(5, new PasswordToggleHolder(textInputLayout2)));
                // The API key layout is passed before the channel layout, matching the save
                // listener's parameter order.
                button.setOnClickListener(new ThingSpeakSaveListener(mainFragment, materialSwitch, textInputLayout, textInputLayout2, textInputLayout4, textInputLayout3, bottomSheetDialog));
                // The listener holds the sheet so it can dismiss it after saving.
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.show();
                return;
        }
    }
}
