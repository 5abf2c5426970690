/*
 * Positive button of the cancelled-download dialog; it restarts the download with a fresh progress
 * dialog.
 */
package com.belrerel.radiator.common.util;

import android.content.DialogInterface;

class CancelledRetryListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    
    CancelledRetryListener(UpdateManager manager){
        this.manager=manager;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        manager.startDownload();
    }
}
