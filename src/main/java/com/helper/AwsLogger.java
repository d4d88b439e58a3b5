/*
 * Sends messages to the Android log only when AwsApp holds a LibConfigs with logs shown; before
 * init, nothing is written and nothing throws.
 */
package com.helper;

import android.util.Log;

import com.AwsApp;
import com.LibConfigs;

/**
 * Writes to the Android log under LibConfigs' debug tag when its logs are on.
 */
public class AwsLogger {

	public static void logEvent(String event) {
		if (isOn()) Log.i(AwsApp.getLibConfigs().getDebugTag(), event);
	}

	public static void logd(String message) {
		if (isOn()) Log.d(AwsApp.getLibConfigs().getDebugTag(), message);
	}

	public static void print(Object object) {
		// String.valueOf turns null into "null" rather than throwing.
		logd(String.valueOf(object));
	}

	private static boolean isOn() {
		LibConfigs configs = AwsApp.getLibConfigs();
		return configs != null && configs.isShowLogs();
	}
}
