/*
 * Tests the question screen and the score card. The prompt comes from the built-in deck for the
 * chosen audience and mode, and done or forfeit decides the result and the score. The 60 second
 * countdown can be paused by hand or by leaving the screen, and the card lists players by score.
 * Most tests reach the question the way a turn does, through the turn screen's truth or dare
 * button, and then drive time with the main looper.
 */
package com.pellerio.adult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.audience.AudienceLevel;
import app.audience.GameMode;
import app.model.Prompt;
import app.model.Topic;
import mirario.prompts.Prompts;

import com.pellerio.adult.activities.QuestionActivity;
import com.pellerio.adult.activities.ScoreCardActivity;
import com.pellerio.adult.activities.TurnActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Answering a prompt; the scores. */
public class QuestionTest extends AppTestBase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> deck(AudienceLevel level, GameMode mode) {
        List<String> texts = new ArrayList<>();
        // Collects the labels of the built-in cards for one level and mode, to check which deck a
        // shown prompt came from.
        for (Prompt prompt : Prompts.createCards(level, mode)) texts.add(prompt.label);
        return texts;
    }

    /** A question for the first of two players, as a turn on the bottle opens it. */
    private static ActivityController<QuestionActivity> question(AudienceLevel level, GameMode mode) {
        GameLoopTest.addPlayers("Ann", "Bob");
        Topic.current = Topic.getAll(RuntimeEnvironment.getApplication()).get(0);
        AudienceLevel.setSelected(level);
        // The turn screen is built after the statics are set, so it reads the current player and
        // the level.
        TurnActivity turn = Robolectric.buildActivity(TurnActivity.class).setup().get();
        turn.findViewById(mode == GameMode.TRUTH ? R.id.btn_truth : R.id.btn_dare).performClick();
        android.content.Intent intent = nextStarted();
        // Built from the turn screen's recorded intent, so the question gets whatever extras the
        // turn passed.
        ActivityController<QuestionActivity> controller = Robolectric.buildActivity(QuestionActivity.class, intent).setup();
        // A short looper run lets tasks posted during start-up run before the test reads the
        // screen.
        idle(10);
        // The controller is returned so tests can pause and resume the screen.
        return controller;
    }

    @Test
    public void doneScoresAPointShowsTheWinnerThenTheScoreCard() {
        QuestionActivity question = question(AudienceLevel.KIDS, GameMode.DARE).get();
        assertTrue(deck(AudienceLevel.KIDS, GameMode.DARE).contains(text(question, R.id.tv_question)));
        // The countdown starts at 60.
        assertEquals("60", text(question, R.id.tv_timer));

        question.findViewById(R.id.doneBtn).performClick();
        assertEquals(Integer.valueOf(1), Topic.getAll(question).get(0).score);
        assertEquals(string(R.string.title_winner), text(question, R.id.tv_title));
        assertEquals(R.drawable.winner, shadowOf(((ImageView) question.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        // A forfeit after done leaves the point in place, so only the first answer counts.
        question.findViewById(R.id.forfeitBtn).performClick();
        assertEquals(Integer.valueOf(1), Topic.getAll(question).get(0).score);

        // After a little over a second the score card starts on its own.
        idle(1100);
        follow(ScoreCardActivity.class);
    }

    @Test
    public void aNewAudienceGetsItsOwnPromptsAndKidsGetNoAdultDare() {
        question(AudienceLevel.KIDS, GameMode.DARE);
        AudienceLevel.setSelected(AudienceLevel.ADULT);
        // Built without an intent after the level changes, the screen must draw from the adult
        // deck and not reuse the kids cards loaded before.
        QuestionActivity later = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        assertTrue(deck(AudienceLevel.ADULT, GameMode.DARE).contains(text(later, R.id.tv_question)));
        // The kids dare deck must not contain this adult dare.
        assertFalse(deck(AudienceLevel.KIDS, GameMode.DARE).contains("Flash someone and make it look like an accident."));
    }

    @Test
    public void forfeitAndTimeOutScoreNothing() {
        QuestionActivity question = question(AudienceLevel.ADULT, GameMode.TRUTH).get();
        assertTrue(deck(AudienceLevel.ADULT, GameMode.TRUTH).contains(text(question, R.id.tv_question)));
        question.findViewById(R.id.forfeitBtn).performClick();
        assertEquals(string(R.string.title_loser), text(question, R.id.tv_title));
        assertEquals(Integer.valueOf(0), Topic.getAll(question).get(0).score);

        Topic.current = Topic.getAll(RuntimeEnvironment.getApplication()).get(0);
        // A second question for the same player, built directly.
        QuestionActivity timed = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // Running 60.1 s passes the 60 s countdown, which ends the question as a loss with no
        // point.
        idle(60_100);
        assertEquals(string(R.string.title_loser), text(timed, R.id.tv_title));
        assertEquals(Integer.valueOf(0), Topic.getAll(timed).get(0).score);
    }

    @Test
    public void tappingTheTimerPausesAndResumesIt() {
        QuestionActivity question = question(AudienceLevel.TEEN, GameMode.TRUTH).get();
        idle(10_000);
        assertEquals("50", text(question, R.id.tv_timer));
        int progress = ((ProgressBar) question.findViewById(R.id.progressBar)).getProgress();
        // After 10 of 60 seconds, 50/60 remains, about 83.3 percent, and the 82 to 84 range
        // brackets that value to allow for rounding.
        assertTrue("progress " + progress, progress >= 82 && progress <= 84);

        question.findViewById(R.id.timerLayout).performClick();
        assertEquals("||", text(question, R.id.tv_timer));
        idle(20_000);
        // While paused, the timer shows two bars instead of seconds, and 20 s later it still does.
        assertEquals("||", text(question, R.id.tv_timer));

        question.findViewById(R.id.timerLayout).performClick();
        idle(1_000);
        // One second after resuming it reads 49, so the paused 20 s were not counted.
        assertEquals("49", text(question, R.id.tv_timer));
    }

    @Test
    public void leavingThePausedScreenKeepsAHandPauseAndResumesAnOtherPause() {
        ActivityController<QuestionActivity> controller = question(AudienceLevel.TEEN, GameMode.DARE);
        QuestionActivity question = controller.get();
        controller.pause();
        idle(5_000);
        controller.resume();
        idle(1_000);
        // The 5 s while the screen was paused did not count: one second after resuming it reads
        // 59.
        assertEquals("59", text(question, R.id.tv_timer));

        question.findViewById(R.id.timerLayout).performClick();
        // After a pause by tap, leaving and returning does not restart the countdown.
        controller.pause().resume();
        idle(5_000);
        assertEquals("||", text(question, R.id.tv_timer));
    }

    @Test
    public void scoreCardListsThePlayersHighestFirstAndGoesBack() {
        GameLoopTest.addPlayers("Ann", "Bob", "Cy");
        List<Topic> players = Topic.getAll(RuntimeEnvironment.getApplication());
        players.get(0).score = 1;
        players.get(1).score = 3;
        players.get(2).score = 2;
        ScoreCardActivity scores = Robolectric.buildActivity(ScoreCardActivity.class).setup().get();
        ListView list = (ListView) scores.findViewById(R.id.lv_players);
        // Scores of 1, 3 and 2 sort highest first into the second, third and first player.
        String[] order = {"Bob", "Cy", "Ann"};
        String[] points = {"3", "2", "1"};
        for (int i = 0; i < order.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(order[i], ((TextView) row.findViewById(R.id.tv_player)).getText().toString());
            assertEquals(points[i], ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        }
        assertEquals(View.VISIBLE, scores.findViewById(R.id.btn_playagain).getVisibility());
        // Built with no intent, the card offers play again and hides close.
        assertEquals(View.GONE, scores.findViewById(R.id.btn_close).getVisibility());

        scores.findViewById(R.id.btn_playagain).performClick();
        // Play again just finishes the card.
        assertTrue(scores.isFinishing());
    }
}
