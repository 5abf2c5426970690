/*
 * Runs SystemCleaner.clean() for BaoyangActivity whenever its dialog button is pressed; the dialog
 * and which arguments are ignored.
 */
package com.belrerel.radiator.business.activity;

import android.content.DialogInterface;

import com.belrerel.radiator.common.util.SystemCleaner;

class BaoyangConfirmDialogListener implements DialogInterface.OnClickListener {

    final BaoyangActivity activity;

    BaoyangConfirmDialogListener(BaoyangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SystemCleaner.clean();
    }

}
