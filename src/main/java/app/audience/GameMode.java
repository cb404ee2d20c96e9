/*
 * Holds the two game modes as shared constants and resolves a name among them. It also keeps one
 * static selected mode that reads as TRUTH until set.
 */
package app.audience;

import app.wheel.EnumBase;

import com.pellerio.adult.R;

public class GameMode extends EnumBase {
    public static final GameMode DARE = new GameMode("DARE", "DARE", "Dare", R.string.title_add_dares);
    public static final GameMode TRUTH = new GameMode("TRUTH", "TRUTH", "Truth", R.string.title_add_truths);
    private static final GameMode[] ALL_MODES=new GameMode[]{TRUTH,DARE};

    private GameMode(String key, String code, String label, int titleResId) {
        super(key, code, label);
    }

    public static GameMode fromName(String name)
    {
        return find(all(), name);
    }

    private static GameMode selected;
    public static void setSelected(GameMode mode) {
        selected = mode;
    }

    public static GameMode[] all() {
        // Returns the shared array itself, ordered TRUTH then DARE.
        return ALL_MODES;
    }

    public static GameMode getSelected() {
        // A null selection, whether initial or set later, falls back to TRUTH.
        if(selected == null)
            selected = TRUTH;
        return GameMode.selected;
    }
}
