/*
 * Shows a stored play history as a list with the most recently inserted entry first, and swaps to
 * an empty-state view when nothing is stored. The history is a LinkedHashMap read from Paper under
 * the key "history". Its insertion order is reversed into a fresh map, which is handed to a
 * FavoritesArrayAdapter. onCreateView builds the RecyclerView, and onActivityCreated finds
 * activity-level views, wires the clear button and does a first load. setUserVisibleHint repeats
 * that load each time the page becomes visible, but only once the created flag is set. The clear
 * button empties the stored map, then reuses setUserVisibleHint(true) to refresh.
 */
package net.solvalor.david.songify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RecentsFragment extends Fragment {
    Activity activity;
    RecyclerView recyclerView;
    LinkedHashMap<String, String> history;
    TextView emptyView;
    FavoritesArrayAdapter favoritesAdapter;
    NetworkChecker networkChecker;
    /**
     * Guards setUserVisibleHint, which the fragment framework may call before onActivityCreated
     * has found emptyView; until this is true, the refresh is skipped.
     */
    boolean created = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = container.getContext();
        LayoutInflater inflate = LayoutInflater.from(context);

        View view = inflate.inflate(R.layout.recents_layout, container, false);
        recyclerView = view.findViewById(R.id.listRecents);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        // Tells RecyclerView that adapter content changes never change the list's own size, so it
        // can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && created) {
            if (activity != null) {
                // Connectivity only decides whether a snackbar warning appears; the history below
                // is reloaded either way.
                NetworkChecker networkChecker = new NetworkChecker(activity);

                if (!networkChecker.isConnected())
                    showSnackbar("No internet connection");
            }
            // Paper returns the supplied empty map when nothing is stored under "history", so the
            // size checks below see 0 rather than null.
            history = Paper.book().read("history", new LinkedHashMap<>());
            if (history.size() > 0) {
                // Reverses insertion order: if the stored keys are A, B, C in that order, the new
                // map holds C, B, A, and the last inserted entry is drawn at the top.
                LinkedHashMap<String, String> historyReversed = new LinkedHashMap<>();
                List<String> keys = new ArrayList<>(history.keySet());

                for (int i = keys.size() - 1; i >= 0; i--) {
                    historyReversed.put(keys.get(i), history.get(keys.get(i)));
                }

                favoritesAdapter = new FavoritesArrayAdapter(historyReversed, activity);
                recyclerView.setAdapter(favoritesAdapter);
            }

            // Exactly one of the list and the empty-state view is visible after this block.
            if (history.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // emptyView and the clear button are looked up in the activity's layout, not in this
        // fragment's view, so the hosting activity's content must contain them.
        emptyView = activity.findViewById(R.id.emptyV);
        // From here on, setUserVisibleHint(true) performs the reload.
        created = true;
        networkChecker = new NetworkChecker(activity.getApplicationContext());

        Button clearRecents = activity.findViewById(R.id.clearRecents);
        clearRecents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the map from the last load, persists the empty map, then runs the
                // visible-refresh path, which shows the empty view because the size is now 0.
                history.clear();
                Paper.book().write("history", history);
                setUserVisibleHint(true);
            }
        });

        // Same load as in setUserVisibleHint, run once for the first display.
        history = Paper.book().read("history", new LinkedHashMap<>());
        if (history.size() > 0) {
            LinkedHashMap<String, String> historyReversed = new LinkedHashMap<>();
            List<String> keys = new ArrayList<>(history.keySet());

            for (int i = keys.size() - 1; i >= 0; i--) {
                historyReversed.put(keys.get(i), history.get(keys.get(i)));
            }

            favoritesAdapter = new FavoritesArrayAdapter(historyReversed, activity);
            recyclerView.setAdapter(favoritesAdapter);
        }

        if (history.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors the snackbar to the activity's content root; it does nothing once onDetach has
     * cleared activity.
     */
    void showSnackbar(String message) {
        if (activity != null)
            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // With activity null, showSnackbar and the network check in setUserVisibleHint skip their
        // work after detach.
        activity = null;
    }
}
