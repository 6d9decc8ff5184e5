/*
 * Reads a whole byte stream as text and parses it as a MIME document into the load context. Mode 0
 * always fails with a LoadException before reading. Other modes buffer the stream source, set up
 * page state and warnings from it, and parse the content type. They reject unsupported media types
 * and build a root part holding the document part, splitting it into sub-parts when its kind is
 * non-zero. The reader then prepares and reads that tree with a handler over the context. The
 * constructor stores the same three fields in every mode, so the mode only matters in run.
 */
package svg;

import app.core.ByteStream;
import app.core.PageState;
import app.core.RegexPattern;
import app.core.StringUtil;
import app.core.TextUtils2;

public final class StreamTask implements LoadTask {
    public final int mode;
    public ByteStream input;
    public LoadContext context;
    public StreamSource stream;

    @Override
    public ByteStream getSource() {
        return null;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    public StreamTask(ByteStream input, StreamSource stream, LoadContext context, int kind) {
        this.mode = kind;
        switch (this.mode) {
            default:
                this.stream = stream;
                this.input = input;
                this.context = context;
                break;
            case 1:
                this.input = input;
                this.context = context;
                this.stream = stream;
                break;
            case 2:
                this.input = input;
                this.stream = stream;
                this.context = context;
        }

    }

    @Override
    public void run() throws LoadException {
        switch (this.mode) {
            case 0:
                // Mode 0 is rejected before any input is read.
                throw new LoadException("Pdf format is not supported on this platform. Use .NET Standard or .NET 4.6.1 version of Aspose.Words for loading Pdf documents.", 1);
            default:
                // parser.source is later cast back to BufferedSource, so the stream is wrapped
                // when it is not one already.
                BufferedSource streamImpl = this.stream instanceof BufferedSource ? (BufferedSource) this.stream : new BufferedSource(this.stream);
                MimeReader parser = new MimeReader(streamImpl);
                ByteStream lexer = this.input;
                LoadContext content = this.context;
                StringBuilder bufferString = new StringBuilder();
                byte[] buffer = new byte[4096];

                int length;
                // The whole input is buffered before parsing; reading stops when read returns zero
                // or less.
                while ((length = lexer.read(buffer, 0, buffer.length)) > 0) {
                    for (int i = 0; i < length; ++i) {
                        // Masking maps each byte to one char in 0–255, so character offsets in
                        // data equal byte offsets.
                        bufferString.append((char) (buffer[i] & 255));
                    }
                }

                String data = bufferString.toString();
                PageState pageState = new PageState(((BufferedSource) parser.source).path, content.encoding);
                parser.state = pageState;
                pageState.settings = ((BufferedSource) parser.source).settings;
                WarningCollector warnings = ((BufferedSource) parser.source).getWarningCollector();
                parser.warnings = new WarningScope(warnings, 51, (PageState) parser.state);
                RegexPattern schema = MimeTypes.supportedTypes;
                ContentType contentType = ContentTypeParser.parse(data, 0, data.length(), true);
                // An empty media type is allowed through; only a non-empty type that the supported
                // pattern does not match is rejected.
                boolean unsupportedContentType = TextUtils2.hasText(contentType.mediaType) && !MimeTypes.supportedTypes.match(contentType.mediaType).found;
                if (unsupportedContentType) {
                    throw new UnsupportedOperationException(StringUtil.format("Specified content type is not supported: {0}.", contentType.mediaType));
                } else {
                    ContentType defaultContentType = new ContentType(0);
                    defaultContentType.kind = 3;
                    String schemaSpecificData = data;
                    MimePart contentTypeNode = new MimePart(schemaSpecificData, null, defaultContentType, 0, data.length());
                    MimePart node = new MimePart(schemaSpecificData, contentTypeNode, contentType, 0, data.length());
                    contentTypeNode.children.add(node);
                    node.boundary = contentType.boundary;
                    // Kind 0 leaves the part unsplit.
                    if (node.contentType.kind != 0) {
                        MimeTypes.parseParts(data, node);
                    }

                    // The handler must be set before prepare and read use the tree.
                    parser.handler = new ContentHandler(content);
                    parser.prepare(node);
                    parser.read(node);
                }
        }
    }
}
