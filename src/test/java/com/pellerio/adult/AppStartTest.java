package com.pellerio.adult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.pellerio.adult.activities.InstructionsActivity;
import com.pellerio.adult.activities.MainActivity;
import com.pellerio.adult.activities.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher's splash opens the intro on the first run and the main menu later. */
public class AppStartTest extends AppTestBase {

    @Test
    public void firstRunOpensTheIntroWhenTheSplashEnds() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle(4000);
        assertNotNull(follow(InstructionsActivity.class));
    }

    @Test
    public void laterRunOpensTheMainMenu() {
        put(R.string.KEY_IS_FIRST_TIME, false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle(4000);
        MainActivity main = follow(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_play).getVisibility());
    }
}
