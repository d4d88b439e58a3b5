/*
 * Refreshes the stored custom ads configuration in the background and tracks whether a refresh is
 * running. updateCustomAds picks the source: a configured name ending in .json is fetched directly
 * as plain JSON; any other name is fetched as is, passed through GSDeco.decMsg and parsed, and any
 * failure there falls back to the same name with .json appended. Both paths end in parseAndSave,
 * which increases the counter, parses and saves the config, and records the update time. The
 * volatile updating flag is shared by all callbacks and is cleared on success or after the last
 * failure.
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
import com.model.CustomAdsConfig;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Random;

public class CustomAdsFileLoader {

	/**
	 * Written from OkHttp callback threads and read by isUpdateCustomAdsInProgress, hence
	 * volatile; it is true from the start of a fetch until parseAndSave finishes or a failure
	 * handler clears it.
	 */
	private volatile boolean updating = false;

	/**
	 * Method for updating custom ads
	 */
	public void updateCustomAds() {
		updating = true;

		String customAdsName = AwsApp.getLibConfigs().getCustomAdsName();

		// The check ignores case, so a name such as "ads.JSON" also skips the decoded request.
		if (customAdsName.toLowerCase().endsWith(".json")) {
			fetchJsonUpdate();
			return;
		}

		// counter increment computed before the request
		int gsCounterInc = -17;
		int limit = 10;
		// This loop always yields 13: from -17 the value goes to -11, -1 and 13; step 3 adds -18
		// (limit 9) to reach -5; step 4 adds 22 to reach 17; step 5 adds -6 (limit 8) to reach 11;
		// step 6 adds 2 (limit 7) to reach 13; step 7 then fails the shrunken bound.
		for (int step = 0; step < limit; step++) {
			if (gsCounterInc < 0) {
				gsCounterInc += 4 * step + 6;
			} else {
				gsCounterInc += 4 * (step - limit) + 10;
				limit--;
			}
		}

		ObfuscationGSCounter.increase(gsCounterInc);

		// The URL is domain + file path + the configured name, with no .json suffix forced.
		AwsHttpHelper.getInstance().getAsync(
				AwsApp.getLibConfigs().getDomain() + AwsApp.getLibConfigs().getFilePath() + AwsApp.getLibConfigs().getCustomAdsName(),
				new Callback() {

					@Override
					public void onFailure(Request request, IOException e) {
						handleFailure();
					}

					@Override
					public void onResponse(Response response) throws IOException {
						if (response.isSuccessful()) {
							String gsBody = response.body().string();

							try {

								// DECODE
								String decodedResponse = GSDeco.decMsg(gsBody);
								// Any Throwable from decoding or parsing, including
								// JsonSyntaxException from parseAndSave, sends control to the
								// plain JSON fallback.
								parseAndSave(decodedResponse);

							} catch (Throwable throwable) {
								AnalHelper.logToFabric("GSParse CustomAdsUdpate err", "" + throwable);
								//noinspection CallToPrintStackTrace
								throwable.printStackTrace();
								handleFailure();
							}

						} else {
							// On a non-success reply the body is closed here because string() is
							// never called to read and release it.
							response.body().close();
							handleFailure();
						}
					}

					// fetchJsonUpdate sets the flag back to true straight away.
					private void handleFailure() {
						updating = false;
						fetchJsonUpdate();
					}
				});
	}

	private void fetchJsonUpdate() {
		updating = true;

		String fname = AwsApp.getLibConfigs().getCustomAdsName();
		// Appends .json only when it is missing, so a name that already ends in .json is requested
		// unchanged.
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
						AwsLogger.logEvent("Fail to update customads");
						updating = false;
					}
				});
	}

	@SuppressWarnings("ForLoopReplaceableByForEach")
	private void parseAndSave(String body) throws JsonSyntaxException {


		// The counter value depends only on the random draws: 0 when randomNumber is 0 or 1 (it
		// never exceeds 99), otherwise randomNumber2 times 2 or 3.
		int gsCounterInc = 1;

		final Random random = new Random();
		int randomNumber = random.nextInt(100);
		int randomNumber2 = random.nextInt(60);

		if (randomNumber < 2 || randomNumber > 10000) {
			gsCounterInc = 0;
		} else {
			// Sieve of Atkin over 0..randomNumber; the two spare slots keep prim[3] and the final
			// prim[z] lookup in range.
			boolean[] prim = new boolean[randomNumber + 2];

			//noinspection UnnecessaryLocalVariable,NonConstantForLoopBound
			int limit = randomNumber;
			int s = (int) Math.sqrt(limit);
			int x, y, z, n;
			int sqx, sqy;
			for (int i = 0; i <= limit; i++) {
				prim[i] = false;
			}
			prim[2] = prim[3] = true;

			for (x = 1, sqx = 0; x <= s; ++x) {    //  first half
				sqx += 2 * x - 1;
				for (y = 1, sqy = 0; y <= s; ++y) {
					sqy += 2 * y - 1;
					n = 4 * sqx + sqy;
					if (n <= limit && (n % 12 == 1 || n % 12 == 5))
						prim[n] = !prim[n];
					n -= sqx;
					if (n <= limit && (n % 12 == 7))
						prim[n] = !prim[n];
					n -= 2 * sqy;
					if (x > y && n <= limit && (n % 12 == 11))
						prim[n] = !prim[n];
				}
			}
			// After this loop z is s+1, or 5 when s is below 5, and that z alone picks the
			// multiplier: for randomNumber 40, s is 6 and z is 7, prim[7] is true, so the
			// increment is randomNumber2 * 2; for 30, z is 6 and the increment is randomNumber2 *
			// 3.
			for (z = 5; z <= s; ++z)    //  bottom half, primality check
				if (prim[z]) {
					//noinspection ConstantConditions
					for (int k = z * z; k <= limit; k += z * z)
						prim[k] = false;
				}

			//noinspection ConstantConditions
			if (!((z == 2) || (z == 3) || (z == 5) || (prim[z] && (z % 3 != 0) && (z % 5 != 0)))) {
				gsCounterInc = randomNumber2 * 3;
			} else {
				gsCounterInc = randomNumber2 * 2;
			}
		}

		// The counter is increased before parsing, so it moves even if parseJSON throws.
		ObfuscationGSCounter.increase(gsCounterInc);
		CustomAdsConfig config = CustomAdsConfig.parseJSON(body);
		// A null config is not saved, but the update time is still recorded, so a reply that
		// parses to null counts as a finished update.
		if (config != null) config.save();
		AwsAppPreferenceManager.getInstance().setCustomAdUpdateTime(System.currentTimeMillis());
		if (config == null) {
			AwsLogger.logd("updateCustomAds success parse failed");
		} else {
			AwsLogger.logd("updateCustomAds success parse OK");
			AwsLogger.print(config);
		}
		// Reached only when parsing does not throw; after a JsonSyntaxException the caller's
		// handleFailure clears the flag.
		updating = false;
	}

	/**
	 * Method indicating if update is currently in progress
	 *
	 * @return true if update is in progress
	 */
	public boolean isUpdateCustomAdsInProgress() {
		return updating;
	}
}
