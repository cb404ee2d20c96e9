/*
 * Manages the player list and starts a game. Names are stored through Repository, and after every
 * add or remove the list is rebuilt from Topic.getAll, with Topic.invalidate called before each
 * read. RowAdapter, also used by the prompt screen, binds each row's text and remove button
 * through two abstract methods. startGame checks the player count, resets the Topic state and
 * opens the screen for the stored turn type.
 */
package com.pellerio.adult.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Topic;
import app.ui.BaseActivity;
import app.wheel.SpinWheel;
import app.wheel.ThemeHelper;
import mirario.prompts.Repository;

import com.pellerio.adult.R;

import java.util.List;

/**
 * Adds and removes the players, then starts the game in the stored turn type.
 */
public class AddPlayerActivity extends BaseActivity {
    EditText nameText;
    ListView listView;

    /**
     * A list row with textOf(item) and a remove button that calls onRemove.
     */
    public abstract static class RowAdapter<T> extends ArrayAdapter<T> {
        public RowAdapter(Context context, List<T> items) {
            // Resource 0 is passed because getView inflates the row layout itself, so the
            // adapter's default view creation is never used.
            super(context, 0, items);
        }

        public abstract String textOf(T item);

        public abstract void onRemove(T item);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so only a missing view is inflated; the text and the click
            // listener are set again on every call so that a reused row never keeps the previous
            // item's.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
            }
            final T item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_text)).setText(textOf(item));
            // The listener captures the item bound at this moment, so a tap removes the row's
            // current item.
            convertView.findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemove(item);
                }
            });
            return convertView;
        }
    }

    private void showPlayers() {
        Topic.invalidate();
        // A new adapter is built on each call, so the list always matches the stored rows.
        listView.setAdapter(new RowAdapter<Topic>(this, Topic.getAll(getApplicationContext())) {
            @Override
            public String textOf(Topic player) {
                return player.label;
            }

            @Override
            public void onRemove(Topic player) {
                // number is the player's row id, which delete matches on; the list is then rebuilt
                // to drop the row.
                Repository.removeTopic(getApplicationContext(), player.number);
                showPlayers();
            }
        });
    }

    /**
     * A blank name is refused with a message.
     */
    public void addPlayer(View v) {
        String name = nameText.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.msg_empty_name, Toast.LENGTH_SHORT).show();
            return;
        }
        Repository.addTopic(getApplicationContext(), name);
        nameText.setText("");
        showPlayers();
    }

    /**
     * Needs two players. Scores start at 0 and no one has had a turn; spin the bottle (turn type
     * 0) opens the bottle, the other turn types the turn screen.
     */
    public void startGame(View v) {
        // Counts the stored players; with zero or one the game does not start.
        if (Topic.getAll(getApplicationContext()).size() < 2) {
            Toast.makeText(this, R.string.msg_two_players, Toast.LENGTH_SHORT).show();
            return;
        }
        Topic.invalidate();
        Topic.current = null;
        boolean spinBottle = ThemeHelper.getTurnType(getApplicationContext()) == 0;
        SpinWheel.startActivity(this, spinBottle ? GamePlayActivity.class : TurnActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);
        nameText = findViewById(R.id.et_text);
        listView = findViewById(R.id.lv_players);
        showPlayers();
    }
}
