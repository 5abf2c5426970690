/*
 * Cancel button of the download dialog. It sets the manager's cancelled flag, which DownloadThread
 * checks after each written chunk, then closes the dialog.
 */
package com.belrerel.radiator.common.util;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    
    CancelDownloadListener(UpdateManager manager){
        this.manager=manager;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        manager.cancelled = true;
        dialog.cancel();
    }
}
