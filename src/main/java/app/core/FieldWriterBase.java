/*
 * Base for field and hyperlink writers: subclasses write field characters at an anchor and the
 * start and end of each hyperlink.
 */
package app.core;

import svg.Anchor;

public abstract class FieldWriterBase {
    public final int kind;

    public FieldWriterBase(int kind) {
        this.kind = kind;
    }

    public abstract void writeFieldChar(Anchor anchor, String type);

    public abstract void startHyperlink(String link, String name, String target, String tooltip, String page,
            boolean doNotSaveAsSingleFile);

    public abstract void endHyperlink();
}
