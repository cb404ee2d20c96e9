package com.pellerio.adult.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.audience.GameMode;
import app.model.Prompt;
import app.ui.BaseActivity;
import mirario.prompts.Repository;

import com.pellerio.adult.R;

/**
 * Adds and removes the saved truths or dares, by the GameMode in the "QuestionType" extra.
 */
public class AddMiraRioActivity extends BaseActivity {
    GameMode mode;
    EditText promptText;
    ListView listView;

    /**
     * Shows the saved prompts, and makes the question screen load them again.
     */
    private void showPrompts() {
        QuestionActivity.truthList = null;
        QuestionActivity.dareList = null;
        listView.setAdapter(new AddPlayerActivity.RowAdapter<Prompt>(this, Prompt.loadAll(getApplicationContext(), mode)) {
            @Override
            public String textOf(Prompt prompt) {
                return prompt.label;
            }

            @Override
            public void onRemove(Prompt prompt) {
                Repository.removePrompt(getApplicationContext(), prompt.id);
                showPrompts();
            }
        });
    }

    /**
     * A blank prompt is refused with a message.
     */
    public void addPrompt(View v) {
        String text = promptText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.msg_empty_prompt, Toast.LENGTH_SHORT).show();
            return;
        }
        Repository.addPrompt(getApplicationContext(), text, mode);
        promptText.setText("");
        showPrompts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prompt);
        // Resolved by key, as a mode that went through a Parcel is a copy.
        mode = GameMode.fromName(getIntent().getSerializableExtra("QuestionType").toString());
        ((TextView) findViewById(R.id.tv_title)).setText(mode == GameMode.TRUTH ? R.string.title_add_truths : R.string.title_add_dares);
        promptText = findViewById(R.id.et_text);
        listView = findViewById(R.id.lv_prompts);
        showPrompts();
    }
}
