/*
 * Each ad is a map of field names to string values, so a new field from the server needs no change
 * here; save stores the whole object as JSON in preferences under KEY.
 */
package com.model;

import com.google.gson.Gson;
import com.helper.AwsAppPreferenceManager;

import java.util.List;
import java.util.Map;

/**
 * The custom ads file: the list of ads, each with its fields as the server gives them.
 */
public class CustomAdsConfig {

	public static final String KEY = "custom_ads";

	private List<Map<String, String>> ads;

	/**
	 * @return the config, or null for an empty body
	 * @throws com.google.gson.JsonSyntaxException when the body is not the config's JSON
	 */
	public static CustomAdsConfig parseJSON(String json) {
		return new Gson().fromJson(json, CustomAdsConfig.class);
	}

	public void save() {
		AwsAppPreferenceManager.getInstance().saveConfig(KEY, this);
	}
}
