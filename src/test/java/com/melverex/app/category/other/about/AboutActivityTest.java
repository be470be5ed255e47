/*
 * Checks the About screen's hotline text and its call dialog: the negative button closes the
 * dialog, and the positive button starts a dial intent.
 */
package com.melverex.app.category.other.about;

import static core.shared.app.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvevex.gaotieshikebiao.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /**
     * Opens the call dialog, presses the given button, then idles the main looper so the click's
     * posted work runs before the caller checks.
     */
    private AlertDialog call(AboutActivity a, int button) {
        a.findViewById(R.id.about_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsHotlineAndDialsOnConfirm() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("客服热线 010-00000000", text(a, R.id.about_hotline));
        // Even with the presenter's phone set to null, confirming still dials the number shown in
        // the hotline text.
        a.presenter.setServicePhone(null);
        assertFalse(call(a, DialogInterface.BUTTON_NEGATIVE).isShowing());
        call(a, DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:010-00000000", dial.getAction() + " " + dial.getDataString());
    }
}
