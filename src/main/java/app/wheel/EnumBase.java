package app.wheel;

import java.io.Serializable;

/**
 * Base of the fixed value sets (audience levels, game modes): each value has a key, a code and a
 * label, and can be passed in an Intent.
 */
public class EnumBase implements Serializable {
    private final String key, code, label;

    protected EnumBase(String key, String code, String label) {
        this.key = key;
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The key, which find() takes back.
     */
    @Override
    public String toString() {
        return key;
    }

    /**
     * The value whose key or code is name, or null when none is.
     */
    public static <T extends EnumBase> T find(T[] all, String name) {
        for (T item : all) {
            EnumBase value = item;
            if (value.key.equals(name) || value.code.equals(name)) return item;
        }
        return null;
    }
}
