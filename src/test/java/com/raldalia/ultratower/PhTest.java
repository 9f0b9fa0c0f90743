package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.tower.UltraTower;

import com.raldalia.ultratower.main.MainFragment;
import com.raldalia.ultratower.main.pHFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the pH screen enables the probe, calibrates it in two buffers and sends the calibration. */
@RunWith(RobolectricTestRunner.class)
public class PhTest {
    @Test
    public void enablesCalibratesInBothBuffersAndSendsTheCalibration() {
        Session s = connect(new Session());
        pHFragment screen = (pHFragment) s.open(R.id.const_ph);
        tap(s, R.id.switch_ena_ph);
        s.settle();
        assertFalse(s.tower.phEnable);
        tap(s, R.id.switch_ena_ph);
        s.settle();
        assertTrue(s.tower.phEnable);

        s.tower.liquidPh = 4;
        int raw4 = s.tower.phProbeRaw();
        s.click(R.id.btn_calib_4);
        ok(s);
        s.settle();
        s.tower.liquidPh = 9;
        int raw9 = s.tower.phProbeRaw();
        s.click(R.id.btn_calib_9);
        ok(s);
        s.settle();

        int validate = ContextCompat.getColor(s.activity, R.color.text_validate_color);
        for (TextView label : new TextView[] {screen.binding.textCalib4, screen.binding.textCalib9}) {
            assertEquals(validate, label.getCurrentTextColor());
            assertEquals(View.VISIBLE, label.getVisibility());
        }
        assertEquals(View.INVISIBLE, screen.binding.progressCalib9.getVisibility());
        assertEquals(raw4, s.viewModel.calibrationRecord.pHCalib4);
        assertEquals(raw9, s.viewModel.calibrationRecord.pHCalib9);
        s.waitUntil(() -> Session.stored().pHCalib4 == raw4 && Session.stored().pHCalib9 == raw9);
        // The -1 that follows each result changes nothing.
        assertFalse(snackbar(s, R.string.frag_ph_calib_error));

        s.click(R.id.btn_send_ph_calib);
        s.settle();
        assertEquals(raw4, s.tower.phRaw4);
        assertEquals(raw9, s.tower.phRaw9);
        s.tower.liquidPh = 6.2;
        s.idle(5_000);
        assertEquals("pH 6.2", s.text(R.id.txt_ph_value));
    }

    @Test
    public void missingStepsARunningStepAndAStepWithNoAnswerShowTheirMessages() {
        Session s = connect(new Session());
        pHFragment screen = (pHFragment) s.open(R.id.const_ph);
        s.click(R.id.btn_send_ph_calib);
        assertTrue(snackbar(s, R.string.frag_ph_need_calib));

        s.tower.acknowledging = false;
        s.click(R.id.btn_calib_4);
        ok(s);
        assertEquals(View.INVISIBLE, screen.binding.textCalib4.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.progressCalib4.getVisibility());
        s.click(R.id.btn_calib_9);
        assertTrue(snackbar(s, R.string.frag_ph_iscalib));
        s.idle(pHFragment.CALIB_TIMEOUT_MILLIS);
        assertTrue(snackbar(s, R.string.frag_ph_calib_error));
        assertEquals(View.VISIBLE, screen.binding.textCalib4.getVisibility());
        assertEquals(View.INVISIBLE, screen.binding.progressCalib4.getVisibility());
        assertEquals(-1, s.viewModel.calibrationRecord.pHCalib4);
        assertFalse(s.viewModel.busy);
    }

    @Test
    public void storedValuesRecalibrateWithoutAskingAndReplacingTheTowersCalibrationAsksFirst() {
        Session s = new Session();
        s.tower.phCalibrated = true;
        connect(s);
        UltraTower record = s.viewModel.calibrationRecord;
        record.pHCalib4 = 2500;
        record.pHCalib9 = 1700;
        pHFragment screen = (pHFragment) s.open(R.id.const_ph);
        int validate = ContextCompat.getColor(s.activity, R.color.text_validate_color);
        assertEquals(validate, screen.binding.textCalib4.getCurrentTextColor());
        assertEquals(validate, screen.binding.textCalib9.getCurrentTextColor());

        s.tower.liquidPh = 4;
        int raw4 = s.tower.phProbeRaw();
        s.click(R.id.btn_calib_4);
        s.settle();
        s.tower.liquidPh = 9;
        s.click(R.id.btn_calib_9);
        s.settle();
        assertEquals(raw4, record.pHCalib4);
        assertEquals(s.tower.phProbeRaw(), record.pHCalib9);

        s.click(R.id.btn_send_ph_calib);
        assertFalse(s.tower.commands.stream().anyMatch(c -> c.contains("PHSET")));
        ok(s);
        s.settle();
        assertEquals(record.pHCalib4, s.tower.phRaw4);
        assertEquals(record.pHCalib9, s.tower.phRaw9);
    }

    // The positive button of the confirmation dialog showing.
    private static void ok(Session s) {
        assertTrue(s.dialog().isShowing());
        ((AlertDialog) s.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.idle(50);
    }

    // Whether a snackbar with this text is showing.
    private static boolean snackbar(Session s, int textId) {
        return s.shows(s.activity.getWindow().getDecorView(), s.activity.getString(textId));
    }

    // Connects, then waits until the connection screen has handed back to the overview.
    private static Session connect(Session s) {
        s.connect();
        s.waitUntil(() -> s.current() instanceof MainFragment);
        return s;
    }

    // A switch has no click listener of its own, so its click reports false.
    private static void tap(Session s, int switchId) {
        s.activity.findViewById(switchId).performClick();
        s.idle(50);
    }
}
