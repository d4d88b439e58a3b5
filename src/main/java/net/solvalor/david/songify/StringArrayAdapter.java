/*
 * RecyclerView adapter for search results, where each item is a map with "videoId", "thumbnailUrl"
 * and "title" keys. Binding fills three text views and loads the thumbnail with Picasso. A tap
 * asks a hosting MainActivity to load the item's video. A long press reads the "favorites" map
 * from Paper and offers one option, add or remove, depending on whether the video id is already a
 * key; choosing it writes the changed map back. Favorites map video id to title.
 */
package net.solvalor.david.songify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class StringArrayAdapter extends RecyclerView.Adapter<StringArrayAdapter.SearchResultViewHolder> {
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    /**
     * Reloaded from storage on every long press and then changed by that press's dialog callback.
     */
    private HashMap<String, String> favorites;

    public StringArrayAdapter(ArrayList<HashMap<String, String>> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.list_search, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        // Null entries leave the holder unbound.
        if (items.get(position) != null) {
            holder.videoIdView.setText(items.get(position).get("videoId"));
            // The thumbnail URL and video id are also put into text views; the tap handler reads
            // the title back from titleView.
            holder.thumbnailUrlView.setText(items.get(position).get("thumbnailUrl"));
            holder.titleView.setText(items.get(position).get("title"));
            // Picasso loads the image asynchronously into the holder's image view.
            Picasso.with(activity).load(items.get(position).get("thumbnailUrl")).into(holder.thumbnailView);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only recycled for the same position.
        return position;
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView thumbnailUrlView;
        ImageView thumbnailView;
        TextView videoIdView;

        SearchResultViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.videoTitle);
            thumbnailUrlView = itemView.findViewById(R.id.thumbnailUrl);
            thumbnailView = itemView.findViewById(R.id.thumbnailImage);
            videoIdView = itemView.findViewById(R.id.videoId);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are acted on only when the host is MainActivity; getLayoutPosition
                    // gives the row's position as laid out at click time.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).loadVideo(items.get(getLayoutPosition()).get("videoId"), true, titleView.getText().toString());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Re-reading means the option reflects the stored state, including changes
                    // made from other screens; an empty map is used when nothing is stored.
                    favorites = Paper.book().read("favorites", new HashMap<>());
                    String[] options = new String[1];
                    if (favorites.containsKey(items.get(getLayoutPosition()).get("videoId")))
                        options[0] = "Remove from favorites";
                    else
                        options[0] = "Add to favorites";
                    // The single row label doubles as the action key. The click handler compares
                    // it against the same literals, so both strings must change together.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, options);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(items.get(getLayoutPosition()).get("title"));

                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Objects.equals(adapter.getItem(which), "Add to favorites")) {
                                // getLayoutPosition is evaluated when the dialog row is clicked,
                                // not at the time of the long press.
                                favorites.put(items.get(getLayoutPosition()).get("videoId"), items.get(getLayoutPosition()).get("title"));
                                // The whole favorites map is rewritten on each change.
                                Paper.book().write("favorites", favorites);

                                Toast.makeText(activity, "Successfully added to favorites", Toast.LENGTH_LONG).show();
                            }
                            else if (Objects.equals(adapter.getItem(which), "Remove from favorites")) {
                                favorites.remove(items.get(getLayoutPosition()).get("videoId"));
                                Paper.book().write("favorites", favorites);

                                Toast.makeText(activity, "Successfully removed from favorites", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    builder.show();
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
    }
}
