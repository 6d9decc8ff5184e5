/*
 * Reads TrueType glyph outlines, writes subset glyph and horizontal metric data, and also picks
 * PDF font resources and writes a page resource dictionary. The two constructors set up two modes:
 * given a FontInputReader, source is that reader, fonts a GlyphTable and patterns a GlyphWriter;
 * given a DocumentContext, all five Object fields hold TableDirectory maps. Each method casts the
 * fields to the types stored by one constructor, so it relies on being called on an object built
 * that way. In font mode the reader is shared: selectGlyph positions it, and composite handling
 * saves and restores its position around each component. Both glyph-writing methods end by
 * finishing the GlyphWriter, copying the source table checksum into its info and closing it.
 */
package app.core;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class FontSubsetWriter {
  /**
   * Glyph data reader in font mode, DocumentContext in resource mode.
   */
  public Object source;

  /**
   * GlyphTable in font mode, the /Font map in resource mode.
   */
  public Object fonts;

  /**
   * GlyphWriter receiving output in font mode, the /Pattern map in resource mode.
   */
  public Object patterns;

  /**
   * The /ExtGState map in resource mode; writeSubsetGlyphs replaces it with its metrics stream.
   */
  public Object extGStates;

  /**
   * The /XObject map in resource mode; resetStreams replaces it with the bytes of the writer's
   * loca stream.
   */
  public Object xObjects;

  /**
   * The /Shading map in resource mode; resetStreams replaces it with the bytes of the writer's
   * glyf stream.
   */
  public Object shadings;

  /**
   * Builds a new table with the same key/value pairs, added in index order, so the copy can grow
   * while the source is read.
   */
  public static IdTable<Integer> copyIntMap(IdTable<Integer> source) {
    IdTable<Integer> copy = new IdTable<Integer>();
    for (int i = 0; i < source.count; i++) {
      int value = source.valueAt(i);
      copy.put(source.keyAt(i).intValue(), value);
    }
    return copy;
  }

  /**
   * Writes one named sub-dictionary with one entry per value, keyed by its formatted name; an
   * empty map writes nothing, not even the name.
   */
  public static void writeResourceMap(PdfWriter writer, String name, TableDirectory<FontLike> map) {
    if (map.count == 0)
      return;
    writer.writeLine(name);
    writer.writeLine("<<");
    for (FontLike entry : map.values())
      writer.writeEntry(StringUtil.format("{0}", entry.getName()), entry.getRef());
    writer.writeLine(">>");
  }

  /**
   * Font mode: glyphs are located through a GlyphTable built from the loca and glyf records, and
   * output goes to a new GlyphWriter.
   */
  public FontSubsetWriter(FontInputReader source, TableRecord locaRecord, TableRecord glyfRecord, boolean longLoca) {
    this.source = source;

    this.fonts = new GlyphTable(source, locaRecord, glyfRecord, longLoca);
    this.patterns = new GlyphWriter(4);

  }

  /**
   * Resource mode: the five maps start empty; getFontObject fills fonts and writeResources writes
   * them all.
   */
  public FontSubsetWriter(DocumentContext context) {
    this.source = context;

    this.fonts = new TableDirectory<FontLike>(true);
    this.patterns = new TableDirectory<FontLike>(true);
    this.extGStates = new TableDirectory<FontLike>(true);
    this.xObjects = new TableDirectory<FontLike>(true);
    this.shadings = new TableDirectory<FontLike>(true);
  }

  /**
   * The glyf and loca bytes are taken out of the writer before reset, so what was written so far
   * is kept in shadings and xObjects.
   */
  public void resetStreams() {
    GlyphWriter glyphWriter = (GlyphWriter) patterns;
    shadings = ((ByteArrayStream) glyphWriter.glyf).toByteArray();
    xObjects = ((ByteArrayStream) glyphWriter.loca).toByteArray();
    glyphWriter.reset();
  }

  /**
   * Keeps every original glyph id: ids in glyphIds get their original bytes and all others an
   * empty entry, so component ids inside composites stay valid without renumbering.
   */
  public void writeGlyphData(IdTable<Integer> glyphIds) {
    GlyphTable table = (GlyphTable) fonts;
    GlyphWriter glyphWriter = (GlyphWriter) patterns;
    // Glyph is mapped to itself so now we have to write out the sparse indices
    for (int g = 0; g < table.glyphCount(); g++) {
      if (!glyphIds.containsKey(g))
        glyphWriter.writeGlyph(new byte[0]);
      else
        glyphWriter.writeGlyph(table.glyphBytes(g));
    }
    glyphWriter.finish();
    ((GlyphInfo) glyphWriter.info).checksum = table.checksum;
    glyphWriter.close();
  }

  /**
   * Collects every glyph reachable from the subset's values, each mapped to itself. Example:
   * values {5}, where glyph 5 is a composite of 7 and 9, yields 5→5, 7→7 and 9→9.
   */
  public IdTable<Integer> expandSubset(IdTable<Integer> subset) {
    IdTable<Integer> writerSubset = new IdTable<Integer>();

    for (int g = 0; g < subset.count; g++)
      collectGlyphIds(subset.valueAt(g), writerSubset);

    return writerSubset;
  }

  /**
   * Bytes taken by a component's arguments and transform: 2 for two byte arguments or 4 for two
   * words, then 2 for one scale, 4 for x and y scales or 8 for a 2x2 matrix, each an F2Dot14.
   * Example: flags 0x0041 gives 4 + 4 = 8.
   */
  public static int argumentSize(int flags) {
    var args = 2;
    var arg1AndArg2AreWords = (flags & 0x1) == 0x1;

    if (arg1AndArg2AreWords)
      args = 4;

    if ((flags & 0x8) == 0x8)
      args += 2;
    else if ((flags & 0x40) == 0x40)
      args += 4;
    else if ((flags & 0x80) == 0x80)
      args += 8;

    return args;
  }

  /**
   * An id already present returns at once, which removes duplicates and stops a composite that
   * refers back to itself. Out-of-range ids are not added; zero-length glyphs are added but have
   * no components to follow.
   */
  public void collectGlyphIds(int glyfId, IdTable<Integer> writerSubset) {
    if (writerSubset.indexOf(glyfId) >= 0)
      return;

    GlyphTable table = (GlyphTable) fonts;
    if (glyfId >= table.glyphCount())
      return;

    writerSubset.put(glyfId, glyfId);
    if (table.glyphLength(glyfId) == 0)
      return;
    table.selectGlyph(glyfId);
    FontInputReader reader = (FontInputReader) source;
    short cnum = reader.readShort();

    // A positive contour count is a simple glyph with no components; only a zero or negative count
    // is parsed as a component list.
    if (cnum > 0)
      return;

    // Skip the bounding box
    reader.readBytes(8);

    int[] existing = EmptyArrays.INT;
    int count = 0;

    // Each pass reads one component record: flags word, glyph id, then its arguments and
    // transform, skipped by argumentSize.
    while (true) {
      int flag = reader.readUShort() & 0xffff;
      int glyph = 0xffff & reader.readUShort();
      reader.readBytes(argumentSize(flag));
      int newCount = count + 1;
      // Grow the component list when it is full
      if (existing.length < newCount) {
        // Capacity starts at 4 and doubles, for example 4, 8, 16.
        int capacity;
        if (existing.length == 0)
          capacity = 4;
        else
          capacity = existing.length * 2;
        if (capacity < newCount)
          capacity = newCount;
        if (capacity != existing.length) {
          FloatMath.checkNonNegative(capacity, "value");
          if (capacity < count)
            throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
          if (capacity > 0) {
            int[] grown = new int[capacity];
            if (count > 0)
              ArrayUtil.copy(existing, 0, grown, 0, count);
            existing = grown;
          } else {
            existing = EmptyArrays.INT;
          }
        }
      }
      existing[count] = glyph;
      // Components are followed only after the last record (bit 32 clear), because each recursive
      // call selects another glyph and moves the shared reader.
      if ((flag & 32) == 0) {
        for (int i = 0; i < newCount; i++) {
          FloatMath.checkRange(i, 0, newCount - 1, "index");
          collectGlyphIds(existing[i], writerSubset);
        }
        return;
      }
      count = newCount;
    }
  }

  /**
   * Signed 2.14 fixed point: the arithmetic shift keeps the top two bits as a signed integer part
   * and the low 14 bits are a fraction of 16384. Example: 0x6000 gives 1 + 0.5 = 1.5, and 0xC000
   * gives -1 + 0 = -1.0.
   */
  public float readF2Dot14() {
    short v1 = ((FontInputReader) source).readShort();
    short i = (short) (v1 & 0x3FFF);
    int d = 0x4000;
    short f = (short) (v1 >> 14);
    float to_return = f + (i / ((float) d));
    return to_return;
  }

  /**
   * Appends one glyph's outline to errors.outline, starting with an empty set of glyphs on the
   * recursion path.
   */
  public void readGlyph(int glyfId, ErrorReporter errors, Transform matrix) {
    readGlyph(glyfId, errors, matrix, new HashSet<Integer>());
  }

  /**
   * Ids leave path in the finally block, so a glyph may appear in several branches; only a glyph
   * already among its own ancestors is skipped.
   */
  private void readGlyph(int glyfId, ErrorReporter errors, Transform matrix, Set<Integer> path) {
    // A glyph that refers back to itself through its components is not followed again
    if (!path.add(glyfId))
      return;
    try {
      ((GlyphTable) fonts).selectGlyph(glyfId);
      FontInputReader reader = (FontInputReader) source;
      var cnum = reader.readShort();
      // A zero contour count returns without adding points.
      if (cnum == 0)
        return;

      // Moves the stream back before the contour count just read, so the chosen reader starts at
      // the glyph header again.
      reader.cursor.stream.skip(reader.cursor.stream.getLimit() - 2);

      // A null matrix is replaced by a default-constructed Transform.
      if (matrix == null)
        matrix = new Transform();

      if (cnum < 0)
        readCompositeGlyph(errors, matrix, path);
      else
        readSimpleGlyph(errors, matrix);
    } finally {
      path.remove(glyfId);
    }
  }

  /**
   * Decodes a simple glyph and appends one GlyphPoint per point to errors.outline, moving the
   * outline's pen as it goes; the reader must be at the glyph header.
   */
  public void readSimpleGlyph(ErrorReporter errors, Transform matrix) {
    FontInputReader reader = (FontInputReader) source;
    short contourCount = reader.readShort();

    // Skip the bounding box
    reader.readShort();
    reader.readShort();
    reader.readShort();
    reader.readShort();

    int[] endPointIndices = new int[contourCount];
    for (int i = 0; i < contourCount; ++i)
      endPointIndices[i] = (int) 0xffff & reader.readUShort();

    // The point count is one past the last endpoint; for endpoints 3 and 7 the loop gives 4, then
    // 8.
    int n = 0;
    for (int i = 0; i < contourCount; ++i) {
      if (n < endPointIndices[i])
        n = endPointIndices[i];
      n++;
    }

    // Hinting instructions are skipped unread.
    int insLen = reader.readUShort() & 0xffff;
    reader.readBytes(insLen);

    byte[] flags = new byte[n];
    for (int i = 0; i < n; ) {
      // For each flag stored, the code represents the number
      // of times it should repeat
      byte flag = reader.readByte();
      flags[i++] = flag;

      var flatFlag = HashUtils.flagsOf(flag);
      // When flagsOf marks a repeat, the next byte gives how many extra copies follow, capped at
      // the array end; a flag followed by count 2 fills three slots.
      if (flatFlag[3]) {
        int repeatFlag = (int) 0xff & reader.readByte();
        for (var k = 0; k < repeatFlag && i < n; k++)
          flags[i++] = flag;
      }
    }

    // With flag[1], one unsigned byte is read and flag[4] gives its sign; with flag[4] alone
    // nothing is read and the value stays 0; otherwise a signed 16-bit word is read. The y loop
    // does the same with flag[2] and flag[5].
    int[] x = new int[n];
    for (int i = 0; i < n; ++i) {
      var flag = HashUtils.flagsOf(flags[i]);

      if (flag[1])
        x[i] = ((int) 0xff & reader.readByte()) * (flag[4] ? 1 : -1);
      else if (flag[4])
        x[i] = x[i];
      else
        x[i] = reader.readShort();
    }

    int[] y = new int[n];
    for (int i = 0; i < n; ++i) {
      var flag = HashUtils.flagsOf(flags[i]);

      if (flag[2])
        y[i] = ((int) 0xff & reader.readByte()) * (flag[5] ? 1 : -1);
      else if (flag[5])
        y[i] = y[i];
      else
        y[i] = reader.readShort();
    }

    // The matrix is split: pre keeps only the translation and is applied to the first point, post
    // keeps only the linear part and is applied to every point, since points after the first are
    // used as offsets that a translation must not move.
    var pre = new Transform(1, 0, 0, 1, matrix.tx, matrix.ty);
    var post = new Transform(
            matrix.m00, matrix.m10, matrix.m01, matrix.m11, 0, 0);

    // x is rebuilt from the low 32 bits as float bits and y through getY; both are truncated to
    // int.
    long first = pre.transform(FloatMath.packPoint(x[0], y[0]));
    x[0] = (int) Float.intBitsToFloat((int) first);
    y[0] = (int) FloatMath.getY(first);

    int endPoint = 0;

    for (int i = 0; i < n; ++i) {
      var flag = HashUtils.flagsOf(flags[i]);

      // A point closes its contour when its index equals the next pending endpoint, which then
      // advances.
      boolean close = endPoint < contourCount && endPointIndices[endPoint] == i;

      if (close)
        ++endPoint;

      long transformed = post.transform(FloatMath.packPoint(x[i], y[i]));
      var outline = errors.outline;
      int px = (int) Float.intBitsToFloat((int) transformed);
      int py = (int) FloatMath.getY(transformed);
      boolean onCurve = flag[0];
      float fx = px;

      int tx;
      int ty;
      // Later points are scaled and added to the pen as offsets; at scale 0.5 a value of 20 moves
      // the pen by 10.
      if (i != 0) {
        tx = MathUtil.round(fx * outline.scale);
        ty = MathUtil.round(py * outline.scale);
      } else {
        // Find the difference between the first point and the pen in font units
        tx = MathUtil.round(fx * outline.scale) - outline.penX;
        ty = MathUtil.round(py * outline.scale) - outline.penY;
      }

      // Adjust our pen
      outline.penX += tx;
      outline.penY += ty;

      GlyphPoint output = new GlyphPoint(
              tx, ty, outline.penX, outline.penY, onCurve, close);

      // Every point is kept, including consecutive on-curve points.
      outline.minX = Math.min(outline.penX, outline.minX);
      outline.minY = Math.min(outline.penY, outline.minY);

      outline.points.add(output);
    }
  }

  /**
   * Writes a renumbered subset: each entry of glyphIds, in index order, goes to the glyf stream
   * with its start offset recorded, and its advance width and left side bearing go to a metrics
   * stream kept in extGStates.
   */
  public void writeSubsetGlyphs(PdfWriter writer, IdTable<Integer> glyphIds) {
    // The loop walks a copy and re-reads subset.count each pass, so components added to both maps
    // while writing are also written.
    IdTable<Integer> subset = copyIntMap(glyphIds);
    ByteArrayStream metrics = new ByteArrayStream(0);
    this.extGStates = metrics;
    GlobalState.ensureInitialized();
    byte[] buffer = new byte[16];
    FontInputReader reader = (FontInputReader) source;
    GlyphTable table = (GlyphTable) fonts;
    for (int i = 0; i < subset.count; i++) {
      GlyphWriter glyphWriter = (GlyphWriter) patterns;
      ((GlyphInfo) glyphWriter.info).offsets.add((int) ((ByteArrayStream) glyphWriter.glyf).getLimit());
      int glyphId = subset.keyAt(i);
      table.selectGlyph(glyphId);
      int length = table.glyphLength(glyphId);
      if (length > 0) {
        BinaryOutput glyf = (BinaryOutput) glyphWriter.glyfWriter;
        short contourCount = reader.readShort();
        if (contourCount < 0) {
          // Composite glyph: copy it, mapping its component glyph ids into the subset
          glyf.writeShort(contourCount);
          byte[] bounds = reader.readBytes(8);
          ((DataStream) glyf.output.stream).write(bounds, 0, bounds.length);
          int flags;
          do {
            flags = reader.readUShort() & 0xffff;
            glyf.writeShort(flags);
            int componentId = reader.readUShort() & 0xffff;
            int newId;
            if (glyphIds.containsKey(componentId)) {
              newId = glyphIds.get(componentId).intValue();
            } else {
              // A new id is one past the value of the last entry; with values 0, 1, 2 an unseen
              // component 57 becomes 3 in both maps and is written later in this loop.
              newId = subset.valueAt(subset.count - 1) + 1;
              glyphIds.put(componentId, newId);
              subset.put(componentId, newId);
            }
            byte[] arguments = reader.readBytes(argumentSize(flags));
            // The new id is written before the copied arguments, keeping the record order flags,
            // id, arguments.
            glyf.writeShort(newId);
            ((DataStream) glyf.output.stream).write(arguments, 0, arguments.length);
          }
          while ((flags & MORE_COMPONENTS) != 0);

          // Instructions follow only the last component, whose flags remain in flags after the
          // loop.
          if ((flags & WE_HAVE_INSTRUCTIONS) != 0) {
            int instructionLength = reader.readUShort() & 0xffff;
            byte[] instructions = reader.readBytes(instructionLength);
            glyf.writeShort(instructionLength);
            ((DataStream) glyf.output.stream).write(instructions, 0, instructions.length);
          }
        } else {
          // Simple glyph: step back over the contour count and copy it unchanged
          var stream = reader.cursor.stream;
          stream.skip(stream.getLimit() - 2L);
          byte[] data = reader.readBytes(length);
          ((DataStream) glyf.output.stream).write(data, 0, data.length);
        }
        // Pad the glyph data to an even length
        if (NumberUtil.isOdd(glyf.getStream().getLimit()))
          glyf.writeByte((byte) 0);
      }
      // Four bytes are written per entry, zero-length ones included: advance width, then left side
      // bearing, each passed through swapBytes and written low byte first.
      var metric = writer.getHorizontalMetric(glyphId);
      short advanceWidth = HashUtils.swapBytes((short) metric.advanceWidth);
      buffer[0] = (byte) advanceWidth;
      buffer[1] = (byte) (advanceWidth >>> 8);
      ((DataStream) metrics).write(buffer, 0, 2);
      short leftSideBearing = HashUtils.swapBytes((short) metric.leftSideBearing);
      buffer[0] = (byte) leftSideBearing;
      buffer[1] = (byte) (leftSideBearing >>> 8);
      ((DataStream) metrics).write(buffer, 0, 2);
    }
    ((GlyphWriter) patterns).finish();
    GlyphWriter glyphWriter = (GlyphWriter) patterns;
    ((GlyphInfo) glyphWriter.info).checksum = table.checksum;
    glyphWriter.close();
  }

  /**
   * Starts with an empty recursion path; the reader must be at the composite glyph header.
   */
  public void readCompositeGlyph(ErrorReporter errors, Transform matrix) {
    readCompositeGlyph(errors, matrix, new HashSet<Integer>());
  }

  /**
   * Outlines each component with its own transform, then shifts all outline points so the lowest
   * pen position matches the composite's scaled xMin and yMin.
   */
  private void readCompositeGlyph(ErrorReporter errors, Transform matrix, Set<Integer> path) {
    FontInputReader reader = (FontInputReader) source;
    // Of the header, only xMin and yMin are kept.
    reader.readShort();

    short minX = reader.readShort();
    short minY = reader.readShort();
    reader.readShort();
    reader.readShort();

    // cumulative starts as a copy of the incoming matrix and is the base for each component whose
    // index differs from the previous one.
    Transform cumulative = matrix.copy();

    var previous = -1;
    var flags = 0;

    do {
      flags = reader.readUShort() & 0xffff;
      int subGlyphIndex = reader.readUShort() & 0xffff;

      Transform base;
      if (previous == subGlyphIndex)
        base = matrix.copy();
      else
        base = cumulative.copy();

      // With USE_MY_METRICS, cumulative becomes this very base object, so the translation and
      // scale applied below carry into following components.
      if ((flags & USE_MY_METRICS) != 0)
        cumulative = base;
      previous = subGlyphIndex;

      short argument1;
      short argument2;

      if ((flags & ARGS_ARE_WORDS) != 0) {
        argument1 = reader.readShort();
        argument2 = reader.readShort();
      } else {
        // Byte arguments are read as signed bytes.
        argument1 = reader.readByte();
        argument2 = reader.readByte();
      }

      // Without ARGS_ARE_XY the arguments are read but not applied.
      if ((flags & ARGS_ARE_XY) != 0)
        base.translate(argument1, argument2);

      // Only one transform option is used, checked in the order single scale, x and y scales, 2x2
      // matrix.
      if ((flags & WE_HAVE_A_SCALE) != 0) {
        float scale = readF2Dot14();
        base.scale(scale, scale);
      } else if ((flags & WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
        float scaleX = readF2Dot14();
        float scaleY = readF2Dot14();
        base.scale(scaleX, scaleY);
      }
      else if ((flags & WE_HAVE_A_TWO_BY_TWO) != 0) {
        float a = readF2Dot14();
        float b = readF2Dot14();
        float c = readF2Dot14();
        float d = readF2Dot14();
        Transform newMatrix = new Transform(a, b, c, d, 0, 0);
        base.concat(newMatrix);
      }

      // The position is saved before recursion and restored afterwards, because readGlyph selects
      // another glyph on the same reader.
      long offset = reader.cursor.stream.getLimit();
      readGlyph(subGlyphIndex, errors, base, path);
      reader.cursor.stream.skip(offset);
    }
    while ((flags & MORE_COMPONENTS) != 0);

    // Instruction bytes after the last component are skipped.
    if ((flags & WE_HAVE_INSTRUCTIONS) != 0) {
      int pushCount = reader.readUShort() & 0xffff;
      reader.readBytes(pushCount);
    }

    // Example: xMin 100 at scale 0.5 gives 50; if the lowest pen x is 40, every point moves right
    // by 10.
    var outline = errors.outline;
    int l = MathUtil.round(minX * outline.scale);
    int t = MathUtil.round(minY * outline.scale);

    l -= outline.minX;
    t -= outline.minY;

    if (l != 0 || t != 0) {
      for (var p : outline.points) {

        p.x += l;
        p.y += t;
      }
    }
  }

  /**
   * Picks a resource type for the span (0 PdfType1Font, 1 PdfTrueTypeFont, 2 CidFontResource) and
   * whether an embedded descriptor is used, reuses or builds the resource through the FontManager
   * cache, and registers it in fonts under its resource name.
   */
  public FontResource getFontObject(TextLayout span, String text) {
    FontManager fm = ((DocumentContext) source).resources.fontManager;
    // Fails with NullPointerException when the document has no font manager.
    Objects.requireNonNull(fm);
    SignedValue to_return;

    var font = span.trueTypeFont;
    // Type 0 with an embedded descriptor is chosen for standard fonts, for built-in fonts without
    // a usable CID name, for empty text and for text with an unsupported code point.
    if (font.standard) {
      to_return = new SignedValue(0, true);
    } else if (font.builtIn) {
      if (fm.context.fontSettings.preferBuiltIn && CidFontResource.CID_NAMES.containsKey(font.postScriptName)) {
        to_return = new SignedValue(2, false);
      } else {
        to_return = new SignedValue(0, true);
      }
    } else if (!TextUtils2.hasText(text)) {
      to_return = new SignedValue(0, true);
    }
    else {
      var charset = TrueTypeFontProgram.charset;
      // Check whether every code point of the text is known to the font program
      boolean allSupported;
      // The block ends with allSupported true only when every code point passes containsCodePoint;
      // the first failing one, or null text, leaves it false.
      scan:
      {
        if (text != null) {
          int pos = 0;
          int codePoint = 0;
          do {
            boolean hasNext;
            if (pos >= text.length()) {
              hasNext = false;
            } else {
              codePoint = text.charAt(pos);
              pos++;
              // A high surrogate followed by a low one counts as one code point; a lone surrogate
              // is checked as its own value.
              if (FloatMath.isHighSurrogate((char) codePoint) && pos < text.length() && FloatMath.isLowSurrogate(text.charAt(pos))) {
                codePoint = FloatMath.toCodePoint((char) codePoint, text.charAt(pos));
                pos++;
              }
              hasNext = true;
            }
            if (!hasNext) {
              allSupported = true;
              break scan;
            }
            if (pos == 0) {
              throw new IllegalStateException("Enumerator has not been started.");
            }
          } while (TrueTypeFontProgram.containsCodePoint(Integer.valueOf(codePoint)));
        }
        allSupported = false;
      }

      if (!allSupported) {
        to_return = new SignedValue(0, true);
      } else {
        if (fm.context.fontSettings.preferBuiltIn && CidFontResource.CID_NAMES.containsKey(font.postScriptName)) {
          to_return = new SignedValue(2, false);
        } else {
          // Substitution 0 or an unknown value gives an embedded descriptor, 2 a substitute one,
          // and 1 a substitute one only when the family name matches one of
          // FontManager.FALLBACK_FAMILIES.
          switch (fm.context.fontSettings.substitution) {
            case 0:
              to_return = new SignedValue(1, true);
              break;
            case 1:
              boolean found = false;
              for (var fallbackFontName : FontManager.FALLBACK_FAMILIES) {
                var normalizedName = StringUtil.matches(font.familyName, fallbackFontName);

                if (normalizedName) {
                  found = true;
                  break;
                }
              }

              to_return = new SignedValue(1, !found);
              break;
            case 2:
              to_return = new SignedValue(1, false);
              break;
            default:
              to_return = new SignedValue(1, true);
              break;
          }
        }
      }
    }

    // Create cache entry
    var cacheEntry = FontInfo.join(new String[]{
            span.trueTypeFont.cacheKey(),
            DecimalSymbols.flagText(span.usesBold()),
            DecimalSymbols.flagText(span.usesItalic()),
            Integer.toString(to_return.value)});

    // Try and retrieve an existing item from the cache
    FontResource to_return2 = FloatMath.getCached(fm.cache, cacheEntry);

    // If we don't have one, create one
    if (to_return2 == null) {
      // The resource cache key joins the font key, bold and italic flags and the chosen type, so
      // each style and type of a font gets its own entry.
      FontDescriptor2 descriptor;

      // Embedded descriptors are cached by font key alone and shared by all its style and type
      // variants; a substitute descriptor is built anew for each new resource.
      if (to_return.positive) {
        var descriptorFont = span.trueTypeFont;
        String stringKey = descriptorFont.cacheKey();
        descriptor = (EmbeddedFontDescriptor) FloatMath.getCached(fm.descriptorCache, stringKey);

        if (descriptor == null) {
          descriptor = new EmbeddedFontDescriptor(descriptorFont, fm.context);
          ((CacheMap) fm.descriptorCache).put(stringKey, descriptor);
        }
      } else
        descriptor = new SubstituteFontDescriptor(span.trueTypeFont);

      // Every type-0 choice above sets positive, so the type-0 cast gets an
      // EmbeddedFontDescriptor.
      switch (to_return.value) {
        default:
          throw new IllegalStateException("Unexpected font type.");

        case 0:
          to_return2 = new PdfType1Font(fm.context, span.usesBold(), span.usesItalic(), (EmbeddedFontDescriptor) descriptor);
          break;

        case 1:
          to_return2 = new PdfTrueTypeFont(fm.context, span.usesBold(), span.usesItalic(), descriptor);
          break;

        case 2:
          to_return2 = new CidFontResource(fm.context, span.usesBold(), span.usesItalic(), descriptor, FloatMath.findCidName(CidFontResource.CID_NAMES, span.trueTypeFont.postScriptName));
          break;
      }

      // Only a newly built resource enters the shared cache; the put into fonts below runs on
      // every call, cached or not.
      fm.cache.put(cacheEntry, to_return2);
    }

    ((TableDirectory) fonts).put(to_return2.resourceName, to_return2);
    return to_return2;
  }

  /**
   * Writes the page resource dictionary; writeResourceMap leaves out sub-dictionaries with no
   * entries.
   */
  public void writeResources(PdfWriter writer) {
    writer.writeLine("<<");
    writeResourceMap(writer, "/Font", (TableDirectory<FontLike>) fonts);
    writeResourceMap(writer, "/Pattern", (TableDirectory<FontLike>) patterns);
    writeResourceMap(writer, "/ExtGState", (TableDirectory<FontLike>) extGStates);
    writeResourceMap(writer, "/XObject", (TableDirectory<FontLike>) xObjects);
    writeResourceMap(writer, "/Shading", (TableDirectory<FontLike>) shadings);
    writer.writeLine(">>");
  }

  /**
   * Bit masks of a composite glyph component's flags word as laid out in the TrueType glyf table;
   * each comment below describes the constant above it.
   */
  private static final int ARG_1_AND_2_ARE_WORDS = 0x0001;
  // If set, the arguments are words; If not set, they are bytes.
  private static final int ARGS_ARE_XY_VALUES = 0x0002;
  // If set, the arguments are xy values; otherwise, they are points.
  private static final int WE_HAVE_A_SCALE = 0x0008;
  // This indicates that there is a simple scale for the component. Otherwise, scale = 1.0.
  private static final int MORE_COMPONENTS = 0x0020;
  // Indicates at least one more glyph after this one.
  private static final int WE_HAVE_AN_X_AND_Y_SCALE = 0x0040;
  // The X direction will use a different scale from the Y direction.
  private static final int WE_HAVE_A_TWO_BY_TWO = 0x0080;
  // There is a 2 by 2 transformation that will be used to scale the component.
  private static final int WE_HAVE_INSTRUCTIONS = 0x0100;
  // Following the last component there are instructions for the composite Glyph.
  private static final int USE_MY_METRICS = 0x0200;
  // If set, this component's transform carries over to the following components.
  private static final int ARGS_ARE_WORDS = ARG_1_AND_2_ARE_WORDS;
  /**
   * Aliases used by readCompositeGlyph, equal to the masks above.
   */
  private static final int ARGS_ARE_XY = ARGS_ARE_XY_VALUES;
}
