package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;

class BaoyangMenuConfirmListener implements DialogInterface.OnClickListener {
    final BaoyangMenuActivity activity;

    BaoyangMenuConfirmListener(BaoyangMenuActivity baoyangMenuActivity) {
        this.activity = baoyangMenuActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog closes first in both branches.
        dialogInterface.dismiss();
        // A VIP goes straight to onDeepClick; anyone else goes through startDeep.
        if (this.activity.isVip) {
            this.activity.onDeepClick();
        } else {
            this.activity.startDeep();
        }
    }
}
