/*
 * A Robolectric test calls Session.connect, which runs the full connection, then checks that the
 * view model holds the tower's record with its address and mister frequency. It also checks that
 * icon state 2 comes with a non-animated icon. When the tower side disconnects, connectionState
 * falls to false and the icon state returns to 0.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Animatable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.TowerStandIn;

/** Job 2: scanning from the BLE icon connects the tower, creates and loads its record. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    @Test
    public void theBleIconConnectsTheTowerAndItsRecordIsCreatedAndLoaded() throws Exception {
        Session session = new Session();
        session.connect();

        assertTrue(session.viewModel.connectionState.getValue());
        assertEquals(TowerStandIn.ADDRESS, session.viewModel.towerRecord.towerMACDevice);
        assertEquals(session.tower.misterFrequency, session.viewModel.towerRecord.misterFrequency);
        // State 2 follows states 1 (scanning) and 0 (idle), and its drawable is no longer
        // Animatable.
        assertEquals(Integer.valueOf(2), session.viewModel.bleIconStateLiveData.getValue());
        assertTrue(!(session.activity.binding.toolbar.getMenu().findItem(R.id.action_ble).getIcon() instanceof Animatable));

        session.tower.disconnect();
        // The disconnect reaches the view model through posted work, so the looper runs 100 ms
        // first.
        session.idle(100);
        assertEquals(Boolean.FALSE, session.viewModel.connectionState.getValue());
        assertEquals(Integer.valueOf(0), session.viewModel.bleIconStateLiveData.getValue());
    }
}
