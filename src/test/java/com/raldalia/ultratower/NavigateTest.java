/*
 * Opens each overview row in turn, checks the fragment shown and the collapsing toolbar's title,
 * then pops back and checks that the overview's title returns. The webhook row opens a sheet
 * dialog instead of a screen. The second fragment's button returns to the main fragment.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.raldalia.ultratower.main.ECFragment;
import com.raldalia.ultratower.main.MainFragment;
import com.raldalia.ultratower.main.MistFragment;
import com.raldalia.ultratower.main.SecondFragment;
import com.raldalia.ultratower.main.TempFragment;
import com.raldalia.ultratower.main.pHFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: each overview row opens its screen with its title; the second screen's button goes back. */
@RunWith(RobolectricTestRunner.class)
public class NavigateTest {
    @Test
    public void eachRowOpensItsScreenWithItsTitleAndTheSecondScreenGoesBack() {
        Session session = new Session().connect();

        // Each row holds the overview row's id, the fragment it should open and the title it
        // should set.
        Object[][] rows = {{R.id.const_mister, MistFragment.class, "Mister"}, {R.id.const_temp, TempFragment.class, "Temperature"},
                {R.id.const_ph, pHFragment.class, "pH"}, {R.id.const_ec, ECFragment.class, "EC"}};
        for (Object[] row : rows) {
            assertEquals(row[1], session.open((Integer) row[0]).getClass());
            assertEquals(row[2], title(session));
            // idle after going back lets the overview set its title again before the check.
            session.activity.navController.popBackStack();
            session.idle(100);
            assertEquals("UltraTower", title(session));
        }

        session.click(R.id.const_webhook);
        Dialog sheet = session.dialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.button_okay_thingspeak));
        // Dismissed so the sheet is no longer showing while navigation goes on.
        sheet.dismiss();

        // Reached through the nav controller rather than through a row.
        session.activity.navController.navigate(R.id.SecondFragment);
        session.idle(100);
        assertTrue(session.current() instanceof SecondFragment);
        session.click(R.id.button_second);
        assertTrue(session.current() instanceof MainFragment);
        // Checks the navigation destination as well as the fragment class.
        assertEquals(R.id.MainFragment, session.activity.navController.getCurrentDestination().getId());
        assertEquals("UltraTower", title(session));
    }

    private static String title(Session session) {
        return session.activity.binding.collapsingToolbar.getTitle().toString();
    }
}
