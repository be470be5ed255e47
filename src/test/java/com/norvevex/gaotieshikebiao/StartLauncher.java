/*
 * Starts the splash screen under Robolectric and idles the main looper in 100 ms steps until the
 * splash starts another activity. It then builds MainActivity from that intent and prints the text
 * of the listed main-screen fields, with no assertions.
 */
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
import org.robolectric.*;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        StubServer.ensureStarted();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The intent's target is not checked; MainActivity is always built from it.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println(home.getClass().getSimpleName());
        for (int id : new int[]{R.id.train_start, R.id.train_end, R.id.train_date, R.id.train_week, R.id.train_desc,
                R.id.flight_start, R.id.flight_end, R.id.hotel_city, R.id.hotel_dates}) {
            // Each id must be a TextView, otherwise the cast throws.
            System.out.println(home.getResources().getResourceEntryName(id) + ": " + ((TextView) home.findViewById(id)).getText());
        }
    }
}
