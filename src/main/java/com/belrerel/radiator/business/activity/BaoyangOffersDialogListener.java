/*
 * Opens the offers wall for BaoyangActivity when its dialog button is pressed, but only while the
 * network is connected; otherwise it shows the app_error toast.
 */
package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.util.NetworkUtils;

import net.hoda.android.os.OffersManager;

class BaoyangOffersDialogListener implements DialogInterface.OnClickListener {

    final BaoyangActivity activity;

    BaoyangOffersDialogListener(BaoyangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Connectivity is checked with the application instance, while the toast and the offers
        // manager use the activity.
        if (!NetworkUtils.isConnected(MyApplication.getInstance())) {
            Toast.makeText(activity, R.string.app_error, Toast.LENGTH_SHORT)
                    .show();
        } else {
            OffersManager.getInstance(activity).showOffersWall();
        }
    }

}
