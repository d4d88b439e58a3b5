/*
 * Starts the library. The static init stores the built configs in AwsApp, then GETs the server
 * config from domain plus file path plus config name. Only a successful, parseable, non-empty
 * response is saved, and only after the save does it start the custom ads and web-view offers
 * updates, which read the saved config. The Builder fills one instance, and build keeps the
 * application context rather than the one passed in.
 */
package com;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.helper.AwsHttpHelper;
import com.helper.AwsLogger;
import com.helper.loaders.CustomAdsFileLoader;
import com.helper.loaders.WebViewFileLoader;
import com.model.ServerConfig;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The library's entry point. init keeps the configs in AwsApp, fetches the server config and, once
 * it is saved, updates the custom ads and the web-view offers.
 */
public class GreatSolution {

	private String appName;
	private LibConfigs libConfigs;
	private boolean logsEnabled;
	private boolean adsEvery5Sec;
	private Context context;

	public static void init(GreatSolution solution) {
		// Must come first, because the logger and the preference manager used in the callback read
		// AwsApp's context and configs.
		AwsApp.init(solution.context, solution.libConfigs);
		final LibConfigs configs = solution.libConfigs;

		AwsHttpHelper.getInstance().getAsync(
				configs.getDomain() + configs.getFilePath() + configs.getServerConfigName(),
				new Callback() {

					@Override
					public void onFailure(Request request, IOException e) {
						AwsLogger.logEvent("Fail to update server config: " + e);
					}

					@Override
					public void onResponse(Response response) throws IOException {
						if (!response.isSuccessful()) {
							AwsLogger.logEvent("Fail to update server config: " + response.code());
							// The body is closed on this path; the success path frees it by
							// reading it with string().
							response.body().close();
							return;
						}
						ServerConfig config;
						try {
							config = ServerConfig.parseJSON(response.body().string());
						} catch (JsonSyntaxException e) {
							AwsLogger.logEvent("Fail to parse server config: " + e);
							return;
						}
						// Gson yields null for an empty body.
						if (config == null) {
							AwsLogger.logEvent("Empty server config");
							return;
						}
						// Saved before the loaders start, since the web-view offers file name is
						// read from the saved config.
						config.save();
						new CustomAdsFileLoader().updateCustomAds();
						new WebViewFileLoader().updateWebViewOffers();
					}
				});
	}

	public static class Builder {
		private final GreatSolution solution = new GreatSolution();

		public Builder setAppName(String appName) {
			solution.appName = appName;
			return this;
		}

		public Builder setLibConfigs(LibConfigs libConfigs) {
			solution.libConfigs = libConfigs;
			return this;
		}

		public Builder setLogsEnabled(boolean logsEnabled) {
			solution.logsEnabled = logsEnabled;
			return this;
		}

		public Builder setAdsEvery5Sec(boolean adsEvery5Sec) {
			solution.adsEvery5Sec = adsEvery5Sec;
			return this;
		}

		public GreatSolution build(Context context) {
			solution.context = context.getApplicationContext();
			return solution;
		}
	}
}
