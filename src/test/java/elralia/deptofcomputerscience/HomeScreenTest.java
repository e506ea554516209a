/*
 * Starts the app under Robolectric and follows it from the manifest's launch intent, through the
 * splash, to the home screen. Then it checks that each home tile starts its own screen with the
 * slide-in animation. Both tests build real activities and read the intents they started from
 * their shadows. shown flattens a screen's visible texts so that its contents can be checked with
 * contains.
 */
package elralia.deptofcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start and its home tiles. The README's start command runs splashOpensHomeScreen alone:
 * the manifest's launcher, the splash, then the home screen, whose labels it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void splashOpensHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher. The test only checks that the intent
        // exists: FlashScreen is built directly with it, so the class the manifest names is never
        // compared.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        Activity splash = Robolectric.buildActivity(FlashScreen.class, launch).setup().get();

        // Waits in real time, checking every 100 ms and stopping after 6000 ms, so at most 60
        // checks. A splash that never finishes fails the next assertion after about six seconds.
        for (int waited = 0; !splash.isFinishing() && waited < 6000; waited += 100) {
            Thread.sleep(100);
        }
        assertTrue("the splash closes, so back doesn't return to it", splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built with the splash's own intent, so whatever that intent carries
        // reaches the home screen.
        String shown = shown(Screens.root(Robolectric.buildActivity(MainActivity.class, next).setup().get()));
        System.out.println("Home screen:" + shown);
        assertTrue(shown.contains("Download Form"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These are parallel arrays: tiles[i] must start screens[i] (about_view starts About,
        // loginBtn starts LoginActivity). A new tile goes into both arrays at the same index.
        int[] tiles = {R.id.about_view, R.id.gallry_view, R.id.placemnets_view, R.id.latestnews_view,
                R.id.ourservices_view, R.id.facultyText, R.id.loginBtn};
        Class<?>[] screens = {About.class, Gallery.class, Place.class, Latest.class, Courses.class, Faculty.class,
                LoginActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Screens.click(Screens.root(home), tiles[i]);
            // Each call takes one intent off the queue, so every pass sees only its own click's. A
            // tile that starts nothing leaves null here, and the next line fails with a
            // NullPointerException rather than an assertion message.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(R.anim.slide_right_in, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
        }

        // About and Place are built without an intent. contains is used because shown puts a new
        // line and two spaces before every text and also includes the screen's other texts.
        String about = shown(Screens.root(Robolectric.buildActivity(About.class).setup().get()));
        assertTrue(about.contains(home.getString(R.string.about_text)));
        String place = shown(Screens.root(Robolectric.buildActivity(Place.class).setup().get()));
        assertTrue(place.contains(home.getString(R.string.place_text)));
    }

    /** The texts that a screen shows, one a line. */
    private static String shown(View view) {
        StringBuilder shown = new StringBuilder();
        // isShown is false for a view that is hidden or sits under a hidden parent, so text inside
        // GONE layouts is left out. Buttons and edit fields count, since they are TextViews.
        if (view instanceof TextView && view.isShown()) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: a layout holding a text A and then a text B gives A's
            // line before B's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }
}
