/*
 * Drives a self-update flow. checkUpdate reads the installed version code and starts
 * CheckVersionThread, whose result reaches UpdateHandler, which calls back here to offer an update
 * dialog. Choosing to update opens a progress dialog and starts DownloadThread. Its messages
 * update the progress, install the APK on success, or offer a retry after failure or cancellation.
 * The worker threads and the handler share state through the package-private fields.
 */
package com.belrerel.radiator.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * 自动更新程序
 * 
 */
public class UpdateManager {

	/* 下载保存路径 */
	static final String storageDir = Environment.getExternalStorageDirectory()
			.getPath();
	/**
	 * Recreated by each startDownload, so a retry never reuses a dismissed dialog.
	 */
	private ProgressDialog progressDialog;

	Boolean hasUpdate = false; // 是否存在更新
	int newVersionCode;
	int currentVersionCode;
	String versionDetail;
	String fileName;
	String downloadUrl;
	String newVersionName;
	/**
	 * Percentage written by the download thread just before each message 2.
	 */
	int downloadProgress;
	Boolean cancelled = false;

	private String dialogTitle = "更新";
	private String newVersionPrefix = "发现新版本：";
	private String updatePromptText = "是否立即更新";
	private String updateNowLabel = "立即更新";
	private String remindLaterLabel = "下次再说";
	private String downloadingMessage = "正在下载更新。。。";
	private String cancelDownloadLabel = "取消下载";
	private String warningTitle = "警告";
	private String cancelledMessage = "本次下载已经被取消，是否重新下载？";
	private String errorTitle = "错误";
	private String downloadFailedMessage = "下载更新失败，是否重试？";
	private String retryLabel = "重新下载";
	private String laterLabel = "以后再说";

	/**
	 * Created during construction, so it binds to the constructing thread's Looper. The manager
	 * must therefore be built on a thread that has one, normally the main thread.
	 */
	Handler handler = new UpdateHandler(this);
	Context context;
	protected String updateUrl;

	/**
	 * 构造程序
	 * 
	 * @param context
	 * @param strUrl
	 */
	public UpdateManager(Context context, String strUrl) {
		this.context = context;
		this.updateUrl = strUrl;
	}

	final void updateProgress(int progress) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.setProgress(progress);
	}

	final void showNewVersionDialog(Boolean hasUpdate, CharSequence versionName,
			CharSequence versionDetail) {
		// The dialog is offered only when the check found a higher code; otherwise nothing is
		// shown.
		if (hasUpdate) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(newVersionPrefix + versionName + "\n"
					+ versionDetail);
			builder.setTitle(dialogTitle);
			builder.setPositiveButton(updateNowLabel, new UpdateNowListener(
					UpdateManager.this));
			Dialog dialog = builder.create();
			dialog.show();
		}
	}

	final void onDownloadFinished(boolean success, CharSequence message) {
		// The progress dialog may already have been dismissed by the user, hence the check.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (success) {
			installApk();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message + "\n" + downloadFailedMessage);
			builder.setTitle(errorTitle);
			builder.setPositiveButton(retryLabel, new DownloadRetryListener(
					UpdateManager.this));
			builder.setNegativeButton(laterLabel, null);
			Dialog dialog = builder.create();
			dialog.show();
		}
	}

	private void readCurrentVersionCode() {
		try {
			currentVersionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());
			// Falls back to version code 1, so a remote code of 2 or more still counts as newer.
			currentVersionCode = 1;
		}
	}

	final void startDownload() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(downloadingMessage);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		// Dismissing with back does not set cancelled; only the cancel button stops the thread.
		progressDialog.setCancelable(true);
		progressDialog.setButton(cancelDownloadLabel,
				new CancelDownloadListener(UpdateManager.this));
		progressDialog.show();
		startDownloadThread();
	}

	private void startDownloadThread() {
		DownloadThread downloadThread = new DownloadThread(UpdateManager.this);
		downloadThread.start();
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Points at the file DownloadThread wrote: storageDir joined with fileName.
		intent.setDataAndType(
				Uri.fromFile(new File(UpdateManager.storageDir, fileName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	final void showCancelledDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(cancelledMessage);
		builder.setTitle(warningTitle);
		builder.setPositiveButton(retryLabel, new CancelledRetryListener(
				UpdateManager.this));
		builder.setNegativeButton(laterLabel, null);
		Dialog dialog = builder.create();
		dialog.show();
	}

	public void checkUpdate() {
		readCurrentVersionCode();
		// Reset before the thread starts, so a failed check leaves no stale true from an earlier
		// run.
		hasUpdate = false;

		CheckVersionThread checkVersionThread = new CheckVersionThread(
				UpdateManager.this);
		checkVersionThread.start();
	}

}
