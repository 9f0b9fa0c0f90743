/*
 * Drives the temperature screen through Session and checks the JSON commands recorded on
 * session.tower. The first test flips the ambient and root switches and reads each TENA. It then
 * turns the tank on through its first-use sheet, sets the tank offset by text and the ambient and
 * root offsets by picker, and reads each TOFFS. The second test makes first use fail three ways,
 * checking the message and the restored button each time, then shows a switch snapping back after
 * a disconnect. The helpers toggle, last and assertTena wrap clicking, settling and parsing the
 * newest command.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.raldalia.ultratower.main.MainFragment;
import com.raldalia.ultratower.main.TempFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the temperature switches (TENA), the tank's first use (TFUSE) and the offsets (TOFFS). */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {
    @Test
    public void theSwitchesTheTanksFirstUseAndTheOffsetsReachTheTower() throws JSONException {
        Session session = open();
        toggle(session, R.id.switch_ena_amb_temp);
        // Every TENA carries all three flags. After ambient goes off, root is still on and tank
        // still off.
        assertTena(session, false, true, false);
        toggle(session, R.id.switch_ena_root_temp);
        assertTena(session, false, false, false);

        // Switching the tank on opens the first-use sheet instead of sending TENA right away.
        toggle(session, R.id.switch_ena_tank_temp);
        Dialog sheet = session.dialog();
        assertTrue(sheet.isShowing());
        View okay = sheet.findViewById(R.id.button_okay_first_use);
        okay.performClick();
        // Right after the click, before settling, the okay button hides and the progress marker
        // shows while the answer is awaited.
        assertEquals(View.INVISIBLE, okay.getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.marker_progress_bottom_first_use_temp).getVisibility());
        session.settle();
        // Index 2 follows the two TENA commands, so the tank toggle sent nothing before okay was
        // pressed.
        assertEquals("{\"CMD\":\"TFUSE\"}", session.tower.commands.get(2));
        assertFalse(sheet.isShowing());
        // The TENA with tank true comes after TFUSE and is the newest command.
        assertTena(session, false, false, true);
        assertTrue(session.tower.tankEnable);

        session.click(R.id.const_tank_temp);
        // The tank offset is typed as text, and the field starts from the stored 0.0.
        EditText field = Session.find(session.dialog().getWindow().getDecorView(), EditText.class);
        assertEquals("0.0", field.getText().toString());
        field.setText("1.5");
        session.ok();
        session.settle();
        JSONObject offsets = last(session);
        assertEquals("TOFFS", offsets.getString("CMD"));
        assertEquals(1.5, offsets.getDouble("DATA_TANK"), 0);
        assertEquals(1.5, session.tower.tankOffset, 0);
        // An empty field keeps the offset and sends nothing.
        int sent = session.tower.commands.size();
        session.click(R.id.const_tank_temp);
        Session.find(session.dialog().getWindow().getDecorView(), EditText.class).setText("");
        session.ok();
        session.settle();
        assertEquals(sent, session.tower.commands.size());
        assertEquals(1.5, session.viewModel.towerRecord.offsetTempTank, 0);

        // The ambient (TempDialogClickListener 0) and root (ClickHandler 2) pickers: whole degrees
        // from -40 to 40, starting at 0; the picked offset goes out with TOFFS.
        int[] rows = {R.id.const_amb_temp, R.id.const_root_temp};
        String[] keys = {"DATA_AMB", "DATA_ROOT"};
        int[] picked = {-3, 3};
        // Ambient moves the picker -3 from 0 and expects DATA_AMB -3. Root moves it +3 and expects
        // DATA_ROOT 3.
        for (int i = 0; i < rows.length; i++) {
            session.click(rows[i]);
            NumberPicker picker = Session.find(session.dialog().getWindow().getDecorView(), NumberPicker.class);
            String[] shown = picker.getDisplayedValues();
            assertEquals("-40", shown[0]);
            // Displayed labels are indexed from zero while picker values start at getMinValue, so
            // the last label sits at max minus min.
            assertEquals("40", shown[picker.getMaxValue() - picker.getMinValue()]);
            assertEquals("0", shown[picker.getValue() - picker.getMinValue()]);
            // The labels step by one degree, so shifting the raw value by 3 shifts the shown
            // degree by 3.
            picker.setValue(picker.getValue() + picked[i]);
            session.ok();
            session.settle();
            offsets = last(session);
            assertEquals("TOFFS", offsets.getString("CMD"));
            assertEquals(picked[i], offsets.getDouble(keys[i]), 0);
        }
        // Each TOFFS leaves the other offsets alone: the tank stays 1.5 after both picker changes.
        assertEquals(-3, session.tower.ambOffset, 0);
        assertEquals(3, session.tower.rootOffset, 0);
        assertEquals(1.5, session.tower.tankOffset, 0);
    }

    @Test
    public void aFailedFirstUseShowsItsMessageAndRestoresTheButton() {
        // Built step by step rather than with open(), so the tank reading of 80 is set before
        // connecting.
        Session session = new Session();
        session.tower.tankTemp = 80;
        session.connect();
        session.waitUntil(() -> session.current() instanceof MainFragment);
        TempFragment fragment = (TempFragment) session.open(R.id.const_temp);
        toggle(session, R.id.switch_ena_tank_temp);
        Dialog sheet = session.dialog();
        View okay = sheet.findViewById(R.id.button_okay_first_use);
        View progress = sheet.findViewById(R.id.marker_progress_bottom_first_use_temp);

        // The tower answers 0 for a reading out of range and 2 without a probe; 3 is posted as for
        // an answer that never came.
        String[] messages = {"Tank probe setup failed, try again", "No tank probe found, check its cable",
                "The tower did not answer in time"};
        // The conditions accumulate across rounds. Round 0 keeps the 80 reading, round 1 also
        // removes the probe, and round 2 also stops acknowledgements and sets result 3 by hand.
        for (int code = 0; code < 3; code++) {
            if (code == 1) {
                session.tower.tankProbeFitted = false;
            } else if (code == 2) {
                session.tower.acknowledging = false;
            }
            okay.performClick();
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(View.INVISIBLE, okay.getVisibility());
            session.idle(100);
            if (code == 2) {
                fragment.getViewModel().firstUseResultLiveData.setValue(3);
                session.idle(100);
            }
            assertTrue(messages[code], session.shows(sheet.getWindow().getDecorView(), messages[code]));
            // Each failure puts the okay button back and hides the marker, so the next round can
            // click again on the same open sheet.
            assertEquals(View.VISIBLE, okay.getVisibility());
            assertEquals(View.INVISIBLE, progress.getVisibility());
            assertTrue(sheet.isShowing());
        }
        // Three failures leave the tank off on the tower and in the record, with first use still
        // pending.
        assertFalse(session.tower.tankEnable);
        assertTrue(session.viewModel.towerRecord.isFirstUseTempTank);
        assertFalse(session.viewModel.towerRecord.enableTempTank);

        // Without a connection a switch snaps back and its sensor stays on.
        sheet.dismiss();
        session.tower.disconnect();
        session.idle(100);
        CompoundButton ambient = session.activity.findViewById(R.id.switch_ena_amb_temp);
        // The click flips the switch. After the looper runs, the app has set it back to checked.
        ambient.performClick();
        session.idle(100);
        assertTrue(ambient.isChecked());
        assertTrue(session.viewModel.towerRecord.enableTempAmb);
    }

    /**
     * Connects, then opens the temperature screen from the overview's const_temp row and asserts
     * that a TempFragment appears.
     */
    private static Session open() {
        Session session = new Session().connect();
        assertTrue(session.open(R.id.const_temp) instanceof TempFragment);
        return session;
    }

    /**
     * Settles after the click so the resulting command is recorded before the caller reads it.
     */
    private static CompoundButton toggle(Session session, int id) {
        CompoundButton button = session.activity.findViewById(id);
        button.performClick();
        session.settle();
        return button;
    }

    /**
     * With no recorded commands the index is -1 and get throws.
     */
    private static JSONObject last(Session session) throws JSONException {
        return new JSONObject(session.tower.commands.get(session.tower.commands.size() - 1));
    }

    /**
     * Wraps JSONException in AssertionError, so callers need no throws clause and a missing key
     * fails the test.
     */
    private static void assertTena(Session session, boolean ambient, boolean root, boolean tank) {
        try {
            JSONObject command = last(session);
            assertEquals("TENA", command.getString("CMD"));
            assertEquals(ambient, command.getBoolean("DATA_AMB"));
            assertEquals(root, command.getBoolean("DATA_ROOT"));
            assertEquals(tank, command.getBoolean("DATA_TANK"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
