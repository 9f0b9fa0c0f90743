/*
 * Handles three kinds of click on MainFragment: kinds 0 and 1 post the mist or pH screen id to the
 * view model's destinationLiveData, and any other kind opens a bottom sheet for the ThingSpeak
 * settings. The sheet is filled from the view model's tower record, and its end icons get
 * ClickHandler actions. Its okay button gets a ThingSpeakSaveListener, which holds the input
 * layouts and the sheet, reads them back into the view model and closes the sheet when the save
 * succeeds.
 */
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

public final class MainNavClickListener implements View.OnClickListener {
    // 0 and 1 navigate, any other kind opens the ThingSpeak settings sheet
    public final int kind;
    public final MainFragment fragment;

    public MainNavClickListener(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // Navigation is requested by posting the destination id to destinationLiveData, not
                // performed here.
                fragment.getViewModel().destinationLiveData.setValue(R.id.mistFragment);
                return;
            case 1:
                fragment.getViewModel().destinationLiveData.setValue(R.id.pHFragment);
                return;
            default:
                Context context = view.getContext();
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                LayoutInflater layoutInflater = fragment.getLayoutInflater();
                // The sheet layout is inflated with no parent and is attached to the dialog later,
                // through setContentView.
                View sheetView = layoutInflater.inflate(R.layout.bottomsheet_thingspeak, null);
                Button okayButton = (Button) sheetView.findViewById(R.id.button_okay_thingspeak);
                final TextInputLayout ssidLayout = (TextInputLayout) sheetView.findViewById(R.id.textinput_ssid);
                final TextInputLayout passwordLayout = (TextInputLayout) sheetView.findViewById(R.id.textinput_pw);
                final TextInputLayout channelLayout = (TextInputLayout) sheetView.findViewById(R.id.textinput_channel);
                final TextInputLayout apiKeyLayout = (TextInputLayout) sheetView.findViewById(R.id.textinput_apikey);
                final MaterialSwitch enableSwitch = (MaterialSwitch) sheetView.findViewById(R.id.switch_ena_thingspeak);
                UltraTower record = fragment.getViewModel().towerRecord;
                // Each field starts from the current tower record. The switch comes from
                // enableThingSpeak, SSID and API key appear as stored, and the channel appears as
                // its decimal text, so a channel of 123456 shows as "123456".
                enableSwitch.setChecked(record.enableThingSpeak);
                EditText ssidText = ssidLayout.getEditText();
                Editable.Factory ssidFactory = Editable.Factory.getInstance();
                UltraTower ssidRecord = fragment.getViewModel().towerRecord;
                ssidText.setText(ssidFactory.newEditable(ssidRecord.ssid));
                EditText channelText = channelLayout.getEditText();
                Editable.Factory channelFactory = Editable.Factory.getInstance();
                UltraTower channelRecord = fragment.getViewModel().towerRecord;
                channelText.setText(channelFactory.newEditable(String.valueOf(channelRecord.thingspeakChannel)));
                EditText apiKeyText = apiKeyLayout.getEditText();
                Editable.Factory apiKeyFactory = Editable.Factory.getInstance();
                UltraTower apiKeyRecord = fragment.getViewModel().towerRecord;
                apiKeyText.setText(apiKeyFactory.newEditable(apiKeyRecord.thingspeakApiKey));
                // The SSID field's end icon clears it, the password field's shows or hides it.
                ssidLayout.setEndIconOnClickListener(new ClickHandler(4, new EditTextHolder(ssidLayout)));
                // Unlike the other fields, the password field gets no starting text here; the
                // saved password lives in the view model's thingSpeakPassword, not in the record.
                passwordLayout.setEndIconOnClickListener(new ClickHandler(5, new PasswordToggleHolder(passwordLayout)));
                // The argument order must match the constructor, which takes apiKeyLayout before
                // channelLayout; swapping them would read the API key text as the channel.
                okayButton.setOnClickListener(new ThingSpeakSaveListener(fragment, enableSwitch, ssidLayout, passwordLayout, apiKeyLayout, channelLayout, bottomSheetDialog));
                bottomSheetDialog.setContentView(sheetView);
                // All listeners and the content view are set before show, so every button already
                // works when the sheet opens.
                bottomSheetDialog.show();
                return;
        }
    }
}
