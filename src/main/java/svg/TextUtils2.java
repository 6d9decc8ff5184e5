/*
 * Turns styled character tokens into text atoms on a TextWriter. writeLines splits the tokens at
 * carriage returns and hands each segment to writeRuns, which groups same-styled tokens into runs
 * and emits each through writeTextRun; between segments it either starts a new paragraph or writes
 * a line break, depending on the writer's mode. createTextShape builds a single atom for one-line
 * text, and writeSpacedText writes text with en spaces split out.
 */
package svg;

import java.util.ArrayList;
import java.util.Objects;
import app.core.StaticUtility;
import app.core.InlineToken;
import app.core.UnicodeInfo;
import app.core.MiscMath;
import app.core.StringUtil;

public final class TextUtils2 implements StaticUtility {
    public static TextUtils2 INSTANCE = new TextUtils2();

    public static void writeRuns(TextWriter w, Argument es) {
        // Runs are cached on the argument, so a second call reuses them even if its tokens have
        // changed since.
        if (es.runs == null) {
            // Group consecutive tokens that share a style into runs.
            es.runs = new ArrayList<>();
            StringBuilder current = new StringBuilder();
            Style prev = null;
            for (InlineToken entry : es.tokens) {
                CharToken node = (CharToken) entry;
                // Example: tokens a and b in style S1, then c in S2, give runs "ab" with S1 and
                // "c" with S2; a run is flushed only when the style changes, and the last one
                // after the loop.
                if (prev != null && !GuideValues.equal(prev, node.style, null)) {
                    MiscMath.add(es.runs,
                            new StyledText(current.toString(), prev));
                    current.setLength(0);
                }
                prev = node.style;
                current.append(node.value);
            }
            MiscMath.add(es.runs,
                    new StyledText(current.toString(), prev));
        }

        for (StyledText pair2 : es.runs.toArray(new StyledText[0])) {
            writeTextRun(w, pair2.text, pair2.style);
        }
    }

    public static Result createTextShape(String value, Document sink, FontSource sourceFont,
                                         boolean preserveRightToLeftOrder) {
        boolean multiLine = false;
        for (int i = 0; i < value.length(); i++) {
            // Any character in category 10 makes the text count as multi-line and rejects it.
            if (UnicodeInfo.getCategory(value.charAt(i)) == 10) {
                multiLine = true;
                break;
            }
        }
        if (multiLine) {
            throw new IllegalArgumentException(
                    "A single-line text was expected.\r\nParameter name: text");
        }

        Objects.requireNonNull(sink.getSettings());
        // The font source must be a FontSources.Entry; its style is used for the atom, which is
        // returned in both positions of the Result.
        TextAtom pair = new TextAtom(sink, value,
                ((FontSources.Entry) sourceFont).getStyle());
        return new Result(pair, true, pair, true);
    }

    public static void writeLines(TextWriter w, Argument inlines) {
        // Section and page breaks are replaced by paragraph breaks before the text is searched.
        inlines = inlines.replace(ControlChars.SECTION_BREAK, ControlChars.PARAGRAPH_BREAK);
        inlines = inlines.replace(ControlChars.PAGE_BREAK, ControlChars.PARAGRAPH_BREAK);

        int from = 0;
        while (from <= inlines.tokens.length) {
            // Positions found in getText() are used directly as token indices, so each token must
            // contribute one character. Example: "ab\rc" finds 2, writes tokens 0 and 1, handles
            // the break, then resumes at 3 and writes token 3.
            int to = StringUtil.indexOf(inlines.getText(),
                    Character.toString('\r'), from,
                    5);
            if (to != -1) {
                int length = to - from;
                if (length > 0) {
                    ArrayList subRange = MiscMath.getRange(
                            MiscMath.asList(inlines.tokens), from, length);
                    writeRuns(w, new Argument(subRange));
                }

                switch (w.mode) {
                    case 0: {
                        TextWriter pf = w;
                        // The new paragraph takes over the current paragraph's style, and the
                        // paragraph just ended takes the style of the break token.
                        Renderer range =
                                pf.getCurrentParagraph();
                        pf.addParagraph()
                                .style = range.style;
                        range.style = inlines.tokenAt(to).style;
                        break;
                    }
                    case 1:
                        writeTextRun(w, ControlChars.LINE_BREAK,
                                inlines.tokenAt(to).style);
                        break;
                    default:
                        throw new IllegalArgumentException();
                }

                // After a trailing carriage return, from equals the token count, the search finds
                // nothing and the zero-length remainder ends the loop.
                from = to + 1;
            } else {
                int length = inlines.tokens.length - from;
                if (length > 0) {
                    ArrayList subRange = MiscMath.getRange(
                            MiscMath.asList(inlines.tokens), from, length);
                    writeRuns(w, new Argument(subRange));
                }
                break;
            }
        }
    }

    public static void writeTextRun(TextWriter w, String text, Style style) {
        // The style is copied so that the font collector and the atom hold their own instance, not
        // the caller's.
        Style base = (Style) style.copy();
        w.getFontCollector().addStyle(base, 40, 30);
        w.add(
                new TextAtom(w.document, text, base));
    }

    // Writes the text, emitting each en space (U+2002) as a separate piece.
    public static void writeSpacedText(Value body,
                                       TextWriter w, String text) {
        Objects.requireNonNull(w.document.getSettings());
        StringBuilder sb = null;
        final char sbSpace = 8194;
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            // Example: "a", U+2002, "b" produces three writeText calls; consecutive en spaces each
            // get their own call, and no empty piece is written.
            if (ch != sbSpace) {
                if (sb == null)
                    sb = new StringBuilder();
                sb.append(ch);
            } else {
                if (sb != null && sb.length() > 0) {
                    w.writeText(sb.toString());
                    sb = null;
                }
                w.writeText(Character.toString(ch));
            }
        }

        if (sb != null && sb.length() > 0)
            w.writeText(sb.toString());
    }
}
