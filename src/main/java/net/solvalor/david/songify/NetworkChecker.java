package net.solvalor.david.songify;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether a network is active and connected, looking up the ConnectivityManager once in
 * the constructor; no active network counts as offline.
 */
public class NetworkChecker {
    private ConnectivityManager connectivityManager;

    NetworkChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    boolean isConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
