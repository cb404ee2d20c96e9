/*
 * Shows the settings screen from R.xml.preferences in full screen and makes three entries act as
 * links. Two open a web page built from the entry's summary, and one opens an email compose screen
 * addressed to the summary; finish plays SpinWheel's transition 1.
 */
package com.pellerio.adult.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import app.wheel.SpinWheel;

import com.pellerio.adult.R;

public class SettingActivity extends PreferenceActivity {


    private boolean openUrl(String url) {
        return launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Returns true whether or not startActivity threw, so every click listener reports the click
     * as handled.
     */
    private boolean launchIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e1) {
        }
        return true;
    }






    @Override
    public void finish() {
        super.finish();
        SpinWheel.overrideTransition(this, 1);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        addPreferencesFromResource(R.xml.preferences);
        // Each key must exist in the preferences resource, because its listener is set straight on
        // the result of findPreference.
        Preference link = findPreference("weblink");
        link.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openUrl("http://" + preference.getSummary().toString());
            }
        });
        link = findPreference("devlink");
        link.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return openUrl("http://" + preference.getSummary().toString());
            }
        });
        link = findPreference("helpsupportlink");
        link.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + preference.getSummary().toString()));
                return launchIntent(intent);
            }
        });
    }
}
