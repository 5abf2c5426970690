/*
 * Lazily created singleton that keeps activities in the order addActivity receives them; nothing
 * here removes one, and adding the same activity twice lists it twice.
 */
package com.belrerel.radiator.common.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 已打开的Activity列表
 */
public class ActivityRegistry {

	private static ActivityRegistry instance;

	private List<Activity> activities = new LinkedList<Activity>();

	public static ActivityRegistry getInstance() {
		if (instance == null)
			instance = new ActivityRegistry();
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
