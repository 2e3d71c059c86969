/*
 * Shows a string resource on the policy layout; onCreate asks getContentId, which subclasses
 * override, which one.
 */
package com.lanlevio.agp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or tvContent would not be found.
        setContentView(R.layout.activity_policy);
        TextView tvContent = findViewById(R.id.tvContent);
        tvContent.setText(getContentId());
    }

    /**
     * The string resource that the screen shows.
     */
    protected int getContentId() {
        return R.string.privacy_policy;
    }
}
