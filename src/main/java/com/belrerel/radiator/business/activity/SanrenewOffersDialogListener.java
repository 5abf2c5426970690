/*
 * Shows the offers wall dialog over SanrenewActivity when its dialog button is pressed and the
 * network is connected; otherwise it shows the app_error toast.
 */
package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.util.NetworkUtils;

import net.hoda.android.os.OffersManager;

class SanrenewOffersDialogListener implements DialogInterface.OnClickListener {

    final SanrenewActivity activity;

    SanrenewOffersDialogListener(SanrenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtils.isConnected(MyApplication.getInstance())) {
            Toast.makeText(activity, R.string.app_error, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The offers wall opens as a dialog attached to the activity, where the Baoyang
            // listener calls showOffersWall instead.
            OffersManager.getInstance(activity).showOffersWallDialog(activity);
        }
    }

}
