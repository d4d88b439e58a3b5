/*
 * Robolectric tests of the settings screen: one test clicks each row and the back icon and checks
 * the intent each one starts (web links, a support-mail chooser, the main screen), and the other
 * checks that the GDPR consent switch keeps its state when the screen is built again. One local
 * stub server is started for the whole class and set as the app's host. Before each test, the code
 * waits until the server config reports a non-empty site URL.
 */
package net.solvalor.david.songify;

import static net.solvalor.david.songify.AppTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Switch;

import com.AwsApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The settings set by useForApp are process-wide system properties, so this one server
        // serves every test in the class.
        new StubServer(new File("stubs/data")).useForApp();
    }

    @Before
    public void awaitServerConfig() {
        waitFor(() -> !AwsApp.getServerConfig().getSiteUrl().isEmpty());
    }

    /**
     * Clicks the view with this id and takes the next started intent off the shadow's queue,
     * giving null if the click started none.
     */
    private static Intent clickAndGetStarted(SettingsActivity activity, int id) {
        // ButterKnife's listener takes one click until the main looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksSupportMailAndBack() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(activity.ivSupport);

        Intent faq = clickAndGetStarted(activity, R.id.ll1_faq);
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://songify.example/", faq.getDataString());
        assertEquals("https://songify.example/", clickAndGetStarted(activity, R.id.ll2_site).getDataString());
        assertEquals("https://songify.example/privacy", clickAndGetStarted(activity, R.id.ll3_privacy).getDataString());

        Intent chooser = clickAndGetStarted(activity, R.id.ll4_support);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + Constants.SUPPORT_EMAIL, mail.getDataString());
        assertArrayEquals(new String[]{Constants.SUPPORT_EMAIL}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertEquals(MainActivity.class.getName(),
                clickAndGetStarted(activity, R.id.ivBack).getComponent().getClassName());
    }

    /**
     * Searches only the direct children of the first view in flGdpr, so a Switch nested any deeper
     * is missed and the test fails with an AssertionError.
     */
    private static Switch gdprSwitch(SettingsActivity activity) {
        ViewGroup widget = (ViewGroup) activity.flGdpr.getChildAt(0);
        for (int i = 0; i < widget.getChildCount(); i++) {
            if (widget.getChildAt(i) instanceof Switch) return (Switch) widget.getChildAt(i);
        }
        throw new AssertionError("no GDPR switch");
    }

    @Test
    public void gdprConsentSurvivesReopening() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        gdprSwitch(first.get()).setChecked(true);
        // The first instance is torn down before the second is built, so the second one's checked
        // switch must come from state stored outside the activity.
        first.pause().stop().destroy();

        assertTrue(gdprSwitch(Robolectric.buildActivity(SettingsActivity.class).setup().get()).isChecked());
    }
}
