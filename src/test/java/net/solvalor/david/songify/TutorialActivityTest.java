/*
 * Robolectric test of the first-launch tutorial, built on the AppIntro library's views: the pager
 * must hold four slides, Skip must finish the activity, Next must ask for the external-storage
 * write permission, and Done on the last slide must finish it.
 */
package net.solvalor.david.songify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /**
     * Builds a fresh MainActivity and opens the tutorial with the intent it starts, so each call
     * gives a separate tutorial instance.
     */
    private static TutorialActivity openAsOnFirstLaunch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
    }

    @Test
    public void fourSlidesPermissionRequestAndSkipOrDoneFinishes() {
        TutorialActivity skipped = openAsOnFirstLaunch();
        ViewPager pager = skipped.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        skipped.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertTrue(skipped.isFinishing());

        TutorialActivity done = openAsOnFirstLaunch();
        done.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(done).getLastRequestedPermission().requestedPermissions[0]);
        ((ViewPager) done.findViewById(com.github.paolorotolo.appintro.R.id.view_pager)).setCurrentItem(3);
        // The pager has just been moved to index 3, the fourth and last of the four slides, which
        // is where Done is clicked.
        done.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(done.isFinishing());
    }
}
