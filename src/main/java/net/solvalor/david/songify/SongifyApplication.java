/*
 * Sets up Paper storage at process start, keeps static handles to the application context and a
 * Handler, and configures two app libraries. The statics stay null until onCreate has run, and
 * callers such as SettingsActivity read them through the static getters.
 */
package net.solvalor.david.songify;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import com.GreatSolution;
import com.LibConfigs;
import com.helper.StringEncoder8;

import io.paperdb.Paper;

public class SongifyApplication extends MultiDexApplication {
    private static Context appContext;
    private static Handler uiHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any Paper.book() call elsewhere.
        Paper.init(this);
        appContext = getApplicationContext();
        uiHandler = new Handler();

        initLibraries();
    }

    /**
     * LibConfigs is built first because the GreatSolution builder takes it; logging is disabled in
     * both.
     */
    private void initLibraries() {
        LibConfigs libConfigs = new LibConfigs.Builder()
                .setDomain(StringEncoder8.decode(""))
                .setDebugTag("ApiTag")
                .setShowLogs(false)
                .build(getApplicationContext());
        GreatSolution.init(new GreatSolution.Builder()
                .setAppName(getResources().getString(R.string.app_name))
                .setLibConfigs(libConfigs)
                .setLogsEnabled(false)
                .setAdsEvery5Sec(false)
                .build(getApplicationContext()));
    }

    public static Context getContext() {
        return appContext;
    }

    public static Handler getUIHandler() {
        return uiHandler;
    }
}
