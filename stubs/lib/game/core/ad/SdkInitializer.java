package lib.game.core.ad;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start-up, which is not rebuilt here: init does nothing.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
