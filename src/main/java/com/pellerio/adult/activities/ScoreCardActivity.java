/*
 * Shows every topic's label and score in a list, sorted from highest score to lowest. onCreate
 * copies the topics from Topic.getAll, sorts the copy and hands it to ScoreAdapter, which fills
 * one score_holder row per topic. An IsFromGamePlay extra decides whether the close button or the
 * play again button is made visible.
 */
package com.pellerio.adult.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Topic;
import app.ui.BaseActivity;
import app.wheel.SpinWheel;

import com.pellerio.adult.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoreCardActivity extends BaseActivity {
    ImageButton closeButton;
    TextView playAgainButton;

    ScoreAdapter adapter;

    /**
     * Row adapter; the layout id 0 given to super is never used because getView inflates
     * score_holder itself.
     */
    public static class ScoreAdapter extends ArrayAdapter<Topic> {
        public ScoreAdapter(Context context, List<Topic> users) {
            super(context, 0, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Topic user = getItem(position);
            // A recycled row is reused as it is and only a missing row is inflated; both text
            // views are refilled either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.score_holder, parent, false);
            }
            TextView tvName = convertView.findViewById(R.id.tv_player);
            TextView tvScore = convertView.findViewById(R.id.tv_score);

            tvName.setTypeface(SpinWheel.loadTypeface(getContext(), true));
            tvScore.setTypeface(SpinWheel.loadTypeface(getContext(), true));

            tvName.setText(user.label);
            // Concatenating with an empty string turns the score into its text form before it is
            // shown.
            tvScore.setText("" + user.score);

            return convertView;
        }
    }

    @Override
    public void goBack(View view) {
        super.finishWithResult(view, 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack(null);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_card);

        closeButton = findViewById(R.id.btn_close);
        playAgainButton = findViewById(R.id.btn_playagain);

        // The extra defaults to false, so a launch without it shows play again.
        if (getIntent().getBooleanExtra("IsFromGamePlay", false)) {
            closeButton.setVisibility(View.VISIBLE);
        } else playAgainButton.setVisibility(View.VISIBLE);

        // Sorting a new ArrayList leaves the collection returned by getAll in its own order.
        ArrayList<Topic> users = new ArrayList<>(Topic.getAll(getApplicationContext()));
        // Highest score first
        Collections.sort(users, new Comparator<Topic>() {

            @Override
            public int compare(Topic userA, Topic userB) {
                // Comparing B against A gives descending order. Each score must be non-null or
                // compareTo throws. Equal scores keep their getAll order because Collections.sort
                // is stable.
                return userB.score.compareTo(userA.score);
            }
        });

        ListView listView = findViewById(R.id.lv_players);
        adapter = new ScoreAdapter(getApplicationContext(), users);
        listView.setAdapter(adapter);


    }
}
