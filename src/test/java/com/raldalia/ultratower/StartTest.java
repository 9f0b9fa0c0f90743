/*
 * Checks MainActivity right after create, start and resume, before the looper runs any delayed
 * work. It covers the toolbar title and BLE action icon, and that MainFragment is both the
 * navigation destination and the primary navigation fragment. It also checks that each of the five
 * overview rows is visible and clickable.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.raldalia.ultratower.main.MainActivity;
import com.raldalia.ultratower.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app opens on the overview. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensOnTheOverviewWithItsRowsAndTheBleIcon() {
        // Before its first frame: with no tower record loaded the overview hands over to the
        // connection screen 10 ms after it resumes.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();

        assertEquals("UltraTower", activity.binding.collapsingToolbar.getTitle().toString());
        assertNotNull(activity.binding.toolbar.getMenu().findItem(R.id.action_ble).getIcon());
        assertEquals(R.id.MainFragment, activity.navController.getCurrentDestination().getId());
        // Searching from the root view covers the whole window, not only the subtree under
        // const_mister.
        View root = activity.findViewById(R.id.const_mister).getRootView();
        for (int row : new int[] {R.id.const_mister, R.id.const_temp, R.id.const_ph, R.id.const_ec, R.id.const_webhook}) {
            View view = root.findViewById(row);
            // Both must hold: a visible row without a click listener fails, and so does a hidden
            // row that has one.
            assertTrue(view.getVisibility() == View.VISIBLE && view.hasOnClickListeners());
        }
        assertEquals("Mister", ((TextView) root.findViewById(R.id.textView_mister)).getText().toString());
        // Checks the fragment instance itself, beyond the graph destination id compared above.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof MainFragment);
    }
}
