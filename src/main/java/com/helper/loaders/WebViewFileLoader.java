/*
 * Refreshes the stored web view offer configuration, with the file name taken from
 * ServerConfigHelper.getChromeOfferFileName. A .json name is fetched as plain JSON; any other name
 * is fetched, run through GSDeco.decMsg and parsed, and a failure there falls back to the same
 * name with .json appended. parseAndSave feeds a value to the counter, parses and saves the
 * config, and stamps the update time. The volatile updating flag is shared across the callbacks
 * and reported by isUpdateWebViewOffersInProgress.
 */
package com.helper.loaders;

import com.AwsApp;
import com.google.gson.JsonSyntaxException;
import com.helper.AnalHelper;
import com.helper.AwsAppPreferenceManager;
import com.helper.AwsHttpHelper;
import com.helper.AwsLogger;
import com.helper.GSDeco;
import com.helper.ObfuscationGSCounter;
import com.model.WebViewOfferConfig;
import com.model.modelhelper.ServerConfigHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Random;

public class WebViewFileLoader {

	private volatile boolean updating = false;

	/**
	 * Update web offers
	 */
	public void updateWebViewOffers() {
		updating = true;

		String fname = ServerConfigHelper.getChromeOfferFileName();

		if (fname.toLowerCase().endsWith(".json")) {
			fetchJsonOffers();
			return;
		}

		final Random random = new Random();
		int randomNumber = random.nextInt(20);
		int gsCounterInc = 1;

		// randomNumber is 0..19, so the bound of 50 never applies; values 3..19 take the Fibonacci
		// branch, while 0..2 keep the increment at 1.
		if (randomNumber > 2 && randomNumber <= 50) {
			// fibonacci calculation
			int[] fibNumber = new int[randomNumber + 1];
			// Index 0 stays 0 and is never read. For example, randomNumber 10 fills 1, 1, 2, 3, 5,
			// 8, 13, 21, 34, 55, giving an increment of 55.
			fibNumber[1] = 1;
			fibNumber[2] = 1;
			//noinspection ForLoopReplaceableByForEach,NonConstantForLoopBound
			for (int i = 3; i <= randomNumber; i++) {
				fibNumber[i] = fibNumber[i - 1] + fibNumber[i - 2];
			}

			gsCounterInc = fibNumber[randomNumber];
		}

		ObfuscationGSCounter.increase(gsCounterInc);

		// The name is read again from ServerConfigHelper rather than taken from the fname local.
		AwsHttpHelper.getInstance().getAsync(
				AwsApp.getLibConfigs().getDomain() + AwsApp.getLibConfigs().getFilePath() + ServerConfigHelper.getChromeOfferFileName(),
				new Callback() {

					@Override
					public void onFailure(Request request, IOException e) {
						handleFailure();
					}

					@Override
					public void onResponse(Response response) throws IOException {
						if (response.isSuccessful()) {
							String body = response.body().string();

							try {

								// Any Throwable thrown by decoding or parsing leads to the plain
								// JSON fallback through handleFailure.
								String decodedResponse = GSDeco.decMsg(body);
								parseAndSave(decodedResponse);

							} catch (Throwable throwable) {
								AnalHelper.logToFabric("GSParse WebOffersUpdate err", "" + throwable);
								//noinspection CallToPrintStackTrace
								throwable.printStackTrace();
								handleFailure();
							}

						} else {
							response.body().close();
							handleFailure();
						}
					}

					// fetchJsonOffers sets the flag back to true immediately.
					private void handleFailure() {
						updating = false;
						fetchJsonOffers();
					}
				});
	}

	//update file offers
	private void fetchJsonOffers() {
		updating = true;

		String fname = ServerConfigHelper.getChromeOfferFileName();
		if (!fname.toLowerCase().endsWith(".json")) {
			fname = fname + ".json";
		}

		AwsHttpHelper.getInstance().getAsync(
				AwsApp.getLibConfigs().getDomain() + AwsApp.getLibConfigs().getFilePath() + fname,
				new Callback() {

					@Override
					public void onFailure(Request request, IOException e) {
						handleFailure();
					}

					@Override
					public void onResponse(Response response) throws IOException {
						if (response.isSuccessful()) {
							String body = response.body().string();

							try {
								parseAndSave(body);
							} catch (JsonSyntaxException ex) {
								handleFailure();
							}

						} else {
							response.body().close();
							handleFailure();
						}
					}

					private void handleFailure() {
						updating = false;
						AwsLogger.logEvent("Fail to updateWebViewOffers");
					}
				});

	}

	//parse json
	private void parseAndSave(String body) throws JsonSyntaxException {

		final String str = "pussy";
		// Starts as the string length, 5, which bounds the sort before the value is replaced by
		// the hash.
		int gsCounterInc = str.length();
		byte[] bytes = str.getBytes();

		// insertion sort
		for (int i = 1; i < gsCounterInc; ++i) {
			for (int j = i; j > 0; --j) {
				if (bytes[j] < bytes[j - 1]) {
					byte swapped = bytes[j];
					bytes[j] = bytes[j - 1];
					bytes[j - 1] = swapped;
				} else {
					break;
				}
			}
		}

		// The string is fixed, so the sorted bytes, their hashCode and therefore the increment are
		// the same on every call.
		gsCounterInc = new String(bytes).hashCode();
		ObfuscationGSCounter.increase(gsCounterInc);
		WebViewOfferConfig config = WebViewOfferConfig.parseJSON(body);

		// A null config is skipped, but the update time is still set and success is still logged.
		if (config != null) {
			config.save();
		}

		AwsAppPreferenceManager.getInstance().setWebViewOfferUpdateTime(System.currentTimeMillis());
		AwsLogger.logd("updateWebViewOffers success");
		AwsLogger.print(config);
		// Not reached when parseJSON throws; in that case the caller's handleFailure clears the
		// flag.
		updating = false;
	}

	/**
	 * Method indicating if update is currently in progress
	 *
	 * @return true if update is in progress
	 */
	public boolean isUpdateWebViewOffersInProgress() {
		return updating;
	}
}
