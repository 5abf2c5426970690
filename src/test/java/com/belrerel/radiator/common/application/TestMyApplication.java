package com.belrerel.radiator.common.application;

import android.app.ActivityThread;

import com.belrerel.radiator.business.service.StatusService;
import com.belrerel.radiator.business.status.StatusManager;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.db.DatabaseManager;

import java.lang.reflect.Proxy;

import org.robolectric.util.ReflectionHelpers;

/**
 * Host support, picked up by Robolectric in place of MyApplication: lets LocalActivityManager start
 * the pages of an ActivityGroup or TabActivity as on a device (no SDK sandbox, a system context),
 * and gives each test a fresh process: the app's static singletons and switches start empty.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// The proxy answers false to every boolean flag method and null to any other, so all SDK
		// sandbox features read as off.
		Class<?> flags = ReflectionHelpers.loadClass(getClassLoader(), "com.android.sdksandbox.flags.FeatureFlags");
		Object off = Proxy.newProxyInstance(getClassLoader(), new Class<?>[] { flags },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
		ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
				"com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS", off);
		// Code that asks ActivityThread for the system context gets this application's base
		// context.
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", getBaseContext());
		// Robolectric reuses loaded classes between tests, so statics would carry over. Clearing
		// these singletons and switches gives each test the empty state of a fresh process.
		ReflectionHelpers.setStaticField(DatabaseManager.class, "helper", null);
		ReflectionHelpers.setStaticField(DatabaseManager.class, "database", null);
		ReflectionHelpers.setStaticField(StatusService.class, "instance", null);
		ReflectionHelpers.setStaticField(StatusManager.class, "instance", null);
		ProgressConstants.progressStart = 0;
		ProgressConstants.progressOffset = 0;
	}
}
