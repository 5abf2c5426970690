/*
 * Handles messages for the main tab screen. Only message 19 is acted on: its Integer payload is
 * saved under the adwall_onoff preference, copied into the shared static
 * ProgressConstants.progressOffset, and used to decide whether spot ads are shown.
 */
package com.belrerel.radiator.business.activity;

import android.content.Context;
import android.os.Message;

import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.base.NetworkHandler;
import com.belrerel.radiator.common.util.PrefUtils;

import net.hoda.android.st.SpotManager;

class MainTabHandler extends NetworkHandler {
    final MainTabActivity mainActivity;

    MainTabHandler(MainTabActivity activity, Context context) {
        super(context);
        this.mainActivity = activity;
    }

    @Override
    public void onMessage(Message msg) {

        switch (msg.what) {
            case 19: {
                // msg.obj must be an Integer for this case; any other payload fails the cast.
                int i = ((Integer) msg.obj).intValue();
                PrefUtils.putInt(mainActivity.getApplicationContext(),
                        "adwall_onoff", i);
                ProgressConstants.progressOffset = i;
                // Ads are shown only when the value is exactly 1; for example 0 just stores the
                // value.
                if (ProgressConstants.progressOffset == 1)
                    SpotManager.getInstance(mainActivity).showSpotAds(
                            mainActivity);
            }
            break;
        }
    }

}
