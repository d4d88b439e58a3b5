/*
 * Runs one search per call on a new background thread. It builds the URL from a system property or
 * the default endpoint plus a fixed query string, reads the whole response, and turns each item
 * into a row with videoId, title and thumbnailUrl. The listener is always called on the UI
 * handler, with an empty or partial list when fetching or parsing fails, so callers never wait
 * forever.
 */
package net.solvalor.david.songify;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the search API's results for a query off the UI thread, and hands the rows (videoId,
 * title, thumbnailUrl) back on the UI thread.
 */
public class JsonFetcher {
    /**
     * Setting this system property sends searches to another base URL.
     */
    static final String SEARCH_SETTING = "songify.search";
    static final String DEFAULT_SEARCH_URL = "https://www.googleapis.com/youtube/v3/search";

    interface Listener {
        void onResults(ArrayList<HashMap<String, String>> rows);
    }

    void search(final String query, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                try {
                    // The query is URL-encoded, so "red song" gives q=red+song because URLEncoder
                    // encodes spaces as plus.
                    String url = System.getProperty(SEARCH_SETTING, DEFAULT_SEARCH_URL)
                            + "?part=snippet&type=video&maxResults=25&q=" + URLEncoder.encode(query, "UTF-8");
                    JSONArray items = new JSONObject(fetch(url)).getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        JSONObject snippet = item.getJSONObject("snippet");
                        HashMap<String, String> row = new HashMap<>();
                        row.put("videoId", item.getJSONObject("id").getString("videoId"));
                        row.put("title", snippet.getString("title"));
                        // A missing field throws JSONException and stops the loop, leaving the
                        // rows added before it.
                        row.put("thumbnailUrl", snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url"));
                        rows.add(row);
                    }
                } catch (IOException | JSONException e) {
                    Log.w("JsonFetcher", "search failed", e);
                }
                // Posted even after a failure, so the listener hears of every search.
                SongifyApplication.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResults(rows);
                    }
                });
            }
        }).start();
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream; only the n bytes of each read are copied.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
