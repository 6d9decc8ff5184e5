/*
 * Stores either a counted index of byte blobs, a TrueType Collection header reader, a growable
 * character buffer or an XPS page writer, chosen by which constructor set `type`. The untyped
 * fields `data` and `offsets` are cast differently by each group of methods, so an instance only
 * supports the methods of its own mode; others fail with ClassCastException. In index mode,
 * `readIndex` or the list constructor fills the blobs, `getBytes` slices them out and `writeIndex`
 * serializes them, with `sizeOf` predicting the byte count. In writer mode, `writePageHeader` must
 * come first, since it opens FixedPage and Canvas, and `endText` closes them after the glyph, path
 * and canvas writers.
 */
package app.core;

import java.util.ArrayList;
import svg.GlyphCluster;
import svg.GlyphPosition;
import svg.StringJoin;

public final class DataIndex {
	/**
	 * Byte blob data in mode 1, an OpcodeReader in mode 0, a char array in mode 2, the
	 * XpsExportContext in mode 3.
	 */
	public Object data;
	/**
	 * One-based offsets in mode 1, font offsets in mode 0, a cached string in mode 2, the
	 * ContentStream being written in mode 3.
	 */
	public Object offsets;
	/**
	 * Blob count in mode 1, font count in mode 0, used character count in mode 2, current page
	 * number in mode 3, where warnings quote it.
	 */
	public int count;
	/**
	 * Mode selector fixed by the constructor: 0 collection reader, 1 byte index, 2 character
	 * buffer, 3 XPS writer.
	 */
	public final int type;

	/**
	 * Serialized byte size of this index, computed the same way `writeIndex` lays it out.
	 */
	public int size() {
		return sizeOf(this.count, ((byte[]) this.data).length);
	}

	/**
	 * Enlarges the char buffer by half its length, or by just enough for one free slot past
	 * `count` if that is more, and copies only the used part.
	 */
	public void grow(int size) {
		final char[] text = (char[]) this.data;
		final int length = text.length;
		// For example, a 60-char buffer grows to 90, while an empty buffer grows to 1, because
		// half of 0 is 0.
		final char[] newText = new char[length + Math.max(length >> 1, 1 - (length - this.count))];
		System.arraycopy(text, 0, newText, 0, this.count);
		this.data = newText;
	}

	public DataIndex() {
		type = 1;
	}

	/**
	 * Concatenates the given byte arrays in list order into one data array and records where each
	 * one ends.
	 */
	public DataIndex(ArrayList byteArrays) {
		type = 1;
		if (byteArrays.size() == 0) {
			this.count = 0;
			this.data = new byte[0];
			this.offsets = new int[0];
			return;
		}
		final ByteArrayStream contentStream = new ByteArrayStream(0);
		try {
			// Offsets are one-based and there is one more than the count, so arrays of lengths 3
			// and 2 give offsets [1, 4, 6] over 5 data bytes.
			this.offsets = new int[(this.count = byteArrays.size()) + 1];
			((int[]) this.offsets)[0] = 1;
			for (int i = 0; i < this.count; i++) {
				final byte[] bytes = (byte[]) byteArrays.get(i);
				contentStream.write(bytes, 0, bytes.length);
				((int[]) this.offsets)[1 + i] = 1 + (int) contentStream.getPosition();
			}
			this.data = contentStream.toByteArray();
		} finally {
			contentStream.close();
		}
	}

	/**
	 * Reads a 16-bit count, a one-byte offset width, count + 1 offsets of that width, then the
	 * data bytes they span.
	 */
	public static DataIndex readIndex(FontDataReader table) {
		final DataIndex dataIndex = new DataIndex();
		dataIndex.count = table.readUInt16() & 0xFFFF;
		// An empty index has no offset-size byte or offsets, only the 2-byte count.
		if (dataIndex.count == 0) {
			dataIndex.data = new byte[0];
			dataIndex.offsets = new int[0];
			return dataIndex;
		}
		// Widths 1 to 4 are accepted; any other value throws before any offset is read.
		final short offSize = (short) (((OpcodeReader) table.stream).readByte() & 0xFF);
		final int[] offsetArray = new int[1 + dataIndex.count];
		for (int i = 0; i < offsetArray.length; ++i) {
			switch (offSize) {
			case 1: {
				offsetArray[i] = ((OpcodeReader) table.stream).readByte() & 0xFF;
				break;
			}
			case 2: {
				offsetArray[i] = ((OpcodeReader) table.stream).readShort() & 0xFFFF;
				break;
			}
			case 3: {
				offsetArray[i] = ((OpcodeReader) table.stream).readUInt24();
				break;
			}
			case 4: {
				offsetArray[i] = (int) (((OpcodeReader) table.stream).readUInt32() & 0xFFFFFFFFL);
				break;
			}
			default: {
				throw new IllegalStateException("Unexpected offset size.");
			}
			}
		}
		// Every offset must be at least 1 and none may be lower than the one before it, which
		// keeps the slice lengths in `getBytes` non-negative.
		for (int i = 0; i < offsetArray.length; ++i) {
			if (offsetArray[i] < 1 || (i > 0 && offsetArray[i] < offsetArray[i - 1])) {
				throw new IllegalStateException("Invalid offset.");
			}
		}
		dataIndex.offsets = offsetArray;
		// The last offset minus one is the total data length, such as 5 bytes for offsets [1, 4,
		// 6].
		dataIndex.data = table.readData(offsetArray[dataIndex.count] - 1);
		return dataIndex;
	}

	/**
	 * The count takes 2 bytes, the offset-size byte 1, and each of the count + 1 offsets uses the
	 * width from `offsetSizeFor`.
	 */
	public static int sizeOf(final int count, final int dataLength) {
		if (count == 0) {
			return 2;
		}
		// Two blobs over 5 data bytes need 1-byte offsets, giving 3 + 5 + 3 = 11 bytes.
		return 3 + dataLength + (count + 1) * offsetSizeFor(dataLength);
	}

	/**
	 * Picks the smallest width in bytes that can hold the largest offset.
	 */
	public static short offsetSizeFor(final int dataLength) {
		// Offsets start at 1, so the last offset is the data length plus one; 255 data bytes
		// already need 2-byte offsets.
		final int maxOffset = dataLength + 1;
		if (maxOffset < 256) {
			return 1;
		}
		if (maxOffset < 65536) {
			return 2;
		}
		if (maxOffset < 16777216) {
			return 3;
		}
		return 4;
	}

	/**
	 * Writes one Glyphs element for a text item: it adds the item's glyphs to the font subset,
	 * then encodes them as an Indices string of subset ids, advances and offsets.
	 */
	public void writeGlyphs(final ItemSpec itemSpec) {
		String s = ((ContentStream) this.offsets).toUnicodeString(itemSpec.content);
		if (!TextUtils2.hasText(s)) {
			return;
		}
		// Clusters stored with the item are preferred; shaping the text through the layout is the
		// fallback.
		GlyphCluster[] clusters = GlyphCluster.from(itemSpec.clusters);
		if (clusters == null) {
			clusters = itemSpec.layout.shape(s, itemSpec.shapingOptions);
		}
		final FontSubset subset = ((XpsExportContext) this.data).getSubset(itemSpec.layout.trueTypeFont);
		// Glyphs must be added to the subset here, before the lookups below map each glyph id to
		// its subset id.
		for (final GlyphCluster cluster : clusters) {
			for (final GlyphPosition glyph : cluster.glyphs) {
				final int newId = subset.addGlyph(glyph.glyphId);
				// A code point is mapped directly only when one code point yields exactly one
				// glyph; ligatures and multi-glyph clusters stay unmapped.
				if (cluster.codePoints.length == 1 && cluster.glyphs.length == 1) {
					subset.mapCodePoint(cluster.codePoints[0], newId);
				}
			}
		}
		// Splits the text into code points, merging each valid surrogate pair into one value, so
		// that the first code point can be range-tested.
		final int[] codePoints;
		if (!StringUtil.isNullOrEmpty(s)) {
			final IntList list = IntList.create();
			final String text = s != null ? s : "";
			int pos = 0;
			while (pos < text.length()) {
				int codePoint = text.charAt(pos);
				pos++;
				// combine a surrogate pair into one code point
				if (FloatMath.isHighSurrogate((char) codePoint) && pos < text.length() && FloatMath.isLowSurrogate(text.charAt(pos))) {
					codePoint = FloatMath.toCodePoint((char) codePoint, text.charAt(pos));
					pos++;
				}
				if (pos == 0) {
					throw new IllegalStateException("Enumerator has not been started.");
				}
				list.add(Integer.valueOf(codePoint));
			}
			codePoints = list.toArray();
		} else {
			codePoints = new int[0];
		}
		int rtl = 0;
		final int firstCodePoint = codePoints[0];
		// Arabic-script ranges: horizontal glyph offsets are mirrored
		if ((1536 <= firstCodePoint && firstCodePoint <= 1791) || (1872 <= firstCodePoint && firstCodePoint <= 1919) || (2208 <= firstCodePoint && firstCodePoint <= 2303) || (64336 <= firstCodePoint && firstCodePoint <= 65023) || (65136 <= firstCodePoint && firstCodePoint <= 65279)) {
			rtl = 1;
		}
		// Builds the Indices value: one "index,advance[,offsetX,offsetY];" entry per glyph, with
		// an optional cluster prefix.
		int charCount = 0;
		final XpsExportContext context = (XpsExportContext) this.data;
		final Enumerator font = itemSpec.layout.trueTypeFont;
		final FontSubset indexSubset = context.getSubset(font);
		final StringBuilder sb = new StringBuilder();
		for (final GlyphCluster cluster : clusters) {
			// Counts UTF-16 code units, not code points, so a supplementary character adds 2.
			charCount = 0;
			for (final int codePoint : cluster.codePoints) {
				++charCount;
				if (FloatMath.isSupplementary(codePoint)) {
					++charCount;
				}
			}
			String counts = null;
			// A non 1:1 cluster gets a "(chars:glyphs)" prefix, such as "(2:1)" for two code units
			// shaped into one glyph.
			if (charCount != 1 || cluster.glyphs.length != 1) {
				counts = StringUtil.format("({0}:{1})", charCount, cluster.glyphs.length);
			}
			if (counts != null) {
				sb.append(counts);
			}
			for (final GlyphPosition glyph : cluster.glyphs) {
				final int intValue = indexSubset.glyphMap.lookup(glyph.glyphId);
				final Object[] args = new Object[3];
				args[0] = intValue;
				short advance = glyph.advance;
				// Negative advances are written as 0.
				if (advance < 0) {
					advance = 0;
				}
				args[1] = XpsExportContext.scaleMetric(advance, font);
				String offsetText;
				if (glyph.offsetX == 0 && glyph.offsetY == 0) {
					offsetText = "";
				} else {
					final Object[] offsetArgs = new Object[2];
					// In right-to-left text the horizontal offset changes sign before it is
					// scaled.
					offsetArgs[0] = XpsExportContext.scaleMetric((rtl != 0) ? (-glyph.offsetX) : glyph.offsetX, font);
					offsetArgs[1] = XpsExportContext.scaleMetric(glyph.offsetY, font);
					offsetText = StringUtil.format(",{0},{1}", offsetArgs);
				}
				args[2] = offsetText;
				TextAppender.appendFormat(sb, "{0},{1}{2};", args);
			}
		}
		// Drops the final ";" after the last entry.
		if (sb.length() > 0) {
			sb.setLength(sb.length() - 1);
		}
		final String string = sb.toString();
		// a leading "{" must be escaped with "{}" in UnicodeString
		if (StringUtil.startsWith(s, "{", 5)) {
			s = StringJoin.concat("{}", s);
		}
		((ContentStream) this.offsets).writeStartElement("Glyphs");
		((ContentStream) this.offsets).writeNumberAttribute("OriginX", Float.intBitsToFloat((int) itemSpec.origin));
		((ContentStream) this.offsets).writeNumberAttribute("OriginY", FloatMath.highFloat(itemSpec.origin));
		((ContentStream) this.offsets).writeAttribute("UnicodeString", s);
		// The Indices attribute is left out when no glyph entry was produced.
		if (TextUtils2.hasText(string)) {
			((ContentStream) this.offsets).writeAttribute("Indices", string);
		}
		if (!Color2.same(itemSpec.outlineColor, Color2.TRANSPARENT)) {
			((XpsExportContext) this.data).addWarning(2, StringUtil.format("Rendering of Outlined and Embossed text is not supported upon exporting to XPS. Text will be rendered as normal text. Page {0}.", this.count));
		}
		// When the fill is empty but an outline colour exists, the outline colour fills the text,
		// so outlined text still shows.
		final Color2 fill = (itemSpec.fillColor.isEmpty() && !itemSpec.outlineColor.isEmpty()) ? itemSpec.outlineColor : itemSpec.fillColor;
		((ContentStream) this.offsets).writeColorAttribute("Fill", fill);
		((ContentStream) this.offsets).writeNumberAttribute("FontRenderingEmSize", itemSpec.layout.fontScale);
		((ContentStream) this.offsets).writeAttribute("FontUri", ((XpsExportContext) this.data).getFontUri(itemSpec.layout.trueTypeFont));
		final TextLayout layout = itemSpec.layout;
		String simulation;
		// Bold and italic together map to one combined simulation value; neither writes no
		// attribute.
		if (layout.usesBold() && layout.usesItalic()) {
			simulation = "BoldItalicSimulation";
		} else if (layout.usesBold()) {
			simulation = "BoldSimulation";
		} else if (layout.usesItalic()) {
			simulation = "ItalicSimulation";
		} else {
			simulation = "";
		}
		if (TextUtils2.hasText(simulation)) {
			((ContentStream) this.offsets).writeAttribute("StyleSimulations", simulation);
		}
		if (itemSpec.transform != null) {
			((ContentStream) this.offsets).writeTransformAttribute("RenderTransform", itemSpec.transform);
		}
		if (itemSpec.clip != null) {
			((ContentStream) this.offsets).writeAttribute("Clip", new PathDataWriter(0).toData(itemSpec.clip, true));
		}
		if (itemSpec.hyperlink != null) {
			this.checkHyperlink(itemSpec.hyperlink);
			((ContentStream) this.offsets).writeAttribute("FixedPage.NavigateUri", this.resolveUri(itemSpec.hyperlink));
		}
		((ContentStream) this.offsets).writeEndElement(false);
	}

	/**
	 * Closes the Canvas opened by `writePageHeader`; a packaged page then ends the whole document,
	 * otherwise FixedPage is closed as an element.
	 */
	public void endText() {
		((ContentStream) this.offsets).writeEndElement(false);
		if (((XpsExportContext) this.data).isPackaged()) {
			((ContentStream) this.offsets).writeEndDocument();
			return;
		}
		((ContentStream) this.offsets).writeEndElement(false);
	}

	/**
	 * Opens a Canvas with the node's link, transform and clip as attributes, and leaves it open so
	 * that child elements can follow.
	 */
	public void writeCanvas(final LayoutNode layoutNode) {
		((ContentStream) this.offsets).writeStartElement("Canvas");
		final FontBase link = layoutNode.link;
		final Hyperlink hyperlink = (Hyperlink) ((!Hyperlink.class.isInstance(link)) ? null : link);
		if (hyperlink != null) {
			this.checkHyperlink(hyperlink);
			((ContentStream) this.offsets).writeAttribute("FixedPage.NavigateUri", this.resolveUri(hyperlink));
		}
		if (layoutNode.transform != null) {
			((ContentStream) this.offsets).writeTransformAttribute("RenderTransform", layoutNode.transform);
		}
		if (FieldCodec.hasValue(layoutNode.getClipRegion())) {
			((ContentStream) this.offsets).writeAttribute("Clip", new PathDataWriter(0).toData(layoutNode.clip, true));
		}
	}

	/**
	 * Writes a Path for an item's geometry, with stroke attributes, data and clip, then Fill and
	 * Stroke child elements; nothing is written when the geometry yields empty path data.
	 */
	public void writePathGeometry(final Item item) {
		final ContentStream contentStream = (ContentStream) this.offsets;
		final XpsExportContext context = (XpsExportContext) this.data;
		final PathDataWriter pathWriter = new PathDataWriter(0);
		final String data = pathWriter.toData(item.geometry, true);
		if (TextUtils2.hasText(data)) {
			contentStream.writeStartElement("Path");
			if (item.pen != null) {
				contentStream.writeNumberAttribute("StrokeThickness", item.pen.width);
				String lineJoin;
				// Join codes 0 and 3 both give Miter, 1 Bevel, 2 Round, and unknown codes fall
				// back to Bevel.
				switch (item.pen.join) {
				case 0: {
					lineJoin = "Miter";
					break;
				}
				case 1: {
					lineJoin = "Bevel";
					break;
				}
				case 2: {
					lineJoin = "Round";
					break;
				}
				case 3: {
					lineJoin = "Miter";
					break;
				}
				default: {
					lineJoin = "Bevel";
					break;
				}
				}
				contentStream.writeAttribute("StrokeLineJoin", lineJoin);
				// A miter limit is written only for the two join codes that map to Miter.
				if (item.pen.join == 0 || item.pen.join == 3) {
					contentStream.writeNumberAttribute("StrokeMiterLimit", item.pen.miterLimit);
				}
				contentStream.writeAttribute("StrokeStartLineCap", FieldCodec.toLineCap(item.pen.capStyle));
				contentStream.writeAttribute("StrokeEndLineCap", FieldCodec.toLineCap(item.pen.endCap));
				// Dash attributes are written only when the pen has a dash pattern.
				if (item.pen.dashPattern != null) {
					contentStream.writeNumberAttribute("StrokeDashOffset", item.pen.dashOffset);
					String dashCap;
					switch (item.pen.dashCap) {
					case 0: {
						dashCap = "Flat";
						break;
					}
					case 1: {
						dashCap = "Square";
						break;
					}
					case 2: {
						dashCap = "Round";
						break;
					}
					case 3: {
						dashCap = "Triangle";
						break;
					}
					default: {
						dashCap = "Square";
						break;
					}
					}
					// Dash values are space-separated; a value that formats to null is skipped but
					// its separator is kept. A pattern [3, 1, 2] becomes "3 1 2 0".
					final float[] pattern = item.pen.dashPattern;
					final StringBuilder sb = new StringBuilder();
					for (int i = 0; i < pattern.length; ++i) {
						final String value = DecimalSymbols.formatFloat(pattern[i]);
						if (value != null) {
							sb.append(value);
						}
						if (i < pattern.length - 1) {
							sb.append(" ");
						}
					}
					// XPS requires an even number of dash entries
					if (pattern.length % 2 == 1) {
						sb.append(" 0");
					}
					contentStream.writeAttribute("StrokeDashCap", dashCap);
					contentStream.writeAttribute("StrokeDashArray", sb.toString());
				}
			}
			// All attributes come before the Path.Fill and Path.Stroke child elements, because an
			// XML writer cannot add attributes once a child element has started.
			if (item.transform != null) {
				contentStream.writeTransformAttribute("RenderTransform", item.transform);
			}
			contentStream.writeAttribute("Data", data);
			if (item.clip != null) {
				contentStream.writeAttribute("Clip", pathWriter.toData(item.clip, true));
			}
			if (item.brush != null) {
				contentStream.writeStartElement("Path.Fill");
				HashUtils.writeBrush(contentStream, context, item.brush);
				contentStream.writeEndElement(false);
			}
			if (item.pen != null) {
				contentStream.writeStartElement("Path.Stroke");
				HashUtils.writeBrush(contentStream, context, item.pen.curve);
				contentStream.writeEndElement(false);
			}
			contentStream.writeEndElement(false);
		}
	}

	/**
	 * Moves the reader to the font at `index`, reading the stored offset as unsigned 32-bit, so
	 * values above the int range are not negative. `readTtcHeader` must have filled `offsets`
	 * first.
	 */
	public void seek(final int index) {
		((OpcodeReader) this.data).source.stream.setPosition(((int[]) this.offsets)[index] & 0xFFFFFFFFL);
	}

	/**
	 * Draws an image as a rectangular Path over the entry's position and size, filled with an
	 * image brush.
	 */
	public void writePath(final Entry entry) {
		((ContentStream) this.offsets).writeStartElement("Path");
		final Item rect = Item.fromRect(new Rect2(entry.position, entry.size));
		final PathDataWriter pathWriter = new PathDataWriter(0);
		((ContentStream) this.offsets).writeAttribute("Data", pathWriter.toData(rect.geometry, true));
		((ContentStream) this.offsets).writeStartElement("Path.Fill");
		HashUtils.writeImageBrush((ContentStream) this.offsets, (XpsExportContext) this.data, entry.image, entry.imageBounds, entry.getImageTransform(), 4, null);
		((ContentStream) this.offsets).writeEndElement(false);
		((ContentStream) this.offsets).writeEndElement(false);
	}

	/**
	 * Copies blob `index` out of the shared data array, throwing for indexes outside 0 to count -
	 * 1.
	 */
	public byte[] getBytes(final int index) {
		if (index < 0 || index >= this.count) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
		}
		// Offsets are one-based, so with offsets [1, 4, 6] index 1 starts at byte 3 and is 6 - 4 =
		// 2 bytes long.
		final int start = ((int[]) this.offsets)[index] - 1;
		final int length = ((int[]) this.offsets)[index + 1] - ((int[]) this.offsets)[index];
		final byte[] bytes = new byte[length];
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] = ((byte[]) this.data)[start + i];
		}
		return bytes;
	}

	/**
	 * Same result as `getBytes`.
	 */
	public byte[] get(final int index) {
		return getBytes(index);
	}

	/**
	 * Type 0: reads the TrueType Collection header; false for a single font.
	 */
	public boolean isCollection() {
		return readTtcHeader();
	}

	/**
	 * Positions the reader at font `index` of the collection.
	 */
	public void selectFont(final int index) {
		seek(index);
	}

	/**
	 * Local-path targets only add a warning quoting the current page number; the link is still
	 * written by the caller.
	 */
	public void checkHyperlink(final Hyperlink hyperlink) {
		if (PathUtil.isLocalPath(hyperlink.target)) {
			((XpsExportContext) this.data).addWarning(4, StringUtil.format("Hyperlinks to local resources can crash XPS viewer. This is a bug in XPS viewer. Page {0}.", this.count));
		}
	}

	/**
	 * Writes an invisible named Path made of a single move command to the packed origin, whose X
	 * comes from the low 32 bits read as float bits.
	 */
	public void writeNamedPath(final String name, final long origin) {
		((ContentStream) this.offsets).writeStartElement("Path");
		((ContentStream) this.offsets).writeAttribute("Name", name);
		((ContentStream) this.offsets).writeAttribute("Data", StringUtil.format("M {0},{1}", DecimalSymbols.formatFloat(Float.intBitsToFloat((int) origin)), DecimalSymbols.formatFloat(FloatMath.highFloat(origin))));
		((ContentStream) this.offsets).writeColorAttribute("Fill", Color2.TRANSPARENT);
		((ContentStream) this.offsets).writeEndElement(false);
	}

	/**
	 * Internal targets become a fragment pointing at the anchor name, reached through the fixed
	 * document when packaged. For example, "#name" becomes "../FixedDocument.fdoc#name". External
	 * targets are returned as they are.
	 */
	public String resolveUri(final Hyperlink hyperlink) {
		if (hyperlink.internal) {
			return StringUtil.format(((XpsExportContext) this.data).isPackaged() ? "../FixedDocument.fdoc#{0}" : "#{0}", ((XpsExportContext) this.data).getAnchorName(hyperlink.target));
		}
		return hyperlink.target;
	}

	/**
	 * Starts a page: it stores the page number for later warnings and opens FixedPage and a scaled
	 * Canvas, both closed by `endText`.
	 */
	public void writePageHeader(final int count, final float width, final float height) {
		this.count = count;
		if (((XpsExportContext) this.data).isPackaged()) {
			final XmlWriter xmlWriter = (ContentStream) this.offsets;
			((XmlOutput) xmlWriter.output).writeDeclaration("\"yes\"");
			xmlWriter.writeStartElement("FixedPage");
		} else {
			((ContentStream) this.offsets).writeStartElement("FixedPage");
		}
		// Namespace declarations are written only for packaged output.
		if (((XpsExportContext) this.data).isPackaged()) {
			((ContentStream) this.offsets).writeAttribute("xmlns", ((XpsExportContext) this.data).namespaces.xpsNamespace());
			((ContentStream) this.offsets).writeAttribute("xmlns:x", ((XpsExportContext) this.data).namespaces.xamlNamespace());
		}
		((ContentStream) this.offsets).writeAttribute("xml:lang", "en-us");
		// Width and height are converted to XPS units and raised to at least 48, so a page
		// converting to 30 becomes 48 wide; NaN also becomes 48.
		final double pageWidth = FieldCodec.toXpsUnits(width);
		((ContentStream) this.offsets).writeAttribute("Width", DecimalSymbols.formatDouble(!(pageWidth > 48.0) ? 48.0 : pageWidth));
		final double pageHeight = FieldCodec.toXpsUnits(height);
		((ContentStream) this.offsets).writeAttribute("Height", DecimalSymbols.formatDouble(pageHeight > 48.0 ? pageHeight : 48.0));
		((ContentStream) this.offsets).writeAttribute("Name", StringUtil.format("Page{0}", count));
		if (TextUtils2.hasText(((XpsExportContext) this.data).settings.producer) && ((XpsExportContext) this.data).isPackaged()) {
			((ContentStream) this.offsets).writeComment(StringUtil.format("Generated by {0}", ((XpsExportContext) this.data).settings.producer));
		}
		((ContentStream) this.offsets).writeStartElement("Canvas");
		// This Canvas scales all later content and stays open until `endText`.
		final Transform transform = new Transform();
		transform.scale(1.3333334f, 1.3333334f, 0);
		((ContentStream) this.offsets).writeTransformAttribute("RenderTransform", transform);
	}

	/**
	 * Serializes in the layout `readIndex` parses: 16-bit count, offset width, count + 1 offsets,
	 * then data.
	 */
	public void writeIndex(final QuadraticSolver quadraticSolver) {
		((BinaryWriter) quadraticSolver.writer).writeUInt16((short) this.count & 0xFFFF);
		// An empty index is just the 2-byte count, matching `sizeOf`.
		if (this.count == 0) {
			return;
		}
		// The width depends only on the data length, so the same data always gets the same width
		// from `sizeOf`.
		final short offsetSizeFor = offsetSizeFor(((byte[]) this.data).length);
		if (offsetSizeFor < 0 || offsetSizeFor > 4) {
			throw new IllegalStateException("Invalid offset.");
		}
		((BinaryWriter) quadraticSolver.writer).writeByte((byte) offsetSizeFor);
		for (final int offset : (int[]) this.offsets) {
			switch (offsetSizeFor) {
			case 1: {
				((BinaryWriter) quadraticSolver.writer).writeByte((byte) offset);
				break;
			}
			case 2: {
				((BinaryWriter) quadraticSolver.writer).writeUInt16(offset);
				break;
			}
			case 3: {
				((BinaryWriter) quadraticSolver.writer).writeUInt24(offset);
				break;
			}
			case 4: {
				((BinaryWriter) quadraticSolver.writer).writeUInt32(offset);
				break;
			}
			default: {
				throw new IllegalStateException("Unexpected offset size.");
			}
			}
		}
		quadraticSolver.writeBytes((byte[]) this.data);
	}

	/**
	 * Parses the collection header from the start of the stream and fills `count` and `offsets`
	 * with the font table offsets, returning false when the tag, version or count is not usable.
	 */
	public boolean readTtcHeader() {
		((OpcodeReader) this.data).source.stream.setPosition(0L);
		if (!"ttcf".equals(new String(((OpcodeReader) this.data).readByteArray(4)))) {
			return false;
		}
		final int version = ((OpcodeReader) this.data).readInt32();
		// Only versions 1.0 and 2.0 are accepted, stored as 16.16 fixed values.
		if (65536 != version && 131072 != version) {
			return false;
		}
		this.count = ((OpcodeReader) this.data).readInt32();
		// A zero or negative font count rejects the header.
		if (this.count <= 0) {
			return false;
		}
		final IntList fontOffsets = IntList.create();
		for (int j = 0; j < this.count; ++j) {
			fontOffsets.add(Integer.valueOf(((OpcodeReader) this.data).readUInt32()));
		}
		this.offsets = fontOffsets.toArray();
		// version 2.0 headers carry three more fields
		if (131072 == version) {
			((OpcodeReader) this.data).readUInt32();
			((OpcodeReader) this.data).readUInt32();
			((OpcodeReader) this.data).readUInt32();
		}
		return true;
	}

	@Override
	public String toString() {
		// Only the character buffer mode turns into its text; other modes use the default Object
		// text.
		if (this.type != 2) {
			return super.toString();
		}
		return new String((char[]) this.data, 0, this.count);
	}

	/**
	 * Sizes the buffer at 16 chars per unit of capacity, with a minimum of 60 and a maximum of
	 * 120: capacity 2 gives 60, 5 gives 80 and 10 gives 120.
	 */
	public DataIndex(int capacity) {
		int size = 60;
		this.type = 2;
		int requested = capacity << 4;
		if (requested >= size) {
			size = requested > 120 ? 120 : requested;
		}
		this.data = new char[size];
	}

	/**
	 * Builds the string once and caches it in `offsets`; later calls return the cached string even
	 * if `data` or `count` changed since.
	 */
	public String asString() {
		if (((String) this.offsets) == null) {
			String charsToString = new String((char[]) this.data, 0, this.count);
			this.offsets = charsToString;
			return charsToString;
		}
		return (String) this.offsets;
	}

	/**
	 * Collection reader mode over the given stream reader.
	 */
	public DataIndex(OpcodeReader reader) {
		type = 0;
		data = reader;
	}

	/**
	 * XPS writer mode: the context supplies subsets, fonts and warnings, and the stream receives
	 * the markup.
	 */
	public DataIndex(XpsExportContext context, ContentStream header) {
		type = 3;
		data = context;
		offsets = header;
	}
}
