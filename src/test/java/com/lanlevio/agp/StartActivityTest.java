/*
 * Tests the first screen's consent flow, reading the first-start flag in the NB_FIRST_START
 * SharedPreferences file directly. On first start a dialog asks for consent: its links open the
 * agreement screens and leave it up. Agreeing stores false and goes home; disagreeing finishes and
 * stores nothing. A later start shows no dialog and reaches home through the splash ad.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lanlevio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Robolectric gives each test a fresh application, so each test starts with no flag stored.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);

    @Test
    public void firstStartAsksForConsentAndAgreeOpensHome() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.text)).getText().toString();
        assertTrue(text, text.contains(activity.getString(R.string.app_name)));

        dialog.findViewById(R.id.YongHu).performClick();
        assertEquals(ProtocolActivity.class.getName(), nextStarted(activity));
        dialog.findViewById(R.id.YinSi).performClick();
        assertEquals(PrivacyActivity.class.getName(), nextStarted(activity));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.but_ok).performClick();
        // A missing flag counts as a first start (default true); agreeing writes false.
        assertFalse(prefs.getBoolean("FIRST_START", true));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeFinishesAndAsksAgainNextLaunch() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.but_return).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(prefs.contains("FIRST_START"));
        assertEquals(null, nextStarted(activity));

        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void laterStartGoesThroughTheSplashAdToHome() {
        // commit writes at once, so the activity built next reads false.
        prefs.edit().putBoolean("FIRST_START", false).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // showSplashAd's code here posts its end event at once, so home starts during setup.
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * The class name of the activity that this one started last, or null.
     */
    static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one
        // started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
