/*
 * Serves as the home screen. It wires the sound toggle, the ad-free purchase button, sharing,
 * settings, the add-truth and add-dare entries, and a turn-type dialog shown before play when
 * ThemeHelper asks for it. Each navigation action sets the navigating flag and onResume clears it,
 * so repeated taps open only one screen until the user returns. Billing setup starts at the end of
 * onCreate, and onSkusLoaded unlocks premium and hides the ad-free button when the product SKU is
 * in the list it receives. The first back press shows a popup; only a later press leaves.
 */
package com.pellerio.adult.activities;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.audience.AudienceLevel;
import app.ui.BaseActivity;
import app.wheel.AdsHelper;
import app.wheel.Popups;
import app.wheel.SoundPlayer;
import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;
import app.audience.GameMode;

import com.android.billingclient.api.BillingFlowParams;
import com.pellerio.adult.R;

import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Cleared by the first back press, so every later press goes to the default back handling.
     */
    public boolean showExitPrompt = true;
    /**
     * Guards against double taps starting the same screen twice; reset in onResume.
     */
    public boolean navigating = false;
    ImageButton adFreeButton;
    Dialog turnTypeDialog, unlockDialog;
    CheckBox doNotShowCheckBox;
    RadioGroup turnTypeGroup;
    RadioButton spinBottleRadio, autoNextRadio, randomRadio;
    TextView startButton;
    Typeface regularFont, boldFont;
    private static String TAG = MainActivity.class.getSimpleName();

    private void showDialog(Dialog popup) {
        if(popup != null && !isFinishing()) {
            popup.show();
        }
    }

    /**
     * Static so GamePlayActivity can reuse it; a null button is ignored.
     */
    public static void updateSoundButton(ImageButton b) {
        if(b != null) b.setImageResource(ThemeHelper.isSoundOn(b.getContext()) ? R.drawable.soundon : R.drawable.soundoff);
    }

    /**
     * Takes whether the user is premium: true hides the button and false shows it.
     */
    private void setAdFreeButtonVisible(boolean isPremium) {
        adFreeButton.setVisibility(isPremium ? View.GONE : View.VISIBLE);
    }

    /**
     * Toggles the stored setting, stops the current sound, then redraws the icon from the new
     * setting.
     */
    public static void switchSound(ImageButton b) {
        ThemeHelper.toggleSound(b.getContext());
        SpinWheel.stopSound(b.getContext());
        updateSoundButton(b);
    }

    /**
     * Disables ads through AdsHelper, hides the button and stores premium in ThemeHelper.
     */
    private void onAdFreeUnlocked() {
        AdsHelper.adsEnabled = false;
        setAdFreeButtonVisible(true);
        ThemeHelper.unlockPremium(getApplicationContext());
    }

    /**
     * Resets all three options to the regular font, then bolds the checked one. Some option must
     * be checked, because checked is used without a null test.
     */
    private void updateTurnTypeFonts() {
        RadioButton checked = turnTypeDialog.findViewById(turnTypeGroup.getCheckedRadioButtonId());

        spinBottleRadio.setTypeface(regularFont);
        autoNextRadio.setTypeface(regularFont);
        randomRadio.setTypeface(regularFont);

        checked.setTypeface(boldFont);
    }

    
    @Override
    public void onSkusLoaded(List<String> skusAvailable, boolean isFromSetting) {
        boolean unlocked = false;
        String subscriptionId = getResources().getString(R.string.product_sku);

        // Only an exact match with the product_sku string unlocks; otherwise the button is made
        // visible.
        if(skusAvailable.contains(subscriptionId)) {
            onAdFreeUnlocked();
            unlocked = true;
        }
        setAdFreeButtonVisible(unlocked);
        // When the load came from settings, the unlock dialog is shown as well.
        if(isFromSetting) showDialog(unlockDialog);
    }
    

    public void adFreePurchase(View v) {
         // Requests a one-time "inapp" purchase of product_sku through billingClient.
         BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(getResources().getString(R.string.product_sku))
                .setType("inapp")
                .build();
        billingClient.launchBillingFlow(this, flowParams);
    }

    public void addDare(View v) {
        if(!navigating) {
            navigating = true;
            // Both add buttons open the same screen and differ only in the QuestionType extra.
            SpinWheel.startActivityWithExtras(this, AddMiraRioActivity.class, Collections.singletonMap("QuestionType", GameMode.DARE));
        }
    }

    public void addTruth(View v) {
        if(!navigating) {
            navigating = true;
            SpinWheel.startActivityWithExtras(this, AddMiraRioActivity.class, Collections.singletonMap("QuestionType", GameMode.TRUTH));
        }
    }
    
    @Override
    public void onBillingReady() {
        super.onBillingReady();
        // Passing true hides the ad-free button once billing is ready.
        setAdFreeButtonVisible(true);
    }

    
    @Override
    public void onBackPressed() {
        if(!showExitPrompt) super.onBackPressed();
        else {
            // Cleared before the popup shows, so pressing back again, while the popup is open or
            // after it, leaves the screen.
            showExitPrompt = false;
            Popups.Builder builder = new Popups.Builder(this);
            builder.setSpacing(3f);
            builder.setStyle(1);
            builder.setOnItemSelected(new Popups.Builder.OnItemSelected() {
                @Override
                public void onItemSelected(String item) {
                }
            });
            builder.create().show();
        }
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truthordare);
        updateSoundButton(findViewById(R.id.imgSound));
        System.gc();

        adFreeButton = findViewById(R.id.btn_adFree);

        turnTypeDialog = SpinWheel.createDialog(this, R.layout.turn_type_selection);
        unlockDialog = SpinWheel.createDialog(this, R.layout.unlock_feature);

        doNotShowCheckBox = turnTypeDialog.findViewById(R.id.cb_do_not_show_popup);
        turnTypeGroup = turnTypeDialog.findViewById(R.id.rg_turn_type);
        spinBottleRadio = turnTypeDialog.findViewById(R.id.radio_spin_bottle);
        autoNextRadio = turnTypeDialog.findViewById(R.id.radio_auto_next);
        randomRadio = turnTypeDialog.findViewById(R.id.radio_random);
        startButton = turnTypeDialog.findViewById(R.id.btnStart);

        regularFont = SpinWheel.loadTypeface(getApplicationContext(), false);
        boldFont = SpinWheel.loadTypeface(getApplicationContext(), true);

        // Wiggles the button: each 100 ms cycle goes 0, 10, 0, -10 and 0 degrees, and 20 repeats
        // give 21 cycles, about 2.1 seconds.
        ObjectAnimator oa = ObjectAnimator.ofFloat(adFreeButton, "rotation", 0, 10, 0, -10, 0);
        oa.setRepeatCount(20);
        oa.setDuration(100);
        oa.start();

        turnTypeDialog.setCancelable(true);
        unlockDialog.setCancelable(true);

        unlockDialog.findViewById(R.id.closePopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinWheel.stopSound(getApplicationContext());
                unlockDialog.dismiss();
            }
        });


        turnTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateTurnTypeFonts();
            }
        });
        // The stored turn type is used as a child index, so it must be within the group's
        // children. The change listener is already registered, so checking here updates the fonts,
        // and the next call repeats that for the initial state.
        RadioButton defaultCheck = (RadioButton)turnTypeGroup.getChildAt(ThemeHelper.getTurnType(getApplicationContext()));
        defaultCheck.setChecked(true);
        updateTurnTypeFonts();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(navigating)return;
                navigating = true;

                // Stores the index within the group rather than the view id, matching how onCreate
                // restores it with getChildAt.
                RadioButton checked = turnTypeDialog.findViewById(turnTypeGroup.getCheckedRadioButtonId());
                int checkedIndex = turnTypeGroup.indexOfChild(checked);

                ThemeHelper.putValue(getApplicationContext(), getApplicationContext().getResources().getString(R.string.KEY_DONT_SHOW_POPUP_ON_PLAY), doNotShowCheckBox.isChecked());
                ThemeHelper.putValue(getApplicationContext(), getApplicationContext().getResources().getString(R.string.KEY_TURN_TYPE), checkedIndex);

                turnTypeDialog.dismiss();
                // This path always selects the adult audience before opening the player screen.
                AudienceLevel.setSelected(AudienceLevel.ADULT);
                SpinWheel.startActivity(MainActivity.this, AddPlayerActivity.class);
            }
        });

        setupBilling();
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        updateSoundButton(findViewById(R.id.imgSound));
        // Returning here re-enables navigation and picks up sound changes made on other screens.
        navigating = false;
    }

    public void openSettingMenu(View v) {
        if(!navigating) {
                navigating = true;
                SpinWheel.stopSound(getApplicationContext());
                SpinWheel.startActivityFull(this, SettingActivity.class, false, false, null, 2);
        }
    }

    public void playGame(View v) {

        // Showing the dialog doesn't set navigating; the dialog's start button does.
        if(ThemeHelper.shouldShowTurnTypePopup(this.getApplicationContext())) {
            SpinWheel.stopSound(getApplicationContext());
            showDialog(turnTypeDialog);
        }
        else {
            if(!navigating) {
                navigating = true;
                SpinWheel.startActivity(MainActivity.this, GameModeActivity.class);
            }
        }
    }

    public void shareApp(View v){
        SoundPlayer.playClick(this);
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.app_name));
            String shareText = "Let me recommend you this application\n\n";
            shareText = shareText
                    + "https://play.google.com/store/apps/details?id=com.pellerio.adult"
                    + " \n\n";
            i.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(i, "Choose one"));
        } catch (Exception e) {
            // Failures while sharing are only logged.
            Log.e(TAG, "Exception occurred while sharing app.", e);
        }
    }

    public void toggleSound(View v) {
        switchSound((ImageButton)v);
    }
}
