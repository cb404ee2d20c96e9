/*
 * Covers the main menu's own controls and the screens they open: the sound toggle, sharing and the
 * exit popup on back. It also covers the turn-type popup and the audience-level list that lead to
 * adding players, and the settings screen's timer switch and links. Each test builds a fresh menu
 * after the base class reset. Several tests check that a choice was stored by reading it back
 * through ThemeHelper or through a newly built screen.
 */
package com.pellerio.adult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.audience.AudienceLevel;
import app.wheel.ThemeHelper;

import com.pellerio.adult.activities.AddPlayerActivity;
import com.pellerio.adult.activities.GameModeActivity;
import com.pellerio.adult.activities.MainActivity;
import com.pellerio.adult.activities.QuestionActivity;
import com.pellerio.adult.activities.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main menu; choosing how to play; the settings. */
public class MainMenuTest extends AppTestBase {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int iconOf(ImageButton button) {
        // The shadow reports which drawable resource the icon was loaded from, so the checks need
        // not compare bitmaps.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundButtonFlipsTheStoredSettingAndItsIcon() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ImageButton sound = (ImageButton) controller.get().findViewById(R.id.imgSound);
        // A fresh install starts with sound on.
        assertEquals(R.drawable.soundon, iconOf(sound));

        sound.performClick();
        assertFalse(ThemeHelper.isSoundOn(RuntimeEnvironment.getApplication()));
        assertEquals(R.drawable.soundoff, iconOf(sound));

        // A newly built menu reads the stored setting, so it shows the off icon from creation.
        MainActivity again = main();
        assertEquals(R.drawable.soundoff, iconOf((ImageButton) again.findViewById(R.id.imgSound)));
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        MainActivity main = main();
        main.shareApp(null);
        // Sharing wraps a send intent in a system chooser, and the text it sends holds the store
        // listing path for the app's package.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.pellerio.adult"));
    }

    @Test
    public void firstBackShowsTheExitPopupAndTheNextBackLeaves() {
        MainActivity main = main();
        main.onBackPressed();
        // The first back keeps the menu open and shows a popup instead of leaving.
        assertFalse(main.isFinishing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(string(R.string.exit_prompt), ((TextView) popup.findViewById(R.id.popup_row)).getText().toString());

        // The second back press reaches the popup, which hands it on to the menu.
        popup.onBackPressed();
        // The looper runs for 100 ms before the check, so the finish need not happen inside the
        // back press call itself.
        idle(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitPopupRowClosesItAndTheMenuStays() {
        MainActivity main = main();
        main.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Tapping the prompt row dismisses only the popup.
        popup.findViewById(R.id.popup_row).performClick();
        assertFalse(popup.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void turnTypePopupStoresTheChoiceAndOpensAddPlayers() {
        MainActivity main = main();
        main.findViewById(R.id.btn_play).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ((RadioButton) popup.findViewById(R.id.radio_random)).setChecked(true);
        popup.findViewById(R.id.cb_do_not_show_popup).performClick();
        // Start stores the checked option and the do-not-show flag, picks the adult audience and
        // opens the add-players screen.
        popup.findViewById(R.id.btnStart).performClick();

        assertEquals(2, ThemeHelper.getTurnType(RuntimeEnvironment.getApplication()));
        assertFalse(ThemeHelper.shouldShowTurnTypePopup(RuntimeEnvironment.getApplication()));
        assertSame(AudienceLevel.ADULT, AudienceLevel.getSelected());
        follow(AddPlayerActivity.class);

        // The stored index checks the same option when the popup shows again.
        put(R.string.KEY_DONT_SHOW_POPUP_ON_PLAY, false);
        main().findViewById(R.id.btn_play).performClick();
        // Each press builds a new popup instance rather than reusing the first.
        assertNotSame(popup, ShadowDialog.getLatestDialog());
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_random)).isChecked());
    }

    @Test
    public void withThePopupTurnedOffPlayOpensTheLevelsAndTheChosenOneIsPlayed() {
        // With the popup switched off, play goes to the level list instead.
        put(R.string.KEY_DONT_SHOW_POPUP_ON_PLAY, true);
        main().findViewById(R.id.btn_play).performClick();
        GameModeActivity modes = follow(GameModeActivity.class);
        ListView levels = (ListView) modes.findViewById(R.id.lv_levels);
        AudienceLevel[] all = AudienceLevel.all();
        assertEquals(all.length, levels.getAdapter().getCount());
        // The list shows every level's label in the order of AudienceLevel.all().
        for (int i = 0; i < all.length; i++) assertEquals(all[i].getLabel(), levels.getAdapter().getItem(i));

        // Clicking position 1 selects the second level and opens the add-players screen.
        levels.performItemClick(null, 1, 1);
        assertSame(all[1], AudienceLevel.getSelected());
        follow(AddPlayerActivity.class);
    }

    private static void clickPreference(SettingActivity settings, String key) {
        // Settings rows are preferences in the screen's list; the one with a matching key is
        // clicked through the list, as a tap would be.
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A key with no matching row fails the test instead of passing without a click.
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void settingsTimerSwitchTurnsTheQuestionTimerOff() {
        main().openSettingMenu(null);
        SettingActivity settings = follow(SettingActivity.class);
        clickPreference(settings, string(R.string.KEY_ENABLE_TIMER));
        // A default of true is passed, so reading false shows the click really stored the setting
        // as off.
        assertFalse(ThemeHelper.getBoolean(RuntimeEnvironment.getApplication(), string(R.string.KEY_ENABLE_TIMER), true));

        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // A question screen built afterwards hides its timer.
        assertEquals(android.view.View.GONE, question.findViewById(R.id.timerLayout).getVisibility());
    }

    @Test
    public void settingsLinksOpenTheBrowserAndTheMail() {
        main().openSettingMenu(null);
        SettingActivity settings = follow(SettingActivity.class);
        clickPreference(settings, "weblink");
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Each web link opens a view intent whose address is the preference's summary after an
        // http scheme.
        assertEquals("http://" + settings.findPreference("weblink").getSummary(), web.getDataString());

        clickPreference(settings, "devlink");
        assertEquals("http://" + settings.findPreference("devlink").getSummary(), shadowOf(settings).getNextStartedActivity().getDataString());

        clickPreference(settings, "helpsupportlink");
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Each click started exactly one activity, so nothing is left queued.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
