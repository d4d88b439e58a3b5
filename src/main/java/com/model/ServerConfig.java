/*
 * Parsed from the server's JSON with Gson and saved as JSON under KEY, where
 * AwsApp.getServerConfig reads it back.
 */
package com.model;

import com.google.gson.Gson;
import com.helper.AwsAppPreferenceManager;

/**
 * The server config: the app's links and the name of the web-view offers file.
 */
public class ServerConfig {

	public static final String KEY = "server_config";

	/**
	 * Fields the JSON leaves out keep these empty strings, since Gson calls the no-argument
	 * constructor.
	 */
	private String siteUrl = "";
	private String privacyPolicyUrl = "";
	private String chromeOfferFileName = "";

	public static ServerConfig parseJSON(String json) {
		return new Gson().fromJson(json, ServerConfig.class);
	}

	public void save() {
		AwsAppPreferenceManager.getInstance().saveConfig(KEY, this);
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public String getChromeOfferFileName() {
		return chromeOfferFileName;
	}
}
