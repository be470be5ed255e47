/*
 * Static helpers for the Robolectric tests: polling the main looper until a condition holds,
 * reading toasts and TextView texts, typing into a field, and converting maps through the app's
 * Jackson mapper.
 */
package core.shared.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import core.shared.app.util.JsonUtils;

public final class TestSupport {
    public static void idleMainUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // Each pass idles the main looper before checking and sleeps 10 ms of real time so
        // background threads can progress; the deadline is wall-clock, so until() gives up after
        // about 10 s.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        idleMainUntil(done, 10000);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int... ids) {
        String text = "";
        for (int i = 0; i < ids.length; i++) text += (i > 0 ? " " : "") + ((TextView) a.findViewById(ids[i])).getText();
        return text;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static <T> T json(Object value, Class<T> type) {
        return JsonUtils.getInstance().getMapper().convertValue(value, type);
    }
}
