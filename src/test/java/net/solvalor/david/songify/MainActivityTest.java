/*
 * Drives MainActivity under Robolectric against the stubs server. It covers search results,
 * history on tap, favorites by long press, recents order and clearing, the offline message and the
 * first-launch tutorial. Paper storage and the activity's started intents are read directly to
 * check what the screen did. launch writes the first-launch flag as false unless a test wants the
 * tutorial, so other tests are not redirected.
 */
package net.solvalor.david.songify;

import static net.solvalor.david.songify.AppTests.row;
import static net.solvalor.david.songify.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import io.paperdb.Paper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        new StubServer(new File("stubs/data")).useForApp();
    }

    /**
     * setup runs create, start and resume, so onResume has already loaded favorites when the
     * controller returns.
     */
    private static ActivityController<MainActivity> launch(boolean firstLaunch) {
        if (!firstLaunch) Paper.book().write(Constants.IS_FIRST_LAUNCH, false);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static RecyclerView search(MainActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.searchQuery)).setText(query);
        activity.findViewById(R.id.searchButton).performClick();
        RecyclerView results = activity.findViewById(R.id.searchResults);
        // Only a non-blank query ever gets an adapter; waiting on a blank one would time out,
        // since the activity returns before searching.
        if (!query.trim().isEmpty()) waitFor(() -> results.getAdapter() != null);
        return results;
    }

    /** Holds a finger on the row past the long-press timeout, then lifts it. */
    private static void choose(View row, String option) {
        // Down and up share the same down time, as Android expects for one gesture.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Three times the long-press timeout lets the long-press callback fire before the up
        // arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 3L, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first option must be the expected one, because the click goes by position.
        assertEquals(option, dialog.getListView().getAdapter().getItem(0));
        dialog.getListView().performItemClick(null, 0, 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsMatchingRowsAndBlankQueryShowsNone() {
        MainActivity activity = launch(false).get();
        // A whitespace-only query trims to empty, so search makes no request and the adapter stays
        // null.
        assertNull(search(activity, "   ").getAdapter());

        // The stubs return exactly one row for "red SONG", and its three fields are checked.
        RecyclerView results = search(activity, "red SONG");
        assertEquals(1, results.getAdapter().getItemCount());
        View row = row(results, 0);
        assertEquals("Red Sky Morning Song", text(row, R.id.videoTitle));
        assertEquals("rd02", text(row, R.id.videoId));
        assertTrue(text(row, R.id.thumbnailUrl).endsWith("/thumbs/red.png"));
    }

    @Test
    public void tappingResultRecordsHistoryAndTappingRecentDoesNot() {
        MainActivity activity = launch(false).get();
        // History is seeded with gr01, so the tap on bl01 must add it after the existing entry.
        Paper.book().write("history", new LinkedHashMap<>(Collections.singletonMap("gr01", "Green Fields Song")));
        row(search(activity, "moon"), 0).performClick();

        LinkedHashMap<String, String> history = Paper.book().read("history", new LinkedHashMap<String, String>());
        // The order shows loadVideo appends: gr01 was first, and the tapped bl01 goes to the end.
        assertEquals(Arrays.asList("gr01", "bl01"), new ArrayList<>(history.keySet()));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=bl01", view.getDataString());

        RecyclerView recents = activity.findViewById(R.id.listRecents);
        View newest = row(recents, 0);
        // The recents list shows the newest entry first, the reverse of the stored order.
        assertEquals("Blue Moon Jazz", text(newest, R.id.musicTitle));
        newest.performClick();
        assertEquals("https://www.youtube.com/watch?v=bl01", shadowOf(activity).getNextStartedActivity().getDataString());
        // History must still equal what it was after the first tap.
        assertEquals(history, Paper.book().read("history", new LinkedHashMap<String, String>()));
    }

    @Test
    public void longPressAddsAndRemovesFavorites() {
        ActivityController<MainActivity> controller = launch(false);
        choose(row(search(controller.get(), "green"), 0), "Add to favorites");
        // Choosing the menu option must not also open the video.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Pausing and resuming makes onResume build a fresh favorites adapter from Paper.
        controller.pause().resume();
        RecyclerView favorites = controller.get().findViewById(R.id.favoritesList);
        View favorite = row(favorites, 0);
        // Favorite rows use the id video_id, unlike search rows' videoId.
        assertEquals("gr01", text(favorite, R.id.video_id));

        choose(favorite, "Remove from favorites");
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().resume();
        // The favorites view is the same object after resume, so the reference taken before it
        // shows the new adapter.
        assertEquals(0, favorites.getAdapter().getItemCount());
        assertEquals(new HashMap<>(), Paper.book().read("favorites", new HashMap<String, String>()));
    }

    @Test
    public void recentsAreNewestFirstAndClearShowsEmptyView() {
        LinkedHashMap<String, String> history = new LinkedHashMap<>();
        history.put("rd01", "Red River Blues");
        history.put("bl01", "Blue Moon Jazz");
        // rd01 is stored first and bl01 last, so the recents list must show bl01 on top.
        Paper.book().write("history", history);
        MainActivity activity = launch(false).get();
        RecyclerView recents = activity.findViewById(R.id.listRecents);
        assertEquals("bl01", text(row(recents, 0), R.id.video_id));
        assertEquals(2, recents.getAdapter().getItemCount());

        activity.findViewById(R.id.clearRecents).performClick();
        assertEquals(0, Paper.book().read("history", new LinkedHashMap<String, String>()).size());
        assertEquals(View.GONE, recents.getVisibility());
        // Clearing both empties the stored history and swaps the list for the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyV).getVisibility());
    }

    @Test
    public void offlineRecentsSayNoInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkChecker.isConnected returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = launch(false).get();
        // The snackbar is found by the design library's text id once it has been shown.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("No internet connection",
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void firstLaunchStartsTutorialAndSecondDoesNot() {
        // launch(true) leaves the flag as stored, so with no earlier write the tutorial starts.
        MainActivity first = launch(true).get();
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The first launch wrote false, so the second activity starts nothing.
        MainActivity second = launch(true).get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
