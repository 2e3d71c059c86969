/*
 * Checks that the settings screen shows version v2.0.0 and opens the privacy and user-agreement
 * screens. Also checks that each of those screens shows its own string resource in tvContent.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static com.lanlevio.agp.StartActivityTest.nextStarted;

import android.app.Activity;
import android.widget.TextView;

import com.lanlevio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsShowsVersionAndOpensPolicyScreens() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("v2.0.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        // nextStarted consumes the intent it reads, so the second check sees only the second
        // click's start.
        activity.findViewById(R.id.rlPrivate).performClick();
        assertEquals(PrivacyActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.rlUser).performClick();
        assertEquals(ProtocolActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void policyScreensShowTheirText() {
        assertContent(PrivacyActivity.class, R.string.privacy_policy);
        assertContent(ProtocolActivity.class, R.string.user_protocol);
    }

    private static void assertContent(Class<? extends Activity> type, int text) {
        // Builds the screen through resume and compares tvContent with the resource's text.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        assertEquals(activity.getString(text),
                ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
    }
}
