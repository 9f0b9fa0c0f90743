/*
 * Checks the ThingSpeak sheet opened from the overview's const_webhook row against fields set and
 * read on the Session tower. The first test seeds the enable flag, SSID, API key and channel
 * before connecting and expects them in the sheet with the password empty. It then edits every
 * field and expects all five values on the tower after save. The second test checks the end icons
 * of the password and SSID fields, and that saving with an empty channel sends nothing and keeps
 * the sheet open.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the ThingSpeak sheet shows the record's upload settings and sends the changed ones. */
@RunWith(RobolectricTestRunner.class)
public class ThingSpeakTest {
    @Test
    public void theSheetShowsTheRecordsSettingsAndSaveSendsThem() {
        Session s = new Session();
        // Set before connect, so the values are in place when the app reads the tower.
        s.tower.thingEnable = true;
        s.tower.ssid = "Greenhouse";
        s.tower.apiKey = "K3Y";
        s.tower.channel = 12345;
        s.connect();
        s.click(R.id.const_webhook);
        Dialog sheet = s.dialog();
        assertTrue(sheet.isShowing());
        assertTrue(((CompoundButton) sheet.findViewById(R.id.switch_ena_thingspeak)).isChecked());
        assertEquals("Greenhouse", field(sheet, R.id.textinput_ssid).getText().toString());
        // The password field starts empty even though the SSID, key and channel are filled in.
        assertEquals("", field(sheet, R.id.textinput_pw).getText().toString());
        assertEquals("K3Y", field(sheet, R.id.textinput_apikey).getText().toString());
        assertEquals("12345", field(sheet, R.id.textinput_channel).getText().toString());

        // This click switches the upload off, and save then sends it as thingEnable false.
        sheet.findViewById(R.id.switch_ena_thingspeak).performClick();
        field(sheet, R.id.textinput_ssid).setText("Barn");
        field(sheet, R.id.textinput_pw).setText("s3cret");
        field(sheet, R.id.textinput_apikey).setText("N3W");
        field(sheet, R.id.textinput_channel).setText("678");
        sheet.findViewById(R.id.button_okay_thingspeak).performClick();
        s.settle();
        assertFalse(sheet.isShowing());
        assertFalse(s.tower.thingEnable);
        assertEquals("Barn", s.tower.ssid);
        assertEquals("s3cret", s.tower.password);
        assertEquals("N3W", s.tower.apiKey);
        // The channel text "678" arrives on the tower as the number 678.
        assertEquals(678, s.tower.channel);
    }

    @Test
    public void theEndIconsToggleMaskingAndClearTheSsidAndABadChannelKeepsTheSheetOpen() {
        Session s = new Session().connect();
        s.click(R.id.const_webhook);
        Dialog sheet = s.dialog();
        EditText password = field(sheet, R.id.textinput_pw);
        password.setText("s3cret");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The password end icon toggles: the first click removes the masking transformation and
        // the second restores it.
        endIcon(sheet, R.id.textinput_pw);
        assertNull(password.getTransformationMethod());
        endIcon(sheet, R.id.textinput_pw);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        field(sheet, R.id.textinput_ssid).setText("Barn");
        // The SSID field's end icon clears its text.
        endIcon(sheet, R.id.textinput_ssid);
        assertEquals("", field(sheet, R.id.textinput_ssid).getText().toString());

        field(sheet, R.id.textinput_channel).setText("");
        int sent = s.tower.commands.size();
        sheet.findViewById(R.id.button_okay_thingspeak).performClick();
        // Idles 3.5 s so that any delayed send or dismissal would have run. The sheet still shows,
        // no operation is current and the command count is unchanged.
        s.idle(3_500);
        assertTrue(sheet.isShowing());
        assertNull(s.viewModel.currentOperation.getValue());
        assertEquals(sent, s.tower.commands.size());
    }

    private static EditText field(Dialog sheet, int layoutId) {
        // Returns the EditText inside the TextInputLayout with that id, not the layout itself.
        return ((TextInputLayout) sheet.findViewById(layoutId)).getEditText();
    }

    /**
     * Searches only inside the given layout, so each field's own end icon is reached even though
     * every layout uses the same child id.
     */
    private static void endIcon(Dialog sheet, int layoutId) {
        sheet.findViewById(layoutId).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
    }
}
