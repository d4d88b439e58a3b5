/*
 * Wires the start screen. The search button sends the trimmed query to JsonFetcher and shows its
 * rows. Favorites are reloaded from Paper on every resume, and the recents fragment is added once
 * and found again after recreation. loadVideo records history and opens the watch page. A Paper
 * flag makes the tutorial start only on the first launch.
 */
package net.solvalor.david.songify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The start screen: search, favorites and recents. Opens the tutorial on the first launch.
 */
public class MainActivity extends AppCompatActivity {
    private final JsonFetcher jsonFetcher = new JsonFetcher();
    private RecentsFragment recentsFragment;
    private RecyclerView searchResults;
    private RecyclerView favoritesList;
    private EditText searchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        searchQuery = findViewById(R.id.searchQuery);
        searchResults = findViewById(R.id.searchResults);
        searchResults.setLayoutManager(new LinearLayoutManager(this));
        favoritesList = findViewById(R.id.favoritesList);
        favoritesList.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(searchQuery.getText().toString().trim());
            }
        });
        findViewById(R.id.settingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        // Only a fresh start adds the fragment; after recreation the fragment manager has already
        // restored it, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            recentsFragment = new RecentsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.recentsFrame, recentsFragment).commit();
        } else {
            recentsFragment = (RecentsFragment) getSupportFragmentManager().findFragmentById(R.id.recentsFrame);
        }

        // The flag is written before the tutorial starts, so a later launch skips it even if the
        // tutorial is left early.
        if (Paper.book().read(Constants.IS_FIRST_LAUNCH, true)) {
            Paper.book().write(Constants.IS_FIRST_LAUNCH, false);
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter on each resume picks up favorites changed while the activity was paused.
        favoritesList.setAdapter(new FavoritesArrayAdapter(
                Paper.book().read("favorites", new HashMap<String, String>()), this));
        // The same call follows every history change in loadVideo.
        recentsFragment.setUserVisibleHint(true);
    }

    private void search(String query) {
        // A blank query starts no request and leaves the old results showing.
        if (query.isEmpty()) {
            return;
        }
        jsonFetcher.search(query, new JsonFetcher.Listener() {
            @Override
            public void onResults(ArrayList<HashMap<String, String>> rows) {
                searchResults.setAdapter(new StringArrayAdapter(rows, MainActivity.this));
            }
        });
    }

    /**
     * Opens the video's watch page; with addToHistory, first puts it at the newest end of history.
     */
    public void loadVideo(String videoId, boolean addToHistory, String title) {
        if (addToHistory) {
            // Removing before putting moves an existing id to the end, because a LinkedHashMap
            // otherwise keeps the first insertion order. For example, history gr01, bl01 followed
            // by a replay of gr01 gives bl01, gr01.
            LinkedHashMap<String, String> history = Paper.book().read("history", new LinkedHashMap<String, String>());
            history.remove(videoId);
            history.put(videoId, title);
            Paper.book().write("history", history);
            recentsFragment.setUserVisibleHint(true);
        }
        // Started even without addToHistory, so opening a recent leaves history as it is.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
    }
}
