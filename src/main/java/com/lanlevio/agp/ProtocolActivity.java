package com.lanlevio.agp;

import com.lanlevio.app.R;

/**
 * Shows the user agreement on the privacy policy's screen.
 */
public class ProtocolActivity extends PrivacyActivity {

    @Override
    protected int getContentId() {
        return R.string.user_protocol;
    }
}
