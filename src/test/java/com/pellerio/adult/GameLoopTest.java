/*
 * Exercises the game loop under Robolectric: entering players, choosing who goes next, a turn, a
 * question and the score card. The next player is chosen by spinning the bottle, by stepping in
 * order or at random. Helpers either go through the real screens or write players straight into
 * the repository. The spin tests feed synthetic touch events and run the main looper until the
 * bottle comes to rest. Topic.current holds the player whose turn it is; the spin, the turn screen
 * and the selection calls all read or set it.
 */
package com.pellerio.adult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.audience.GameMode;
import app.model.Topic;
import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;
import mirario.prompts.Repository;

import com.pellerio.adult.activities.AddPlayerActivity;
import com.pellerio.adult.activities.GamePlayActivity;
import com.pellerio.adult.activities.MainActivity;
import com.pellerio.adult.activities.QuestionActivity;
import com.pellerio.adult.activities.ScoreCardActivity;
import com.pellerio.adult.activities.TurnActivity;
import com.pellerio.adult.view.SpinningDrawableView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Adding players; spinning the bottle; a turn. */
public class GameLoopTest extends AppTestBase {

    /** Main menu, the turn-type popup with the given turn type, then the add-players screen. */
    static AddPlayerActivity addPlayersScreen(int turnType) {
        // Storing the turn type before the popup appears makes the popup check that option, so
        // clicking its start button keeps this value.
        put(R.string.KEY_TURN_TYPE, turnType);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btn_play).performClick();
        // A fresh install shows the turn-type popup on play, and its start button is what opens
        // the add-players screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStart).performClick();
        return follow(AddPlayerActivity.class);
    }

    static void type(AddPlayerActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.et_text)).setText(name);
        screen.findViewById(R.id.btn_add).performClick();
    }

    static void addPlayers(String... names) {
        for (String name : names) Repository.addTopic(RuntimeEnvironment.getApplication(), name);
        // Called after the writes so the next Topic.getAll reflects the new players rather than a
        // list read earlier.
        Topic.invalidate();
    }

    private static List<String> names(List<Topic> players) {
        List<String> names = new ArrayList<>();
        for (Topic player : players) names.add(player.label);
        return names;
    }

    /** A drag around the bottle's centre by degrees, clockwise, lifted after millis. */
    private static void fling(View bottle, float degrees, long millis) {
        float cx = bottle.getWidth() / 2f, cy = bottle.getHeight() / 2f, r = 100;
        long start = SystemClock.uptimeMillis();
        // Three events make the drag: down at angle 0, a move at half the turn and half the time,
        // and up at the full turn after millis. For fling(bottle, 60, 20) the points lie at 0, 30
        // and 60 degrees, 100 pixels from the centre, at 0, 10 and 20 ms. Since y grows downwards
        // on screen, rising angles run clockwise.
        for (int step = 0; step <= 2; step++) {
            double angle = Math.toRadians(degrees * step / 2);
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // The final 0 is MotionEvent's meta state, meaning no modifier keys are held.
            bottle.dispatchTouchEvent(MotionEvent.obtain(start, start + millis * step / 2, action,
                    (float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle)), 0));
        }
    }

    private static boolean showsText(View view, String text) {
        // Searches the view tree depth first for a TextView whose whole text equals the string, so
        // text shown without a known id can still be found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static GamePlayActivity bottleScreen(String... players) {
        // Players go in before the bottle screen is built, so it sees them when it is set up.
        addPlayers(players);
        return Robolectric.buildActivity(GamePlayActivity.class).setup().get();
    }

    @Test
    public void playersAreAddedListedRemovedAndTheBottleStarts() {
        AddPlayerActivity screen = addPlayersScreen(0);
        type(screen, "Ann");
        type(screen, "Bob");
        type(screen, "Cy");
        ListView list = (ListView) screen.findViewById(R.id.lv_players);
        assertEquals(3, list.getAdapter().getCount());

        // Row 1 is the middle player; removing it must keep the other two in their order.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.btn_remove).performClick();
        // Re-reading from storage shows the removal was saved, not just dropped from the adapter.
        Topic.invalidate();
        assertEquals(java.util.Arrays.asList("Ann", "Cy"), names(Topic.getAll(RuntimeEnvironment.getApplication())));
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_players)).getAdapter().getCount());

        // With turn type 0 and two players, start opens the bottle screen; with type 1 it opens
        // the turn screen instead, as a later test shows.
        screen.findViewById(R.id.btn_start).performClick();
        follow(GamePlayActivity.class);
    }

    @Test
    public void blankNameAndTooFewPlayersAreRefusedWithAMessage() {
        AddPlayerActivity screen = addPlayersScreen(0);
        type(screen, "   ");
        // Only spaces count as a blank name, and nothing is stored.
        assertEquals(string(R.string.msg_empty_name), ShadowToast.getTextOfLatestToast());
        assertTrue(Topic.getAll(RuntimeEnvironment.getApplication()).isEmpty());

        type(screen, "Ann");
        screen.findViewById(R.id.btn_start).performClick();
        assertEquals(string(R.string.msg_two_players), ShadowToast.getTextOfLatestToast());
        // One player is not enough: a toast explains it and no screen starts.
        assertNull(nextStarted());
    }

    @Test
    public void autoNextStartsAtZeroAndEachRoundEndsOnTheNextPlayersTurn() {
        // Turn type 1 steps through the players in order instead of spinning.
        AddPlayerActivity screen = addPlayersScreen(1);
        type(screen, "Ann");
        type(screen, "Bob");
        Topic.getAll(RuntimeEnvironment.getApplication()).get(0).score = 5;
        screen.findViewById(R.id.btn_start).performClick();
        ActivityController<TurnActivity> turn = Robolectric.buildActivity(TurnActivity.class, nextStarted()).setup();
        TextView turnText = (TextView) turn.get().findViewById(R.id.tv_turn);
        assertEquals("It's Ann's Turn", turnText.getText().toString());
        // Starting made the first player current and cleared the score of 5 set above, so a new
        // game begins from zero.
        assertEquals(Integer.valueOf(0), Topic.current.score);

        turn.get().findViewById(R.id.btn_truth).performClick();
        // Pausing and stopping the turn screen mirrors it going to the back while the question and
        // score card run.
        turn.pause().stop();
        follow(QuestionActivity.class).findViewById(R.id.doneBtn).performClick();
        // Runs the looper past the short wait after an answer before the score card opens.
        idle(1100);
        ScoreCardActivity scores = follow(ScoreCardActivity.class);
        scores.findViewById(R.id.btn_playagain).performClick();
        assertTrue(scores.isFinishing());
        // The same turn screen instance comes back; since its label now names the second player,
        // the text is refreshed in one of these callbacks, not only on create.
        turn.restart().start().resume();
        assertEquals("It's Bob's Turn", turnText.getText().toString());
        // Answering the truth with done gave the first player one point.
        assertEquals(Integer.valueOf(1), Topic.getAll(RuntimeEnvironment.getApplication()).get(0).score);
    }

    @Test
    public void aFastFlingStopsOnThePlayerTheBottlePointsAt() {
        GamePlayActivity game = bottleScreen("Ann", "Bob", "Cy", "Dee");
        RelativeLayout wheel = (RelativeLayout) game.findViewById(R.id.view1);
        assertTrue(((ImageView) wheel.getChildAt(0)).getDrawable() != null);

        View bottle = game.findViewById(R.id.spinBottleView);
        // A 60 degree drag in 20 ms is fast enough to spin, and 20 s of looper time lets the
        // bottle come to rest.
        fling(bottle, 60, 20);
        idle(20000);
        // rotation is a private float of the bottle view read by reflection. Adding 360 and taking
        // the remainder folds a negative value into 0 to 360, so -30 becomes 330.
        float rotation = ReflectionHelpers.getField(bottle, "rotation");
        float angle = (rotation + 360f) % 360f;
        // Each of four players owns a 90 degree slice, and an angle on a slice's upper edge
        // belongs to that slice. For example, 100 gives ceil(1.11) - 1 = index 1, 90 gives ceil(1)
        // - 1 = index 0, and 330 gives index 3.
        int expected = (int) Math.ceil(angle / 90f) - 1;
        assertSame(Topic.getAll(game).get(expected), Topic.current);
        // Once a player is chosen, the bottle screen starts the turn screen.
        follow(TurnActivity.class);
    }

    @Test
    public void aSlowSpinSaysRetryAndPicksNoOne() {
        GamePlayActivity game = bottleScreen("Ann", "Bob");
        // Ten degrees over 400 ms is too slow to count as a spin.
        fling(game.findViewById(R.id.spinBottleView), 10, 400);
        idle(100);
        // Within 100 ms a Retry message appears somewhere in the screen's views.
        assertTrue(showsText(game.getWindow().getDecorView(), "Retry"));
        idle(5000);
        assertNull(Topic.current);
        // Even after 5 more seconds no player was picked and no screen started.
        assertNull(nextStarted());
    }

    @Test
    public void theStopAngleMapsToTheSliceUnderTheBottle() {
        GamePlayActivity game = bottleScreen("A", "B", "C", "D", "E", "F", "G");
        // The bottle's private stop listener is called directly to test the mapping from angle to
        // player without a real spin; the second argument is the same in every call.
        SpinningDrawableView.OnStopRotatingListener stop = ReflectionHelpers.getField(game.findViewById(R.id.spinBottleView), "stopListener");
        List<Topic> players = Topic.getAll(game);
        float slice = 360f / 7;
        // With seven players a slice is 360 / 7, about 51.43 degrees. 0.5 falls in slice 0, and
        // exactly one slice still maps to 0, so edges belong to the lower slice. slice + 0.2 and 2
        // slices - 0.2 map to 1, and 359.9 maps to the last, 6.
        float[] angles = {0.5f, slice, slice + 0.2f, 2 * slice - 0.2f, 359.9f};
        int[] expected = {0, 0, 1, 1, 6};
        for (int i = 0; i < angles.length; i++) {
            stop.onStopRotating(angles[i], 50f);
            assertSame("angle " + angles[i], players.get(expected[i]), Topic.current);
        }
    }

    @Test
    public void changeBottleShowsTheAdDialogWhileLockedAndTheNextBottleOnceUnlocked() {
        GamePlayActivity game = bottleScreen("Ann", "Bob");
        View bottle = game.findViewById(R.id.spinBottleView);
        game.findViewById(R.id.btn_changeBottle).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the bottles are locked, the dialog shows its error view and hides the start
        // button, and the bottle index stays 0.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.adError).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.btnStart).getVisibility());
        assertEquals(Integer.valueOf(0), ReflectionHelpers.<Integer>getField(bottle, "bottleIndex"));

        // After unlocking and closing the dialog, the same button moves straight to the next
        // bottle.
        ThemeHelper.unlockPremium(game);
        ad.dismiss();
        game.findViewById(R.id.btn_changeBottle).performClick();
        assertEquals(Integer.valueOf(1), ReflectionHelpers.<Integer>getField(bottle, "bottleIndex"));
    }

    @Test
    public void backAsksFirstAndYesGoesToTheMainMenu() {
        GamePlayActivity game = bottleScreen("Ann", "Bob");
        game.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // No closes the dialog and starts nothing.
        confirm.findViewById(R.id.backNo).performClick();
        assertNull(nextStarted());

        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.backYes).performClick();
        // Yes starts the main menu and finishes the game screen.
        follow(MainActivity.class);
        assertTrue(game.isFinishing());
    }

    @Test
    public void scoreOpensTheScoreCardWithItsCloseButton() {
        bottleScreen("Ann", "Bob").openScore(null);
        ScoreCardActivity scores = follow(ScoreCardActivity.class);
        // Opened from the game screen, the card shows its close button; built with no intent, as
        // in QuestionTest, it hides close and shows play again.
        assertEquals(View.VISIBLE, scores.findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void aTurnNamesThePlayerAndTruthOrDareOpenTheQuestion() {
        addPlayers("Ann", "Bob");
        // Topic.current is set directly to the second player, as a finished spin would leave it.
        Topic.current = Topic.getAll(RuntimeEnvironment.getApplication()).get(1);
        TurnActivity turn = Robolectric.buildActivity(TurnActivity.class).setup().get();
        assertEquals("It's Bob's Turn", ((TextView) turn.findViewById(R.id.tv_turn)).getText().toString());
        assertEquals(View.VISIBLE, turn.findViewById(R.id.forfeitRound).getVisibility());

        // Each button sets the game mode before starting the question; follow consumes each start,
        // so the second button's start is checked on its own.
        turn.findViewById(R.id.btn_dare).performClick();
        assertSame(GameMode.DARE, GameMode.getSelected());
        follow(QuestionActivity.class);
        turn.findViewById(R.id.btn_truth).performClick();
        assertSame(GameMode.TRUTH, GameMode.getSelected());
        follow(QuestionActivity.class);
    }

    @Test
    public void autoNextStepsThroughThePlayersAndWraps() {
        addPlayers("Ann", "Bob", "Cy");
        put(R.string.KEY_TURN_TYPE, 1);
        List<Topic> players = Topic.getAll(RuntimeEnvironment.getApplication());
        // With no current player the first call picks the first player, and the next call picks
        // the second.
        SpinWheel.selectNextItem(RuntimeEnvironment.getApplication());
        assertSame(players.get(0), Topic.current);
        SpinWheel.selectNextItem(RuntimeEnvironment.getApplication());
        assertSame(players.get(1), Topic.current);
        // From the last player the next call wraps round to the first.
        Topic.current = players.get(2);
        SpinWheel.selectNextItem(RuntimeEnvironment.getApplication());
        assertSame(players.get(0), Topic.current);

        put(R.string.KEY_TURN_TYPE, 0);
        // With turn type 0 the call keeps the current player here.
        SpinWheel.selectNextItem(RuntimeEnvironment.getApplication());
        assertSame(players.get(0), Topic.current);
    }

    @Test
    public void randomPicksAPlayerAndKeepsTheListOrder() {
        addPlayers("Ann", "Bob", "Cy");
        put(R.string.KEY_TURN_TYPE, 2);
        List<Topic> players = Topic.getAll(RuntimeEnvironment.getApplication());
        List<Topic> before = new ArrayList<>(players);
        java.util.Set<Topic> picked = new java.util.HashSet<>();
        // This makes sixty picks from three players. If each pick is uniform, the chance one
        // player is never picked is about 3 x (2/3)^60, under one in ten billion, so the set check
        // below is not expected to fail by chance.
        for (int i = 0; i < 60; i++) {
            SpinWheel.selectNextItem(RuntimeEnvironment.getApplication());
            assertNotNull(Topic.current);
            picked.add(Topic.current);
        }
        // Random picks must leave the list returned by getAll in its original order.
        assertEquals(before, players);
        assertEquals(new java.util.HashSet<>(players), picked);
    }
}
