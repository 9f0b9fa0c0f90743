package app.calib;

import android.view.View;
import android.widget.EditText;

import com.raldalia.ultratower.main.MainFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import app.tower.UltraTower;

/**
 * Copies the ThingSpeak sheet into the view model and queues "THING".
 */
public final class ThingSpeakSaveListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final MaterialSwitch enableSwitch;
    public final TextInputLayout ssidLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout apiKeyLayout;
    public final TextInputLayout channelLayout;
    public final BottomSheetDialog sheet;

    /**
     * The fifth and sixth parameters are the API key and channel layouts, in that order.
     */
    public ThingSpeakSaveListener(MainFragment mainFragment, MaterialSwitch materialSwitch, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, BottomSheetDialog bottomSheetDialog) {
        this.fragment = mainFragment;
        this.enableSwitch = materialSwitch;
        this.ssidLayout = textInputLayout;
        this.passwordLayout = textInputLayout2;
        this.apiKeyLayout = textInputLayout3;
        this.channelLayout = textInputLayout4;
        this.sheet = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainFragment mainFragment = this.fragment;
        MaterialSwitch materialSwitch = this.enableSwitch;
        TextInputLayout textInputLayout = this.ssidLayout;
        TextInputLayout textInputLayout2 = this.passwordLayout;
        TextInputLayout textInputLayout3 = this.apiKeyLayout;
        TextInputLayout textInputLayout4 = this.channelLayout;
        BottomSheetDialog bottomSheetDialog = this.sheet;
        UltraTower ultraTower = mainFragment.getViewModel().calibrationRecord;
        ultraTower.enableThingSpeak = materialSwitch.isChecked();
        UltraTower ultraTower2 = mainFragment.getViewModel().calibrationRecord;
        EditText editText = textInputLayout.getEditText();
        String ssid = editText.getText().toString();
        ultraTower2.ssid = ssid;
        MainViewModel viewModel = mainFragment.getViewModel();
        EditText editText2 = textInputLayout2.getEditText();
        String password = editText2.getText().toString();
        // The password goes to currentPayload, not to the record, so the sheet never shows it
        // again.
        viewModel.currentPayload = password;
        UltraTower ultraTower3 = mainFragment.getViewModel().calibrationRecord;
        EditText editText3 = textInputLayout3.getEditText();
        String apiKey = editText3.getText().toString();
        ultraTower3.thingspeakApiKey = apiKey;
        UltraTower ultraTower4 = mainFragment.getViewModel().calibrationRecord;
        EditText editText4 = textInputLayout4.getEditText();
        // Empty or non-numeric channel text keeps the channel. The fields above are then already
        // written, nothing is queued, and the sheet stays open.
        try {
            ultraTower4.thingspeakChannel = Long.parseLong(editText4.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        mainFragment.getViewModel().enqueueOperation("THING");
        // The sheet closes only after the operation is queued.
        bottomSheetDialog.dismiss();
    }
}
