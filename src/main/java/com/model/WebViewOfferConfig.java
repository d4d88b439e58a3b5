/*
 * Holds the web-view offers list as Gson reads it, each offer a map of field names to string
 * values, and saves the whole object as JSON in preferences under KEY.
 */
package com.model;

import com.google.gson.Gson;
import com.helper.AwsAppPreferenceManager;

import java.util.List;
import java.util.Map;

/**
 * The web-view offers file: the list of offers, each with its fields as the server gives them.
 */
public class WebViewOfferConfig {

	public static final String KEY = "web_view_offers";

	private List<Map<String, String>> offers;

	/**
	 * @return the config, or null for an empty body
	 * @throws com.google.gson.JsonSyntaxException when the body is not the config's JSON
	 */
	public static WebViewOfferConfig parseJSON(String json) {
		return new Gson().fromJson(json, WebViewOfferConfig.class);
	}

	public void save() {
		AwsAppPreferenceManager.getInstance().saveConfig(KEY, this);
	}
}
