// Stand-in for the ad service's SpotManager (outside code): a shown spot ad is a placeholder
// dialog; the timing settings are taken and ignored.
package net.hoda.android.st;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class SpotManager {

    private static final SpotManager instance = new SpotManager();

    public static SpotManager getInstance(Context context) {
        return instance;
    }

    public void loadSpotAds() {
    }

    public void setAutoCloseSpot(boolean autoClose) {
    }

    public void setCloseTime(int closeTime) {
    }

    public void setShowInterval(int seconds) {
    }

    public void showSpotAds(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("广告位（插屏广告的替身）")
                .setPositiveButton("关闭", null).show();
    }

    public void unregisterSceenReceiver() {
    }
}
