package com.model.modelhelper;

import com.AwsApp;

/**
 * Reads the offers file name from the saved server config, giving an empty string before one is
 * saved.
 */
public class ServerConfigHelper {

	/**
	 * @return the web-view offers file name that the server config gives
	 */
	public static String getChromeOfferFileName() {
		return AwsApp.getServerConfig().getChromeOfferFileName();
	}
}
