/*
 * Positive button of the download-failed dialog; it starts a new download and progress dialog from
 * scratch.
 */
package com.belrerel.radiator.common.util;

import android.content.DialogInterface;

class DownloadRetryListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    
    DownloadRetryListener(UpdateManager manager){
        this.manager=manager;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        manager.startDownload();
    }
}
