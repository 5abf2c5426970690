/*
 * Dialog button handler that opens the offers wall when the device is online, or shows a short
 * network-error toast when it is not. The connection check uses the application instance as its
 * Context.
 */
package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.util.NetworkUtils;

import net.hoda.android.os.OffersManager;

class BaoyangMenuNetworkListener implements DialogInterface.OnClickListener {
    final BaoyangMenuActivity activity;

    BaoyangMenuNetworkListener(BaoyangMenuActivity baoyangMenuActivity) {
        this.activity = baoyangMenuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtils.isConnected(MyApplication.getInstance())) {
            Toast.makeText(this.activity, R.string.toast_network_exception, Toast.LENGTH_SHORT).show();
        } else {
            // The wall is shown on the activity's parent rather than on the embedded activity
            // itself.
            OffersManager.getInstance(this.activity).showOffersWallDialog(this.activity.getParent());
        }
    }
}
