/*
 * Shows a map of video ids to titles as a RecyclerView list, one row per entry with its id and
 * title. keys, built from the map's key set when a holder is created, turns positions into ids for
 * binding and clicks. A tap asks MainActivity to load that video; a long press reads the
 * "favorites" map from Paper storage, offers to add or remove the row, and writes the whole map
 * back.
 */
package net.solvalor.david.songify;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FavoritesArrayAdapter extends RecyclerView.Adapter<FavoritesArrayAdapter.MusicViewHolder> {

    /**
     * Maps id to title; its size is the item count.
     */
    private HashMap<String, String> items;
    JsonFetcher jsonFetcher = new JsonFetcher();
    private List<String> keys;
    private Activity activity;
    private HashMap<String, String> favorites;
    Toast toast;

    FavoritesArrayAdapter(HashMap<String, String> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.toast = Toast.makeText(this.activity, "", Toast.LENGTH_SHORT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rebuilt on each holder creation, so row order follows whatever order the HashMap key set
        // gives, and later map changes reach keys only when a new holder is made.
        keys = new ArrayList<>(items.keySet());
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_music, parent, false);
        return new MusicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {
        // Relies on keys having been filled by onCreateViewHolder, which RecyclerView calls before
        // binding a new holder.
        holder.idView.setText(keys.get(position));
        holder.titleView.setText(items.get(keys.get(position)));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions and
        // onCreateViewHolder, which rebuilds keys, runs for every new row.
        return position;
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, idView;

        MusicViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.musicTitle);
            idView = itemView.findViewById(R.id.video_id);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored unless the host is a MainActivity; the row's id, false and
                    // the displayed title are passed on.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).loadVideo(keys.get(getLayoutPosition()), false, titleView.getText().toString());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Read afresh on each long press, with an empty map as the default, so the
                    // offered option reflects the stored state.
                    favorites = Paper.book().read("favorites", new HashMap<String, String>());
                    String[] options;
                    if (favorites.containsKey(keys.get(getLayoutPosition()))) {
                        options = new String[]{"Remove from favorites"};
                    } else {
                        options = new String[]{"Add to favorites"};
                    }
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, options);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(titleView.getText());
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The action is chosen by matching label text, so these strings must
                            // stay identical to the option labels above.
                            if (Objects.equals(adapter.getItem(which), "Add to favorites")) {
                                // getLayoutPosition is read when the option is picked, not when
                                // the dialog opened.
                                favorites.put(keys.get(getLayoutPosition()), titleView.getText().toString());
                                // The whole map is rewritten under "favorites" each time.
                                Paper.book().write("favorites", favorites);
                                Toast toast = Toast.makeText(activity, "Successfully added to favorites", Toast.LENGTH_LONG);
                                toast.show();
                            } else if (Objects.equals(adapter.getItem(which), "Remove from favorites")) {
                                favorites.remove(keys.get(getLayoutPosition()));
                                Paper.book().write("favorites", favorites);
                                Toast toast = Toast.makeText(activity, "Successfully removed from favorites", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    });
                    builder.show();
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }
}
