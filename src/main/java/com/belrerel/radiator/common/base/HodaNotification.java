/*
 * Empty Notification subclass adding no fields or behaviour.
 */
package com.belrerel.radiator.common.base;

import android.app.Notification;

public class HodaNotification extends Notification {
	
	
}
