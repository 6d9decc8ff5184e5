package app.core;

import java.util.ArrayList;

public final class FontRegistry {
    public final ArrayList<FontProgram> entries = new ArrayList<>();

    /**
     * Returns the registered program equal to the given one, registering it when there is none.
     */
    public static FontProgram wrap(ArrayList<FontProgram> entries, FontProgram program) {
        int index = entries.indexOf(program);
        if (index >= 0)
            return entries.get(index);
        entries.add(program);
        return program;
    }
}
