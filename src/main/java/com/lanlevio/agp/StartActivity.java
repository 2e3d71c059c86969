package com.lanlevio.agp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import lib.game.core.common.PolicyDialogListener;
import lib.game.core.ad.AdManager;
import lib.game.core.ad.SdkInitializer;
import lib.game.core.util.DialogUtils;
import lib.game.core.util.ScreenUtils;
import lib.ui.window.WindowHelper;

import o.a.a.EventBus;
import o.a.a.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Launch screen. It asks for policy consent on the first start, then goes to MainActivity, on
 * later starts possibly after a splash ad.
 */
public class StartActivity extends AppCompatActivity {
    private FrameLayout splashContainer;
    private AlertDialog dialog;
    private SharedPreferences prefs;
    private boolean firstStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        WindowHelper.initStatusBar(this);
        ScreenUtils.setFullScreen(this);
        if (!EventBus.f().o(this)) {
            EventBus.f().v(this);
        }
        splashContainer = findViewById(R.id.splashContainer);
        prefs = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        // Read once here. onAgree writes false to the preferences but leaves this field true.
        firstStart = prefs.getBoolean("FIRST_START", true);

        if (!firstStart) {
            checkAdAndEnter();
        } else {
            // Disagreeing finishes without saving anything, so the dialog appears again on the
            // next launch.
            dialog = DialogUtils.showPolicyDialog(this, new PolicyDialogListener() {
                @Override
                public void onDisagree() {
                    finish();
                }

                @Override
                public void onAgree() {
                    prefs.edit().putBoolean("FIRST_START", false).apply();
                    StartActivity.this.checkAdAndEnter();
                }

                @Override
                public void privacyClick() {
                    startActivity(new Intent(StartActivity.this, PrivacyActivity.class));
                }

                @Override
                public void onProtocolClick() {
                    startActivity(new Intent(StartActivity.this, ProtocolActivity.class));
                }
            });

        }
    }

    private void checkAdAndEnter() {
        // The SDK is initialised only after consent: at once on later starts, and after onAgree on
        // the first start.
        SdkInitializer.getInstance().init(getApplicationContext());
        if (AdManager.getInstance().getAdStatus() != 1) { //广告关闭
            goToMain();
            return;
        }
        // firstStart is still true right after agreeing, so the first launch never shows a splash
        // ad.
        if (!firstStart) { //非第一次进入，获取广告
            // On this path the screen stays until an AdLoadEvent of type 2 arrives and calls
            // goToMain.
            AdManager.getInstance().showSplashAd(this);
        } else {
            goToMain();
        }
    }

    /**
     * finish() removes the launch screen, so going back from MainActivity does not return here.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        switch (event.getAdTypeValue()) {
            case 2:
                goToMain();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.f().A(this);
    }
}
