/*
 * Keeps the Context and LibConfigs from GreatSolution.init in static fields that the helpers read,
 * and reads the saved server config back from preferences, so init must run before any of them is
 * used.
 */
package com;

import android.content.Context;

import com.helper.AwsAppPreferenceManager;
import com.model.ServerConfig;

/**
 * Holds what GreatSolution.init was given, and the server config saved by the last update.
 */
public class AwsApp {

	private static Context context;
	private static LibConfigs libConfigs;

	static void init(Context appContext, LibConfigs configs) {
		context = appContext;
		libConfigs = configs;
	}

	public static Context getContext() {
		return context;
	}

	public static LibConfigs getLibConfigs() {
		return libConfigs;
	}

	/**
	 * @return the saved server config, or an empty one until a config has arrived
	 */
	public static ServerConfig getServerConfig() {
		ServerConfig config = AwsAppPreferenceManager.getInstance().readConfig(ServerConfig.KEY, ServerConfig.class);
		// A new ServerConfig starts with empty strings, so callers get those rather than null
		// before the first save.
		return config != null ? config : new ServerConfig();
	}
}
