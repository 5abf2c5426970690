/*
 * Dialog button handler on the new maintenance screen. It shows the offers wall when the
 * application reports a network connection, and a short network-error toast when it does not.
 */
package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.util.NetworkUtils;

import net.hoda.android.os.OffersManager;

class BaoyangnewOffersDialogListener implements DialogInterface.OnClickListener {
    final BaoyangnewActivity activity;

    BaoyangnewOffersDialogListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtils.isConnected(MyApplication.getInstance())) {
            Toast.makeText(this.activity, R.string.toast_network_exception, Toast.LENGTH_SHORT).show();
        } else {
            // Unlike the menu screen's listener, this one shows the wall on the activity itself
            // rather than on its parent.
            OffersManager.getInstance(this.activity).showOffersWallDialog(this.activity);
        }
    }
}
