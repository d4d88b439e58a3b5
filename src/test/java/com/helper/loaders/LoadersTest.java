/*
 * Checks the whole update chain that app start triggers against the stubs data: the server config
 * request, then the custom ads and web-view offers updates. The test starts nothing itself. It
 * waits until both update times are saved, then checks the saved values and the requested paths.
 */
package com.helper.loaders;

import static net.solvalor.david.songify.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.AwsApp;
import com.helper.AwsAppPreferenceManager;
import com.model.CustomAdsConfig;
import com.model.WebViewOfferConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import stubs.StubServer;

/** The remote updates as SongifyApplication starts them, against the stubs server's data folder. */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("stubs/data")).useForApp();
    }

    @Test
    public void startFetchesAndSavesServerConfigCustomAdsAndOffers() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(AwsAppPreferenceManager.PREFS_NAME, Context.MODE_PRIVATE);
        // Waiting for both update times covers both loaders, which start only after the server
        // config has been saved.
        waitFor(() -> prefs.contains(AwsAppPreferenceManager.CUSTOM_AD_UPDATE_TIME)
                && prefs.contains(AwsAppPreferenceManager.WEB_VIEW_OFFER_UPDATE_TIME));

        // The privacy link comes from the stubs' config.json, read back through AwsApp.
        assertEquals("https://songify.example/privacy", AwsApp.getServerConfig().getPrivacyPolicyUrl());
        assertTrue(prefs.getString(CustomAdsConfig.KEY, "").contains("great.apps.volume.flash"));
        assertTrue(prefs.getString(WebViewOfferConfig.KEY, "").contains("Music news"));
        // The encoded files are asked for first; the web-view offers come by their fallback.
        assertTrue(server.requests.containsAll(Arrays.asList(
                "/files/config.json", "/files/custom_ads", "/files/custom_ads.json", "/files/offers", "/files/offers.json")));
    }
}
