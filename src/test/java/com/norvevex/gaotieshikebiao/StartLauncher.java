package com.norvevex.gaotieshikebiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melverex.app.category.main.MainActivity;
import com.melverex.app.category.other.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** Starts the program (mvn -B -q -Pstart test): the host's part of a launch, then prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        StubServer.ensureStarted();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // The main looper runs as on a device until the splash starts the next screen.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("Home screen (" + home.getClass().getSimpleName() + ")");
        print(home, "Train", R.id.train_start, R.id.train_end, R.id.train_date, R.id.train_week, R.id.train_desc);
        print(home, "Flight", R.id.flight_start, R.id.flight_end, R.id.flight_date);
        print(home, "Hotel", R.id.hotel_city, R.id.hotel_dates);
    }

    private static void print(Activity activity, String label, int... ids) {
        StringBuilder line = new StringBuilder(label).append(':');
        for (int id : ids) {
            line.append("  ").append(((TextView) activity.findViewById(id)).getText());
        }
        System.out.println(line);
    }
}
