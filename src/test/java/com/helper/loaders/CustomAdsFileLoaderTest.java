/*
 * Runs CustomAdsFileLoader against a StubServer whose root each test swaps for a fresh temporary
 * folder of files. The class-wide server starts with an empty data folder, so the start finds no
 * server config and saves nothing, and only the tests' own updates reach preferences. update
 * serves the given files, runs updateCustomAds and waits until the JSON file has been requested
 * and the loader is idle.
 */
package com.helper.loaders;

import static net.solvalor.david.songify.AppTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.GreatSolution;
import com.LibConfigs;
import com.helper.AwsAppPreferenceManager;
import com.model.CustomAdsConfig;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stubs.StubServer;

/** The custom ads update's stages, on a server that has no server config, so the start updates nothing. */
@RunWith(RobolectricTestRunner.class)
public class CustomAdsFileLoaderTest {
    private static final String ADS = "{\"ads\": [{\"title\": \"Radio\"}]}";
    private static StubServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("target/no-data")).useForApp();
    }

    /** Serves the given name and body pairs as the files, then runs an update to its end. */
    private SharedPreferences update(String... files) throws IOException {
        File root = folder.newFolder();
        new File(root, "files").mkdir();
        // Arguments alternate name and body, so ("custom_ads", "x", "custom_ads.json", "y") writes
        // two files; an odd count throws on the missing body.
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(root, "files/" + files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        server.root = root;
        // Cleared so the assertions see only this update's requests.
        server.requests.clear();
        CustomAdsFileLoader loader = new CustomAdsFileLoader();
        loader.updateCustomAds();
        // In every case here the JSON file is the last request, so seeing it together with an idle
        // loader marks the end of the update.
        waitFor(() -> server.requests.contains("/files/custom_ads.json") && !loader.isUpdateCustomAdsInProgress());
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(AwsAppPreferenceManager.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void encodedBodyThatIsNotJsonFallsBackToJsonFile() throws IOException {
        // The encoded file's body is not valid, so the loader goes on to the JSON file and saves
        // its ads and the update time.
        SharedPreferences prefs = update("custom_ads", "%encoded%", "custom_ads.json", ADS);
        assertTrue(server.requests.containsAll(Arrays.asList("/files/custom_ads", "/files/custom_ads.json")));
        assertTrue(prefs.getString(CustomAdsConfig.KEY, "").contains("Radio"));
        assertTrue(prefs.contains(AwsAppPreferenceManager.CUSTOM_AD_UPDATE_TIME));
    }

    @Test
    public void missingFilesOrMalformedJsonSaveNothing() throws IOException {
        SharedPreferences prefs = update();
        assertFalse(prefs.contains(CustomAdsConfig.KEY));
        assertFalse(prefs.contains(AwsAppPreferenceManager.CUSTOM_AD_UPDATE_TIME));

        // A truncated array is malformed JSON, so parsing fails and neither key is written.
        prefs = update("custom_ads.json", "{\"ads\": [");
        assertFalse(prefs.contains(CustomAdsConfig.KEY));
        assertFalse(prefs.contains(AwsAppPreferenceManager.CUSTOM_AD_UPDATE_TIME));
    }

    @Test
    public void jsonNameSkipsEncodedRequest() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Running init again with a ".json" custom ads name replaces AwsApp's static configs for
        // the rest of the run.
        GreatSolution.init(new GreatSolution.Builder().setLibConfigs(new LibConfigs.Builder()
                .setDomain(server.baseUrl).setCustomAdsName("custom_ads.json").build(context)).build(context));

        SharedPreferences prefs = update("custom_ads.json", ADS);
        assertFalse(server.requests.contains("/files/custom_ads"));
        assertTrue(prefs.getString(CustomAdsConfig.KEY, "").contains("Radio"));
    }
}
