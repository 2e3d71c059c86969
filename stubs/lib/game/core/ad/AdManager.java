package lib.game.core.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lanlevio.agp.event.AdLoadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the ad service, which is not rebuilt here. Ads are on; no ad is shown. The splash
 * and reward ads end at once, posting the AdLoadEvent that a finished ad posts (2 and 1).
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public int getAdStatus() {
        return 1;
    }

    public void showSplashAd(Activity activity) {
        EventBus.getDefault().post(new AdLoadEvent(2));
    }

    public void showRewardAd(Activity activity, String tag) {
        EventBus.getDefault().post(new AdLoadEvent(1));
    }

    public void showBanner(Activity activity, FrameLayout container) {
    }

    public void showInterstitialAd(Activity activity, String tag) {
    }
}
