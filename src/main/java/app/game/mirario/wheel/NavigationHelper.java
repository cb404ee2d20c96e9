package app.game.mirario.wheel;

import android.app.Activity;

import app.wheel.SpinWheel;

/**
 * What BaseActivity does around finishing a screen.
 */
public class NavigationHelper {
    public static void beforeFinish(Activity activity) {
        SpinWheel.stopSound(activity);
    }

    /**
     * Plays the back transition of the given SpinWheel animation index.
     */
    public static void afterFinish(Activity activity, int target) {
        SpinWheel.overrideTransition(activity, target);
    }
}
