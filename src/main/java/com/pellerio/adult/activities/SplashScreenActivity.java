/*
 * Shows the splash screen, then opens the instructions on the first run or the main screen
 * otherwise. With a splash_text view the next screen opens when its grow animation ends; without
 * it a background thread waits delaySeconds and then opens it.
 */
package com.pellerio.adult.activities;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;

import com.pellerio.adult.R;

public class SplashScreenActivity extends BaseActivity {
    private static long delaySeconds = 2;
    private TextView splashText;
    private boolean isFirstTime;
    private void openNextScreen() {
        SpinWheel.startActivityClearTop(this, isFirstTime ? InstructionsActivity.class : MainActivity.class, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        splashText = findViewById(R.id.splash_text);
        // The stored flag defaults to true, so a fresh install is sent to InstructionsActivity.
        isFirstTime = ThemeHelper.getBoolean(getApplicationContext(), getResources().getString(R.string.KEY_IS_FIRST_TIME), true);
        if(splashText != null)
        {

            // Scales from 1.0 to 1.5 on both axes around the view's centre over 3000 ms; fill
            // after keeps the text enlarged until the next screen opens.
            final ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f,1.0f,1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(3000);
            animation.setFillAfter(true);

            splashText.setAnimation(animation);
            splashText.animate();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation ) {

                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    openNextScreen();
                }
            });

        }
        else {
            Thread timer = new Thread() {
                public void run() {
                    try {
                        // With delaySeconds at 2 this sleeps 2000 ms; an interrupt only prints the
                        // trace, and the next screen still opens.
                        sleep(delaySeconds * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    openNextScreen();
                }
            };
            timer.start();
        }

        System.gc();
    }
}
