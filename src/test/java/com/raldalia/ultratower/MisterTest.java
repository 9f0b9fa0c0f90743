/*
 * Checks the mister screen. Switching the mister off asks for a confirmation and sends nothing
 * before it, while switching it on acts at once with no dialog. Three rows each open a
 * NumberPicker dialog; its range and starting value are checked before a value is picked and
 * confirmed. A second case cancels the confirmation, then tries the switch with the tower gone.
 * The helpers open the screen, press a dialog button and settle, and run one picker row.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.raldalia.ultratower.main.MistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the mister is enabled at once, disabled after a confirmation, and set by three pickers. */
@RunWith(RobolectricTestRunner.class)
public class MisterTest {
    @Test
    public void theMisterIsSwitchedAndItsFrequencyAndCyclesArePicked() {
        Session session = open();
        CompoundButton enable = session.activity.findViewById(R.id.switch_ena_mist_frag);
        // The tower reports the mister on at connection, so the switch starts checked.
        assertTrue(enable.isChecked());

        enable.performClick();
        // Switching off only shows the dialog; no command goes out until it is confirmed.
        assertTrue(session.tower.commands.isEmpty());
        press(session, DialogInterface.BUTTON_POSITIVE);
        assertFalse(session.tower.misterEnable);
        int dialogs = ShadowDialog.getShownDialogs().size();
        enable.performClick();
        session.settle();
        assertTrue(session.tower.misterEnable);
        // No new dialog appeared, so enabling needs no confirmation.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Each row: its picker's range and start, the value picked, what the tower then holds.
        pick(session, R.id.const_mister_freq, 103, 113, 108, 110);
        // The picked frequency is sent multiplied by 1,000: 110 becomes 110,000.
        assertEquals(110_000, session.tower.misterFrequency);
        assertEquals("110", session.text(R.id.txt_freq_mist));
        pick(session, R.id.const_mister_cycle_on, 5, 60, 5, 60);
        // Cycles are sent multiplied by 60,000: 60 becomes 3,600,000.
        assertEquals(3_600_000, session.tower.misterOnCycle);
        assertEquals("60", session.text(R.id.txt_cycle_on_mist));
        pick(session, R.id.const_mister_cycle_off, 0, 60, 10, 0);
        assertEquals(0, session.tower.misterOffCycle);
        // Setting the off cycle leaves the on cycle as it was.
        assertEquals(3_600_000, session.tower.misterOnCycle);
        assertEquals("0", session.text(R.id.txt_cycle_off_mist));
        // Five commands in all: disable, enable and the three picks.
        assertEquals(5, session.tower.commands.size());
    }

    @Test
    public void cancellingTheConfirmationKeepsTheMisterOnAndASwitchWithoutConnectionSnapsBack() {
        Session session = open();
        CompoundButton enable = session.activity.findViewById(R.id.switch_ena_mist_frag);
        enable.performClick();
        // The switch shows off while the dialog is open.
        assertFalse(enable.isChecked());
        press(session, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(enable.isChecked());
        assertTrue(session.tower.misterEnable);
        assertTrue(session.viewModel.towerRecord.misterEnable);
        // Cancelling sent no command that turns the mister off.
        for (String command : session.tower.commands) {
            assertFalse(command, command.contains("false"));
        }

        session.tower.disconnect();
        session.idle(100);
        enable.performClick();
        session.idle(100);
        // Without a connection the operation is refused, and the switch goes back to on.
        assertTrue(enable.isChecked());
        assertTrue(session.shows(session.activity.getWindow().getDecorView(), "Not connected to the tower"));
        assertTrue(session.viewModel.towerRecord.misterEnable);
    }

    private static Session open() {
        Session session = new Session().connect();
        assertTrue(session.open(R.id.const_mister) instanceof MistFragment);
        return session;
    }

    private static void press(Session session, int button) {
        ((AlertDialog) session.dialog()).getButton(button).performClick();
        session.settle();
    }

    private static void pick(Session session, int row, int min, int max, int start, int value) {
        session.click(row);
        // Each picker dialog is expected to hold one NumberPicker, and find returns the first.
        NumberPicker picker = Session.find(session.dialog().getWindow().getDecorView(), NumberPicker.class);
        assertEquals(min, picker.getMinValue());
        assertEquals(max, picker.getMaxValue());
        assertEquals(start, picker.getValue());
        picker.setValue(value);
        press(session, DialogInterface.BUTTON_POSITIVE);
    }
}
