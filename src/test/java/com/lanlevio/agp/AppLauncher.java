/*
 * Starts the app as a launcher would, under Robolectric, and asserts nothing. It resolves this
 * package's launcher activity and builds it through start-up. It then walks the window's view
 * tree, and the latest dialog's if one is showing, printing the text of each visible non-empty
 * TextView.
 */
package com.lanlevio.agp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, kept out of the test run by its name: it launches the activity
 * that the manifest's MAIN/LAUNCHER intent names under Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        // The class is loaded from the resolved name, so a change of launcher activity in the
        // manifest needs no change here.
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so a dialog shown on start
        // already exists by the next lines.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("== " + info.name);
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
