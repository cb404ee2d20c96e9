/*
 * Robolectric tests of app start: the splash leads to the intro on a first run and to the main
 * menu once the first-run flag is false, and the intro's next and skip buttons walk the slides,
 * store the flag and open the main menu. idle, follow, put, string and nextStarted are inherited
 * from AppTestBase; firstRun drives the splash and returns the intro it started.
 */
package com.pellerio.adult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;

import com.pellerio.adult.activities.InstructionsActivity;
import com.pellerio.adult.activities.MainActivity;
import com.pellerio.adult.activities.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash; the intro slides. */
public class AppStartTest extends AppTestBase {

    private InstructionsActivity firstRun() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Idles 4000 ms so that the splash's end is reached before the started screen is checked.
        idle(4000);
        return follow(InstructionsActivity.class);
    }

    private static int dotResource(LinearLayout dots, int index) {
        // Reads which drawable resource each dot's image was created from through its Robolectric
        // shadow, because the Drawable itself does not expose it.
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstRunOpensTheIntroWhenTheSplashEnds() {
        assertNotNull(firstRun());
    }

    @Test
    public void laterRunOpensTheMainMenu() {
        // First run is the default, so storing false before the splash is built selects the main
        // menu path.
        put(R.string.KEY_IS_FIRST_TIME, false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle(4000);
        MainActivity main = follow(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void clearTopWithoutFinishKeepsTheCallingScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called once before the call under test, so the later check reads the intent started by
        // startActivityClearTop.
        nextStarted();
        SpinWheel.startActivityClearTop(main, InstructionsActivity.class, false);
        assertFalse(main.isFinishing());
        // Passing false as the third argument must still set the clear-top flag while leaving main
        // unfinished.
        assertTrue((nextStarted().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void nextWalksTheSlidesAndTheLastOneGetsStarted() {
        InstructionsActivity intro = firstRun();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager_introduction);
        LinearLayout dots = (LinearLayout) intro.findViewById(R.id.viewPagerCountDots);
        TextView next = (TextView) intro.findViewById(R.id.btn_next);
        int slides = pager.getAdapter().getCount();
        // One dot per slide, with the first one selected on arrival.
        assertEquals(slides, dots.getChildCount());
        assertEquals(R.drawable.selected_item_dot, dotResource(dots, 0));

        // Starts at 1 because slide 0 is already showing; each click moves one slide and moves the
        // selected dot from the previous slide to the new one.
        for (int slide = 1; slide < slides; slide++) {
            next.performClick();
            assertEquals(slide, pager.getCurrentItem());
            assertEquals(R.drawable.selected_item_dot, dotResource(dots, slide));
            assertEquals(R.drawable.non_selected_item_dot, dotResource(dots, slide - 1));
        }
        // On the last slide the next button reads get started and skip is hidden.
        assertEquals(string(R.string.ob_get_started), next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_skip).getVisibility());

        next.performClick();
        // The default true makes this fail if the key was never written.
        assertFalse(ThemeHelper.getBoolean(RuntimeEnvironment.getApplication(), string(R.string.KEY_IS_FIRST_TIME), true));
        follow(MainActivity.class);
    }

    @Test
    public void skipStoresTheFirstRunAndOpensTheMainMenu() {
        InstructionsActivity intro = firstRun();
        intro.findViewById(R.id.btn_skip).performClick();
        assertFalse(ThemeHelper.getBoolean(RuntimeEnvironment.getApplication(), string(R.string.KEY_IS_FIRST_TIME), true));
        follow(MainActivity.class);
    }
}
