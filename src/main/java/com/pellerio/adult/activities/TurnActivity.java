package com.pellerio.adult.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.audience.GameMode;
import app.model.Topic;
import app.ui.BaseActivity;
import app.wheel.AdsHelper;
import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;

import com.pellerio.adult.R;

import java.util.Collections;

public class TurnActivity extends BaseActivity {

    RelativeLayout bottomButtons;
    TextView turnText;
    Button forfeitButton;
    ImageButton closeButton;
    Dialog backDialog;
    /**
     * The stored turn type; 0 (spin the bottle) means the bottle chose this player. It drives the
     * back behaviour, the buttons shown and whether this screen finishes on the way to a question.
     */
    int turnType;

    private void showDialog(Dialog dialog)
    {
        // A dialog is not shown while the activity is finishing, because its window is going away.
        if(dialog != null)
        if(!isFinishing()) dialog.show();
    }

    public static void updateSoundIcon(ImageButton btnSound) {
        if(btnSound != null)
        btnSound.setImageResource(ThemeHelper.isSoundOn(btnSound.getContext()) ? R.drawable.soundon : R.drawable.soundoff);
    }

    private void goToQuestion(GameMode mode) {

        SpinWheel.stopSound(getApplicationContext());

        GameMode.setSelected(mode);
        // Only a turn that the bottle chose (turn type 0) is finished, so the bottle comes back next.
        boolean fromBottle = (turnType == 0);
        SpinWheel.startActivityFull(this, QuestionActivity.class, false, fromBottle, null, 4);

    }

    public static void toggleSoundSetting(ImageButton btnSound) {
        // The icon is updated after the toggle so it reflects the new setting.
        ThemeHelper.toggleSound(btnSound.getContext());
        SpinWheel.stopSound(btnSound.getContext());
        updateSoundIcon(btnSound);
    }




    private void setupBackDialog() {
        backDialog = SpinWheel.createDialog(this, R.layout.back_pressd_dialog);

        TextView textViewNo = backDialog.findViewById(R.id.backNo);
        TextView textViewYes = backDialog.findViewById(R.id.backYes);

        textViewNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backDialog.cancel();

            }
        });

        textViewYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpinWheel.startActivityFull(TurnActivity.this, MainActivity.class, true, true, null, 3);

            }
        });
    }

    private void updateTurnText() {
        turnText.setText("It's " + Topic.current.label + "'s Turn");
    }

    public void dare(View view) {

        goToQuestion(GameMode.DARE);
    }

    @Override
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After a spin of the bottle back leaves at once. In auto next and random, leaving needs
        // confirmation.
        if(turnType > 0) {
            SpinWheel.stopSound(getApplicationContext());
            showDialog(backDialog);
        }
        else super.goBack(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn);

        bottomButtons = findViewById(R.id.rlBtnBottom);
        turnText = findViewById(R.id.tv_turn);
        closeButton = findViewById(R.id.btnClose);
        forfeitButton = findViewById(R.id.forfeitRound);

        turnType = ThemeHelper.getTurnType(getApplicationContext());
        setupBackDialog();

        // A turn that the bottle chose offers only forfeit. Auto next and random swap the close icon
        // for home, show the bottom buttons, move to the next player and show an ad.
        if (turnType == 0) forfeitButton.setVisibility(View.VISIBLE);
        else {
            closeButton.setImageResource(R.drawable.home);
            bottomButtons.setVisibility(View.VISIBLE);
            // This must run before updateTurnText so the label names the newly selected player.
            SpinWheel.selectNextItem(getApplicationContext());
            AdsHelper.showAd();
        }

        updateTurnText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Topic.current is shared static state, so the label is refreshed on every return to this
        // screen.
        updateTurnText();
    }

    public void openScore(View view) {

        SpinWheel.stopSound(getApplicationContext());
        // ScoreCardActivity reads this extra to show close rather than play-again.
        SpinWheel.startActivityFull(this, ScoreCardActivity.class, false, false, Collections.singletonMap("IsFromGamePlay", true), 2);
    }

    public void toggleSound(View view)
    {
        // The clicked view must be an ImageButton, or the cast throws.
        toggleSoundSetting((ImageButton)view);
    }

    public void truth(View view) {
        goToQuestion(GameMode.TRUTH);
    }

}
