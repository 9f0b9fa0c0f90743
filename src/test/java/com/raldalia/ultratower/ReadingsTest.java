/*
 * Checks that the readings the tower sends reach the overview's text views and the temperature
 * screen. A sensor or mister reported off shows "No data" or "Off". Switching a temperature sensor
 * off blanks its value at once, and it stays blank after later readings, both there and on the
 * overview.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.raldalia.ultratower.main.MainFragment;
import com.raldalia.ultratower.main.TempFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: what the tower reports shows on the overview and on the temperature screen. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {
    @Test
    public void theOverviewAndTheTemperatureScreenShowTheTowersReadings() {
        Session session = new Session();
        // The tank and EC sensors are switched on before connecting, so their readings are sent.
        session.tower.tankEnable = true;
        session.tower.ecEnable = true;
        session.connect();
        // Waits until readings have arrived; the rest are then checked only once.
        session.waitUntil(() -> "18.2".equals(session.text(R.id.textView_temp_variable_tank)));

        assertEquals("22.4", session.text(R.id.textView_temp_variable));
        assertEquals("19.6", session.text(R.id.textView_temp_variable_root));
        assertEquals("6.2", session.text(R.id.textView_ph_variable));
        assertEquals("1.4", session.text(R.id.textView_ec_variable));
        assertEquals("On", session.text(R.id.textView_mister_variable));

        session.open(R.id.const_temp);
        assertEquals("22.4", session.text(R.id.txt_amb_temp));
        assertEquals("19.6", session.text(R.id.txt_root_temp));
        assertEquals("18.2", session.text(R.id.txt_tank_temp));
    }

    @Test
    public void aSensorSwitchedOffShowsNoDataAtOnceAndAfterTheTowersNextReadings() {
        Session session = new Session();
        // Set before connecting, so the overview shows the mister as off.
        session.tower.misterEnable = false;
        session.connect();
        session.waitUntil(() -> session.current() instanceof MainFragment
                && "22.4".equals(session.text(R.id.textView_temp_variable)));
        assertEquals("Off", session.text(R.id.textView_mister_variable));
        // EC was not switched on here, so its value shows "No data".
        assertEquals("No data", session.text(R.id.textView_ec_variable));
        assertEquals(TempFragment.class, session.open(R.id.const_temp).getClass());

        // The ambient and the root switch (two listeners) blank their value before the tower answers.
        int[][] rows = {{R.id.switch_ena_amb_temp, R.id.txt_amb_temp}, {R.id.switch_ena_root_temp, R.id.txt_root_temp}};
        for (int[] row : rows) {
            session.activity.findViewById(row[0]).performClick();
            // This is checked before settle: the switch itself blanks the value, before the tower
            // answers.
            assertEquals("No data", session.text(row[1]));
        }
        session.settle();
        assertFalse(session.tower.ambEnable || session.tower.rootEnable);

        // Six seconds of further readings leave both values blank.
        session.idle(6_000);
        for (int[] row : rows) {
            assertEquals("No data", session.text(row[1]));
        }
        session.activity.navController.popBackStack();
        session.idle(100);
        // The overview also shows the root sensor as having no data.
        assertEquals("No data", session.text(R.id.textView_temp_variable_root));
    }
}
