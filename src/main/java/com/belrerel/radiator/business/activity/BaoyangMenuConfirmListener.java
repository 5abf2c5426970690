/*
 * Dialog confirm handler that dismisses the dialog first, then calls onDeepClick when the menu
 * activity's isVip flag is set and startDeep when it is not.
 */
package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;

class BaoyangMenuConfirmListener implements DialogInterface.OnClickListener {
    final BaoyangMenuActivity activity;

    BaoyangMenuConfirmListener(BaoyangMenuActivity baoyangMenuActivity) {
        this.activity = baoyangMenuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.activity.isVip) {
            this.activity.onDeepClick();
        } else {
            this.activity.startDeep();
        }
    }
}
