package com.raldalia.ultratower;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import app.calib.MainViewModel;
import app.tower.UltraTower;

import com.raldalia.ultratower.database.UltratowerDatabase;
import com.raldalia.ultratower.main.MainActivity;
import com.raldalia.ultratower.main.MainFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import standin.TowerStandIn;

/**
 * Test helper: the app under Robolectric with the tower stand-in in range, driven as a user would.
 * The database works on its own threads, so waiting runs the main looper and real time together.
 */
final class Session {
    final Application application = RuntimeEnvironment.getApplication();
    final TowerStandIn tower = TowerStandIn.install(application);
    final MainActivity activity;
    final MainViewModel viewModel;
    /**
     * Texts laid out in the activity's window since the last quiet(). App time may move on
     * by more than a snackbar's life in one idle step: a message laid out in between is still seen.
     */
    private final Set<String> laidOut = new HashSet<>();

    Session() {
        // Robolectric keeps static fields between tests: each test gets its own database.
        UltratowerDatabase.instance = null;
        // So is the snackbar queue: a snackbar left by an earlier test would hold back the first of this one.
        try {
            Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        viewModel = activity.getViewModel();
        View window = activity.getWindow().getDecorView();
        window.getViewTreeObserver().addOnGlobalLayoutListener(() -> texts(window, laidOut));
    }

    /**
     * Scans from the BLE icon and waits until the tower's record is loaded, its settings read and
     * the connection screen has handed back to the overview.
     */
    Session connect() {
        activity.binding.toolbar.getMenu().performIdentifierAction(R.id.action_ble, 0);
        waitUntil(() -> viewModel.towerRecord != null && viewModel.currentOperation.getValue() == null
                && viewModel.towerRecord.towerVersion == tower.version && current() instanceof MainFragment);
        return this;
    }

    /** Lets the app run for the given simulated time. */
    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void waitUntil(BooleanSupplier condition) {
        assertTrue("timed out", within(200, condition));
    }

    /** Whether the condition holds within this many steps of 100 ms of app time and 50 ms of real time. */
    boolean within(int steps, BooleanSupplier condition) {
        for (int step = 0; step < steps && !condition.getAsBoolean(); step++) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits until the queue is empty and the tower has acknowledged everything. */
    void settle() {
        waitUntil(() -> viewModel.currentOperation.getValue() == null);
        idle(200);
    }

    /** Taps a row of the overview and returns the screen it opens. */
    Fragment open(int rowId) {
        click(rowId);
        idle(100);
        return current();
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Waits until no snackbar shows and clears the texts laid out, before an action: a message is
     * then never queued behind another, and a look sees only what followed the action.
     */
    void quiet() {
        waitUntil(() -> find(activity.getWindow().getDecorView(), Snackbar.SnackbarLayout.class) == null);
        laidOut.clear();
    }

    void click(int viewId) {
        quiet();
        View view = activity.findViewById(viewId);
        assertTrue(view.performClick());
        idle(50);
    }

    String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Whether a view under root shows this text (a snackbar, a label), looking again while the app
     * runs for up to 2 s; in the activity's window, also whether it was laid out since the last action.
     */
    boolean shows(View root, String text) {
        return within(20, () -> showing(root, text) || root == activity.getWindow().getDecorView() && laidOut.contains(text));
    }

    /** Whether a view under this one shows this text now. */
    static boolean showing(View view, String text) {
        return texts(view, new HashSet<>()).contains(text);
    }

    /** Adds the text of each text view under this one to texts. */
    private static Set<String> texts(View view, Set<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    /** The tower's record as the database holds it, read on a thread of its own (the DAO refuses the main thread). */
    static UltraTower stored() {
        AtomicReference<Object> tower = new AtomicReference<>();
        Thread reader = new Thread(() -> {
            try {
                tower.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, c) -> UltratowerDatabase.instance.getDao().getTower(c)));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return (UltraTower) tower.get();
    }

    /** Whether a snackbar (or any view) shows the text of this string resource. */
    boolean snackbar(int textId) {
        return shows(activity.getWindow().getDecorView(), activity.getString(textId));
    }

    /** Taps a switch (its click reports false: it has no click listener of its own). */
    void tap(int switchId) {
        quiet();
        activity.findViewById(switchId).performClick();
        idle(50);
    }

    /** Presses the positive button of the dialog showing. */
    void ok() {
        assertTrue(dialog().isShowing());
        quiet();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    /** The first view of this type under view. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog or sheet shown last. */
    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
