/*
 * Lists every audience level by its label and, when one is tapped, stores it as the selected level
 * before opening the player screen.
 */
package com.pellerio.adult.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.audience.AudienceLevel;
import app.ui.BaseActivity;
import app.wheel.SpinWheel;

import com.pellerio.adult.R;

/**
 * Lists the audience levels by label; the one tapped is selected and players are added next.
 */
public class GameModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_mode);

        // The labels are built in the same order as levels, so list position i is levels[i];
        // levels is final so the click listener can use it.
        final AudienceLevel[] levels = AudienceLevel.all();
        String[] labels = new String[levels.length];
        for (int i = 0; i < levels.length; i++) labels[i] = levels[i].getLabel();

        ListView listView = findViewById(R.id.lv_levels);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the next screen starts, so the selection is already in place when
                // it opens.
                AudienceLevel.setSelected(levels[position]);
                SpinWheel.startActivity(GameModeActivity.this, AddPlayerActivity.class);
            }
        });
    }
}
