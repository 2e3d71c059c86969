/*
 * Home screen with three controls: one opens the quiz screen, one shows an age notice dialog and
 * one opens settings. Background music follows the lifecycle. onResume starts the looping main
 * track, onPause pauses it and onDestroy releases the shared MusicManager.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.lanlevio.agp.common.MusicManager;
import com.lanlevio.agp.utils.DialogUtils;
import com.lanlevio.agp.utils.UiUtils;
import com.lanlevio.app.R;

public class MainActivity extends AppCompatActivity {

    private View startButton;
    private ImageView ageButton;
    private LinearLayout settingsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        UiUtils.hideNavigationBar(this);
        setContentView(R.layout.activity_main);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        startButton = findViewById(R.id.ivDmBtn);
        ageButton = findViewById(R.id.ivShowAge);
        settingsButton = findViewById(R.id.llSettings);
    }

    private void bindListeners() {
        startButton.setOnClickListener(v -> onStartClick(v));
        ageButton.setOnClickListener(v -> onAgeClick(v));
        settingsButton.setOnClickListener(v -> onSettingsClick(v));
    }

    private void onStartClick(View v) {
        // This screen stays on the back stack, so the game's back button, which calls finish,
        // returns here.
        startActivity(new Intent(this, GameActivity.class));
    }

    private void onAgeClick(View v) {
        DialogUtils.showAgeTip(this);
    }

    private void onSettingsClick(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Of the shown screens, only this one calls release. The game screen only pauses the music
        // when it is hidden.
        MusicManager.getInstance(this).release();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the main track resumes after the game screen
        // pauses its own.
        MusicManager.getInstance(this).playBackgroundMusic("main_bg.mp3", true);
    }
}
