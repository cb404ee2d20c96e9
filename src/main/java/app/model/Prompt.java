package app.model;

import android.content.Context;

import app.audience.AudienceLevel;
import app.audience.GameMode;
import mirario.prompts.Repository;

import java.util.List;

/**
 * One truth or dare. Built-in ones have id 0; saved ones carry their row id and no audience.
 */
public class Prompt {
    public String label;
    public GameMode mode;
    public int id;
    public AudienceLevel audience;

    public Prompt(String text, GameMode mode, int id, AudienceLevel audience) {
        this.label = text;
        this.mode = mode;
        this.id = id;
        this.audience = audience;
    }

    /**
     * The saved prompts of that mode, oldest first.
     */
    public static List<Prompt> loadAll(Context context, GameMode mode) {
        return Repository.loadPrompts(context, mode);
    }
}
