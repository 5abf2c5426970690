/*
 * Runs the manager's UI steps on the handler's thread, mapping the what codes sent by the worker
 * threads: 1 version check done, 2 progress, 3 failure with message, 4 success, 5 cancelled.
 */
package com.belrerel.radiator.common.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			manager.showNewVersionDialog(manager.hasUpdate,
					manager.newVersionName, manager.versionDetail);
			break;

		case 2:
			manager.updateProgress(manager.downloadProgress);
			break;

		case 3:
			manager.onDownloadFinished(false, msg.obj.toString());
			break;

		case 4:
			manager.onDownloadFinished(true, "");
			break;

		case 5:
			manager.showCancelledDialog();
			break;

		default:
			break;
		}
	}
}
