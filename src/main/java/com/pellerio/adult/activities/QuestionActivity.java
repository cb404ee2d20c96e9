/*
 * Shows one truth or dare prompt for the current topic and scores it: done adds one point, while
 * forfeit or a timeout adds none. Prompts come from static lists shared by all instances. Saved
 * prompts from Prompt.loadAll are used first, with a built-in deck when the saved list is empty,
 * and each shown prompt is removed from its list. After a result, a one-second countdown opens the
 * score screen. Lifecycle pauses stop the timer, and resuming restarts it only when the pause came
 * from the lifecycle and not from the pause button.
 */
package com.pellerio.adult.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.audience.AudienceLevel;
import app.audience.GameMode;
import mirario.prompts.Prompts;
import app.model.Prompt;
import app.model.Topic;
import app.ui.BaseActivity;
import app.wheel.CountdownTimer;
import app.wheel.SoundPlayer;
import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;

import com.pellerio.adult.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionActivity extends BaseActivity {

    TextView titleText, questionText, timerText;
    ImageView iconImage;
    CountdownTimer timer;
    ProgressBar progressBar;
    RelativeLayout timerLayout;
    TextView forfeitButton, doneButton;

    Double progressValue = 100.0;
    RelativeLayout questionLayout;

    GameMode mode;
    AudienceLevel audience;

    /**
     * Static, so the decks persist across rounds; the caches hold the built-in cards and the lists
     * hold the saved ones.
     */
    static List<Prompt> truthCache, dareCache;
    static List<Prompt> truthList, dareList;
    /**
     * resultShown makes endRound run once. pausedForTimer marks a pause made by onPause, so
     * onResume restarts only that one.
     */
    boolean resultShown = false, pausedForTimer = false, timerEnabled;

    /**
     * The first of done, forfeit or timeout wins, and later calls return at once. Cancelling the
     * question timer stops its further ticks.
     */
    private void endRound(int score) {
        if(resultShown)return;
        if(timer != null) timer.cancel();
        resetBackground();
        progressBar.setEnabled(false);
        doneButton.setEnabled(false);
        forfeitButton.setEnabled(false);
        Topic.current.score += score;

        if(score > 0) {
            titleText.setText(R.string.title_winner);
            iconImage.setImageResource(R.drawable.winner);
            SoundPlayer.playWin(getApplicationContext());
        } else {
            titleText.setText(R.string.title_loser);
            iconImage.setImageResource(R.drawable.loser);
            SoundPlayer.playLose(getApplicationContext());
        }

        // timer now refers to the result countdown, so later pause handling applies to it.
        startResultCountdown(1);
        resultShown = true;
        SpinWheel.selectNextItem(getApplicationContext());
    }

    private void startResultCountdown(int countSeconds) {
        timer = new CountdownTimer(countSeconds * 1000, 50) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                SpinWheel.startActivityFull(QuestionActivity.this, ScoreCardActivity.class, false, true, null, 2);
            }
        };
        timer.start();
    }

    private void resetBackground() {
        questionLayout.setBackgroundResource(R.drawable.gradient_background);
    }

    private void startTimer() {
        // one minute per question; the progress bar runs from 100 down to 0
        timer = new CountdownTimer(60000L, 50) {
            @Override
            public void onTick(long millis) {
                // Example: with 45,300 ms left the text shows ceil(45.3) = 46 and the progress is
                // 75.5, drawn as 75; ticks come every 50 ms.
                Double seconds = Math.ceil((double)millis / 1000);
                progressValue = millis / 600.0;
                timerText.setText("" + seconds.intValue());
                progressBar.setProgress(progressValue.intValue());

            }

            @Override
            public void onFinish() {
                timerText.setText(R.string.times_up);
                progressBar.setProgress(0);
                // Timing out scores the same as a forfeit.
                endRound(0);
            }

            @Override
            public void onPaused() {
                timerText.setText("||");
            }
        };
        timer.start();
    }

    public void done(View v) {
        endRound(1);
    }

    public void forefeit(View v) {
        endRound(0);
    }

    /**
     * Leaving without a result still advances to the next item; after a result endRound has
     * advanced already.
     */
    @Override
    public void goBack(View v) {
        if(!resultShown) SpinWheel.selectNextItem(getApplicationContext());
        super.goBack(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        titleText = findViewById(R.id.tv_title);
        iconImage = findViewById(R.id.iv_icon);
        questionText = findViewById(R.id.tv_question);

        mode = GameMode.getSelected();
        audience = AudienceLevel.getSelected();

        progressBar = findViewById(R.id.progressBar);
        timerText = findViewById(R.id.tv_timer);
        forfeitButton = findViewById(R.id.forfeitBtn);
        doneButton = findViewById(R.id.doneBtn);
        questionLayout = findViewById(R.id.question_layout);

        timerEnabled = ThemeHelper.getBoolean(getApplicationContext(),
                getResources().getString(R.string.KEY_ENABLE_TIMER), true);
        timerLayout = findViewById(R.id.timerLayout);

        resetBackground();

        // Rebuilding an exhausted built-in deck, or one whose cards are of another audience, also
        // clears the saved list so it is loaded again below.
        if(truthCache == null || truthCache.isEmpty() || truthCache.get(0).audience != audience) {
            truthCache = new ArrayList<>(Prompts.createCards(audience, GameMode.TRUTH));
            truthList = null;
        }

        if(dareCache == null || dareCache.isEmpty() || dareCache.get(0).audience != audience) {
            dareCache = new ArrayList<>(Prompts.createCards(audience, GameMode.DARE));
            dareList = null;
        }

        // Saved prompts are loaded only when the list is null, which happens on the first use or
        // after the matching built-in deck was rebuilt.
        if(truthList == null) truthList = new ArrayList<Prompt>(Prompt.loadAll(
                getApplicationContext(), GameMode.TRUTH));
        if(dareList == null) dareList = new ArrayList<Prompt>(Prompt.loadAll(
                getApplicationContext(), GameMode.DARE));

        List<Prompt> questions;
        // Dare mode draws from saved dares when there are any, else from the built-in deck. Every
        // other mode draws truths the same way.
        if(mode == GameMode.DARE) questions = dareList.isEmpty() ? dareCache : dareList;
        else questions = truthList.isEmpty() ? truthCache : truthList;

        // Shuffles the list in place and removes its first item, so the draw is random and that
        // prompt won't be drawn again while this static list lives.
        Collections.shuffle(questions);
        Prompt question = questions.iterator().next();
        questions.remove(question);

        iconImage.setImageResource(mode == GameMode.TRUTH ? R.drawable.smiling : R.drawable.devil);

        titleText.setText("It's " + mode.getLabel() + "!");
        questionText.setText(question.label);
        if(timerEnabled) startTimer();
        else timerLayout.setVisibility(View.GONE);
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        // Only a running timer is paused here, so a timer the user paused with the button is not
        // marked and stays paused on resume.
        if(timer != null && !timer.isPaused()) {
            timer.pause();
            pausedForTimer = true;
        }
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        // start is also used to continue a paused timer.
        if(timer != null && pausedForTimer && timer.isPaused()) timer.start();
        pausedForTimer = false;
    }

    /**
     * Toggles the timer from the button and leaves pausedForTimer untouched.
     */
    public void pauseTimer(View v) {
        if(timer != null) {
            if(timer.isPaused()) timer.start();
            else timer.pause();
        }
    }
}
