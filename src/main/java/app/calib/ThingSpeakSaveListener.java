/*
 * Saves the ThingSpeak bottom sheet that MainNavClickListener builds, when its okay button is
 * tapped. It reads the switch and the four text fields into the view model in a fixed order.
 * enableThingSpeak, ssid and thingspeakApiKey go into the tower record, and the password goes into
 * thingSpeakPassword; the channel is parsed last. Only a channel that parses queues the THING
 * operation and dismisses the sheet.
 */
package app.calib;

import android.view.View;
import android.widget.EditText;

import com.raldalia.ultratower.main.MainFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import app.tower.UltraTower;

public final class ThingSpeakSaveListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final MaterialSwitch enableSwitch;
    public final TextInputLayout ssidLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout apiKeyLayout;
    public final TextInputLayout channelLayout;
    /**
     * The sheet this listener closes after a successful save.
     */
    public final BottomSheetDialog sheet;

    public ThingSpeakSaveListener(MainFragment fragment, MaterialSwitch enableSwitch, TextInputLayout ssidLayout, TextInputLayout passwordLayout, TextInputLayout apiKeyLayout, TextInputLayout channelLayout, BottomSheetDialog sheet) {
        this.fragment = fragment;
        this.enableSwitch = enableSwitch;
        this.ssidLayout = ssidLayout;
        this.passwordLayout = passwordLayout;
        this.apiKeyLayout = apiKeyLayout;
        this.channelLayout = channelLayout;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        UltraTower record = fragment.getViewModel().towerRecord;
        record.enableThingSpeak = enableSwitch.isChecked();
        UltraTower recordForSsid = fragment.getViewModel().towerRecord;
        EditText ssidText = ssidLayout.getEditText();
        // Text is stored as typed, with no trimming or checks, so an empty SSID field writes an
        // empty string.
        String ssid = ssidText.getText().toString();
        recordForSsid.ssid = ssid;
        MainViewModel viewModel = fragment.getViewModel();
        EditText passwordText = passwordLayout.getEditText();
        String password = passwordText.getText().toString();
        // The password goes to thingSpeakPassword, not to the record, so the sheet never shows it
        // again.
        viewModel.thingSpeakPassword = password;
        UltraTower recordForApiKey = fragment.getViewModel().towerRecord;
        EditText apiKeyText = apiKeyLayout.getEditText();
        String apiKey = apiKeyText.getText().toString();
        recordForApiKey.thingspeakApiKey = apiKey;
        UltraTower recordForChannel = fragment.getViewModel().towerRecord;
        EditText channelText = channelLayout.getEditText();
        // Empty or non-numeric channel text keeps the channel. The fields above are then already
        // written, nothing is queued, and the sheet stays open.
        try {
            // Long.parseLong accepts only an optional sign followed by decimal digits. "123456"
            // stores 123456, while "", " 123" or "12a" throw and end the click here.
            recordForChannel.thingspeakChannel = Long.parseLong(channelText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // THING is queued only after every field, the channel included, has been written to the
        // view model.
        fragment.getViewModel().enqueueOperation("THING");
        sheet.dismiss();
    }
}
