package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import svg.FcLcbPair;

public final class TrueTypeFont2 {
  public PackageWriter reader;
  public HeadTable head;
  public HheaTable hhea;
  public HheaTable vhea;
  public MaxpTable maxp;
  public NameTableFont name;
  public Os2Table os2;
  public PdfWriter hmtx;
  public PdfWriter vmtx;
  public CmapTable cmap;
  public PostTable post;
  public boolean isCollection;
  public int collectionIndex;
  
  public static GlyphDataReader createGlyphDataReader(PackageWriter fontReader) {
    fontReader.seekTable("head");
    HeadTable headTable = HeadTable.read((OpcodeReader) fontReader.source);
    TableRecord locaRecord = (TableRecord) ((TableDirectory) fontReader.tables).get("loca");
    TableRecord glyfRecord = (TableRecord) ((TableDirectory) fontReader.tables).get("glyf");
    return new GlyphDataReader((OpcodeReader) fontReader.source, locaRecord, glyfRecord, headTable.getIndexToLocFormat());
  }
  
  public final CffFont2 readSubsetCffFont(IdTable<Integer> usedGlyphs) {
    CffFont2 cffFont = this.readCffFont();
    IdTable<Integer> glyphsToKeep = cffFont.resolveUsedGlyphs(usedGlyphs);
    ArrayList charStrings = new ArrayList<>();
    for (int glyphIndex = 0; glyphIndex < cffFont.charStrings.count; glyphIndex++) {
      // glyphs that are not kept retain their slot with an empty charstring
      charStrings.add(glyphsToKeep.containsKey(glyphIndex) ? cffFont.charStrings.get(glyphIndex) : CffFont2.EMPTY_CHAR_STRING);
      charStrings.size();
    }
    cffFont.charStrings = new DataIndex(charStrings);
    return cffFont;
  }
  
  public final PdfWriter createHmtxTable(short metricCount, short glyphCount) {
    reader.seekTable("hmtx");
    return new PdfWriter((OpcodeReader) reader.source, metricCount & 0xffff, glyphCount & 0xffff, 16);
  }
  
  public final TableRecord getTableRecord(String tag) {
    TableRecord record = (TableRecord) ((TableDirectory) reader.tables).get(tag);
    if (record == null) {
      throw new IllegalStateException(StringUtil.format("Cannot find table '{0}' in the font file.", tag));
    }
    return record;
  }
  
  public Enumerator readFont(ByteStream stream, String fontName) {
    reader = new PackageWriter(stream, 1);
    selectFontByName(fontName);
    head = this.SeekTable();
    reader.seekTable("name");
    name = NameTableFont.readNameTable((OpcodeReader) reader.source);
    os2 = this.ReadOsTable();
    reader.seekTable("hhea");
    hhea = new HheaTable((OpcodeReader) reader.source, 1);
    boolean hasVerticalHeader = ((TableDirectory) reader.tables).indexOf("vhea") >= 0;
    if (hasVerticalHeader) {
      reader.seekTable("vhea");
      vhea = new HheaTable((OpcodeReader) reader.source, 0);
    } else {
      vhea = null;
    }
    reader.seekTable("maxp");
    maxp = new MaxpTable((OpcodeReader) reader.source);
    hmtx = createHmtxTable(hhea.numberOfMetrics, maxp.numGlyphs);
    if (vhea != null) {
      short metricCount = vhea.numberOfMetrics;
      short glyphCount = maxp.numGlyphs;
      PdfWriter verticalMetrics = null;
      if (((TableDirectory) reader.tables).indexOf("vmtx") >= 0) {
        reader.seekTable("vmtx");
        verticalMetrics = new PdfWriter((OpcodeReader) reader.source, metricCount & '\uffff', glyphCount & '\uffff', 1);
      }
      vmtx = verticalMetrics;
    }
    cmap = this.readCmapTable();
    post = this.readPostTable();
    Enumerator font = new Enumerator();
    font.isCollection = isCollection;
    font.collectionIndex = collectionIndex;
    if (this.hasTable("CFF ")) {
      font.isCff = true;
      CffFont2 cffFont = this.readCffFont();
      font.isCidKeyed = cffFont.isCidKeyed();
      if (cffFont.isCidKeyed()) {
        font.cidToGlyphMap = (IdTable) cffFont.charset.entries;
      }
    }
    font.unitsPerEm = head.unitsPerEm & '\uffff';
    font.xMin = head.xMin;
    font.yMin = head.yMin;
    font.xMax = head.xMax;
    font.yMax = head.yMax;
    // readNameTable keeps the family name in directory, the full name in root and the PostScript
    // name in container.
    font.familyName = (String) name.directory;
    font.fullName = (String) name.root;
    font.postScriptName = TextUtils2.hasText((String) name.container) ? (String) name.container : (String) name.root;
    font.typoMetrics = new IntTriple(os2.typoAscender, -os2.typoDescender, os2.typoAscender - os2.typoDescender + os2.typoLineGap, 1);
    font.winMetrics = new IntTriple(os2.winAscent, os2.winDescent, os2.winAscent + os2.winDescent + (font.isCff ? 0 : Math.max(0, hhea.lineGap - (os2.winAscent + os2.winDescent - (hhea.ascender - hhea.descender)))), 1);
    font.useTypoMetrics = HashUtils.hasFlag(os2.fsSelection, (short) 0x80);
    font.metrics = font.useTypoMetrics && !font.isCff ? font.typoMetrics : font.winMetrics;
    font.italicAngle = (float) (0-180 * Math.atan2(hhea.caretSlopeRun, hhea.caretSlopeRise) / Math.PI);
    font.subscriptYOffset = os2.subscriptYOffset;
    font.superscriptYOffset = os2.superscriptYOffset;
    font.styleFlags = this.getFontFlags();
    font.capHeight = os2.capHeight;
    font.avgCharWidth = os2.avgCharWidth;
    font.isSymbolic = cmap.hasSymbolEncoding() || os2.codePageRange.hasSymbolCharset();
    CmapTable cmapTable = cmap;
    PdfWriter horizontalMetrics = hmtx;
    PdfWriter verticalMetrics = vmtx;
    int glyphCount = maxp.numGlyphs & '\uffff';
    Objects.requireNonNull(cmapTable);
    GlyphTable glyphs = new GlyphTable(1);
    for (int glyphIndex = 0; glyphIndex < glyphCount; glyphIndex++) {
      Metric horizontal = horizontalMetrics.getMetric(glyphIndex);
      EnumeratorEntry entry;
      if (verticalMetrics != null) {
        Metric[] metrics = (Metric[]) verticalMetrics.entries;
        Metric vertical;
        if (glyphIndex < metrics.length) {
          vertical = metrics[glyphIndex];
        } else {
          // glyphs past the last full metric reuse its advance
          Metric lastMetric = metrics[metrics.length - 1];
          short topSideBearing = ((short[]) verticalMetrics.data)[glyphIndex - metrics.length];
          vertical = new Metric(lastMetric.advance, topSideBearing, 0);
        }
        entry = new EnumeratorEntry(glyphIndex, horizontal.advance, horizontal.sideBearing, vertical.advance, vertical.sideBearing);
      } else {
        entry = new EnumeratorEntry(glyphIndex, horizontal.advance, horizontal.sideBearing, horizontal.advance, horizontal.sideBearing);
      }
      ((ObjectMap) glyphs.entries).put(entry.index, entry, false);
    }
    glyphs.notdefGlyph = glyphs.getByIndex(0);
    glyphs.mapCode(65535, 0);
    for (int mappingIndex = 0; mappingIndex < cmapTable.mapping.size; mappingIndex++) {
      glyphs.mapCode(cmapTable.mapping.keyAt(mappingIndex), cmapTable.mapping.valueAt(mappingIndex).intValue());
    }
    font.glyphs = glyphs;
    ArrayList filters = new ArrayList<>();
    if (font.isSymbolic && !(os2.hasSymbolMapping() || os2.hasF100Mapping() || os2.hasF200Mapping())) {
      filters.add(new SymbolGlyphFilter());
      filters.size();
      filters.add(new SymbolCodeFilter());
      filters.size();
    }
    filters.add(new DefaultGlyphFilter());
    filters.size();
    String familyName = font.familyName;
    if (!(familyName.startsWith("Adobe") || familyName.startsWith("Arial") || familyName.startsWith("Times")
        || familyName.startsWith("Microsoft") || familyName.startsWith("Tahoma") || familyName.startsWith("Courier")
        || familyName.startsWith("Comic") || familyName.startsWith("Verdana") || familyName.startsWith("Webdings")
        || familyName.startsWith("Calibri") || familyName.startsWith("Cambria") || familyName.startsWith("Comic")
        || familyName.startsWith("Georgia") || familyName.startsWith("Segoe") || familyName.startsWith("FangSong")
        || familyName.startsWith("SimSun") || familyName.startsWith("Symbol") || familyName.startsWith("Trebuchet")
        || familyName.startsWith("Yu") || familyName.contains("MS"))
        && FontFilterSettings.isEnabled() && !FontFilterSettings.isSuppressed()) {
      filters.add(new NonStandardFontFilter());
      filters.size();
    }
    font.glyphs.processors = filters;
    if (this.hasTable("COLR") && this.hasTable("CPAL")) {
      reader.seekTable("COLR");
      PdfWriter colorTable = new PdfWriter((OpcodeReader) reader.source);
      reader.seekTable("CPAL");
      GraphicsCodec paletteTable = new GraphicsCodec((OpcodeReader) reader.source);
      for (IntTriple baseGlyph : (IntTriple[]) colorTable.entries) {
        ArrayList layers = new ArrayList<>(baseGlyph.third);
        for (int layerIndex = 0; layerIndex < baseGlyph.third; layerIndex++) {
          FcLcbPair layer = ((FcLcbPair[]) colorTable.data)[baseGlyph.second + layerIndex];
          // Index 0xFFFF stands for the text's foreground colour, which no palette entry holds.
          PaletteEntry color = layer.paletteIndex == 0xFFFF ? null : ((PaletteEntry[]) paletteTable.payload)[layer.paletteIndex];
          layers.add(new ColorLayer(layer.glyphId, color));
          layers.size();
        }
        EnumeratorEntry baseEntry = font.glyphs.getByIndex(baseGlyph.first);
        baseEntry.colorLayers = new ColorGlyph(layers);
      }
    }
    font.hasSymbolRemapping = os2.hasF100Mapping() || os2.hasF200Mapping() || os2.hasSymbolMapping();
    font.usesF100Mapping = os2.hasF100Mapping();
    font.usesF200Mapping = os2.hasF200Mapping();
    if (font.hasSymbolRemapping) {
      GlyphTable glyphTable = font.glyphs;
      if (os2.hasF100Mapping()) {
        SymbolMaps.mapRange(glyphTable, 0xF100, SymbolMaps.firstSet0, 3);
        SymbolMaps.mapRange(glyphTable, 0xF100, SymbolMaps.firstSet1, 0);
        SymbolMaps.mapRange(glyphTable, 0xF100, SymbolMaps.firstSet2, 1);
        SymbolMaps.mapRange(glyphTable, 0xF100, SymbolMaps.firstSet3, 2);
        SymbolMaps.mapExtras(glyphTable, 0xF100, SymbolMaps.commonExtras);
      } else if (os2.hasF200Mapping()) {
        SymbolMaps.mapRange(glyphTable, 0xF200, SymbolMaps.secondSet0, 3);
        SymbolMaps.mapRange(glyphTable, 0xF200, SymbolMaps.secondSet1, 0);
        SymbolMaps.mapRange(glyphTable, 0xF200, SymbolMaps.secondSet2, 1);
        SymbolMaps.mapRange(glyphTable, 0xF200, SymbolMaps.secondSet3, 2);
        SymbolMaps.mapExtras(glyphTable, 0xF200, SymbolMaps.commonExtras);
      } else if (os2.hasSymbolMapping()) {
        int[] symbolCodes = SymbolMaps.symbolCodes;
        // symbol fonts place their glyphs at U+F020 and up
        for (int codeIndex = 0; codeIndex < symbolCodes.length; codeIndex++) {
          int privateCode = 0xF020 + codeIndex;
          int unicode = symbolCodes[codeIndex];
          if (unicode != 0) {
            EnumeratorEntry symbolEntry = glyphTable.getByCode(privateCode);
            if (symbolEntry != null) {
              glyphTable.mapCode(unicode, symbolEntry.index);
            }
          }
        }
      }
    }
    font.unicodeRange = os2.unicodeRange;
    EnumeratorEntry fullStop;
    // U+3002 ideographic full stop narrower than the em square
    font.hasNarrowIdeographicStop = (font.isCjk = HashUtils.hasFlags(os2.codePageRange.range1, 1966080))
        && (fullStop = font.glyphs.getByCode(12290)) != null && fullStop.advanceWidth < font.unitsPerEm;
    String[] knownNames = KnownFonts.names;
    font.isKnownFont = ArrayUtils.indexOf(knownNames, font.familyName, knownNames.length) != -1;
    font.isPrintPreviewOnly = (65535 & os2.fsType & 4) != 0 && (65535 & os2.fsType & 8) == 0;
    font.underlinePosition = post.underlinePosition;
    font.underlineThickness = post.underlineThickness;
    return font;
  }
  
  public final Enumerator loadFont(FontSource source, String fontName) {
    ByteStream stream = source.openStream();
    Enumerator font;
    try {
      font = readFont(stream, fontName);
      font.source = source;
    } finally {
      if (stream != null) {
        stream.flush();
      }
    }
    return font;
  }
  
  public int writeFontFile(PackageWriter eotWriter, Enumerator font, byte[] rootString) {
    String familyNameText = StringUtil.format("{0}{1}", new Object[] {font.familyName, Character.toChars((char) 0)[0]});
    byte[] familyNameBytes = Encoding2.getUtf16LE().encodeString(familyNameText);
    char styleFlags = (char) os2.getStyleFlags();
    byte[] styleNameBytes = ((styleFlags & '\u0002') != 0 && (styleFlags & '\u0001') != 0 ? Encoding2.getUtf16LE().encodeString("BoldItalic\000") : 
                                                                ((styleFlags & '\u0002') != 0 ? Encoding2.getUtf16LE().encodeString("Italic\000") : 
                                                                   ((styleFlags & '\u0001') != 0 ? Encoding2.getUtf16LE().encodeString("Bold\000") : 
                                                                      Encoding2.getUtf16LE().encodeString("Regular\000"))));
    byte[] versionBytes = Encoding2.getUtf16LE().encodeString((String) name.dataStore);
    byte[] fullNameBytes = Encoding2.getUtf16LE().encodeString(font.fullName);
    // EOT header
    eotWriter.writeInt(0);
    eotWriter.writeInt(0);
    eotWriter.writeInt(131074);
    eotWriter.writeInt(0);
    eotWriter.writeBytes(os2.panose.data);
    CodePageRange codePages = os2.codePageRange;
    byte charset;
    if (CodePageRange.CHARSETS.indexOfKey(codePages.range1) >= 0) {
      IntByteMap charsets = CodePageRange.CHARSETS;
      int charsetIndex = charsets.indexOfKey(codePages.range1);
      charset = charsetIndex >= 0 ? charsets.values[charsetIndex] : (byte) 0;
    } else {
      charset = 1;
    }
    eotWriter.writeByte(charset);
    eotWriter.writeByte((byte) ((65535 & os2.fsSelection & 1) != 0 ? 1 : 0));
    eotWriter.writeInt(65535 & os2.weightClass);
    eotWriter.writeShort(os2.fsType);
    eotWriter.writeShort((short) 20556);
    eotWriter.writeInt(os2.unicodeRange.range1);
    eotWriter.writeInt(os2.unicodeRange.range2);
    eotWriter.writeInt(os2.unicodeRange.range3);
    eotWriter.writeInt(os2.unicodeRange.range4);
    eotWriter.writeInt(os2.codePageRange.range1);
    eotWriter.writeInt(os2.codePageRange.range2);
    eotWriter.writeInt(head.checkSumAdjustment);
    eotWriter.writeInt(0);
    eotWriter.writeInt(0);
    eotWriter.writeInt(0);
    eotWriter.writeInt(0);
    eotWriter.writeShort((short) 0);
    eotWriter.writeShort((short) familyNameBytes.length);
    ((ByteStream) eotWriter.source).write(familyNameBytes, 0, familyNameBytes.length);
    eotWriter.writeShort((short) 0);
    eotWriter.writeShort((short) styleNameBytes.length);
    ((ByteStream) eotWriter.source).write(styleNameBytes, 0, styleNameBytes.length);
    eotWriter.writeShort((short) 0);
    eotWriter.writeShort((short) versionBytes.length);
    ((ByteStream) eotWriter.source).write(versionBytes, 0, versionBytes.length);
    eotWriter.writeShort((short) 0);
    eotWriter.writeShort((short) fullNameBytes.length);
    ((ByteStream) eotWriter.source).write(fullNameBytes, 0, fullNameBytes.length);
    eotWriter.writeShort((short) 0);
    eotWriter.writeShort((short) rootString.length);
    ((ByteStream) eotWriter.source).write(rootString, 0, rootString.length);
    int rootStringSum = 0;
    for (int byteIndex = 0; byteIndex < rootString.length; byteIndex++) {
      rootStringSum = (int) ((rootStringSum & 0xffffffffL) + (rootString[byteIndex] & 255));
    }
    eotWriter.writeInt((int) ((rootStringSum & 0xffffffffL) ^ 0x50475342L));
    eotWriter.writeInt(1252);
    eotWriter.writeShort((short) 0);
    eotWriter.writeShort((short) 0);
    eotWriter.writeInt(0);
    eotWriter.writeInt(0);
    return (int) eotWriter.getStream().getPosition();
  }
  
  public Os2Table ReadOsTable() {
    reader.seekTable("OS/2");
    return new Os2Table((OpcodeReader) reader.source);
  }
  
  public void selectFontByName(String fontName) {
    isCollection = false;
    collectionIndex = 0;
    DataIndex index = new DataIndex((OpcodeReader) reader.source);
    if (index.isCollection()) {
      isCollection = true;
      for (int i = 0; i < index.count; i++) {
        index.selectFont(i);
        reader.readTableDirectory();
        reader.seekTable("name");
        name = NameTableFont.readNameTable((OpcodeReader) reader.source);
        boolean found = false;
        for (String fullName : (ArrayList<String>) name.links) {
          if (TextUtils2.equalsIgnoreCase(fontName, fullName)) {
            found = true;
            break;
          }
        }
        if (found) {
          collectionIndex = i;
          if (!isFontAt(((int[]) index.offsets)[i] & 4294967295L)) {
            throw new IllegalStateException("The TTC font is invalid.");
          }
          return;
        }
      }
      throw new IllegalStateException("The TTC font is invalid.");
    }
    if (!isFontAt(0L)) {
      throw new IllegalStateException("The file is not recognized as a TTF or TTC font.");
    }
  }
  
  public boolean hasTable(String tag) {
    return ((TableDirectory) reader.tables).indexOf(tag) >= 0;
  }
  
  public CffFont2 readCffFont() {
    reader.seekTable("CFF ");
    OpcodeReader input = (OpcodeReader) reader.source;
    CffReader cffReader = new CffReader(input);
    GraphicsCodec header = new GraphicsCodec(9);
    cffReader.readCard8();
    cffReader.readCard8();
    short headerSize = cffReader.readCard8();
    ((OpcodeReader) cffReader.input).readByte();
    // step back to the start of the header and keep it whole
    cffReader.getStream().seek(cffReader.getStream().getPosition() - 4L);
    header.payload = cffReader.readBytes(headerSize);
    DataIndex nameIndex = DataIndex.readIndex(cffReader);
    if (nameIndex.count != 1) {
      throw new IllegalStateException("CFF data with multiple fonts is not supported.");
    }
    DataIndex topDictIndex = DataIndex.readIndex(cffReader);
    if (topDictIndex.count != 1) {
      throw new IllegalStateException("CFF data with multiple fonts is not supported.");
    }
    QuadraticSolver topDict = CffDictParser.parse(topDictIndex.get(0));
    DataIndex stringIndex = DataIndex.readIndex(cffReader);
    DataIndex globalSubrIndex = DataIndex.readIndex(cffReader);
    if (topDict.getCharStringsOffset() == 0) {
      throw new IllegalStateException("Invalid CFF data.");
    }
    cffReader.seek(topDict.getCharStringsOffset());
    DataIndex charStrings = DataIndex.readIndex(cffReader);
    int encodingOffset = topDict.getIntValue(16, 0, 0);
    CffEncoding encoding;
    if (encodingOffset == 0 || encodingOffset == 1) {
      encoding = new StandardCffEncoding(encodingOffset);
    } else {
      cffReader.seek(encodingOffset);
      CustomCffEncoding customEncoding = new CustomCffEncoding();
      long encodingStart = cffReader.getStream().getPosition();
      long formatPosition = cffReader.getStream().getPosition();
      short format = cffReader.readCard8();
      int formatType = format & 0x7f;
      boolean hasSupplements = (format & 0x80) != 0;
      int encodingSize;
      if (formatType != 0) {
        if (formatType != 1) {
          throw new IllegalStateException("Unknown CFF encoding format.");
        }
        encodingSize = cffReader.readCard8() * 2;
      } else {
        encodingSize = cffReader.readCard8();
      }
      encodingSize += 2;
      if (hasSupplements) {
        cffReader.getStream().seek(encodingSize + formatPosition);
        encodingSize += cffReader.readCard8() * 3 + 1;
      }
      cffReader.getStream().seek(encodingStart);
      customEncoding.data = cffReader.readBytes(encodingSize);
      encoding = customEncoding;
    }
    PdfWriter charset;
    if (topDict.getIntValue(15, 0, 0) != 0) {
      cffReader.seek(topDict.getIntValue(15, 0, 0));
      int glyphCount = charStrings.count;
      charset = new PdfWriter(25);
      IdTable glyphNames = new IdTable<>(glyphCount);
      charset.entries = glyphNames;
      glyphNames.append(0, 0);
      long charsetStart = cffReader.getStream().getPosition();
      short format = cffReader.readCard8();
      int charsetSize;
      if (format != 0) {
        if (format != 1) {
          if (format != 2) {
            throw new IllegalStateException("Unknown CFF charset format.");
          }
          charsetSize = PdfWriter.readRangeCharset(cffReader, glyphCount, false, charset);
        } else {
          charsetSize = PdfWriter.readRangeCharset(cffReader, glyphCount, true, charset);
        }
      } else {
        for (int glyphIndex = 1; glyphIndex < glyphCount; glyphIndex++) {
          ((IdTable) charset.entries).append(glyphIndex, ((OpcodeReader) cffReader.input).readUShort() & 0xffff);
        }
        glyphCount--;
        charsetSize = glyphCount * 2 + 1;
      }
      cffReader.getStream().seek(charsetStart);
      charset.data = cffReader.readBytes(charsetSize);
    } else {
      charset = null;
    }
    // operator 12 30 (ROS) marks a CID-keyed font
    return ((HashMap) topDict.values).containsKey(Integer.valueOf(1230)) ? new CffFont(cffReader, header, nameIndex, topDict, stringIndex, globalSubrIndex, charStrings, charset) : new CffNameKeyedFont(cffReader, header, nameIndex, topDict, stringIndex, globalSubrIndex, charStrings, charset, encoding);
  }
  
  public CmapTable readCmapTable() {
    reader.seekTable("cmap");
    OpcodeReader input = (OpcodeReader) reader.source;
    if ((input.readUShort() & '\uffff') != 0) {
      throw new IllegalStateException("Unexpected cmap table version.");
    }
    int recordCount = input.readUShort() & '\uffff';
    long tableStart = input.buffer.stream.getPosition() - 4L;
    CmapRecord[] records = new CmapRecord[recordCount];
    for (int recordIndex = 0; recordIndex < recordCount; recordIndex++) {
      int platformId = input.readUShort() & '\uffff';
      int encodingId = input.readUShort() & '\uffff';
      int offset = input.readInt();
      long position = input.buffer.stream.getPosition();
      long subtableOffset = offset + tableStart;
      input.buffer.stream.seek(subtableOffset);
      int format = input.readUShort() & '\uffff';
      input.buffer.stream.seek(position);
      records[recordIndex] = new CmapRecord(platformId, encodingId, format, subtableOffset);
    }
    CmapRecord format12Record = CmapTable.findWindowsSubtable(records, 10, 12);
    CmapTable cmapTable;
    if (format12Record != null) {
      input.buffer.stream.seek(format12Record.offset);
      input.readUShort();
      input.readUShort();
      input.readInt();
      int language = input.readInt();
      int groupCount = input.readInt();
      IdTable<Integer> mapping = new IdTable<>();
      for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
        int startCode = input.readInt();
        int endCode = input.readInt();
        int glyphId = input.readInt();
        if (startCode > endCode || startCode < 0 || endCode > 0x10FFFF || glyphId < 0) {
          throw new IllegalStateException("Invalid Format12 'cmap' table entry.");
        }
        while (startCode <= endCode) {
          mapping.put(startCode, glyphId);
          startCode++;
          glyphId++;
        }
      }
      mapping.put(65535, 0);
      cmapTable = new Format12CmapTable(mapping, language);
    } else {
      CmapRecord symbolRecord = CmapTable.findWindowsSubtable(records, 0, 4);
      if (symbolRecord != null) {
        Format4Data data = Format4Reader.read(input, symbolRecord);
        cmapTable = new BmpCmapTable(data.mapping, data.language, symbolRecord.platformId, symbolRecord.encodingId);
      } else {
        CmapRecord unicodeRecord = CmapTable.findWindowsSubtable(records, 1, 4);
        if (unicodeRecord != null) {
          Format4Data data = Format4Reader.read(input, unicodeRecord);
          cmapTable = new BmpCmapTable(data.mapping, data.language, unicodeRecord.platformId, unicodeRecord.encodingId);
        } else {
          CmapRecord unicodePlatformRecord = CmapTable.findSubtable(records, 0, 4);
          if (unicodePlatformRecord != null) {
            Format4Data data = Format4Reader.read(input, unicodePlatformRecord);
            cmapTable = new BmpCmapTable(data.mapping, data.language, 3, 1);
          } else {
            CmapRecord highByteRecord = CmapTable.findSubtable(records, 3, 2);
            if (highByteRecord == null) {
              throw new IllegalStateException("Cannot find a required cmap encoding record.");
            }
            IdTable<Integer> mapping = new IdTable<>();
            CmapEncoding cmapEncoding = CmapEncoding.forPlatform(highByteRecord.platformId, highByteRecord.encodingId);
            input.buffer.stream.seek(highByteRecord.offset);
            input.readUShort();
            input.readUShort();
            int language = input.readUShort() & '\uffff';
            int[] subHeaderKeys = new int[256];
            for (int keyIndex = 0; keyIndex < 256; keyIndex++) {
              subHeaderKeys[keyIndex] = input.readUShort() & '\uffff';
            }
            long subHeadersStart = input.buffer.stream.getPosition();
            input.readUShort();
            int singleByteCount = input.readUShort() & '\uffff';
            short singleByteDelta = input.readShort();
            int singleByteRangeOffset = input.readUShort() & '\uffff';
            ByteStream stream = input.buffer.stream;
            stream.seek(singleByteRangeOffset - 2 + stream.getPosition());
            int[] singleByteGlyphs = new int[singleByteCount];
            for (int glyphIndex = 0; glyphIndex < singleByteCount; glyphIndex++) {
              singleByteGlyphs[glyphIndex] = input.readUShort() & '\uffff';
            }
            for (int highByte = 0; highByte < 256; highByte++) {
              int subHeaderOffset = subHeaderKeys[highByte];
              if (subHeaderOffset == 0) {
                int glyphId = singleByteGlyphs[highByte] + singleByteDelta;
                DbcsMapper.map(new byte[]{(byte) highByte}, glyphId, mapping, cmapEncoding);
              } else {
                input.buffer.stream.seek(subHeaderOffset + subHeadersStart);
                int firstCode = input.readUShort() & '\uffff';
                int entryCount = input.readUShort() & '\uffff';
                short idDelta = input.readShort();
                int idRangeOffset = input.readUShort() & '\uffff';
                if (entryCount != 0) {
                  ByteStream rangeStream = input.buffer.stream;
                  rangeStream.seek(rangeStream.getPosition() + (idRangeOffset - 2));
                  for (int lowByte = firstCode; lowByte < firstCode + entryCount; lowByte++) {
                    int glyphId = input.readUShort() & '\uffff';
                    if (glyphId != 0) {
                      DbcsMapper.map(new byte[]{(byte) highByte, (byte) lowByte}, glyphId + idDelta, mapping, cmapEncoding);
                    }
                  }
                }
              }
            }
            cmapTable = new BmpCmapTable(mapping, language, 3, 1);
          }
        }
      }
    }
    return cmapTable;
  }
  
  public HeadTable SeekTable() {
    reader.seekTable("head");
    return HeadTable.read((OpcodeReader) reader.source);
  }
  
  public PostTable readPostTable() {
    TableRecord record = (TableRecord) ((TableDirectory) reader.tables).get("post");
    reader.seekTable("post");
    return new PostTable((OpcodeReader) reader.source, record.length & 4294967295L);
  }
  
  public int getFontFlags() {
    int flags = 0;
    if (os2.fsSelection == 0) {
      if ((head.macStyle & '\uffff' & 1) != 0) {
        flags |= 0x1;
      }
      if ((head.macStyle & '\uffff' & 2) != 0) {
        flags |= 0x2;
      }
      if ((head.macStyle & '\uffff' & 4) != 0) {
        flags |= 0x4;
      }
    } else {
      flags = os2.getStyleFlags();
    }
    if ((os2.weightClass & '\uffff') > 600) {
      flags |= 1;
    }
    return flags;
  }
  
  public boolean isFontAt(long offset) {
    reader.getStream().seek(offset);
    if (!reader.tryReadTableDirectory()) {
      return false;
    }
    return !hasTable("glyf") || !hasTable("loca") ? hasTable("CFF ") : true;
  }
  
  public FontInfo readFontInfo(FontSource source, boolean isCollectionFont, int index) {
    head = this.SeekTable();
    reader.seekTable("name");
    name = NameTableFont.readNameTable((OpcodeReader) reader.source);
    os2 = this.ReadOsTable();
    boolean isCff = hasTable("CFF ");
    TableDirectory<String> fullNames = new TableDirectory<>(false);
    for (String fullName : (ArrayList<String>) name.links) {
      fullNames.put(fullName, fullName);
    }
    TableDirectory<String> familyNames = new TableDirectory<>(false);
    for (String familyName : (ArrayList<String>) name.pending) {
      familyNames.put(familyName, familyName);
    }
    return new FontInfo(source, (String) name.root, (String) name.directory, fullNames.keys(), familyNames.keys(), this.getFontFlags(), isCollectionFont, isCff, index, (String) name.dataStore, os2.panose, os2.unicodeRange, os2.codePageRange);
  }
  
  public final void openFont(Enumerator font, IdTable<Integer> cmapMapping, IdTable<Integer> oldToNewGlyphIndexes, ByteStream dstStream, FontTableWriter writer, boolean fixOs2Table) {
    Objects.requireNonNull(font, "font");
    Objects.requireNonNull(oldToNewGlyphIndexes, "oldToNewGlyphIndexes");
    Objects.requireNonNull(dstStream, "dstStream");
    ByteStream stream = font.source.openStream();
    try {
      reader = new PackageWriter(stream, 1);
      this.selectFontByName(font.fullName);
      writer.setSfntVersion(((OffsetTable) reader.header).sfntVersion);
      this.readGlyphTables(cmapMapping, oldToNewGlyphIndexes, writer);
      this.writeCommonTables(writer, fixOs2Table);
      this.copyTableIfPresent(writer, "fpgm");
      this.copyTableIfPresent(writer, "prep");
      this.copyTableIfPresent(writer, "cvt ");
      writer.writeTo(dstStream);
    } finally {
      if (stream != null) {
        stream.flush();
      }
    }
  }
  
  public void readGlyphTables(IdTable<Integer> cmapMapping, IdTable<Integer> oldToNewGlyphIndexes, FontTableWriter writer) {
    HeadTable headTable = this.SeekTable();
    reader.seekTable("hhea");
    HheaTable hheaTable = new HheaTable((OpcodeReader) reader.source, 1);
    reader.seekTable("maxp");
    MaxpTable maxpTable = new MaxpTable((OpcodeReader) reader.source);
    PdfWriter horizontalMetrics = createHmtxTable(hheaTable.numberOfMetrics, maxpTable.numGlyphs);
    CmapTable cmapTable = this.readCmapTable();
    PostTable postTable = this.readPostTable();
    
    GlyphSubsetBuilder builder = new GlyphSubsetBuilder((OpcodeReader) reader.source, getTableRecord("loca"), getTableRecord("glyf"), headTable.getIndexToLocFormat());
    builder.subsetWithMetrics(horizontalMetrics, oldToNewGlyphIndexes);
    builder.build();
    short glyphCount = (short) (((IndexMap) ((GlyphTable) builder.glyphs).entries).table.size - 1);
    int usedCount = oldToNewGlyphIndexes.size;
    if ((glyphCount & 0xffff) != usedCount) {
      throw new IllegalStateException("Unexpected used glyphs count!");
    }
    maxpTable.numGlyphs = glyphCount;
    hheaTable.numberOfMetrics = glyphCount;
    cmapTable.mapping = cmapMapping;
    postTable.minMemType42 = 0;
    postTable.maxMemType42 = 0;
    postTable.minMemType1 = 0;
    postTable.maxMemType1 = 0;
    int postVersion = postTable.version;
    if (postVersion != 65536) {
      if (postVersion == 131072) {
        // renumber glyph names for the kept glyphs
        int[] nameIndexes = new int[usedCount];
        ArrayList<String> glyphNames = new ArrayList<>();
        int mappingIndex = 0;
        int mappingCount;
        while (true) {
          mappingCount = oldToNewGlyphIndexes.size;
          if (mappingIndex >= mappingCount) {
            break;
          }
          int oldIndex = oldToNewGlyphIndexes.keyAt(mappingIndex);
          int newIndex = oldToNewGlyphIndexes.valueAt(mappingIndex).intValue();
          int nameIndex;
          if (oldIndex < postTable.numGlyphs) {
            nameIndex = postTable.glyphNameIndex[oldIndex];
          } else {
            nameIndex = 0;
          }
          if (nameIndex >= 258 && nameIndex <= 32767) {
            nameIndex -= 258;
            if (nameIndex >= postTable.glyphNames.size()) {
              nameIndexes[newIndex] = 0;
            } else {
              glyphNames.add(postTable.glyphNames.get(nameIndex));
              glyphNames.size();
              nameIndexes[newIndex] = (short) (glyphNames.size() - 1 + 258) & 0xffff;
            }
          } else {
            nameIndexes[newIndex] = (short) nameIndex & 0xffff;
          }
          mappingIndex++;
        }
        postTable.numGlyphs = (short) mappingCount & 0xffff;
        postTable.glyphNameIndex = nameIndexes;
        postTable.glyphNames = glyphNames;
      } else if (postVersion != 196608) {
        throw new IllegalStateException("Unexpected PostScript table version.");
      }
    }
    writer.addTable("loca", (byte[]) builder.locaData);
    writer.addTable("glyf", (byte[]) builder.glyfData);
    writer.addTable("hmtx", ((ByteBuffer2) builder.metricsOutput).toByteArray());
    writer.addTable("maxp", maxpTable.toBytes());
    writer.addTable("hhea", hheaTable.toBytes());
    writer.addTable("cmap", cmapTable.toBytes());
    writer.addTable("post", postTable.toBytes());
  }
  
  public void writeGlyphSubset(IdTable<Integer> usedGlyphs, FontTableWriter writer) {
    HeadTable headTable = this.SeekTable();
    
    GlyphSubsetBuilder builder = new GlyphSubsetBuilder((OpcodeReader) reader.source, getTableRecord("loca"), getTableRecord("glyf"), headTable.getIndexToLocFormat());
    builder.subset(builder.collectGlyphs(usedGlyphs));
    builder.build();
    writer.addTable("loca", (byte[]) builder.locaData);
    writer.addTable("glyf", (byte[]) builder.glyfData);
    
    this.copyTableIfPresent(writer, "hmtx");
    this.copyTableIfPresent(writer, "hhea");
    this.copyTableIfPresent(writer, "maxp");
    this.copyTableIfPresent(writer, "cmap");
    this.copyTableIfPresent(writer, "post");
  }
  
  public void writeCffTables(CffFont2 cffFont, FontTableWriter writer) {
    ByteBuffer2 buffer = new ByteBuffer2(0);
    byte[] cffData;
    try {
      cffFont.write(new CffWriter(buffer, 0));
      cffData = buffer.toByteArray();
    } finally {
      buffer.flush();
    }
    writer.addTable("CFF ", cffData);
    this.copyTableIfPresent(writer, "hmtx");
    this.copyTableIfPresent(writer, "hhea");
    this.copyTableIfPresent(writer, "maxp");
    this.copyTableIfPresent(writer, "cmap");
    this.copyTableIfPresent(writer, "post");
  }
  
  public final void readAllEnumerator(Enumerator font, ByteStream dstStream) {
    Objects.requireNonNull(font, "font");
    ByteStream stream = font.source.openStream();
    try {
      reader = new PackageWriter(stream, 1);
      this.selectFontByName(font.fullName);
      int sfntVersion = ((OffsetTable) reader.header).sfntVersion;
      RawFontWriter fontWriter = new RawFontWriter();
      fontWriter.sfntVersion = sfntVersion;
      Iterator tags = ((ArrayList<String>) ((TableDirectory) reader.tables).keys()).iterator();
      while (tags.hasNext()) {
        String tag = (String) tags.next();
        byte[] tableData = reader.readTableBytes(tag);
        fontWriter.tables.add(tag, tableData);
      }
      fontWriter.writeTo(dstStream);
    } finally {
      if (stream != null) {
        stream.flush();
      }
    }
  }
  
  public void copyTableIfPresent(FontTableWriter writer, String tag) {
    if (((TableDirectory) reader.tables).indexOf(tag) >= 0) {
      writer.addTable(tag, reader.readTableBytes(tag));
    }
  }
  
  public void writeCommonTables(FontTableWriter writer, boolean fixOs2Table) {
    this.copyTableIfPresent(writer, "head");
    this.copyTableIfPresent(writer, "name");
    if (fixOs2Table) {
      Os2Table os2Table = this.ReadOsTable();
      int selection = 65535 & os2Table.fsSelection;
      // fsSelection bits above 5 need OS/2 version 4
      if ((selection & 65472) != 0) {
        if ((65535 & os2Table.version) <= 1) {
          os2Table.fsSelection = (short) (selection & '?');
        } else {
          os2Table.version = (short) 4;
        }
      }
      writer.addTable("OS/2", os2Table.toBytes());
    } else {
      this.copyTableIfPresent(writer, "OS/2");
    }
  }
  
  public void MergerFont(ArrayList<FontInfo> fonts, FontSource source, int index) {
    try {
      ByteStream stream = source.openStream();
      try {
        PackageWriter fontReader = reader = new PackageWriter(stream, 1);
        DataIndex collection = new DataIndex((OpcodeReader) fontReader.source);
        if (collection.isCollection()) {
          for (int fontIndex = 0; fontIndex < collection.count; fontIndex++) {
            collection.selectFont(fontIndex);
            reader.readTableDirectory();
            fonts.add(this.readFontInfo(source, true, index));
          }
        } else if (this.isFontAt(0L)) {
          fonts.add(this.readFontInfo(source, false, index));
        }
      } finally {
        if (stream != null) {
          stream.flush();
        }
      }
    } catch (Exception ignored) {
      // fonts that cannot be read are skipped
    }
  }
}
