/*
 * Settings screen. It shows a fixed version label and opens PrivacyActivity or ProtocolActivity
 * when the matching row is tapped.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.lanlevio.agp.utils.UiUtils;
import com.lanlevio.app.R;

public class SettingsActivity extends AppCompatActivity {

    private RelativeLayout privacyItem;
    private RelativeLayout userItem;
    private RelativeLayout versionItem;
    private TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        UiUtils.hideNavigationBar(this);
        setContentView(R.layout.activity_settings);
        privacyItem = findViewById(R.id.rlPrivate);
        userItem = findViewById(R.id.rlUser);
        versionItem = findViewById(R.id.rlVersion);
        versionText = findViewById(R.id.tvVersion);
        // The version label is a fixed string set here and is not read from the package.
        versionText.setText("v2.0.0");
        privacyItem.setOnClickListener(v -> onPrivacyClick(v));
        // Each row opens its page on top of this screen, so back returns to settings.
        userItem.setOnClickListener(v -> onUserClick(v));
    }

    private void onPrivacyClick(View v) {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    private void onUserClick(View v) {
        startActivity(new Intent(this, ProtocolActivity.class));
    }

}
