/*
 * Runs the whole app once under Robolectric and prints each visible text as it goes, without
 * asserting anything, so it passes whatever the screen shows. It calls TowerStandIn.install on the
 * application, grants the two Bluetooth permissions, builds MainActivity and prints the screen. It
 * then clicks the scan button and alternates looper time with real sleeps until the navigation
 * controller reaches MainFragment or the step limit runs out. Finally it idles one more second and
 * prints again.
 */
package com.raldalia.ultratower;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalia.ultratower.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.TowerStandIn;

/**
 * The README's start command: runs the app under Robolectric with the tower stand-in in range,
 * scans from the connection screen, and prints what the screen shows along the way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        TowerStandIn.install(application);
        // Robolectric treats a permission it has not been given as denied, so both are granted on
        // the shadow before the activity is built.
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // setup() drives create, start, post-create, resume, visible and post-resume, so the first
        // print sees a resumed, attached activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("On start", activity);
        activity.findViewById(R.id.btn_scan).performClick();
        // The database works on its own threads: let the main looper and real time run together.
        for (int step = 0; step < 40 && activity.navController.getCurrentDestination().getId() != R.id.MainFragment; step++) {
            // At most 40 rounds of 250 ms looper time and 50 ms sleep, which is about 10 s virtual
            // and 2 s real. The loop ends early once MainFragment is current, and it ends silently
            // if it never is.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        // One more second of looper time lets work posted after the navigation run before the
        // final print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print("Connected", activity);
    }

    private static void print(String moment, MainActivity activity) {
        System.out.println("== " + moment + " | title: " + activity.binding.collapsingToolbar.getTitle());
        print(activity.findViewById(R.id.nav_host_fragment), "");
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped along with its whole subtree. Each
     * ViewGroup child gets two more spaces, so a text three levels below the nav host prints after
     * six spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, including buttons without a label, print nothing, so no blank lines
        // appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
