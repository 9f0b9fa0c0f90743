/*
 * Drives the EC screen the way a user would, through a Session connected to the tower object. With
 * the probe enabled, each added point pairs a typed EC value with the count the tower measures for
 * its current liquid EC, and the list can then be edited and sent. Rows show sorted by value,
 * whatever order they were added in. The list's JSON reaches the view model's record and the
 * database later, so those checks poll with waitUntil. The other cases cover the refusal
 * snackbars, reading a stored list back through ECListLoader, and points that cannot be added.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calib.ECListLoader;
import app.tower.UltraTower;

import com.google.gson.JsonSyntaxException;
import com.raldalia.ultratower.main.ECFragment;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the EC screen enables the probe, collects calibration points and sends a line per pair. */
@RunWith(RobolectricTestRunner.class)
public class EcTest {
    @Test
    public void enablesAddsSortedPointsDeletesOneAndSendsTheCalibration() {
        Session s = new Session().connect();
        ECFragment screen = (ECFragment) s.open(R.id.const_ec);
        // A switch is tapped rather than clicked because its performClick reports false. settle
        // waits until the enable command is acknowledged, so only then is the tower's flag
        // checked.
        s.tap(R.id.switch_ena_ec);
        s.settle();
        assertTrue(s.tower.ecEnable);

        // The rows below show that the tower reports 400 counts per unit of liquid EC: 1.0 gives
        // 400, 2.0 gives 800 and 0.5 gives 200.
        add(s, "1.2", 1.0);
        add(s, "2.2", 2.0);
        add(s, "0.7", 0.5);
        // The 0.7 point was added last but lists first, because rows are ordered by the typed
        // value.
        assertEquals("[0.7EC 200, 1.2EC 400, 2.2EC 800]", rows(screen));
        String json = "[{\"value\":0.7,\"count\":200},{\"value\":1.2,\"count\":400},{\"value\":2.2,\"count\":800}]";
        // The list is turned into JSON on an IO thread: the record and the database follow it.
        s.waitUntil(() -> json.equals(s.viewModel.towerRecord.arrayECCalibJson) && json.equals(Session.stored().arrayECCalibJson));

        // Child 1 is the middle row, 1.2EC 400. Its delete button asks for a confirmation, which
        // ok() accepts.
        screen.binding.recyclerEcCalibration.getChildAt(1).findViewById(R.id.imageButton_delete_adapter).performClick();
        s.ok();
        assertEquals("[0.7EC 200, 2.2EC 800]", rows(screen));
        s.waitUntil(() -> Session.stored().arrayECCalibJson.equals("[{\"value\":0.7,\"count\":200},{\"value\":2.2,\"count\":800}]"));

        s.click(R.id.btn_send_ec_calib);
        s.waitUntil(() -> !s.tower.ecCalibration.isEmpty());
        // Each pair of neighbouring points gives a segment written as low count/high
        // count/intercept|slope|/:. For 200 and 800 the slope is (2.2 - 0.7) / (800 - 200) =
        // 0.0025, and the intercept is 0.7 - 0.0025 × 200 = 0.2.
        assertEquals("200/800/0.2|0.0025|/:", s.tower.ecCalibration);
        s.tower.liquidEc = 1.5;
        // Five seconds let a new reading arrive: a liquid EC of 1.5 gives count 600, and 0.2 +
        // 0.0025 × 600 = 1.7.
        s.idle(5_000);
        assertEquals("1.7 EC", s.text(R.id.txt_ec_value_fragment));
    }

    @Test
    public void addAndSendRefuseWhatTheyCannotDoWithTheirMessages() {
        Session s = new Session().connect();
        s.open(R.id.const_ec);
        // With no points at all, sending is refused before anything else is checked.
        s.click(R.id.btn_send_ec_calib);
        assertTrue(s.snackbar(R.string.frag_ec_snack_more_value));
        type(s, "1.0");
        s.click(R.id.btn_add_ec);
        // Adding while the probe is off is refused, even with a value typed.
        assertTrue(s.snackbar(R.string.frag_ec_snack_error_ena));
        s.tap(R.id.switch_ena_ec);
        s.settle();
        type(s, "");
        s.click(R.id.btn_add_ec);
        assertTrue(s.snackbar(R.string.frag_ec_snack_no_value));

        // Six points fill the list, with counts 400 to 2400. The seventh is then refused, and the
        // add button shows again.
        for (int point = 1; point <= 6; point++) {
            add(s, String.valueOf(point), point);
        }
        type(s, "7");
        s.click(R.id.btn_add_ec);
        assertTrue(s.snackbar(R.string.frag_ec_snack_too_many));
        assertEquals(6, s.viewModel.calibrationList.getValue().size());
        assertEquals(View.VISIBLE, s.activity.findViewById(R.id.btn_add_ec).getVisibility());
    }

    @Test
    public void theStoredListIsReadBackAndReplacingTheTowersCalibrationAsksFirst() {
        Session s = new Session().connect();
        UltraTower record = s.viewModel.towerRecord;
        // This is set on the record before the screen opens, so the screen builds its rows from
        // this JSON.
        record.arrayECCalibJson = "[{\"value\":0.7,\"count\":200},{\"value\":2.2,\"count\":800},{\"value\":2.6,\"count\":800}]";
        // Because the tower is already calibrated, sending first shows a confirmation, here using
        // the pH screen's text.
        record.ecTowerIsCalib = true;
        ECFragment screen = (ECFragment) s.open(R.id.const_ec);
        assertEquals("[0.7EC 200, 2.2EC 800, 2.6EC 800]", rows(screen));

        s.click(R.id.btn_send_ec_calib);
        assertEquals(s.activity.getString(R.string.frag_ph_tower_iscalib_alert_desrc),
                ((TextView) s.dialog().findViewById(android.R.id.message)).getText().toString());
        s.ok();
        s.waitUntil(() -> !s.tower.ecCalibration.isEmpty());
        // Two equal counts have no line through them: the fit gives zero coefficients.
        assertEquals("200/800/0.2|0.0025|/:800/800/0.0|0.0|/:", s.tower.ecCalibration);

        record.arrayECCalibJson = "";
        // Calling invokeSuspend directly, with no continuation, runs the loader at once on this
        // thread. An empty string gives an empty list.
        new ECListLoader(screen, null).invokeSuspend(Unit.INSTANCE);
        s.idle(100);
        assertEquals("[]", rows(screen));
        record.arrayECCalibJson = "[] x";
        // Text that is not a JSON array lets Gson's exception propagate out of the loader.
        assertThrows(JsonSyntaxException.class, () -> new ECListLoader(screen, null).invokeSuspend(Unit.INSTANCE));
    }

    @Test
    public void aZeroCountANumberlessValueOrAMeasurementWithNoAnswerAddsNoPoint() {
        Session s = new Session().connect();
        ECFragment screen = (ECFragment) s.open(R.id.const_ec);
        s.tap(R.id.switch_ena_ec);
        s.settle();

        // A liquid EC of 0 makes the measured count 0. That point is refused with the calibration
        // error, and the typed text stays in place.
        add(s, "1.0", 0);
        assertTrue(s.snackbar(R.string.frag_ph_calib_error));
        assertEquals("[]", rows(screen));
        assertEquals("1.0", s.text(R.id.edit_text_ec));
        // A lone dot is not a number, so it gets the same error and adds no row.
        add(s, ".", 1.0);
        assertTrue(s.snackbar(R.string.frag_ph_calib_error));
        assertEquals("[]", rows(screen));

        s.idle(3_000);
        // The tower stops answering, so the next measurement stays pending.
        s.tower.acknowledging = false;
        s.click(R.id.btn_add_ec);
        assertEquals(View.VISIBLE, screen.binding.progressIndicator.getVisibility());
        // snackbar() keeps looking for up to 2 s of app time, so this also proves that no error
        // appears that early.
        assertFalse(s.snackbar(R.string.frag_ph_calib_error));
        s.idle(10_000);
        // After the wait the measurement gives up: the error shows, the add button comes back, the
        // spinner is hidden and no row is added.
        assertTrue(s.snackbar(R.string.frag_ph_calib_error));
        assertEquals(View.VISIBLE, screen.binding.addButton.getVisibility());
        assertEquals(View.INVISIBLE, screen.binding.progressIndicator.getVisibility());
        assertEquals("[]", rows(screen));
    }

    // Types the EC value of the buffer the probe sits in and adds it as a calibration point.
    private static void add(Session s, String typed, double liquidEc) {
        // The liquid EC is set before the click, so the count measured for this point follows it.
        s.tower.liquidEc = liquidEc;
        type(s, typed);
        s.click(R.id.btn_add_ec);
        s.settle();
    }

    private static void type(Session s, String text) {
        ((TextView) s.activity.findViewById(R.id.edit_text_ec)).setText(text);
    }

    // The rows of the calibration list as the user sees them: "value count".
    private static String rows(ECFragment screen) {
        // Only the row views the RecyclerView has laid out as children are read.
        RecyclerView list = screen.binding.recyclerEcCalibration;
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            text.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.txt_ec_adapter)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.txt_raw_adapter)).getText());
        }
        return text.append(']').toString();
    }
}
