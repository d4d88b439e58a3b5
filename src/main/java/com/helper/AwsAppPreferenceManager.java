/*
 * Wraps one private SharedPreferences file for the library. Every getInstance builds a fresh
 * wrapper over AwsApp's stored context, so it works only after init. Configs are stored as Gson
 * JSON strings under a key and read back into the given class. All writes use apply, so they reach
 * memory at once and disk later.
 */
package com.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.AwsApp;
import com.google.gson.Gson;

/**
 * The library's SharedPreferences: saved configs, update times and the GDPR consent.
 */
public class AwsAppPreferenceManager {

	/**
	 * Public so tests can open the same file and check these keys directly.
	 */
	public static final String PREFS_NAME = "aws_app_prefs";
	public static final String CUSTOM_AD_UPDATE_TIME = "custom_ad_update_time";
	public static final String WEB_VIEW_OFFER_UPDATE_TIME = "web_view_offer_update_time";
	private static final String GDPR_CONSENT = "gdpr_consent";

	private final SharedPreferences prefs;

	private AwsAppPreferenceManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the preferences of the context that GreatSolution.init was given last
	 */
	public static AwsAppPreferenceManager getInstance() {
		return new AwsAppPreferenceManager(AwsApp.getContext());
	}

	public void setCustomAdUpdateTime(long time) {
		prefs.edit().putLong(CUSTOM_AD_UPDATE_TIME, time).apply();
	}

	public void setWebViewOfferUpdateTime(long time) {
		prefs.edit().putLong(WEB_VIEW_OFFER_UPDATE_TIME, time).apply();
	}

	public boolean isGdprConsent() {
		return prefs.getBoolean(GDPR_CONSENT, false);
	}

	public void setGdprConsent(boolean consent) {
		prefs.edit().putBoolean(GDPR_CONSENT, consent).apply();
	}

	public void saveConfig(String key, Object config) {
		prefs.edit().putString(key, new Gson().toJson(config)).apply();
	}

	public <T> T readConfig(String key, Class<T> type) {
		// A missing key hands null to Gson, which returns null, so callers such as
		// AwsApp.getServerConfig must handle it.
		return new Gson().fromJson(prefs.getString(key, null), type);
	}
}
