/*
 * Update-now button of the new-version dialog; it opens the progress dialog and starts the
 * download thread.
 */
package com.belrerel.radiator.common.util;

import android.content.DialogInterface;

class UpdateNowListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    
    UpdateNowListener(UpdateManager manager){
        this.manager=manager;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        manager.startDownload();
    }
}
