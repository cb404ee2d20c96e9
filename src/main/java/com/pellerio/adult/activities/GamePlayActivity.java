/*
 * Runs the bottle-spinning screen. The player list is loaded once in onCreate, and the spinning
 * view reports when a spin starts and stops. A stop at enough speed maps the final angle to one
 * player, stores that player in Topic.current, counts the spin with AdsHelper and opens
 * TurnActivity. The spinning flag is set by the start listener and cleared by the stop listener,
 * and while it is set the sound, back, bottle and score buttons ignore taps. A locked bottle sends
 * the change-bottle button to an ad dialog, and back opens a confirmation dialog instead of
 * leaving.
 */
package com.pellerio.adult.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Topic;
import app.ui.BaseActivity;
import app.wheel.AdsHelper;
import app.wheel.SoundPlayer;
import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;

import com.pellerio.adult.R;
import com.pellerio.adult.view.SpinningDrawableView;

import java.util.Collections;
import java.util.List;

public class GamePlayActivity extends BaseActivity implements TextToSpeech.OnInitListener, com.google.android.gms.ads.p.c {
    List<Topic> players;
    SpinningDrawableView spinView;
    ImageButton changeBottleButton;
    Dialog backDialog, adDialog;
    /**
     * True from the start-rotating callback until the stop-rotating callback. While it is set, the
     * user actions below return early, so no dialog or navigation starts mid-spin.
     */
    boolean spinning = false;

    
    private TextToSpeech tts;

    /**
     * Stops any wheel sound before showing. Skips a null dialog and a finishing activity, since a
     * dialog can't be attached to a window that is going away.
     */
    private void showDialog(Dialog popup) {
        if(popup != null && !isFinishing()) {
            SpinWheel.stopSound(getApplicationContext());
            popup.show();
        }
    }

    /**
     * Shared by both back-dialog buttons. The dialog is always dismissed, and only the yes choice
     * navigates to MainActivity.
     */
    private void handleBackChoice(View v, boolean exit) {
        SpinWheel.stopSound(getApplicationContext());
        backDialog.dismiss();
        if(exit) SpinWheel.startActivityFull(this, MainActivity.class, true, true, null, 3);
    }

    /**
     * A spin counts only if its speed reaches SpinWheel.minSpinSpeed in either direction. Slower
     * spins show "Retry" and select nothing.
     */
    private static boolean isFastSpin(float speed) {
        return speed >= SpinWheel.minSpinSpeed || speed <= -SpinWheel.minSpinSpeed;
    }

    /**
     * Shows the lock icon while the bottle is locked. Called at creation and again after the
     * unlock callback, so the button follows the stored state.
     */
    private void updateBottleImage() {
        if(ThemeHelper.isBottleLocked(getApplicationContext())) changeBottleButton.setImageResource(R.drawable.lockbottle);
        else changeBottleButton.setImageResource(R.drawable.changebottle);
    }

    /**
     * Builds the ad dialog once; changeBottle sets its start button and error text again before
     * each showing. Cancelling the dialog asks AdsHelper to load a rewarded ad for the next
     * attempt.
     */
    private void setupAdDialog() {
        adDialog = SpinWheel.createDialog(this, R.layout.ad_dialog);
        TextView
            start = adDialog.findViewById(R.id.btnStart);
        ImageView
            closePopup = adDialog.findViewById(R.id.closePopup);

        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinWheel.stopSound(getApplicationContext());
                adDialog.dismiss();
            }
        });

        adDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                AdsHelper.loadRewardedAd(GamePlayActivity.this);
            }
        });

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsHelper.showRewardedAd(GamePlayActivity.this);
            }
        });

    }

    private void setupBackDialog() {
        backDialog = SpinWheel.createDialog(this, R.layout.back_pressd_dialog);
        TextView
            backNo = backDialog.findViewById(R.id.backNo),
            backYes = backDialog.findViewById(R.id.backYes);

        backNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackChoice(v, false);
            }
        });

        backYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackChoice(v, true);
            }
        });

    }

    
    @Override
    public void Q() {

    }

    
    @Override
    public void O() {
        adDialog.dismiss();
    }

    
    @Override
    public void a(com.google.android.gms.ads.p.a_2 rewardItem) {
        // Unlocks premium before refreshing the button, so updateBottleImage reads the unlocked
        // state and shows the change-bottle icon.
        ThemeHelper.unlockPremium(getApplicationContext());
        updateBottleImage();
        adDialog.dismiss();
    }

    
    @Override
    public void K() {

    }

    
    @Override
    public void e0() {
    }

    
    @Override
    public void P() {

    }

    
    @Override
    public void b(int errorCode) {
        // Requests another ad load, so a later tap on a locked bottle may find one ready.
        AdsHelper.loadRewardedAd(getApplicationContext());
    }

    
    @Override
    public void L() {
    }

    public void toggleSound(View v) {
        if(spinning)return;
        MainActivity.switchSound((ImageButton) v);
    }

    @Override
    public void goBack(View v) { onBackPressed(); }

    @Override
    public void onBackPressed() {
        if(spinning)return;
        showDialog(backDialog);
    }
    
    /**
     * When unlocked, this stops the sound and swaps the bottle drawable. When locked, it shows the
     * ad dialog: with the start button if a rewarded ad is already loaded, otherwise with the
     * error text while a load is requested.
     */
    public void changeBottle(View v) {
        if(spinning)return;

        if(!ThemeHelper.isBottleLocked(getApplicationContext())) {
            SpinWheel.stopSound(getApplicationContext());
            spinView.switchDrawable();
        } else {
            TextView
                start = adDialog.findViewById(R.id.btnStart),
                error = adDialog.findViewById(R.id.adError)
            ;

            if(AdsHelper.isRewardedAdLoaded()) {
                start.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
            } else {
                AdsHelper.loadRewardedAd(getApplicationContext());
                start.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
            }
            showDialog(adDialog);
        }
    }

    public void openScore(View v) {
        if(spinning)return;
        SpinWheel.stopSound(getApplicationContext());
        // Sends the extra IsFromGamePlay set to true along with the score screen.
        SpinWheel.startActivityFull(this, ScoreCardActivity.class, false, false, Collections.singletonMap("IsFromGamePlay", true), 2);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);

        // Read once here; its size sets how many sectors the stop listener divides the circle
        // into.
        players = Topic.getAll(getApplicationContext());
        
        tts = new TextToSpeech(this, this);
        changeBottleButton = findViewById(R.id.btn_changeBottle);
        spinView = findViewById(R.id.spinBottleView);

        // Both dialogs must exist before any button handler runs, because changeBottle reads views
        // from adDialog without a null check.
        setupBackDialog();
        setupAdDialog();
        MainActivity.updateSoundButton(findViewById(R.id.imgSound));
        SpinWheel.showWheel(this);

        updateBottleImage();

        spinView.setOnStartRotatingListener(new SpinningDrawableView.OnStartRotatingListener() {
            @Override
            public void onStartRotating(float speed) {
                // Set even for a slow spin, so input stays blocked until the stop callback clears
                // it.
                spinning = true;
                if(!isFastSpin(speed)) Snackbar.make(spinView, "Retry", 1000).show();
                else SpinWheel.playBottleSound(getApplicationContext());
            }
        });

        spinView.setOnStopRotatingListener(new SpinningDrawableView.OnStopRotatingListener() {
            @Override
            public void onStopRotating(float angle, float speed) {
                try {
                    spinning = false;
                    SoundPlayer.stop();
                    // Slow spins end here with spinning already cleared, so the player can spin
                    // again and nothing is selected.
                    if(!isFastSpin(speed))return;

                    // map the final angle to one of the equal sectors, one per entry
                    Double
                        selected = Math.max(1, Math.ceil(angle / (360f / players.size())));
                    // The sectors are as wide as the wheel's slices; the clamps keep exactly 0
                    // degrees on the first entry and a rounding error at 360 on the last.
                    if(selected > players.size()) selected = new Double(players.size());
                    // Example with 4 players: each sector is 90 degrees, and a stop at 200 gives
                    // ceil(2.22) = 3, which picks index 2, the third player. With no players the
                    // sector width is infinite, so selected becomes 0 and get(-1) throws, which
                    // the catch below prints.
                    Topic.current = players.get(selected.intValue() - 1);
                    System.gc();
                    AdsHelper.registerSpin();
                    SpinWheel.startActivityFull(GamePlayActivity.this, TurnActivity.class, false, false, null, 4);
                } catch(Exception ex) {
                    // Any failure in selection or navigation is printed rather than crashing, and
                    // spinning has already been cleared by then.
                    ex.printStackTrace();
                }
            }
        });
    }

    
    @Override
    public void onInit(int status) {

    }
    @Override
    protected void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {

            // tts is created in onCreate and its onInit does nothing, so stopping and shutting it
            // down here is all the cleanup it gets.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }
    

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from TurnActivity or the score screen sets up ads
        // again with this activity passed in.
        AdsHelper.setup(getApplicationContext(), this);
    }
}
