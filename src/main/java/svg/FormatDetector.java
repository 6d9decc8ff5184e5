package svg;

import app.core.ByteBuffer2;
import app.core.ByteOrderUtil;
import app.core.ByteStream;
import app.core.ByteUtil;
import app.core.CompoundFile;
import app.core.ContentTypeMap;
import app.core.DirectoryEntry;
import app.core.Encoding2;
import app.core.FileByteStream;
import app.core.ImageInfoReader;
import app.core.Inflater;
import app.core.PackageElement;
import app.core.PackageXmlReader;
import app.core.ProbeReader;
import app.core.SimpleXmlReader;
import app.core.StringUtil;
import app.core.TextReader;
import app.core.TextUtils2;
import app.core.WordStream;
import app.core.XmlReader2;
import app.core.XmlReaderFactory;
import app.core.ZipHeaderReader;

import java.util.zip.ZipException;

/**
 * Detector for auto-detecting of typical of expected format for the specified file or stream.
 */
public final class FormatDetector {

    public static final ContentTypeMap contentTypes = new ContentTypeMap(
        "Application", "Default", "Override",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
        "application/vnd.ms-word.document.macroEnabled.main+xml",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml",
        "application/vnd.ms-word.template.macroEnabledTemplate.main+xml");

    public ProbeReader reader;
    public FileTypeResult result;

    /**
     * Checks whether the specified settings part declares the WPS custom data namespace.
     */
    public static boolean hasWpsCustomData(ByteStream stream) {
        stream.seek(0L);
        XmlReader2 reader = XmlReaderFactory.create(stream);
        reader.moveToContent();

        if (!"settings".equals(reader.getLocalName()))
            return false;

        String nsName = "";
        while (reader.moveToNextAttribute()) {
            if (StringUtil.areEqual(reader.getLocalName(), "wpsCustomData")) {
                nsName = reader.getValue();
                break;
            }
        }

        reader.moveToElement();
        return "http://www.wps.cn/officeDocument/2013/wpsCustomData".equals(nsName);
    }

    /**
     * Detects the format of the specified stream.
     * @return the detection result.
     */
    public final FileTypeResult detect(ByteStream stream, Encoding2 encoding) {
        reader = new ProbeReader(stream, encoding);
        this.result = new FileTypeResult();
        try {
            if (!detectOleCompound() && !detectOpcPackage()) {
                boolean isRtf = reader.startsWith("{\\rtf");
                if (isRtf)
                    this.result.format = 30;

                if (!isRtf && !detectEncryptedZip())
                    detectOoxml();
            }
        }
        finally {
            reader.restore();
        }
        return this.result;
    }

    /**
     * Attempts to detect one of the text-based or remaining formats, and stores the result.
     * @return {@code true} if an appropriate format has been detected; otherwise, {@code false}.
     */
    public final boolean detectOoxml() {
        ProbeReader reader;
        boolean success;

        reader = this.reader;
        reader.resetText();
        FileTypeResult t1 = detectMimeHeaders();
        success = t1 != null;
        if (success) {
            this.result = t1;
            return true;
        }

        reader = this.reader;
        reader.resetText();
        t1 = detectChm();
        success = t1 != null;
        if (success) {
            this.result = t1;
            return true;
        }

        reader = this.reader;
        reader.resetText();
        t1 = detectEpub();
        success = t1 != null;
        if (success) {
            this.result = t1;
            return true;
        }

        reader = this.reader;
        t1 = result;

        if (reader.startsWith("%PDF") || reader.contains("%PDF")) {
            if (t1 != null)
                t1.format = 64;
            return true;
        }

        this.reader.resetSearch();
        success = this.reader.contains("<w:wordDocument");
        if (success)
            result.format = 31;

        if (!success) {
            success = this.reader.contains("<pkg:package");
            if (success) {
                this.reader.resetBinary();
                PackageXmlReader root = new PackageXmlReader(this.reader.stream);
                PackageElement docInfoOb = root.findElement(null, PackageTagNames.getName(0, false));

                if (docInfoOb == null)
                    docInfoOb = root.findElement(null, PackageTagNames.getName(0, true));

                int contentType = docInfoOb != null ? contentTypes.indexOf(docInfoOb.contentType) : -1;
                switch (contentType) {
                    case 3:
                        result.format = 24;
                        break;

                    case 4:
                        result.format = 25;
                        break;

                    case 5:
                        result.format = 26;
                        break;

                    case 6:
                        result.format = 27;
                        break;

                    default:
                        success = false;
                        break;
                }
            }

            if (!success) {
                this.reader.resetSearch();
                t1 = OldFormatDetector.detect(this.reader);
                success = t1.format == 50;

                if (success)
                    this.result = t1;
            }
        }

        if (success)
            return true;

        reader = this.reader;
        reader.resetText();

        t1 = detectXmlDeclaration();
        success = t1 != null;
        if (success) {
            this.result = t1;
            return true;
        }
        this.reader.restore();

        if (detectTextLayout())
            return true;

        return detectWpsText();
    }

    /**
     * Attempts to detect a MIME message by its header lines.
     * @return the detection result, or {@code null} if no MIME header has been found.
     */
    private FileTypeResult detectMimeHeaders() {
        ProbeReader reader = this.reader;
        boolean found = false;

        while (!found) {
            StringBuilder lineBuf = new StringBuilder();
            // 0 - valid header name so far, 1 - not a header line, 2 - end of the header block
            int lineState = 0;
            boolean spaceSeen = false;
            String lastName;

            // Reads a header name up to the colon or the end of line.
            while (true) {
                if (!reader.hasNext()) {
                    lastName = "";
                    break;
                }

                char ch = reader.next();
                if (ch == '\t' || ch == ' ') {
                    spaceSeen = true;
                    continue;
                }

                if (ch == '\n' || ch == '\r') {
                    if (ch == '\r' && reader.hasNext() && reader.next() != '\n')
                        reader.unread();

                    lastName = lineBuf.length() != 0 ? lineBuf.toString() : null;
                    lineState = lineBuf.length() == 0 ? 2 : 1;
                    break;
                }

                if (ch == ':') {
                    lastName = lineBuf.length() != 0 ? lineBuf.toString() : null;
                    lineState = lineBuf.length() != 0 && lineState == 0 ? 0 : 1;
                    break;
                }

                if (!(TextUtils2.isLetter(ch) || TextUtils2.isDigit(ch) || ch == '-') || spaceSeen)
                    lineState = 1;

                lineBuf.append(ch);
            }

            if (lineState == 1)
                continue;

            if (lineState == 2)
                return null;

            // Reads the header value, including folded continuation lines.
            StringBuilder valueBuf = new StringBuilder();
            boolean blank = true;
            boolean printable = false;
            String value = null;
            while (reader.hasNext()) {
                char ch = reader.next();
                if (ch == '\0')
                    break;

                valueBuf.append(ch);
                if (blank && !TextUtils2.isWhitespace(ch))
                    blank = false;

                if (ch != '\\' && ch != '\r' && ch != '\n') {
                    if (!printable && (ch >= ' ' && ch <= '~' || ch == '\t'))
                        printable = true;
                    continue;
                }

                if (!reader.hasNext())
                    continue;

                char next = reader.next();
                if (ch == '\\')
                    continue;

                if (next == '\0')
                    break;

                reader.unread();
                if (ch == '\r' && next == '\n')
                    continue;

                if (next == ' ' || next == '\t') {
                    reader.mark();
                    continue;
                }

                value = printable || blank ? valueBuf.toString() : null;
                break;
            }

            if (value == null)
                return null;

            if (TextUtils2.equalsIgnoreCase(lastName, "content-type") || TextUtils2.equalsIgnoreCase(lastName, "mime-version"))
                found = true;

            reader.mark();
        }

        FileTypeResult type = new FileTypeResult();
        type.format = 51;
        type.encoding = Encoding2.getAscii();
        return type;
    }

    /**
     * Attempts to detect a compiled HTML help file by its header.
     * @return the detection result, or {@code null} if the header does not match.
     */
    private FileTypeResult detectChm() {
        ProbeReader reader = this.reader;

        if (!reader.startsWith("ITSF"))
            return null;

        ByteStream stream = reader.stream;
        stream.seek(stream.getPosition() + 24L);

        for (byte b : ChmGuids.HEADER_GUID) {
            if (!reader.hasNext() || b != (byte) reader.stream.readByte())
                return null;
        }

        for (byte b : ChmGuids.DIRECTORY_GUID) {
            if (!reader.hasNext() || b != (byte) reader.stream.readByte())
                return null;
        }

        FileTypeResult type = new FileTypeResult();
        type.format = 53;
        type.encoding = Encoding2.getAscii();
        return type;
    }

    /**
     * Attempts to detect an EPUB package by its mimetype entry.
     * @return the detection result, or {@code null} if no EPUB mimetype entry has been found.
     */
    private FileTypeResult detectEpub() {
        if (!this.reader.startsWithBytes(Inflater.SIGNATURE))
            return null;

        Inflater reader = new Inflater(this.reader.stream);

        try {
            do {
                if (!reader.nextEntry())
                    return null;
            } while (!StringUtil.matchesName(reader.getEntryName(), "mimetype", 6)
                || !"application/epub+zip".equals(StringUtil.trim(StringUtil.normalize(Encoding2.getUtf8().getString(reader.readBytes())))));

            FileTypeResult result = new FileTypeResult();
            result.format = 55;
            result.encoding = Encoding2.getUtf8();
            return result;
        }
        finally {
            reader.close();
        }
    }

    /**
     * Attempts to read an XML declaration and takes its encoding.
     * @return the detection result, or {@code null} if the stream is not XML.
     */
    private FileTypeResult detectXmlDeclaration() {
        String encodingName;
        try {
            XmlReader2 xml = XmlReaderFactory.create(this.reader.stream);
            if (!xml.read())
                return null;

            encodingName = xml.getParserContext().declaration.encoding;
        }
        catch (IllegalStateException e) {
            return null;
        }

        FileTypeResult type = new FileTypeResult();
        type.format = 65;
        type.encoding = TextUtils2.isNotEmpty(encodingName) ? Encoding2.forName(encodingName) : Encoding2.getUtf8();
        return type;
    }

    /**
     * Attempts to detect the format by the file extension or by the layout detector.
     *
     * @return {@code true} if an appropriate format has been detected; otherwise, {@code false}.
     */
    private boolean detectTextLayout() {
        this.reader.offset = 0;
        this.reader.textMode = true;

        this.reader.mark();
        FileByteStream stream = this.reader.stream instanceof FileByteStream ? (FileByteStream)this.reader.stream : null;

        boolean knownExtension = stream != null
            && TextUtils2.isNotEmpty(stream.path)
            && ByteOrderUtil.getFormat(ByteUtil.getExtension(stream.path)) == 33;

        FileTypeResult result;
        if (knownExtension) {
            result = new FileTypeResult();
            result.format = 63;
            result.encoding = this.reader.encoding;
        } else {
            result = (new LayoutContext(this.reader)).detect();
        }

        if (result != null) {
            this.result = result;
            return true;
        }

        return false;
    }

    /**
     * Attempts to detect a text format with the WPS detector, unless the stream is an image.
     *
     * @return {@code true} if an appropriate type has been detected; otherwise, {@code false}.
     */
    private boolean detectWpsText() {
        if (ImageInfoReader.detectFormatCode(this.reader.stream) != 0)
            return false;

        this.reader.offset = 0;
        this.reader.textMode = true;

        this.reader.mark();
        WpsDetector detector = new WpsDetector(this.reader);
        FileTypeResult type = detector.detect();

        if (type != null) {
            this.result = type;
            return true;
        }

        return false;
    }

    /**
     * Attempts to detect a ZIP-like container by its header and first entry.
     * @return {@code true} if an appropriate kind of container has been detected; otherwise, {@code false}.
     */
    public final boolean detectEncryptedZip() {
        ByteStream stream = this.reader.stream;
        ZipInput reader = new ZipInput(stream);

        ZipEntryInfo encryptionData = null;
        ZipHeaderReader header = null;
        try {
            header = new ZipHeaderReader(reader);
        }
        catch (Exception ignored) { }

        int state = 0;
        if (header != null && header.valid) {
            try {
                header.seek(reader, 0);
                encryptionData = new ZipEntryInfo(reader, 0);
            }
            catch (Exception ignored) { }

            if (encryptionData == null)
                state = 0;
            else if (encryptionData.version != 8) {
                int offset = encryptionData.getOffset();

                if (!header.isValidOffset(offset) || !header.checkAt(reader, offset)) {
                    state = header.find(reader) != -1
                        ? 2
                        : encryptionData.version < 8 ? 1 : 0;
                } else {
                    state = 2;
                }
            } else {
                state = 2;
            }
        }

        this.reader.stream.seek(0L);

        switch (state) {
            case 1:
                result.format = 52;
                return true;

            case 2:
                result.format = 54;
                return true;

            default:
                return false;
        }
    }

    /**
     * Attempts to detect a ZIP-based package file, and gets its latest state from the specified reader.
     * @return {@code true} if an appropriate kind of package has been detected; otherwise, {@code false}.
     */
    public final boolean detectOpcPackage() {
        Inflater packageReader = null;

        try {
            this.reader.resetBinary();
            if (this.reader.startsWithBytes(Inflater.SIGNATURE))
                packageReader = new Inflater(this.reader.stream);
        }
        catch (Exception e) {
            if (e instanceof ZipException)
                throw new DetectException((ZipException) e);
        }
        if (packageReader == null)
            return false;

        try {
            while (packageReader.nextEntry()) {
                if (TextUtils2.equalsIgnoreCase(packageReader.getEntryName(), "[Content_Types].xml")) {
                    ByteBuffer2 buf = packageReader.getEntryStream();
                    SimpleXmlReader xml = new SimpleXmlReader(buf, true, false);
                    int docType = 255;
                    while (xml.nextChild("Types", 0)) {
                        int kind = OpcNames.NAMES.indexOf(xml.getLocalName());
                        if (kind != 0 && kind != 1) {
                            xml.skip();
                            continue;
                        }

                        int contentType = OpcNames.NAMES.indexOf(xml.getAttribute("ContentType", ""));
                        if (contentType == 2) {
                            docType = 20;
                            break;
                        }
                        if (contentType == 3) {
                            docType = 21;
                            break;
                        }
                        if (contentType == 4) {
                            docType = 22;
                            break;
                        }
                        if (contentType == 5) {
                            docType = 23;
                            break;
                        }
                    }
                    result.format = docType;
                    continue;
                }

                if (TextUtils2.equalsIgnoreCase(packageReader.getEntryName(), "_rels/.rels")) {
                    // The signature relationship is looked up, but its presence is not recorded.
                    ByteBuffer2 buf = packageReader.getEntryStream();
                    SimpleXmlReader xml = new SimpleXmlReader(buf, true, false);
                    while (xml.nextChild("Relationships", 0)) {
                        if (OpcNames.NAMES.indexOf(xml.getLocalName()) != 6) {
                            xml.skip();
                            continue;
                        }

                        if ("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin"
                                .equals(xml.getAttribute("Type", "")))
                            break;
                    }
                    continue;
                }

                if (TextUtils2.equalsIgnoreCase(packageReader.getEntryName(), "mimetype")) {
                    ByteBuffer2 buf = packageReader.getEntryStream();
                    int contentType = OdfFormats.fromMimeType(new TextReader(buf).readToEnd());
                    result.format = contentType;
                    continue;
                }

                if (TextUtils2.equalsIgnoreCase(packageReader.getEntryName(), "META-INF/manifest.xml")) {
                    ByteBuffer2 buf = packageReader.getEntryStream();
                    SimpleXmlReader xml = new OdfXmlReader(buf);
                    boolean obfuscated = true;

                    manifest:
                    while (true) {
                        if (!xml.nextChild("manifest", 0)) {
                            obfuscated = false;
                            break;
                        }

                        if ("file-entry".equals(xml.getLocalName())) {
                            while (xml.nextChild("file-entry", 0)) {
                                if ("encryption-data".equals(xml.getLocalName()))
                                    break manifest;

                                xml.skip();
                            }
                            continue;
                        }

                        xml.skip();
                    }

                    result.encrypted = obfuscated;
                    if (!obfuscated)
                        result.format = OdfFormats.fromManifest(buf);

                    continue;
                }

                if (TextUtils2.equalsIgnoreCase(packageReader.getEntryName(), "META-INF/documentsignatures.xml")) {
                    // The signature element is looked up, but its presence is not recorded.
                    ByteBuffer2 buf = packageReader.getEntryStream();
                    SimpleXmlReader xml = new OdfXmlReader(buf);
                    while (xml.nextChild("document-signatures", 0) && !"Signature".equals(xml.getLocalName()))
                        xml.skip();

                    continue;
                }

                if (TextUtils2.equalsIgnoreCase(packageReader.getEntryName(), "word/settings.xml")) {
                    if (hasWpsCustomData(packageReader.getEntryStream()))
                        result.application = 2;
                }
                else if (TextUtils2.equalsIgnoreCase(packageReader.getEntryName(), "docProps/app.xml")) {
                    if (result.application == 0) {
                        ByteBuffer2 buf = packageReader.getEntryStream();
                        SimpleXmlReader xml = new SimpleXmlReader(buf, true, false);
                        String applicationName = "";
                        while (xml.nextChild("Properties", 0)) {
                            if (contentTypes.indexOf(xml.getLocalName()) == 0) {
                                applicationName = xml.readText();
                                break;
                            }
                            xml.skip();
                        }

                        if (StringUtil.containsText(applicationName, "Microsoft Office", 5))
                            result.application = 1;
                        else if (StringUtil.containsText(applicationName, "OpenOffice", 5))
                            result.application = 3;
                        else if (StringUtil.containsText(applicationName, "WPS", 5))
                            result.application = 2;
                        else
                            result.application = 0;
                    }
                }
            }
        }
        finally {
            packageReader.close();
        }

        return result.format != 255;
    }

    /**
     * Attempts to detect a CFB file, and gets its latest state from the specified reader.
     * @return {@code true} if an appropriate kind of OLE stream has been detected; otherwise, {@code false}.
     */
    public final boolean detectOleCompound() {
        CompoundFile data = null;

        this.reader.resetBinary();
        if (this.reader.startsWithBytes(CompoundFile.SIGNATURE))
            data = new CompoundFile(this.reader.stream);

        if (data == null)
            return false;

        if (data.hasEntry("\u0006DataSpaces")
        || data.hasEntry("EncryptedPackage") && data.hasEntry("EncryptionInfo")) {
            result.format = 20;
            result.encrypted = true;
        }
        else if (data.hasEntry("WordDocument")) {
            DirectoryEntry docEntry = data.directory.find("WordDocument");

            if (docEntry == null)
                throw new IllegalStateException(StringUtil.format("Cannot find directory entry {0}.", "WordDocument"));

            ByteBuffer2 buf = data.readStream(docEntry.startSector, (int)docEntry.size, 512, false);
            WordStream stream = new WordStream(buf);
            RtfDocument probe = new RtfDocument(stream, null, 0);

            result.format = probe.isWord6()
                ? 12
                : probe.isDot ? 11 : 10;

            result.encrypted = probe.isEncrypted;

            // The signature streams are probed, but their presence is not recorded.
            data.hasEntry("_xmlsignatures");
            data.hasEntry("_signatures");
            result.application = 1;
        }

        if (data.hasEntry("WpsCustomData"))
            result.application = 2;

        result.container = result.format != 255 ? data : null;
        return result.format != 255;
    }
}
