package com.lanlevio.agp.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class UiUtils {

    /**
     * Full screen without the navigation bar, the same flags (5894) that the dialogs restore.
     */
    public static void hideNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Shakes the view sideways for 600 ms.
     */
    public static void playAnimation(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(600);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }
}
