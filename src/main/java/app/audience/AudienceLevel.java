/*
 * Defines three audience levels as shared constants and resolves a name among them. It also keeps
 * one process-wide selected level that reads as TEEN until something sets it.
 */
package app.audience;

import app.wheel.EnumBase;

public class AudienceLevel extends EnumBase {
    public static final AudienceLevel KIDS = new AudienceLevel("KIDS", "KIDS", "Kids", true);
    public static final AudienceLevel TEEN = new AudienceLevel("TEEN", "TEEN", "Teen", true);
    public static final AudienceLevel ADULT = new AudienceLevel("ADULT", "ADULT", "Adult", true);
    private static final AudienceLevel[] ALL_LEVELS=new AudienceLevel[]{KIDS,TEEN,ADULT};

    private AudienceLevel(String key, String code, String label, boolean enabled) {
        super(key, code, label);
    }

    public static AudienceLevel fromName(String name)
    {
        return find(all(), name);
    }

    private static AudienceLevel selected;
    public static void setSelected(AudienceLevel level) {
        selected = level;
    }

    public static AudienceLevel[] all() {
        // Returns the shared array itself, in the order KIDS, TEEN, ADULT, so writing into it
        // changes what every caller and fromName see.
        return ALL_LEVELS;
    }

    public static AudienceLevel getSelected() {
        // Passing null to setSelected resets the choice, because the next read falls back to TEEN.
        if(selected == null)
            selected = TEEN;
        return AudienceLevel.selected;
    }
}
