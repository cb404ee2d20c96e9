/*
 * Reads and writes the app's settings in the default SharedPreferences: whether sound is on,
 * whether premium is unlocked, whether the turn type popup is suppressed and which turn type is
 * chosen. The generic getBoolean and putValue helpers back the named ones.
 */
package app.wheel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellerio.adult.R;

/**
 * Stored settings, in the default SharedPreferences that the settings screen writes too.
 */
public class ThemeHelper {
    private static final String KEY_SOUND_ON = "sound_on";
    private static final String KEY_PREMIUM = "premium";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putValue(Context context, String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean isSoundOn(Context context) {
        return getBoolean(context, KEY_SOUND_ON, true);
    }

    public static void toggleSound(Context context) {
        // Sound counts as on while the key is missing, so the first toggle stores false.
        putValue(context, KEY_SOUND_ON, !isSoundOn(context));
    }

    public static void unlockPremium(Context context) {
        putValue(context, KEY_PREMIUM, true);
    }

    public static boolean isBottleLocked(Context context) {
        // A missing key counts as locked; only unlockPremium stores true.
        return !getBoolean(context, KEY_PREMIUM, false);
    }

    public static boolean shouldShowTurnTypePopup(Context context) {
        // A missing key means the popup is shown.
        return !getBoolean(context, context.getString(R.string.KEY_DONT_SHOW_POPUP_ON_PLAY), false);
    }

    /**
     * The index of the checked turn type: 0 spin the bottle, 1 auto next, 2 random.
     */
    public static int getTurnType(Context context) {
        // With no stored value the result is 0, spin the bottle.
        return prefs(context).getInt(context.getString(R.string.KEY_TURN_TYPE), 0);
    }
}
