package net.solvalor.david.songify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tutorial page that only inflates the music_tutorial layout, unattached, because the fragment
 * host adds the view to the container itself.
 */
public class MusicTutorial extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_tutorial, container, false);
    }
}
