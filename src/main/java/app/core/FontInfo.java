/*
 * Holds the names, style, collection index, version, PANOSE weight and Unicode and code-page
 * coverage of one face, all set once by the constructor from values passed in. join builds a
 * "|"-separated string from name parts.
 */
package app.core;

import java.util.ArrayList;

/**
 * What is known about an installed font face without loading it. familyId is the face's style
 * flags (1 bold, 2 italic); weight is its PANOSE weight class.
 */
public final class FontInfo {
    public FontSource source;
    public String fullName;
    public String fileName;
    public String familyName;
    public ArrayList<String> fullNames;
    public ArrayList<String> familyNames;
    public int familyId;
    public boolean bold;
    public boolean italic;
    public boolean isCollection;
    public boolean isCff;
    public int index;
    public String version;
    public int weight;
    public Os2Table.UnicodeRange unicodeRange;
    public CodePageRange codePageRange;
    public GlyphTable glyphTable;

    public FontInfo(FontSource source, String fullName, String familyName, ArrayList<String> fullNames, ArrayList<String> familyNames,
            int styleFlags, boolean isCollection, boolean isCff, int index, String version, Os2Table.Panose panose,
            Os2Table.UnicodeRange unicodeRange, CodePageRange codePageRange) {
        this.source = source;
        this.fullName = fullName;
        // fileName starts out as the full name, not as a path.
        this.fileName = fullName;
        this.familyName = familyName;
        this.fullNames = fullNames;
        this.familyNames = familyNames;
        this.familyId = styleFlags;
        // Bold and italic are decoded from the same flags kept in familyId: 3 gives both, and 2
        // gives italic only.
        this.bold = (styleFlags & 1) != 0;
        this.italic = (styleFlags & 2) != 0;
        this.isCollection = isCollection;
        this.isCff = isCff;
        this.index = index;
        this.version = version;
        // Index 2 of the PANOSE bytes is the weight digit.
        this.weight = panose.data[2];
        this.unicodeRange = unicodeRange;
        this.codePageRange = codePageRange;
    }

    public static String join(String[] parts) {
        // Example: {"Sans", "Bold"} gives "Sans|Bold".
        return String.join("|", parts);
    }
}
