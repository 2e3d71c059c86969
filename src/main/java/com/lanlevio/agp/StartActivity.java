/*
 * Launch screen that waits for consent before entry. On the first start it shows a protocol dialog
 * whose confirm saves a flag, and on later starts it goes straight on. checkAdAndEnter initialises
 * the ad SDK, then either opens MainActivity at once or, when the ad status is 1 and this is not
 * the first start, shows a splash ad. In that case, leaving this screen waits for an AdLoadEvent
 * with type value 2, which calls goToMain.
 */
package com.lanlevio.agp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.lanlevio.agp.common.OnClickCallback;
import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.agp.utils.DialogUtils;
import com.lanlevio.agp.utils.UiUtils;
import com.lanlevio.app.R;

import lib.game.core.ad.AdManager;
import lib.game.core.ad.SdkInitializer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartActivity extends AppCompatActivity {
    private FrameLayout splashContainer;
    private AlertDialog dialog;
    private SharedPreferences prefs;
    private boolean firstStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarUtil.setTranslucent(this);
        UiUtils.hideNavigationBar(this);
        // Registered before checkAdAndEnter can run, so an event sent after the splash ad starts
        // is received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        splashContainer = findViewById(R.id.splashContainer);
        // A missing key reads as true, so a fresh install counts as a first start.
        prefs = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        // Read once here. confirmClick writes false to the preferences but leaves this field true.
        firstStart = prefs.getBoolean("FIRST_START", true);

        if (!firstStart) {
            checkAdAndEnter();
        } else {
            dialog = DialogUtils.showProtocolDialog(this, new OnClickCallback() {
                @Override
                public void cancelClick() {
                    // Declining closes the launch screen without initialising the SDK or entering
                    // the app.
                    finish();
                }

                @Override
                public void confirmClick() {
                    // apply writes in the background. The next launch reads false and skips this
                    // dialog.
                    prefs.edit().putBoolean("FIRST_START", false).apply();
                    StartActivity.this.checkAdAndEnter();
                }

                @Override
                public void privacyClick() {
                    // These pages open on top of the launch screen and do not decide consent
                    // themselves.
                    startActivity(new Intent(StartActivity.this, PrivacyActivity.class));
                }

                @Override
                public void protocolClick() {
                    startActivity(new Intent(StartActivity.this, ProtocolActivity.class));
                }
            });

        }
    }

    private void checkAdAndEnter() {
        // The SDK is initialised only after consent: at once on later starts, and after
        // confirmClick on the first start.
        SdkInitializer.getInstance().init(getApplicationContext());
        // Any status other than 1 enters the app at once without an ad.
        if (AdManager.getInstance().getAdStatus() != 1) { //广告关闭
            goToMain();
            return;
        }
        if (!firstStart) { //非第一次进入，获取广告
            AdManager.getInstance().showSplashAd(this);
        } else {
            // On the first start no splash ad is shown even when ads are on, because firstStart is
            // still true here.
            goToMain();
        }
    }

    private void goToMain() {
        // finish takes the launch screen off the back stack, so back from MainActivity does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Exposes the splash container to code outside this class.
     */
    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        // After showSplashAd, this class has no path to MainActivity other than this case.
        switch (event.getAdTypeValue()) {
            case 2:
                goToMain();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that no later event reaches the destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
