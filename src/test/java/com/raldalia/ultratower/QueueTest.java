/*
 * Checks the view model's queue of tower operations through the temperature and pH screens. An
 * operation is written to the tower only after the one before it is acknowledged, and it is
 * written again every 3 s while unacknowledged. It is refused with a snackbar when eight
 * operations already wait or no tower is connected. Each acknowledged operation saves the record.
 * Commands are compared as JSON objects key by key, so the order of keys in the sent text does not
 * matter.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.tower.UltraTower;

import com.raldalia.ultratower.main.TempFragment;
import com.raldalia.ultratower.main.pHFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: operations are queued and written to the tower one at a time, resent, refused, saved. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    @Test
    public void operationsGoOneAtATimeInOrderAsJsonAndEachSavesTheRecord() {
        Session session = open(R.id.const_temp);
        assertTrue(session.current() instanceof TempFragment);
        // The ambient switch, the root switch, then the tank offset (the dialog's button is delivered
        // through the looper, so TOFFS joins the queue last).
        session.activity.findViewById(R.id.switch_ena_amb_temp).performClick();
        session.activity.findViewById(R.id.const_tank_temp).performClick();
        AlertDialog dialog = (AlertDialog) session.dialog();
        Session.find(dialog.getWindow().getDecorView(), EditText.class).setText("2.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.activity.findViewById(R.id.switch_ena_root_temp).performClick();
        // Only the first operation has been written. The others wait, while currentOperation names
        // the one in flight.
        assertEquals(1, session.tower.commands.size());
        assertEquals("TENA", session.viewModel.currentOperation.getValue());

        session.settle();
        assertEquals(3, session.tower.commands.size());
        // A TENA command carries all three switches as they stood when it was queued, so the root
        // switch was still on for the first.
        assertCommand("{\"CMD\":\"TENA\",\"DATA_AMB\":false,\"DATA_ROOT\":true,\"DATA_TANK\":false}", session.tower.commands.get(0));
        assertCommand("{\"CMD\":\"TENA\",\"DATA_AMB\":false,\"DATA_ROOT\":false,\"DATA_TANK\":false}", session.tower.commands.get(1));
        // The offset dialog sends only the tank's value; the others go as 0.
        assertCommand("{\"CMD\":\"TOFFS\",\"DATA_AMB\":0,\"DATA_ROOT\":0,\"DATA_TANK\":2.5}", session.tower.commands.get(2));
        // Once the queue empties, the database holds the last values of all three.
        session.waitUntil(() -> {
            UltraTower stored = Session.stored();
            return !stored.enableTempAmb && !stored.enableTempRoot && stored.offsetTempTank == 2.5;
        });
    }

    @Test
    public void anOperationIsSentAgainEveryThreeSecondsUntilTheTowerHasIt() {
        Session session = open(R.id.const_temp);
        session.tower.acknowledging = false;
        session.activity.findViewById(R.id.switch_ena_amb_temp).performClick();
        // At 2.9 s there is still only the first write. By 3.1 s it has gone out again, identical
        // to the first.
        session.idle(2_900);
        assertEquals(1, session.tower.commands.size());
        session.idle(200);
        assertEquals(2, session.tower.commands.size());
        assertEquals(session.tower.commands.get(0), session.tower.commands.get(1));
        session.idle(3_000);
        // A third write follows after another 3 s.
        assertEquals(3, session.tower.commands.size());

        // Once the tower has it, the operation that waited behind it goes.
        session.tower.acknowledging = true;
        // This operation is queued behind the unanswered one.
        session.activity.findViewById(R.id.switch_ena_root_temp).performClick();
        session.idle(3_000);
        session.settle();
        // Five writes in all: the three above, the resend that is now acknowledged, then the root
        // operation.
        assertEquals(5, session.tower.commands.size());
        // Both sensors end up off.
        assertFalse(session.tower.ambEnable || session.tower.rootEnable);
    }

    @Test
    public void anOperationIsRefusedWithAMessageWhenEightWaitOrWhenNotConnected() {
        Session session = open(R.id.const_ph);
        assertTrue(session.current() instanceof pHFragment);
        CompoundButton phSwitch = session.activity.findViewById(R.id.switch_ena_ph);
        session.tower.acknowledging = false;
        boolean initial = phSwitch.isChecked();
        View root = session.activity.getWindow().getDecorView();
        // One is sent and eight wait: all nine are taken.
        for (int i = 0; i < 9; i++) {
            phSwitch.performClick();
        }
        session.idle(100);
        // Nine toggles flip the switch an odd number of times.
        assertEquals(!initial, phSwitch.isChecked());
        assertFalse(Session.showing(root, "Too many operations waiting"));
        phSwitch.performClick();
        session.idle(100);
        // The tenth click is refused, and the switch snaps back to where the ninth left it.
        assertEquals(!initial, phSwitch.isChecked());
        assertTrue(session.shows(root, "Too many operations waiting"));

        session.tower.disconnect();
        session.idle(100);
        phSwitch.performClick();
        session.idle(100);
        assertEquals(!initial, phSwitch.isChecked());
        assertTrue(session.shows(root, "Not connected to the tower"));
        // Only the first operation was ever written: less than 3 s passed, so there was no resend.
        assertEquals(1, session.tower.commands.size());
    }

    private static Session open(int row) {
        Session session = new Session().connect();
        session.open(row);
        return session;
    }

    private static void assertCommand(String expected, String sent) {
        try {
            JSONObject want = new JSONObject(expected);
            JSONObject got = new JSONObject(sent);
            // Equal key counts rule out extra keys in the sent command.
            assertEquals(want.length(), got.length());
            for (java.util.Iterator<String> keys = want.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are compared as text, with the key as the failure message.
                assertEquals(key, want.get(key).toString(), got.get(key).toString());
            }
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is wrapped to fail the test.
            throw new AssertionError(e);
        }
    }
}
