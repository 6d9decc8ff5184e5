/*
 * Holds a string with the font name and style it was shaped in, the ShapedRun list produced for
 * it, and the omitClusters and mergeable flags. All of these are fixed once the constructor has
 * run.
 */
package app.core;

import java.util.ArrayList;

public final class ShapedText {
    public final String text;
    public final String fontName;
    public final int fontStyle;
    public final boolean omitClusters;
    public final boolean mergeable;
    public final ArrayList<ShapedRun> runs;

    public ShapedText(String text, String fontName, int fontStyle, boolean omitClusters, boolean mergeable, ArrayList<ShapedRun> runs) {
        this.text = text;
        this.fontName = fontName;
        this.fontStyle = fontStyle;
        this.omitClusters = omitClusters;
        this.mergeable = mergeable;
        this.runs = runs;
    }
}
