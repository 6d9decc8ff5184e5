/*
 * Rebuilds a font's bytes from a compacted form. transformFont parses head, takes the glyph count
 * from maxp and the metric count from hhea to build the horizontal metrics, then walks the table
 * directory and routes each record by its position in tableTags: hdmx to transformGlyf, VDMX to
 * transformGlyphSimple, cvt to decodeDeltas and glyf to PathUtils with the two extension arrays.
 * Every other table is copied as read, except loca and head, which the loop does not put.
 * transformGlyf and transformGlyphSimple share one bit code: a run of set bits gives a magnitude,
 * and a following bit, read only for a non-zero magnitude, gives the sign.
 */
package app.core;

import java.util.ArrayList;

public final class FontTransformer
{
	/**
	 * Rebuilds a font from its compacted tables.
	 *
	 * @param font       The compacted font data
	 * @param extension1 Additional data used to rebuild the glyf table
	 * @param extension2 Additional data used to rebuild the glyf table
	 * @return the rebuilt font data
	 */
	public static byte[] transformFont(byte[] font, byte[] extension1, byte[] extension2)
	{
		ByteBuffer2 stream = new ByteBuffer2(font, true);

		try
		{
			PackageWriter reader = new PackageWriter(stream, 1);
			PdfWriter hmtx;

			reader.readDirectory();
			reader.seek("head");
			HeadTable head = HeadTable.parse((OpcodeReader) reader.table);

			reader.seek("maxp");

			OpcodeReader maxp = (OpcodeReader) reader.table;

			// Version 0x00005000 holds only the version and glyph count; version 0x00010000 has
			// thirteen more 16-bit fields, read and discarded here; any other version throws.
			int version = maxp.readInt32();
			short glyphCount = maxp.readUInt16();

			switch (version)
			{
				case 0x00005000:
					break;
				case 0x00010000:
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					maxp.readUInt16();
					break;
				default:
					throw new UnsupportedOperationException(
						"Unsupported maximum profile version.");
			}

			reader.seek("hhea");

			OpcodeReader hhea = (OpcodeReader) reader.table;
			int headerVersion = hhea.readInt32();

			if (headerVersion != 0x00010000)
			{
				throw new UnsupportedOperationException("Unsupported font head version.");
			}

			// The fifteen 16-bit fields between the version and the metric count are read and
			// discarded so that the next read lands on the count.
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readUInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();
			hhea.readInt16();

			short metricCount = hhea.readUInt16();
			int metricTag = 16;

			reader.seek("hmtx");

			// Masking with 0xFFFF turns the unsigned counts held in shorts into ints, so a count
			// of 65535 read back as -1 becomes 65535.
			hmtx = new PdfWriter((OpcodeReader) reader.table, metricCount & 0xFFFF, glyphCount & 0xFFFF,
				metricTag);

			int numTables = ((TableIndex) reader.offsetTable).numTables;
			FontBuilder writer = new FontBuilder();
			writer.numTables = numTables;

			ArrayList<TableRecord> tables = (ArrayList<TableRecord>) ((TableDirectory) reader.directory).getRecords();

			for (TableRecord table : tables)
			{
				String tag = table.tag;
				// The tag's position in tableTags picks the case; a tag not in the list gives -1
				// and falls to the default, which copies the table bytes unchanged.
				int index = tableTags.indexOf(tag);

				switch (index)
				{
					case 0:
						writer.tables.put(tag, transformGlyf(reader.readTable(tag),
							glyphCount, head.unitsPerEm, hmtx));
						break;
					case 1:
						writer.tables.put(tag, transformGlyphSimple(reader.readTable(tag)));
						break;
					case 2:
						writer.tables.put(tag, decodeDeltas(reader.readTable(tag)));
						break;
					// loca is never put by this loop, and head (case 5) is added after it, so
					// neither is copied here.
					case 3:
						continue;
					case 4:
						// glyf is rebuilt from the two extension arrays and the parsed head;
						// PathUtils receives the writer instead of returning bytes.
						byte[] locationTable = extension1;
						byte[] glyphTable = extension2;
						PathUtils.rebuildGlyfTables(writer, reader.readTable(tag), locationTable, glyphTable,
							head);
						break;
					case 5:
						break;
					default:
						writer.tables.put(tag, reader.readTable(tag));
						break;
				}
			}

			// head is serialized from the parsed object only after every record has been visited,
			// replacing any entry the loop may have left.
			writer.tables.put("head", head.toBytes());

			return writer.build();
		}
		finally
		{
			stream.flush();
		}
	}

	/**
	 * Tables that get special handling, in the order of the cases in {@link #transformFont}.
	 */
	public static final ContentTypeMap tableTags = new ContentTypeMap(
		"hdmx", "VDMX", "cvt ", "loca", "glyf", "head");

	/**
	 * Restores the hdmx table from its compacted form.
	 *
	 * @param raw        The compacted hdmx table
	 * @param glyphCount The number of glyphs
	 * @param head       The units per em from the font header
	 * @param hmtx       The horizontal metrics
	 * @return the restored hdmx table
	 */
	public static byte[] transformGlyf(byte[] raw, short glyphCount, short head,
		PdfWriter hmtx)
	{
		ByteBuffer2 stream = new ByteBuffer2(raw, true);

		try
		{
			WordStream data = new WordStream(stream);
			// The first word is byte-swapped and masked to unsigned; 0xFFFF returns
			// CharUtils.copyTable(raw, 0) without decoding any widths.
			int code = ByteOrderUtil.swapShort(data.readShort()) & 0xFFFF;
			int i, j, val;
			boolean bit;

			if (code == 0xFFFF)
			{
				return CharUtils.copyTable(raw, (short)
					(0xFFFF - code));
			}
			GlyphData gd = new GlyphData();
			gd.version = (short) code;
			gd.numGlyphs = glyphCount & 0xFFFF;

			// The second word is the record count; the record size read next is overwritten before
			// the table is built.
			code = ByteOrderUtil.swapShort(data.readShort()) & 0xFFFF;
			gd.recordSize = ByteOrderUtil.swapInt(data.readInt());
			gd.records = new GlyphRow[code];

			// Each record header is two bytes, pixel size then maximum width, and each record gets
			// a width array with one byte per glyph.
			for (i = 0; i < code; i++)
			{
				byte pixelSize = data.readByte();
				byte maxWidth = data.readByte();
				GlyphRow row = new GlyphRow();
				row.maxWidth = maxWidth;
				row.pixelSize = pixelSize;
				row.widths = new byte[gd.numGlyphs];
				gd.records[i] = row;
			}

			data = new WordStream(stream);

			// flag and stop carry over between glyphs and records, so deltas are packed across
			// byte boundaries; a new byte is read only when stop has wrapped to 0, and bits are
			// taken from the lowest upward.
			byte flag = 0;
			int stop = 0;

			for (i = 0; i < code; i++)
			{
				for (j = 0; j < gd.numGlyphs; j++)
				{
					// Each stored width is the estimate from the record and the glyph's advance
					// width plus the decoded delta, truncated to a byte.
					int hash = CharUtils.estimateWidth(gd.records[i],
						hmtx.getAdvanceWidth(j), head);
					val = 0;

					// The delta's magnitude is the number of set bits before the first clear one
					while (true)
					{
						if (stop == 0)
						{
							flag = data.readByte();
						}
						bit = ByteOrderUtil.isBitSet(flag, (byte) (1 << stop));
						if (++stop == 8)
						{
							stop = 0;
						}
						if (!bit)
						{
							break;
						}
						val++;
						val = (short) val;
					}
					// A non-zero magnitude is followed by a sign bit
					if (val > 0)
					{
						if (stop == 0)
						{
							flag = data.readByte();
						}
						bit = ByteOrderUtil.isBitSet(flag, (byte) (1 << stop));
						if (++stop == 8)
							stop = 0;
						if (bit)
							val = (short) (val * -1);
					}
					// For bits 1, 1, 0, 1 the magnitude is 2 and the sign bit makes it -2, so an
					// estimate of 40 stores 38; a single 0 bit means a delta of 0 with no sign
					// bit.
					gd.records[i].widths[j] =
						(byte) (hash + val);
				}
			}

			// The record size is the glyph count plus two, rounded up to a multiple of 4: 10
			// glyphs give 12, and 11 glyphs give 16.
			gd.recordSize = MathUtil.roundUpToMultiple(gd.numGlyphs + 2, 4);
			return gd.build();
		}
		finally
		{
			stream.flush();
		}
	}

	/**
	 * Restores the VDMX table from its compacted form.
	 *
	 * @param entry The compacted VDMX table
	 * @return the restored VDMX table
	 */
	public static byte[] transformGlyphSimple(byte[] entry)
	{
		ByteBuffer2 stream = new ByteBuffer2(entry, true);

		try
		{
			WordStream data = new WordStream(stream);
			ByteBuffer2 resultStream = new ByteBuffer2(0);

			try
			{
				int code = ByteOrderUtil.swapShort(data.readShort()) & 0xFFFF;
				GlyphWriter gw;
				int height, width, id;

				// A leading 0xFFFF or 0xFFFE returns CharUtils.copyTable with 0 or 1 instead of
				// decoding.
				if (code == 0xFFFF || code == 0xFFFE)
				{
					return CharUtils.copyTable(entry, (short)
						(0xFFFF - code));
				}
				gw = new GlyphWriter(resultStream, 0);

				// height counts the groups decoded below and width the 6-byte records copied as
				// read, so a width of 2 copies 12 bytes.
				height = ByteOrderUtil.swapShort(data.readShort());
				width = ByteOrderUtil.swapShort(data.readShort());

				gw.writeUInt16(code);
				gw.writeUInt16(height &= 0xFFFF);
				gw.writeUInt16(width &= 0xFFFF);
				gw.writeBytes(data.readBytes(width *= 6));

				for (id = 0; id < height; id++)
				{
					// base starts at 8 in each group and rises by one per entry, so entry 3 with a
					// dx of 2 gets height 13.
					int base = 8;
					code = ByteOrderUtil.swapShort(data.readShort()) & 0xFFFF;
					short xMin = ByteOrderUtil.swapSignedShort(data.readShort());
					short yMin = ByteOrderUtil.swapSignedShort(data.readShort());
					int i;
					short stop;

					GlyphPoint[] points = new GlyphPoint[code];

					// Bits come through a new BitReader on the underlying stream for each group;
					// dx, dy and stop each use the magnitude-then-sign code, so bits 1, 0, 0 give
					// +1.
					BitReader bits = new BitReader(stream, false);
					int dx;
					int dy;
					int x1, y1;

					for (i = 0; i < code; i++)
					{
						points[i] = new GlyphPoint();
						dx = 0;

						while (bits.readBit())
						{
							dx = (short) (dx + 1);
						}

						if (dx > 0)
						{
							if (bits.readBit())
							{
								dx = (short) (dx * -1);
							}
						}

						dy = 0;

						while (bits.readBit())
						{
							dy = (short) (dy + 1);
						}

						if (dy > 0)
						{
							if (bits.readBit())
							{
								dy = (short) (dy * -1);
							}
						}

						stop = 0;

						while (bits.readBit())
						{
							stop++;
						}

						if (stop > 0)
						{
							if (bits.readBit())
							{
								stop *= -1;
							}
						}
						points[i].height = (short)
							((base & 0xFFFF) + dx);

						// Predicted values are scaled from the height, then corrected by the deltas
						x1 = GlyphMath.scale(points[i].height & 0xFFFF,
							xMin, 1024, 2048);
						// With height 16 and yMin -256, y1 is -(-4096 + 1024) / 2048, which is 1
						// after integer division; yMax gets x1 plus dy and yMin gets y1 plus stop.
						y1 = -((points[i].height & 0xFFFF) * yMin + 1024) / 2048;
						points[i].yMax = (short) (x1 + dy);
						points[i].yMin = (short) (y1 + stop);

						base++;
						base = (short) base;
					}

					// Each group is written as its entry count, the first and last heights as
					// single bytes, then six bytes per entry.
					gw.writeUInt16(code);
					gw.writeByte((byte) (points[0].height & 0xFFFF));
					gw.writeByte((byte) (points[code -
						1].height & 0xFFFF));
					for (i = 0; i < points.length; i++)
					{
						GlyphPoint point = points[i];

						gw.writeUInt16(point.height &
							0xFFFF);
						gw.writeInt16(point.yMax);
						gw.writeInt16(point.yMin);
					}
				}

				return resultStream.toByteArray();
			}
			finally
			{
				resultStream.flush();
			}
		}
		finally
		{
			stream.flush();
		}
	}

	/**
	 * Decodes the delta-encoded cvt table.
	 *
	 * @param raw The compacted cvt table
	 * @return the decoded cvt table
	 */
	public static byte[] decodeDeltas(byte[] raw)
	{
		ByteBuffer2 stream = new ByteBuffer2(raw, true);

		try
		{
			WordStream data = new WordStream(stream);
			// The first word counts the values, and the output holds two bytes for each.
			int total = ByteOrderUtil.swapShort(data.readShort()) & 0xFFFF;
			ByteBuffer2 sink = new ByteBuffer2(total * 2);

			try
			{
				RuntimeCheck.verify();
				byte[] buffer = new byte[16];
				short value = 0;

				for (int i = 0; i < total; i++)
				{
					int step = data.readByte() & 0xFF;

					// Bytes below 238 are the step itself; 248 to 255 take a second byte, so 250
					// then 10 gives 238 * 3 + 10 = 724; 239 to 247 give a negative step, so 240
					// then 5 gives -243; 238 means a signed 16-bit step follows.
					if (step >= 238)
					{
						if ((step >= 248) && (step <= 255))
						{
							int next = data.readByte() & 0xFF;
							step = 238 * (step - 248 + 1) + next;
						}
						else if ((step >= 239) && (step <= 247))
						{
							int next = data.readByte() & 0xFF;
							step = -(238 * (step - 239) + next);
						}
						else
						{
							step = ByteOrderUtil.swapSignedShort(data.readShort());
						}
					}
					// Each output is the running sum of all steps so far, so steps 100 and -30
					// write 100 then 70.
					int sum = value + step;

					// Wrap the running value into the signed 16-bit range
					if (sum < -32768)
					{
						sum += 65536;
					}
					else if (sum > 32767)
					{
						sum -= 65536;
					}
					value = (short) sum;
					short chunk = ByteOrderUtil.swapSignedShort(value);

					buffer[0] = (byte) chunk;
					buffer[1] = (byte) (chunk >>> 8);

					sink.write(buffer, 0, 2);
				}

				return sink.toByteArray();
			}
			finally
			{
				sink.flush();
			}
		}
		finally
		{
			stream.flush();
		}
	}
}
