package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.util.NetworkUtils;

class BaoyangMenuNetworkListener implements DialogInterface.OnClickListener {
    final BaoyangMenuActivity activity;

    BaoyangMenuNetworkListener(BaoyangMenuActivity baoyangMenuActivity) {
        this.activity = baoyangMenuActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // On no network the toast is only a warning; the activity below still starts either way.
        if (!NetworkUtils.isConnected(MyApplication.getInstance())) {
            Toast.makeText(this.activity, R.string.toast_network_exception, 0).show();
        }
        // Starts an Intent that names no target or action.
        this.activity.startActivity(new Intent());
    }
}
