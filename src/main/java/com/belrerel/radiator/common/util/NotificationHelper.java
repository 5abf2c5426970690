/*
 * Builds and posts status-bar notifications through the system NotificationManager obtained at
 * construction. buildNotification prepares an auto-cancelling notification. One of the show
 * methods then attaches a PendingIntent that opens the given activity class and posts the
 * notification under an id, which cancelNotification later removes.
 */
package com.belrerel.radiator.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 一个辅助类，用于在系统通知栏中显示图标，激活程序
 * 
 * @hide
 */
public class NotificationHelper {

	private Context context;
	private NotificationManager notificationManager;

	public NotificationHelper(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 构建一个Notification
	 * 
	 * @param iconId
	 * @param title
	 * @param when
	 */
	public Notification buildNotification(int iconId, String title, long when) {
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
		notification.icon = iconId;
		// A null or empty title leaves the ticker text unset.
		if (title != null && !"".equals(title)) {
			notification.tickerText = title;
		}
		notification.when = when;

		return notification;
	}

	/**
	 * 取消Notification
	 * 
	 * @param id
	 */
	public void cancelNotification(int id) {
		notificationManager.cancel(id);
	}

	/**
	 * 弹出Notification
	 * 
	 * @param id
	 * @param notification
	 * @param rv
	 * @param cls
	 */
	public void showNotificationWithView(int id, Notification notification, RemoteViews rv, Class cls) {
		PendingIntent pi = null;
		Intent intent = new Intent(context, cls);
		// With request code 0 and flags 0, calls for the same target class match one shared
		// PendingIntent.
		pi = PendingIntent.getActivity(context, 0, intent, 0);

		notification.contentIntent = pi;
		// The custom RemoteViews replace the standard layout. Posting with an id that is already
		// shown updates that notification.
		notification.contentView = rv;
		notificationManager.notify(id, notification);
	}

	/**
	 * 弹出Notification
	 * 
	 * @param id
	 * @param notification
	 * @param title
	 * @param content
	 * @param cls
	 */
	public void showNotificationWithText(int id, Notification notification, String title, String content, Class cls) {
		PendingIntent pi = null;
		Intent intent = new Intent(context, cls);
		pi = PendingIntent.getActivity(context, 0, intent, 0);

		// Fills the standard title-and-text layout instead of custom views.
		notification.setLatestEventInfo(context, title, content, pi);
		notificationManager.notify(id, notification);
	}

}
