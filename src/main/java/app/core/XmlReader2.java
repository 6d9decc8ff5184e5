/*
 * Wraps a namespace-aware XmlPullParser over a ByteStream and adds an attribute cursor. attribute
 * is -1 while the reader is on the element itself; otherwise it is the index of the current
 * attribute of the start tag. read advances the parser and resets the cursor, and getLocalName and
 * getValue answer for whichever position the cursor marks. Parser errors and I/O errors become
 * IllegalStateException.
 */
package app.core;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A forward XML reader over a pull parser, positioned on an element or on one of its attributes.
 * Malformed XML throws IllegalStateException.
 */
public final class XmlReader2 {
    public final XmlPullParser parser;
    public int attribute = -1;

    public XmlReader2(ByteStream stream) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            // A null encoding lets the parser work out the input encoding itself.
            parser.setInput(new ByteStreamAdapter(stream), null);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean read() {
        // An attribute index belongs to the previous event, so it is cleared before advancing.
        attribute = -1;
        try {
            return parser.next() != XmlPullParser.END_DOCUMENT;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Moves to the next element start unless already on one.
     */
    public void moveToContent() {
        try {
            // Stops on a start tag or when read reports the end of the document; if the parser is
            // already on a start tag, nothing is read.
            while (parser.getEventType() != XmlPullParser.START_TAG && read()) {
            }
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public void parse() {
        moveToContent();
    }

    public String getRootElementName() {
        return parser.getName();
    }

    public String getLocalName() {
        return attribute >= 0 ? parser.getAttributeName(attribute) : parser.getName();
    }

    public String getValue() {
        return attribute >= 0 ? parser.getAttributeValue(attribute) : parser.getText();
    }

    public boolean moveToNextAttribute() {
        // getAttributeCount is -1 off a start tag, so this returns false there; with two
        // attributes the cursor goes -1, 0, 1, then stays at 1 and returns false.
        if (attribute + 1 >= parser.getAttributeCount()) {
            return false;
        }
        attribute++;
        return true;
    }

    public void moveToElement() {
        attribute = -1;
    }

    public ParserContext getParserContext() {
        // Wraps the encoding the parser reports, which can be null when it is not known.
        return new ParserContext(parser.getInputEncoding());
    }

    public static final class ParserContext {
        public final Declaration declaration;

        public ParserContext(String encoding) {
            declaration = new Declaration(encoding);
        }
    }

    public static final class Declaration {
        public final String encoding;

        public Declaration(String encoding) {
            this.encoding = encoding;
        }
    }
}
