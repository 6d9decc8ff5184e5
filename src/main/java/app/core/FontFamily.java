package app.core;

import java.util.ArrayList;

/**
 * The faces of a font family by style flags (1 bold, 2 italic).
 */
public final class FontFamily {
    public String name;
    public ObjectMapEntry faces = new ObjectMapEntry(4);

    public FontFamily(String name, ArrayList<Enumerator> faces) {
        this.name = name;
        for (Enumerator face : faces)
            this.faces.put(face.styleFlags, face, false);
    }
}
