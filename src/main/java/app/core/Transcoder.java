/*
 * Builds a token-to-text table from one string and then applies it to byte buffers. index scans
 * text with pattern, asks findLink for each match, and stores the links grouped by group in tokens
 * and as name-to-text entries in replacements. transform decodes a buffer through codec and swaps
 * known tokens for their text, while applyLinks inserts the encoded values of one group into a
 * buffer at their offsets. index must run before transform or applyLinks, which both use the maps
 * it builds.
 */
package app.core;

import svg.Link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class Transcoder
{
    public Object pattern;
    public Object replacements;
    public Encoding2 codec;
    public Object tokens;

    /**
     * Each subclass overrides the one operation it provides: findLink for token patterns,
     * decodeChunk for encoders and encodeChunk for decoders.
     */
    public Link findLink(final String p0) {
        throw new UnsupportedOperationException();
    }

    public void index(final String p0) {
        final IdTable idTable = new IdTable<>();
        // index and transform cast pattern to RegexPattern, so they need the regex constructor or
        // a codec whose encoder or decoder is one.
        for (RegexMatch regexMatch = ((RegexPattern)this.pattern).match(p0); regexMatch.found; regexMatch.found = regexMatch.matcher.find()) {
            final Link link = this.findLink(regexMatch.group());
            // Null links are skipped, and the first link seen for an id wins; later ones with the
            // same id are dropped.
            if (link != null && !idTable.containsKey(link.id)) {
                idTable.put(link.id, link);
            }
        }
        // Both maps are replaced, not merged, so each call to index discards the previous table.
        this.tokens = new ObjectMap<>(0);
        this.replacements = new HashMap<>(idTable.size);
        for (int i = 0; i < idTable.size; ++i) {
            final Link entry = (Link)idTable.valueAt(i);
            ArrayList<Link> c;
            if ((c = (ArrayList<Link>)((ObjectMap)this.tokens).get(entry.getGroup())) == null) {
                c = new ArrayList<Link>();
                ((ObjectMap)this.tokens).put(entry.getGroup(), c, true);
            }
            c.add(entry);
            c.size();
            HashUtils.putText((HashMap)this.replacements, entry.name, new StringBuilder().append(entry.value).append("").toString());
        }
    }

    /**
     * Decodes the buffer and replaces every known token with its mapped text.
     */
    public String transform(final ByteList buffer) {
        final int size = buffer.length;
        final byte[] bytes = new byte[size];
        // Only buffer.length bytes from position 0 are taken, so spare capacity in data is not
        // decoded.
        ArrayUtil.copy(buffer.data, 0, bytes, 0, size);
        final String bytesToString = this.codec.bytesToString(bytes);
        final StringBuilder sb = new StringBuilder(bytesToString.length());
        final RegexMatch regexMatch = ((RegexPattern)this.pattern).match(bytesToString);
        int length = 0;
        while (regexMatch.found) {
            final Map<Object, String> replacements = (Map<Object, String>)this.replacements;
            final String c = regexMatch.group();
            String s = null;
            boolean b = false;
            // A match whose text is not a key leaves length unchanged, so it is copied later as
            // part of the next gap. For example, with only {x} known, "a{x}b{y}c" becomes
            // "a1b{y}c" when {x} maps to 1.
            if (c != null && replacements.containsKey(c)) {
                s = replacements.get(c);
                b = true;
            }
            if (b) {
                sb.append(bytesToString, length, regexMatch.start() - length + length);
                // A key mapped to null removes the match without adding any text.
                if (s != null) {
                    sb.append(s);
                }
                length = regexMatch.start() + regexMatch.length();
            }
            regexMatch.found = regexMatch.matcher.find();
        }
        // This appends the tail after the last replaced match, or the whole string when nothing
        // was replaced.
        sb.append(bytesToString, length, bytesToString.length() - length + length);
        return sb.toString();
    }

    public Transcoder(final Encoding2 codec, final int n) {
        // n equal to 1 selects the codec's decoder, and any other value selects its encoder.
        // tokens and replacements stay null until index is called.
        if (n == 1) {
            this.tokens = null;
            this.replacements = null;
            this.codec = codec;
            this.pattern = codec.createDecoder();
            return;
        }
        this.tokens = null;
        this.replacements = null;
        this.codec = codec;
        this.pattern = codec.createEncoder();
    }

    public Transcoder(final Encoding2 codec, final String regex) {
        this.codec = codec;
        this.pattern = new RegexPattern(regex, 32);
    }

    public int decodeChunk(final char[] p0, final int p1, final byte[] p2) {
        throw new UnsupportedOperationException();
    }

    public int encodeChunk(final byte[] p0, final int p1, final int p2, final char[] p3, final int p4) {
        throw new UnsupportedOperationException();
    }

    public void applyLinks(final ByteList buffer, final int n) {
        final ArrayList<Link> list = (ArrayList<Link>)((ObjectMap)this.tokens).get(n);
        if (list == null) {
            return;
        }
        // Links are walked from last to first. When they are stored in ascending offset order,
        // inserting at higher offsets first keeps lower offsets pointing at the same bytes.
        for (int i = list.size() - 1; i >= 0; --i) {
            final Link link = list.get(i);
            final int d = link.offset;
            if (d >= 0 && d <= buffer.length) {
                final int e = buffer.indexOf((byte)60, d);
                final int e2 = buffer.indexOf((byte)62, link.offset);
                // The offset moves just past the first byte 62 at or after it, but only when that
                // byte comes before the next byte 60. For example, with 62 at 5 and 60 at 9,
                // offset 3 becomes 6. The change is stored in link, so it persists for later
                // calls.
                if (e2 >= 0 && e2 < e) {
                    link.offset = e2 + 1;
                }
                final Encoding2 codec = this.codec;
                final int d2 = link.offset;
                // The moved offset is checked again. It may equal buffer.length, which inserts at
                // the end.
                if (d2 >= 0 && d2 <= buffer.length) {
                    final byte[] encodeString = codec.encodeString(new StringBuilder().append(link.value).append("").toString());
                    buffer.insert(link.offset, encodeString);
                }
            }
        }
    }
}
