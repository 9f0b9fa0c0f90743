/*
 * Walks the pH screen through a two-buffer calibration. With the probe on, each buffer button asks
 * for a confirmation, then records the raw reading the tower gives at pH 4 or pH 9. It also marks
 * that buffer's label in the validate colour and saves the value to the record and the database.
 * Sending then hands both raw values to the tower. The other cases check the messages for a
 * missing calibration, a step already running and a step with no answer. They also check that
 * stored values let steps run without asking, while replacing the tower's calibration asks first.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.tower.UltraTower;

import com.raldalia.ultratower.main.pHFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the pH screen enables the probe, calibrates it in two buffers and sends the calibration. */
@RunWith(RobolectricTestRunner.class)
public class PhTest {
    @Test
    public void enablesCalibratesInBothBuffersAndSendsTheCalibration() {
        Session s = new Session().connect();
        pHFragment screen = (pHFragment) s.open(R.id.const_ph);
        // The probe starts on, so the first tap turns it off and the second turns it back on.
        s.tap(R.id.switch_ena_ph);
        s.settle();
        assertFalse(s.tower.phEnable);
        s.tap(R.id.switch_ena_ph);
        s.settle();
        assertTrue(s.tower.phEnable);

        s.tower.liquidPh = 4;
        // phProbeRaw gives the raw value the tower reports for the current liquid pH; it is read
        // here to compare later.
        int raw4 = s.tower.phProbeRaw();
        s.click(R.id.btn_calib_4);
        // Each calibration step must be confirmed first.
        s.ok();
        s.settle();
        s.tower.liquidPh = 9;
        int raw9 = s.tower.phProbeRaw();
        s.click(R.id.btn_calib_9);
        s.ok();
        s.settle();

        int validate = ContextCompat.getColor(s.activity, R.color.text_validate_color);
        for (TextView label : new TextView[] {screen.binding.textCalib4, screen.binding.textCalib9}) {
            assertEquals(validate, label.getCurrentTextColor());
            assertEquals(View.VISIBLE, label.getVisibility());
        }
        // progressCalib9 being hidden means the second step has finished.
        assertEquals(View.INVISIBLE, screen.binding.progressCalib9.getVisibility());
        assertEquals(raw4, s.viewModel.towerRecord.pHCalib4);
        assertEquals(raw9, s.viewModel.towerRecord.pHCalib9);
        s.waitUntil(() -> Session.stored().pHCalib4 == raw4 && Session.stored().pHCalib9 == raw9);
        // The -1 that follows each result changes nothing.
        assertFalse(s.snackbar(R.string.frag_ph_calib_error));

        s.click(R.id.btn_send_ph_calib);
        s.settle();
        // Sending passes on the two raw values the record held.
        assertEquals(raw4, s.tower.phRaw4);
        assertEquals(raw9, s.tower.phRaw9);
        s.tower.liquidPh = 6.2;
        // Five seconds let a new reading show with the calibration applied.
        s.idle(5_000);
        assertEquals("pH 6.2", s.text(R.id.txt_ph_value));
    }

    @Test
    public void missingStepsARunningStepAndAStepWithNoAnswerShowTheirMessages() {
        Session s = new Session().connect();
        pHFragment screen = (pHFragment) s.open(R.id.const_ph);
        s.click(R.id.btn_send_ph_calib);
        // With no calibration yet, sending is refused.
        assertTrue(s.snackbar(R.string.frag_ph_need_calib));

        // The tower no longer answers, so the pH 4 step stays running.
        s.tower.acknowledging = false;
        s.click(R.id.btn_calib_4);
        s.ok();
        assertEquals(View.INVISIBLE, screen.binding.textCalib4.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.progressCalib4.getVisibility());
        s.click(R.id.btn_calib_9);
        // A second step is refused while one is running.
        assertTrue(s.snackbar(R.string.frag_ph_iscalib));
        // After the step's timeout it fails. The error snackbar shows, the label returns, the
        // spinner hides, the stored value resets to -1 and the calibrating flag clears.
        s.idle(pHFragment.CALIB_TIMEOUT_MILLIS);
        assertTrue(s.snackbar(R.string.frag_ph_calib_error));
        assertEquals(View.VISIBLE, screen.binding.textCalib4.getVisibility());
        assertEquals(View.INVISIBLE, screen.binding.progressCalib4.getVisibility());
        assertEquals(-1, s.viewModel.towerRecord.pHCalib4);
        assertFalse(s.viewModel.phCalibrating);
    }

    @Test
    public void storedValuesRecalibrateWithoutAskingAndReplacingTheTowersCalibrationAsksFirst() {
        Session s = new Session();
        // Set before connecting, so the tower's settings as read show it calibrated.
        s.tower.phCalibrated = true;
        s.connect();
        UltraTower record = s.viewModel.towerRecord;
        // These preset values make both labels show as validated when the screen opens.
        record.pHCalib4 = 2500;
        record.pHCalib9 = 1700;
        pHFragment screen = (pHFragment) s.open(R.id.const_ph);
        int validate = ContextCompat.getColor(s.activity, R.color.text_validate_color);
        assertEquals(validate, screen.binding.textCalib4.getCurrentTextColor());
        assertEquals(validate, screen.binding.textCalib9.getCurrentTextColor());

        s.tower.liquidPh = 4;
        int raw4 = s.tower.phProbeRaw();
        s.click(R.id.btn_calib_4);
        // There is no ok() here: with values already stored, the steps run without a dialog.
        s.settle();
        s.tower.liquidPh = 9;
        s.click(R.id.btn_calib_9);
        s.settle();
        assertEquals(raw4, record.pHCalib4);
        assertEquals(s.tower.phProbeRaw(), record.pHCalib9);

        s.click(R.id.btn_send_ph_calib);
        // Nothing has been sent yet, because the tower is already calibrated and a confirmation
        // comes first.
        assertFalse(s.tower.commands.stream().anyMatch(c -> c.contains("PHSET")));
        s.ok();
        s.settle();
        assertEquals(record.pHCalib4, s.tower.phRaw4);
        assertEquals(record.pHCalib9, s.tower.phRaw9);
    }
}
