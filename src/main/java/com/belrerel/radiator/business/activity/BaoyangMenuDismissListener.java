/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in, leaving the
 * menu activity untouched.
 */
package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;

class BaoyangMenuDismissListener implements DialogInterface.OnClickListener {
    final BaoyangMenuActivity activity;

    BaoyangMenuDismissListener(BaoyangMenuActivity baoyangMenuActivity) {
        this.activity = baoyangMenuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
