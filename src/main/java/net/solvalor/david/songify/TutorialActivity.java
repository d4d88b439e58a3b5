/*
 * Intro walkthrough built on AppIntro. It requests storage-write and fine-location permissions,
 * then shows four slides: two built from title, text, image and background color, and two custom
 * fragments. Pressing Skip or Done finishes the activity.
 */
package net.solvalor.david.songify;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class TutorialActivity extends AppIntro {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MenuTutorial menuFragment = new MenuTutorial();
        // The trailing number ties this permission request to a slide position in AppIntro rather
        // than asking immediately.
        askForPermissions(
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                1);

        // Slide background colors are parsed from hex strings at runtime.
        addSlide(AppIntroFragment.newInstance("Songify", "Welcome to short tutorial.", R.drawable.songify,
                Color.parseColor("#3949AB")));
        addSlide(menuFragment);
        addSlide(AppIntroFragment.newInstance("Convert and upload music", "Here you can paste in YouTube URL to convert music or upload it from phone.", R.drawable.screenrecord,
                Color.parseColor("#00796B")));
        addSlide(new MusicTutorial());
        // Skip and the progress (next/done) button are both shown, so the user can leave early or
        // step through.
        showSkipButton(true);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Finishing closes the tutorial and returns to whatever started it; onDonePressed does the
        // same.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);

    }
}
