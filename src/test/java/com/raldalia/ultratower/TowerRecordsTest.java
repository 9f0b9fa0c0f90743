/*
 * Exercises the tower DAO that UltratowerDatabase builds, on Robolectric's SQLite. The first test
 * observes the MAC list, inserts two towers, checks ids, count and list order, then updates the
 * first row and reads it back equal. The second writes a wrongly shaped table under the database's
 * file name and expects the first query to fail with IllegalStateException. It then starts afresh
 * and shows checkParamsTower storing full settings but refusing a message without PHCAL. Suspend
 * calls go through await on a worker thread, and LiveData values are read by idling the main
 * looper in waitUntil.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.calib.CheckParamsTowerSuspendKt;
import app.calib.MainViewModel;
import app.tower.TowerRepository;
import app.tower.UltraTower;

import com.raldalia.ultratower.database.UltratowerDatabase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Job 11: the tower records in the database that UltratowerDatabase's DatabaseBuilder builds. */
@RunWith(RobolectricTestRunner.class)
public class TowerRecordsTest {
    /**
     * JUnit makes a new instance per test, so each test reads the application Robolectric set up
     * for it.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void insertsUpdatesReadsTheFirstCountsAndObservesTheMacs() throws Exception {
        TowerRepository dao = UltratowerDatabase.DatabaseBuilder.build(application).getDao();
        LiveData<List<String>> macs = dao.observeTowers();
        AtomicReference<List<String>> seen = new AtomicReference<>();
        // observeForever needs no lifecycle owner. The observer stores each emitted list for
        // waitUntil to compare.
        macs.observeForever(seen::set);
        // The first emission must be the empty list, so the table starts empty.
        waitUntil(() -> List.of().equals(seen.get()));

        // insertTower returns the new row id, which is 1 and then 2 on an empty table.
        assertEquals(Long.valueOf(1), await(c -> dao.insertTower(tower("24:0A:C4:00:00:01"), c)));
        assertEquals(Long.valueOf(2), await(c -> dao.insertTower(tower("24:0A:C4:00:00:02"), c)));
        // The list must match in this order, first inserted MAC first.
        waitUntil(() -> List.of("24:0A:C4:00:00:01", "24:0A:C4:00:00:02").equals(seen.get()));
        assertEquals(Integer.valueOf(2), await(dao::countTowers));

        UltraTower first = await(dao::getTower);
        assertEquals(1, first.towerId);
        assertEquals("24:0A:C4:00:00:01", first.towerMACDevice);
        first.misterFrequency = 110_000;
        first.offsetTempTank = -1.5;
        first.ssid = "greenhouse";
        await(c -> dao.updateTower(first, c));
        // The read-back is compared with UltraTower's equals after the frequency, tank offset and
        // SSID were changed.
        assertEquals(first, await(dao::getTower));
        // The update leaves the row count at 2.
        assertEquals(Integer.valueOf(2), await(dao::countTowers));
    }

    @Test
    public void aTableOfAnotherShapeIsRefusedAndIncompleteSettingsAreNotStored() throws Exception {
        // A database file whose table lacks most of the columns: opening it fails the schema check.
        File file = application.getDatabasePath("ultratower_history_database.db");
        // openOrCreateDatabase cannot create a file in a directory that does not exist, so the
        // directory is made first.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE ultratower_data_table (towerId INTEGER PRIMARY KEY NOT NULL, tower_mac TEXT NOT NULL)");
        old.setVersion(1);
        old.close();
        // Building raises nothing, so the schema failure only appears at the first query,
        // countTowers.
        TowerRepository refused = UltratowerDatabase.DatabaseBuilder.build(application).getDao();
        try {
            await(refused::countTowers);
            fail("a table of another shape was opened");
        } catch (ExecutionException e) {
            // FutureTask.get wraps the failure in ExecutionException. The cause's message starts
            // with the table name.
            assertTrue(e.getCause() instanceof IllegalStateException);
            assertTrue(e.getCause().getMessage().startsWith("ultratower_data_table"));
        }
        // Deleting the file lets the next builder create a database of the expected shape.
        assertTrue(application.deleteDatabase("ultratower_history_database.db"));

        // The tower's settings are stored; a message that lacks one is refused and stores nothing.
        TowerRepository dao = UltratowerDatabase.DatabaseBuilder.build(application).getDao();
        // The view model is made straight from the DAO, and towerRecord is set from the stored row
        // before checkParamsTower runs.
        MainViewModel viewModel = new MainViewModel(dao);
        await(c -> dao.insertTower(tower("24:0A:C4:12:34:56"), c));
        viewModel.towerRecord = await(dao::getTower);
        JSONObject settings = new JSONObject("{\"V\":3,\"MENA\":true,\"MFREQ\":112000,\"MON\":300000,\"MOFF\":600000,"
                + "\"TAMBENA\":true,\"TROOTENA\":true,\"TTANKENA\":false,\"TROOTOFFSET\":0,\"TAMBOFFSET\":0,\"TTANKOFFSET\":0,"
                + "\"THINGENA\":false,\"SSID\":\"\",\"THINGAPIKEY\":\"\",\"THINGCHANNEL\":0,\"PHENA\":true,\"PHCAL\":false}");
        // A complete message with MFREQ 112000 is stored, as the next read shows.
        await(c -> CheckParamsTowerSuspendKt.checkParamsTower(viewModel, settings.toString(), c));
        assertEquals(112_000, await(dao::getTower).misterFrequency);

        // MFREQ and V change as well, so the later read proves the refused message stored nothing:
        // frequency stays 112000 and version 3.
        settings.put("MFREQ", 104_000).put("V", 4).remove("PHCAL");
        try {
            await(c -> CheckParamsTowerSuspendKt.checkParamsTower(viewModel, settings.toString(), c));
            fail("settings without PHCAL were taken");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof JSONException);
        }
        UltraTower stored = await(dao::getTower);
        assertEquals(112_000, stored.misterFrequency);
        assertEquals(3, stored.towerVersion);
    }

    /**
     * Only the MAC is set, and every other column keeps UltraTower's defaults.
     */
    private static UltraTower tower(String mac) {
        UltraTower tower = new UltraTower();
        tower.towerMACDevice = mac;
        return tower;
    }

    /**
     * The Java view of a Kotlin suspend function: it takes the continuation and returns either the
     * result or the suspension marker.
     */
    private interface Suspending<T> {
        Object call(Continuation<T> continuation);
    }

    /** Runs a suspend call to its end on a thread of its own: the DAO refuses the main thread. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Suspending<T> call) throws Exception {
        // runBlocking runs the lambda in its own event loop on the worker thread. The cast hands
        // runBlocking's continuation to the call and returns its result.
        FutureTask<T> task = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> call.call((Continuation<T>) continuation)));
        new Thread(task).start();
        // Waits at most 20 s. A timeout throws TimeoutException, and a failure inside the call
        // arrives as ExecutionException.
        return task.get(20, TimeUnit.SECONDS);
    }

    /** Runs the main looper (LiveData values are posted to it) and real time until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time and 20 ms sleep, which is about 10 s virtual and
        // 4 s real, before the final assert fails with "timed out".
        for (int step = 0; step < 200 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
