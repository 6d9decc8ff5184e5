/*
 * Detects image and document formats from raw bytes, reads basic size and resolution, and builds
 * BMP and metafile byte arrays. detectFormatCode runs a fixed chain of probes, rewinding after
 * each, and returns an integer code; readInfoForFormat then hands the stream to the reader for
 * that code, which returns an ImageInfo. As the offset arithmetic shows, ByteStream.getLimit
 * serves as the current offset, getPosition as the total length, skip as an absolute seek and
 * mark(n, 1) as a relative move. The byte-array helpers wrap their input in a ByteBuffer2 and
 * flush it in a finally block. The only shared state is the lazily loaded placeholder image
 * guarded by LOCK and the chunk-type table.
 */
package app.core;

import java.io.EOFException;
import java.util.ArrayList;

public final class ImageInfoReader
{
	/**
	 * Cached placeholder image bytes, filled once by getNoImageBytes; volatile so the
	 * double-checked read outside the lock sees a fully assigned array.
	 */
	public static volatile byte[] noImageBytes;

	/**
	 * Monitor for the one-time load in getNoImageBytes; assigned in the static block.
	 */
	public static Object LOCK;
	/**
	 * Chunk names whose indexOf positions 0, 1 and 2 are the case labels in readPngInfo, so their
	 * order must not change.
	 */
	public static final ContentTypeMap PNG_CHUNK_TYPES;

	public static ImageInfo readInfo(byte[] data)
	{
		// Detection runs on the unwrapped package stream, while the info reader below gets a fresh
		// buffer over the raw bytes.
		int type = detectFormat(data);
		ImageInfo res = readInfoForFormat(new ByteBuffer2(data, true), type);
		return res;
	}

	public static ImageInfo read(byte[] data)
	{
		return readInfo(data);
	}

	public static int detectFormat(byte[] data)
	{
		// Null or empty input is reported as code 0, the same as an unrecognised format.
		if (data == null || data.length == 0)
			return 0;
		
		ByteBuffer2 stream = new ByteBuffer2(data, true);
		try
		{
			ByteStream unwrapped = MiscMath.unwrapPackageStream(stream);
			return detectFormatCode(unwrapped);
		}
		finally
		{
			// Runs even when detection throws, so the wrapper is always flushed.
			stream.flush();
		}
	}

	public static byte[] rewriteHeader(byte[] bytes)
	{
		ByteBuffer2 stream = new ByteBuffer2(bytes, true);
		WordStream wordStream = new WordStream(stream);
		// These five reads step over the 14-byte file header (2 + 4 + 2 + 2 + 4).
		wordStream.readShort();
		wordStream.readInt();
		wordStream.readShort();
		wordStream.readShort();
		wordStream.readInt();
		// Offset 14, the start of the DIB, saved so the whole DIB can be copied after its header
		// has been parsed.
		long privateOffset = stream.getLimit();
		ImageHeader imageHeader = ImageHeader.read(wordStream);
		stream.skip(privateOffset);
		// Everything after the 14-byte file header is copied, header and palette included.
		int imageDataSize = bytes.length - 14;
		byte[] imageData = new byte[imageDataSize];
		stream.read(imageData, 0, imageData.length);
		// headerSize is the byte length of the record that carries the DIB: the 26 bytes written
		// before the data plus the data itself. With 1000 DIB bytes it is 1026, the word count
		// (1026 + 1) / 2 = 513 rounds up for odd lengths, and dataSize = 513 + 37 = 550.
		int headerSize = imageDataSize + 12 + 14;
		int compressedImageDataPadding = 1;
		int compressedImageDataSize = (headerSize + compressedImageDataPadding) / 2;
		// 30, 4 and 3 are the word lengths of the other records written below (9 + 4 + 5 + 5 + 3 +
		// 4 before the DIB record, 4 + 3 after it), so dataSize is the total output length in
		// 16-bit words.
		int dataSize = compressedImageDataSize + 30 + 4 + 3;
		ByteBuffer2 outStream = new ByteBuffer2(0);
		// wraps the bitmap data into a sequence of metafile records
		PackageWriter writer = new PackageWriter(outStream, 17);
		writer.writeShort((short)1);
		writer.writeShort((short)9);
		writer.writeShort((short)768);
		writer.writeInt(dataSize);
		writer.writeShort((short)0);
		// The DIB record is the longest one, so its word count is written here.
		writer.writeInt(compressedImageDataSize);
		writer.writeShort((short)0);
		writer.writeInt(4);
		writer.writeShort((short)259);
		writer.writeShort((short)8);
		writer.writeInt(5);
		writer.writeShort((short)523);
		writer.writeShort((short)0);
		writer.writeShort((short)0);
		writer.writeInt(5);
		writer.writeShort((short)524);
		writer.writeShort((short)(imageHeader.height + 1));
		writer.writeShort((short)(imageHeader.width + 1));
		writer.writeInt(3);
		writer.writeShort((short)30);
		writer.writeInt(4);
		writer.writeShort((short)263);
		writer.writeShort((short)4);
		writer.writeInt(compressedImageDataSize);
		writer.writeShort((short)2881);
		writer.writeInt(13369376);
		writer.writeShort((short)imageHeader.height);
		writer.writeShort((short)imageHeader.width);
		writer.writeShort((short)0);
		writer.writeShort((short)0);
		writer.writeShort((short)imageHeader.height);
		writer.writeShort((short)imageHeader.width);
		writer.writeShort((short)0);
		writer.writeShort((short)0);
		((ByteStream)writer.baseStream).write(imageData, 0, imageData.length);
		// The padding byte keeps the next record on a 16-bit boundary, matching the rounding up in
		// compressedImageDataSize.
		if (MathUtil.isOdd(imageData.length))
			writer.writeByte((byte)0);
		writer.writeInt(4);
		writer.writeShort((short)295);
		writer.writeShort((short)-1);
		writer.writeInt(3);
		writer.writeShort((short)0);
		writer.flush();
		return outStream.toByteArray();
	}

	public static ImageInfo readGifInfo(ByteStream stream)
	{
		GifReader gifReader = new GifReader(stream);
		GifScreenInfo descriptor = gifReader.screenDescriptor;
		// Only the screen descriptor is used; the per-axis DPI comes from the reader itself.
		return ImageInfo.fromRectangleAndDpi(descriptor.width, descriptor.height, descriptor.getBackgroundIndex(), descriptor.getColorBits(), gifReader.getXDpi(), gifReader.getYDpi());
	}

	public static ImageInfo readJpegInfo(ByteStream stream)
	{
		try
		{
			// the readers may throw EOFException without declaring it
			if (false)
				throw new EOFException();
			OpcodeReader reader = new OpcodeReader(stream, 0);
			// The first two bytes are consumed unchecked before marker scanning begins.
			reader.readShort();
			boolean endOfData = false;
			short marker = readNextMarker(reader, false);
			long resolution = 0;
			int height = 0;
			int width = 0;
			while (!endOfData)
			{
				short blockSize = reader.readShort();
				// Segment lengths count their own two bytes, so the end is current offset + length
				// - 2; at offset 20 with length 16 the segment ends at 34.
				long endPos = stream.getLimit() + (blockSize & 0xffff) - 2;
				// Every marker from 0xFFC0 to 0xFFCF except 0xFFC4 and 0xFFCC is treated as a
				// frame header; after one byte it holds height then width, and reading stops
				// there.
				if ((marker & 0xFFF0) == 0xFFC0 && marker != (short)0xFFC4 && marker != (short)0xFFCC)
				{
					reader.readByte();
					height = reader.readShort() & 0xffff;
					width = reader.readShort() & 0xffff;
					endOfData = true;
				}
				else if (marker == (short)0xFFE0)
				{
					// Moves 7 bytes forward to the unit byte and the two density values.
					reader.wordStream.stream.mark(7, 1);
					short resolutionType = (short)(reader.readByte() & 0xff);
					short horRes = reader.readShort();
					short verRes = reader.readShort();
					// Unit 1 keeps the values as they are; unit 2 multiplies by 2.54, so 118 per
					// centimetre becomes 299.72 per inch; any other unit leaves resolution
					// unchanged.
					switch (resolutionType)
					{
						case 1:
							resolution = FloatMath.packFloats((float)horRes, (float)verRes);
							break;
						case 2:
							resolution = FloatMath.packFloats((float)((horRes & 0xffff) * 2.54), (float)((verRes & 0xffff) * 2.54));
							break;
					}
				}
				else if (marker == (short)0xFFE1)
				{
					byte[] header = reader.readBytes(6);
					String strHeader = new String(header);
					if (StringUtil.startsWith(strHeader, "Exif", 5))
					{
						// Resolution unit 3 is scaled by 2.54 in the same way as unit 2 above.
						TiffReader tiffReader = new TiffReader(reader);
						if (tiffReader.getXResolution() > 0 && tiffReader.getYResolution() > 0)
						{
							double xRes = tiffReader.getXResolution();
							double yRes = tiffReader.getYResolution();
							if (tiffReader.resolutionUnit == 3)
							{
								xRes = xRes * 2.54;
								yRes = yRes * 2.54;
							}
							resolution = FloatMath.packFloats((float)xRes, (float)yRes);
						}
					}
				}
				else if (marker == (short)0xFFED)
				{
					if (endPos >= 48)
						resolution = FieldCodec.readResolutionBlock(reader, resolution);
				}
				// Seeking to the segment end makes later parsing independent of how much of the
				// segment was read.
				stream.skip(endPos);
				marker = readNextMarker(reader, false);
			}
			// resolution packs both axes in one long; its low 32 bits give the first float and
			// FloatMath.unpackFloat the second.
			return ImageInfo.fromSizeAndResolution(width, height, Float.intBitsToFloat((int)resolution), FloatMath.unpackFloat(resolution));
		}
		catch (EOFException eof)
		{
			// Truncated data yields an all-zero ImageInfo rather than an exception.
			return new ImageInfo(0, 0, 0, 0, 0, 0);
		}
	}

	public static int readJpegOrientation(ByteStream stream)
	{
		int orientation = 1;
		try
		{
			// the readers may throw EOFException without declaring it
			if (false)
				throw new EOFException();
			OpcodeReader reader = new OpcodeReader(stream, 0);
			reader.readShort();
			while (true)
			{
				// With allowMissingEod set, running out of data yields 0xFFD9, which ends the loop
				// here instead of throwing.
				short marker = readNextMarker(reader, true);
				if (marker == (short)0xFFD9)
					break;

				short blockSize = reader.readShort();
				long endPos = stream.getLimit() + (blockSize & 0xffff) - 2;

				if ((marker & 0xffff) == 0xFFE1)
				{
					byte[] header = reader.readBytes(6);
					String strHeader = new String(header);
					if (StringUtil.startsWith(strHeader, "Exif", 5))
					{
						TiffReader tiffReader = new TiffReader(reader);
						// A zero orientation tag keeps the default of 1, and the scan stops after
						// the first Exif block either way.
						if (tiffReader.orientation != 0)
							orientation = tiffReader.orientation & 0xffff;
						break;
					}
				}
				stream.skip(endPos);
			}
		}
		catch (EOFException eof)
		{
		}
		return orientation;
	}

	public static ImageInfo readPngInfo(ByteStream stream)
	{
		double width = 0;
		double height = 0;
		boolean stopReading = false;
		boolean seriedOfChunks = false;
		int widthInPixels = 0;
		int heightInPixels = 0;
		WordStream wordStream = new WordStream(stream);
		// The 8-byte signature is skipped unchecked.
		stream.skip(8);
		// Continues while the current offset is below the total length.
		while (!stopReading && stream.getLimit() < stream.getPosition())
		{
			// Chunk lengths and dimensions are swapped to the opposite byte order from what
			// WordStream reads.
			int chunkDataSize = HashUtils.swapInt(wordStream.readInt());
			char[] data = new char[4];
			for (int i = 0; i < 4; i++)
				data[i] = (char)(wordStream.readByte() & 0xFF);

			String type = new String(data);

			switch (PNG_CHUNK_TYPES.indexOf(type))
			{
				case 0: // IHDR
				{
					// After these 8 bytes the stream is moved back 8, so the shared skip below
					// covers the whole chunk data.
					widthInPixels = HashUtils.swapUnsignedInt(wordStream.readInt());
					heightInPixels = HashUtils.swapUnsignedInt(wordStream.readInt());
					stream.mark(-8, 1);
					seriedOfChunks = true;
					break;
				}
				case 1: // pHYs
				{
					long ppux = HashUtils.swapInt(wordStream.readInt()) & 0xffffffffl;
					long ppuy = HashUtils.swapInt(wordStream.readInt()) & 0xffffffffl;
					short uint = (short)(wordStream.readByte() & 0xFF);
					if (uint == 1)
					{
						// Dividing pixels per metre by 39.37 gives pixels per inch: 3780 becomes
						// about 96. The width and height locals carry this resolution, not the
						// size.
						width = ppux / 39.37007874015748;
						height = ppuy / 39.37007874015748;
					}
					stopReading = true;
					break;
				}
				case 2: // IEND
					stopReading = true;
					break;
			}
			// Chunk data length plus the 4-byte trailer, read as unsigned.
			int skip = (int)((chunkDataSize & 0xffffffffl) + 4);
			// Once the header chunk has been seen, the loop stops if fewer than 8 bytes, one chunk
			// length and type, would remain after this chunk.
			if (seriedOfChunks && ((stream.getLimit() + (skip & 0xffffffffl)) + 8) >= stream.getPosition())
				break;
			stream.mark(skip & 0xffffffffl, 1);
		}
		return ImageInfo.fromSizeAndResolution(widthInPixels, heightInPixels, width, height);
	}

	public static boolean isQuickTime(ByteStream stream)
	{
		// Fewer than 16 bytes left means it cannot match.
		if (stream.getLimit() + 16 > stream.getPosition())
			return false;

		Encoding2.getUtf8();
		Encoding2 enc = Encoding2.getUsAscii();
		byte[] header = new byte[16];
		int bytesRead = 0;
		int bytesLeft = 16;
		// Reads until 16 bytes are collected or a read returns 0; a short read keeps only the
		// bytes received.
		do
		{
			int count = stream.read(header, bytesRead, bytesLeft);
			if (count == 0)
				break;
			bytesRead += count;
			bytesLeft -= count;
		}
		while (bytesLeft > 0);
		if (bytesRead != 16)
		{
			byte[] truncated = new byte[bytesRead];
			System.arraycopy(header, 0, truncated, 0, bytesRead);
			header = truncated;
		}

		// Decodes bytes from index 4 as ASCII and compares them with the box type and brand.
		String atom = new String(enc.decodeBytes(header, 4, 6));
		// Moves back 16 bytes from the current offset.
		stream.skip(stream.getLimit() - 16);
		return "ftypqt".equals(atom);
	}

	public static boolean isSvg(ByteStream stream)
	{
		// Reads at most the first 200 bytes.
		int dataToRead = stream.getPosition() > 200 ? 200 : (int)stream.getPosition();
		byte[] data = new byte[dataToRead];
		stream.read(data, 0, data.length);
		stream.skip(0);
		int charIndex = 0;
		// Bytes from the listed set are skipped; the first other byte must be '<', otherwise the
		// data is rejected at once.
		while (charIndex < data.length)
		{
			byte b = data[charIndex];
			boolean whitespace = false;
			byte[] whiteSpaceChars = new byte[] {(byte)0xFE, (byte)0xFF, (byte)0xEF, (byte)0xBB, (byte)0xBF, (byte)0x00, (byte)0x0D, (byte)0x0A, (byte)0x09, (byte)0x20};
			for (byte whiteSpaceChar : whiteSpaceChars)
			{
				if (whiteSpaceChar == b)
				{
					whitespace = true;
					break;
				}
			}

			if (whitespace)
				charIndex++;
			else if ((b & 0xff) == '<')
				break;
			else
				return false;
		}
		// Input made only of skipped bytes is not SVG.
		if (charIndex >= data.length)
			return false;

		try
		{
			stream.skip(0);

			XmlReader2 reader = XmlReaderFactory.create(stream);
			// A full XML parse from offset 0 decides the result; only IllegalStateException is
			// turned into false, and other exceptions reach the caller.
			reader.parse();
			return "svg".equals(reader.getRootElementName());
		}
		catch (IllegalStateException e)
		{
			return false;
		}
	}

	public static boolean isEmf(ByteStream stream)
	{
		WordStream wordStream = new WordStream(stream);
		// Both checks fit in 44 bytes: a 32-bit value at offset 0 and one at offset 40.
		if (!StreamUtil.hasAtLeast(wordStream, 44))
			return false;
		if (wordStream.readInt() != 1)
			return false;
		// skip is absolute, so this seeks to offset 40.
		wordStream.stream.skip(40);
		if (wordStream.readInt() != 0x464d4520)
			return false;
		return true;
	}

	public static int detectSubformat(ByteStream data)
	{
		// Returns 0 when nothing matches, 1 and 2 for the two plain metafile checks, 3 for the
		// record-based check, and 4 or 5 when the first record carries the extended identifier.
		int fileSignature = 0;
		data.skip(0);
		long pos = data.getLimit();
		byte[] signarureData = new byte[512];
		// Short input leaves the rest of the 512-byte buffer zero; the stream is moved back after
		// each read.
		data.read(signarureData, 0, 512);
		data.skip(pos);
		if (isWmfBytes(signarureData))
			return 1; //WMF
		if (isWmfPlaceableBytes(signarureData))
			return 2; //Placeable WMF

		pos = data.getLimit();
		signarureData = new byte[512];
		data.read(signarureData, 0, 512);
		data.skip(pos);

		ByteBuffer2 memStream = new ByteBuffer2(signarureData, true);
		boolean isEmf;
		try
		{
			isEmf = isEmf(memStream);
		}
		finally
		{
			memStream.flush();
		}
		if (isEmf)
		{
			WordStream wordStream = new WordStream(data);
			wordStream.readInt();
			int firstPartSize = wordStream.readInt();
			// The second 32-bit value is the header size, used as an absolute offset to the first
			// record after the header.
			wordStream.stream.skip(firstPartSize & 0xffffffffl);
			fileSignature = 3;
			int signature = wordStream.readInt();

			if (signature == 0x46)
			{
				// Skips two 32-bit values between the record type and the identifier.
				wordStream.readInt();
				wordStream.readInt();
				signature = wordStream.readInt();
				if (signature == 0x2B464D45) // "EMF+"
				{
					int dataSize = wordStream.readShort();
					if ((dataSize & 0xffff) == 0x4001)
					{
						int isDual = wordStream.readShort();
						isDual = isDual & 0xffff;
						// Bit 0 of the flags chooses 5 when set and 4 when clear.
						if ((isDual & 0x0001) == 0x0001)
							fileSignature = 5;
						else
							fileSignature = 4;
					}
				}
			}
		}
		return fileSignature;
	}

	public static boolean isBmp(ByteStream stream)
	{
		WordStream wordStream = new WordStream(stream);
		try
		{
			// the readers may throw EOFException without declaring it
			if (false)
				throw new EOFException();
			short signature = wordStream.readShort();
			if ((signature & 0xFFFF) != 0x4d42)
				return false;
			int fileSize = wordStream.readInt();
			wordStream.readInt(); //reserved for application
			int dataOffset = wordStream.readInt();
			if (fileSize != 0)
			{
				// The data offset may not exceed a nonzero file size, both compared unsigned.
				if ((dataOffset & 0xffffffffL) > (fileSize & 0xffffffffL))
					return false;
			}
			int headerSize = wordStream.readInt();
			// A 12-byte header packs width and height into 16-bit fields, so one readInt below
			// covers both; larger headers need two 32-bit reads.
			boolean isOS2Header = headerSize == 12;
			if (!isOS2Header && (headerSize & 0xffffffffL) < 16)
				return false;
			if (!isOS2Header)
				wordStream.readInt();
			wordStream.readInt();
			short planeCount = wordStream.readShort();
			if (planeCount != 1)
				return false;
			short bitCount = wordStream.readShort();
			short[] bitCounts = new short[] {1, 4, 8, 16, 24, 32};
			ArrayList<Short> bpps = new ArrayList<Short>(6);
			for (short bpp : bitCounts)
				bpps.add(bpp);
			// Accepts only bit counts 1, 4, 8, 16, 24 and 32; e.g. 24 passes and 2 fails.
			return bpps.contains(bitCount);
		}
		catch (EOFException eof)
		{
			return false;
		}
	}

	public static byte[] createBlankBitmap(int width, int height)
	{
		ByteBuffer2 memoryStream = new ByteBuffer2(0);
		PackageWriter writer = new PackageWriter(memoryStream, 17);
		writer.writeShort((short)0x0001);
		writer.writeShort((short)0x0009);
		writer.writeShort((short)0x0300);
		// 26 is the total written below, 52 bytes counted in 16-bit words, and the 5 two lines
		// down is the longest record, also in words.
		writer.writeInt(26);
		writer.writeShort((short)0);
		writer.writeInt(5);
		writer.writeShort((short)0);
		writer.writeInt(4);
		writer.writeShort((short)259);
		writer.writeShort((short)8);
		writer.writeInt(5);
		writer.writeShort((short)523);
		writer.writeShort((short)0);
		writer.writeShort((short)0);

		writer.writeInt(5);
		writer.writeShort((short)524);
		writer.writeShort((short)(height + 1));
		writer.writeShort((short)(width + 1));
		writer.writeInt(3);
		writer.writeShort((short)0);
		writer.flush();
		return memoryStream.toByteArray();
	}

	public static boolean isPngHeader(ByteStream stream)
	{
		WordStream wordStream = new WordStream(stream);
		try
		{
			// the readers may throw EOFException without declaring it
			if (false)
				throw new EOFException();
			// Both 32-bit values must match the signature as WordStream reads them.
			if (wordStream.readInt() != 0x474e5089)
				return false;
			if (wordStream.readInt() != 0x0a1a0a0d)
				return false;
			return true;
		}
		catch (EOFException eof)
		{
			return false;
		}
	}

	public static boolean isJpeg(ByteStream stream)
	{
		byte[] preamble = new byte[16];
		Encoding2.getUtf8();

		int bytesRead = 0;
		while (true)
		{
			int bytesToRead = 2 - bytesRead;
			try
			{
				// The loop collects exactly 2 bytes; a read of 0 counts as end of data and gives
				// false.
				int count = stream.read(preamble, bytesRead, bytesToRead);
				if (count == 0)
					throw new EOFException("End of file reached.");
				bytesRead += count;
			}
			catch (EOFException ee)
			{
				return false;
			}
			if (bytesRead >= 2)
			{
				short v1 = (short)(preamble[0] & 0xff);
				short v2 = (short)(preamble[1] & 0xff);
				// Byte 0 goes in the low half, so this holds when byte 0 is 0xFF and byte 1 is
				// 0xD8.
				return (short)((v2 << 8) | v1) == (short)0xD8FF;
			}
		}
	}

	public static int detectFormatCode(ByteStream stream)
	{
		int fileSignature = 0;
		// Null or zero-length streams return 0 without probing.
		if (stream == null || stream.getPosition() == 0)
			return fileSignature;
		long position = stream.getLimit();
		try
		{
			// Probes run in this fixed order and the first match wins; each is followed by a seek
			// back to the saved offset, so every probe starts at the same place.
			boolean wmf = isWmf(stream);
			stream.skip(position);
			if (wmf)
				return 3;
			boolean wmfPlaceable = isWmfPlaceable(stream);
			stream.skip(position);
			if (wmfPlaceable)
				return 3;
			boolean emf = isEmf(stream);
			stream.skip(position);
			if (emf)
				return 2;
			boolean jpeg = isJpeg(stream);
			stream.skip(position);
			if (jpeg)
				return 5;
			boolean png = isPngHeader(stream);
			stream.skip(position);
			if (png)
				return 6;
			boolean bmp = isBmp(stream);
			stream.skip(position);
			if (bmp)
				return 7;
			boolean signatureAt512 = hasSignatureAt512(stream);
			stream.skip(position);
			if (signatureAt512)
				return 4;
			boolean gif = isGif(stream);
			stream.skip(position);
			if (gif)
				return 9;
			boolean tiff = TiffReader.isTiff(stream);
			stream.skip(position);
			if (tiff)
				return 8;
			long posPdf = stream.getLimit();
			byte[] pdfHeaderBytes = new byte[4];
			stream.read(pdfHeaderBytes, 0, 4);
			stream.skip(posPdf);
			// Short input leaves zero bytes in the array, so the comparison fails instead of
			// reading past the end.
			boolean pdf = (pdfHeaderBytes[0] & 0xFF) == '%' && (pdfHeaderBytes[1] & 0xFF) == 'P' && (pdfHeaderBytes[2] & 0xFF) == 'D' && (pdfHeaderBytes[3] & 0xFF) == 'F';
			stream.skip(position);
			if (pdf)
				return 0x22;

			boolean svg = isSvg(stream);
			stream.skip(position);
			if (svg)
				return 0x25;
			boolean quickTime = isQuickTime(stream);
			stream.skip(position);
			if (quickTime)
				return 0x2b;
			boolean ico = isIco(stream);
			stream.skip(position);
			if (ico)
				return 0x2c;
		}
		catch (Exception ex)
		{
			// unreadable data is reported as an unknown format
		}
		// Also reached after an exception, so the stream is rewound in every case.
		stream.skip(position);
		return fileSignature;
	}

	public static ImageInfo readInfoForFormat(ByteStream stream, int format)
	{
		try
		{
			ImageInfo result;
			long position = stream.getLimit();

			switch (format)
			{
				// Any code without a reader, 0 included, gets a 100 by 100 image at 96 DPI.
				default:
				{
					result = ImageInfo.fromSizeAndDpi(100, 100, 96);
					break;
				}
				case 2:
				case 3:
				{
					result = readGifInfo(stream);
					break;
				}
				case 5:
				{
					result = readJpegInfo(stream);
					break;
				}
				case 6:
				{
					result = readPngInfo(stream);
					break;
				}
				case 7:
				{
					// Seeks to offset 14, past the file header, to read the DIB header.
					stream.skip(14);
					WordStream wordStream = new WordStream(stream);
					ImageHeader imageHeader = ImageHeader.read(wordStream);
					// Math.abs turns a negative stored height into its magnitude; pixels per metre
					// are divided by 39.37 to get per inch.
					result = ImageInfo.fromSizeAndResolution(imageHeader.width, Math.abs(imageHeader.height), (long)imageHeader.xPixelsPerMeter / 39.37007874015748, (long)imageHeader.yPixelsPerMeter / 39.37007874015748);
					break;
				}
				case 8:
				{
					TiffReader tiff = new TiffReader(stream);
					// A zero dimension becomes 100; otherwise the value is taken as unsigned.
					int w = tiff.width == 0 ? 100 : (int)(tiff.width & 0xffffffffl);
					int h = tiff.height == 0 ? 100 : (int)(tiff.height & 0xffffffffl);
					result = ImageInfo.fromSizeAndResolution(w, h, tiff.getXResolution(), tiff.getYResolution());
					break;
				}
				case 9:
				{
					result = readSizeAfterHeader(stream);
					break;
				}
				case 4:
				{
					result = readWmfPlaceableInfo(stream);
					break;
				}
				case 44:
				{
					result = readIcoInfo(stream);
					break;
				}
			}
			// The stream is rewound only on success; any exception, including a reader's own, is
			// rethrown wrapped in a RuntimeException.
			stream.skip(position);
			return result;
		}
		catch (Exception exception)
		{
			throw new RuntimeException(exception);
		}
	}

	public static byte[] readBitmapData(WordStream wordStream, int previewSize, int previewCompressedDataSize)
	{
		int dibStartPosition = (int)wordStream.stream.getLimit();
		ImageHeader imageHeader = ImageHeader.read(wordStream);
		// The palette is read right after the DIB header; its length comes from the header.
		byte[] palette = wordStream.readBytes(imageHeader.getPaletteBytes());
		// previewSize is measured from the DIB start, so this seeks to where the pixel bytes
		// begin.
		wordStream.stream.skip(dibStartPosition + previewSize);
		return writeBmp(imageHeader, palette, wordStream, previewCompressedDataSize);
	}

	public static byte[] decodeJpeg(ByteBuffer2 stream)
	{
		byte[] decodedBytes;
		long pos = stream.getLimit();
		boolean complexCMYK = false;
		// The TIFF parse only decides whether the two-pass decode below is used; the stream is
		// rewound before and after it.
		if (TiffReader.isTiff(stream))
		{
			stream.skip(pos);
			TiffReader tiffReader = new TiffReader(stream);
			short[] bitsPerSample = tiffReader.bitsPerSample;
			complexCMYK = tiffReader.photometric == 2 && bitsPerSample.length == 3 && bitsPerSample[0] == 16 && bitsPerSample[1] == 16 &&
					bitsPerSample[2] == 16;
		}
		stream.skip(pos);
		JpegDecoder decoder = new JpegDecoder(stream, null, null);
		try
		{
			ByteBuffer2 outputStream = new ByteBuffer2(0);
			try
			{
				if (complexCMYK)
				{
					ByteBuffer2 middleStream = new ByteBuffer2(0);
					// The first pass decodes into an intermediate buffer, which is rewound and
					// decoded again into the final output.
					decoder.decodeTo(middleStream, 7);
					middleStream.skip(0);
					JpegDecoder decoder2 = new JpegDecoder(middleStream, null, null);
					try
					{
						decoder2.decodeTo(outputStream, 6);
					}
					finally
					{
						decoder2.close();
					}
				}
				else
					decoder.decodeTo(outputStream, 6);
				decodedBytes = StreamUtil.readAllBytes(outputStream);
			}
			finally
			{
				outputStream.flush();
			}
		}
		finally
		{
			// The outer decoder is closed last, after the output buffer has been flushed.
			decoder.close();
		}
		return decodedBytes;
	}

	public static byte[] writeBmp(ImageHeader imageHeader, byte[] palette, WordStream wordStream, int previewCompressedDataSize)
	{
		// 54 is the 14 bytes written directly below plus 40 bytes for the header written by
		// imageHeader.write; with a 1024-byte palette the pixel data starts at 1078.
		int bmpHeaderSize = 54 + palette.length;
		byte[] resultData = new byte[bmpHeaderSize + previewCompressedDataSize];
		ByteBuffer2 bufferStream = new ByteBuffer2(resultData, true);
		try
		{
			PackageWriter writer = new PackageWriter(bufferStream, 17);
			writer.writeShort((short)0x4d42); //'BM'
			writer.writeInt((int)(resultData.length & 0xffffffffl)); //size
			writer.writeShort((short)0); //reserved 
			writer.writeShort((short)0); //reserved
			writer.writeInt((int)(bmpHeaderSize & 0xffffffffl));
			imageHeader.write(writer);
			((ByteStream)writer.baseStream).write(palette, 0, palette.length);
			writer.finish();
			// Pixel bytes are read straight into resultData after the header and palette; the size
			// field above already counts them.
			wordStream.stream.read(resultData, bmpHeaderSize, previewCompressedDataSize);
		}
		finally
		{
			bufferStream.flush();
		}
		return resultData;
	}

	public static byte[] writeBmpFromPalette(ImageHeader imageHeader, Color2[] palette, WordStream wordStream, int previewCompressedDataSize)
	{
		byte[] paletteBytes = new byte[palette.length * 4];
		for (int i = 0; i < palette.length; i++)
		{
			// Each colour takes 4 bytes in blue, green, red, zero order, so 3 colours need 12
			// bytes.
			paletteBytes[i * 4] = (byte)palette[i].getBlue();
			paletteBytes[i * 4 + 1] = (byte)palette[i].getGreen();
			paletteBytes[i * 4 + 2] = (byte)palette[i].getRed();
			paletteBytes[i * 4 + 3] = 0;
		}
		return writeBmp(imageHeader, paletteBytes, wordStream, previewCompressedDataSize);
	}

	public static byte[] readBmpBlock(WordStream wordStream, int previewCompressedDataSize)
	{
		long dibStartPosition = wordStream.stream.getLimit();
		ImageHeader imageHeader = ImageHeader.read(wordStream);
		byte[] dataArray = readPixelsIfAvailable(wordStream, imageHeader, previewCompressedDataSize, dibStartPosition);
		// The pixel length is what remains of previewCompressedDataSize after the header and
		// palette: 1000 with a 40-byte header and a 64-byte palette leaves 896.
		return writeBmp(imageHeader, dataArray, wordStream, previewCompressedDataSize - (int)(wordStream.stream.getLimit() - dibStartPosition));
	}

	public static byte[] readPixelsIfAvailable(WordStream wordStream, ImageHeader imageHeader, int previewCompressedDataSize, long dibStartPosition)
	{
		byte[] dataArray = new byte[0];
		// Palette bytes are read only when the header and palette together stay strictly under the
		// block size; otherwise an empty array is returned.
		if (wordStream.stream.getLimit() - dibStartPosition + imageHeader.getPaletteBytes() < previewCompressedDataSize)
			dataArray = wordStream.readBytes(imageHeader.getPaletteBytes());
		return dataArray;
	}

	public static byte[] writeInfoHeader(byte[] dmfData, ImageInfo imageInfo)
	{
		isWmfBytes(dmfData);
		ByteBuffer2 memoryStream = new ByteBuffer2(0);
		try
		{
			PackageWriter writer = new PackageWriter(memoryStream, Encoding2.getUtf16LE());
			short control1 = (short)0xCDD7;
			writer.writeShort(control1);
			short control2 = (short)0x9AC6;
			writer.writeShort(control2);
			short control3 = 0;
			writer.writeShort(control3);
			// checksum over the written header words
			int control4 = 0x5711;
			writer.writeShort((short)imageInfo.width);
			control4 = control4 ^ imageInfo.width;
			writer.writeShort((short)imageInfo.height);
			control4 = control4 ^ imageInfo.height;
			writer.writeShort((short)imageInfo.getBitCount());
			control4 = control4 ^ imageInfo.getBitCount();
			writer.writeShort((short)imageInfo.getColorCount());
			control4 = control4 ^ imageInfo.getColorCount();
			// XOR works bit by bit, so the low 16 bits of control4 stay the XOR of the truncated
			// shorts that are actually written.
			writer.writeShort((short)(int)imageInfo.resolution);
			control4 = control4 ^ (int)imageInfo.resolution;
			writer.writeShort((short)control3);
			control4 = control4 ^ control3;
			writer.writeShort((short)control3);
			control4 = control4 ^ control3;
			writer.writeShort((short)control4);
			((ByteStream)writer.baseStream).write(dmfData, 0, dmfData.length);
			return memoryStream.toByteArray();
		}
		finally
		{
			memoryStream.flush();
		}
	}

	public static byte[] decodeJpegBytes(byte[] jpegData)
	{
		ByteBuffer2 stream = new ByteBuffer2(jpegData, true);
		try
		{
			return decodeJpeg(stream);
		}
		finally
		{
			stream.flush();
		}
	}

	public static boolean isSvgBytes(byte[] data)
	{
		// Arrays rejected by ByteArrayValidator return false without a stream being opened.
		if (!ByteArrayValidator.isValid(data))
			return false;

		ByteBuffer2 stream = new ByteBuffer2(data, true);
		try
		{
			return isSvg(stream);
		}
		finally
		{
			stream.flush();
		}
		
	}

	public static boolean isEmfOrWmfBytes(byte[] values)
	{
		// True only for codes 2 and 3.
		return isEmfOrWmfType(detectFormat(values));
	}

	public static boolean isWmfPlaceableBytes(byte[] bytes)
	{
		ByteBuffer2 stream = new ByteBuffer2(bytes, true);
		try
		{
			return isWmfPlaceable(stream);
		}
		finally
		{
			stream.flush();
		}
	}

	public static boolean isWmfBytes(byte[] data)
	{
		ByteBuffer2 stream = new ByteBuffer2(data, true);
		try
		{
			return isWmf(stream);
		}
		finally
		{
			stream.flush();
		}
	}

	public static boolean hasSignatureAt512Bytes(byte[] bytes)
	{
		// Needs more than 524 bytes, since the check reads from offset 512 onward.
		if (bytes.length <= 512 + 12)
			return false;

		ByteBuffer2 stream = new ByteBuffer2(bytes, true);
		try
		{
			stream.skip(512);
			return hasSignatureAt512(stream);
		}
		finally
		{
			stream.flush();
		}
	}

	public static boolean isGifBytes(byte[] data)
	{
		ByteBuffer2 stream = new ByteBuffer2(data, true);
		try
		{
			return isGif(stream);
		}
		finally
		{
			stream.flush();
		}
	}

	public static boolean isJpegBytes(byte[] data)
	{
		ByteBuffer2 stream = new ByteBuffer2(data, true);
		try
		{
			return isJpeg(stream);
		}
		finally
		{
			stream.flush();
		}
	}

	public static boolean isEmfOrWmfType(int format)
	{
		switch (format)
		{
			case 2:
			case 3:
				return true;
			default:
				return false;
		}
	}

	public static byte[] stripPlaceableHeader(byte[] data)
	{
		if (isWmfPlaceableBytes(data))
		{
			// Drops the first 22 bytes when the placeable check matches, so 100 bytes become 78;
			// other data is returned unchanged.
			byte[] buf = new byte[data.length - 22];
			ArrayUtils.copy(data, 22, buf, 0, buf.length);
			return buf;
		}
		else
			return data;
	}

	public static ImageInfo readWmfPlaceableInfo(ByteStream stream)
	{
		WordStream wst = new WordStream(stream);
		// Steps over one 16-bit value; the four coordinates are byte-swapped and passed y first.
		wst.readShort();
		short x1 = HashUtils.swapShort(wst.readShort());
		short y1 = HashUtils.swapShort(wst.readShort());
		short x2 = HashUtils.swapShort(wst.readShort());
		short y2 = HashUtils.swapShort(wst.readShort());
		// Sizes are the coordinate differences: bounds 0, 0, 800, 600 give 600 and 800.
		return ImageInfo.fromBounds(y1, x1, y2, x2, FieldCodec.toFloatValue(y2 - y1), FieldCodec.toFloatValue(x2 - x1));
	}

	public static ImageInfo readIcoInfo(ByteStream stream)
	{
		WordStream wst = new WordStream(stream);
		wst.readShort();
		wst.readShort();
		int imagesCount = wst.readShort() & 0xffff;
		// A count of 0 means no image at index 0 can be read, which is an error here.
		if (imagesCount <= 0)
			throw new IllegalArgumentException("Couldn't extract image with index 0 from .ico file, because it contains only " + imagesCount + " image(s).");

		int imageIndex = 0;
		if (imageIndex >= imagesCount)
			throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");
		// Maps a stored 0 to 256 and keeps every other byte value as is: 0 - 1 masks to 255 and
		// plus 1 gives 256, while 16 stays 16.
		int imageWidth = ((wst.readByte() - 1) & 0xff) + 1;
		int imageHeight = ((wst.readByte() - 1) & 0xff) + 1;
		wst.readByte();
		wst.readByte();
		wst.readShort();
		wst.readShort();
		wst.readInt();
		wst.readInt();
		// The resolution is always reported as 96 DPI.
		return ImageInfo.fromSizeAndDpi(imageWidth, imageHeight, 96);
	}

	public static ImageInfo readSizeAfterHeader(ByteStream bs)
	{
		// Seeks to offset 6, where two unsigned 16-bit dimensions follow; the resolution is
		// reported as 0.
		bs.skip(6);

		WordStream ws = new WordStream(bs);
		int width = ws.readShort() & 0xffff;
		int height = ws.readShort() & 0xffff;

		return ImageInfo.fromSizeAndDpi(width, height, 0);
	}

	public static boolean isWmfPlaceable(ByteStream data)
	{
		WordStream wordStream = new WordStream(data);
		if (!StreamUtil.hasAtLeast(wordStream, 6))
			return false;
		// The first 32-bit value is compared unsigned, and the 16-bit value after it must be zero.
		if ((wordStream.readInt() & 0xffffffffl) != 0x9ac6cdd7L)
			return false;
		if (wordStream.readShort() != 0)
			return false;
		return true;
	}

	public static boolean isWmf(ByteStream data)
	{
		// At least 18 bytes are needed: type at 0, header size at 2, fields through 16, and a zero
		// word at 16.
		if (data.getPosition() < 18)
			return false;
		WordStream wordStream = new WordStream(data);
		short type = wordStream.readShort();
		if (type != 0x0001 && type != 0x0000)
			return false;
		short headerSize = wordStream.readShort();
		if (headerSize != 9)
			return false;
		wordStream.readShort();
		wordStream.readInt();
		wordStream.readShort();
		wordStream.readInt();
		short padding = wordStream.readShort();
		if (padding != 0)
			return false;
		return true;
	}

	public static boolean isIco(ByteStream stream)
	{
		WordStream wordStream = new WordStream(stream);
		try
		{
			// the readers may throw EOFException without declaring it
			if (false)
				throw new EOFException();
			short reserved = wordStream.readShort();
			if (((reserved & 0xffff) != 0))
				return false;
			short type = wordStream.readShort();
			if (((type & 0xffff) != 1))
				return false;
			int imageCount = wordStream.readShort() & 0xffff;
			if (imageCount <= 0)
				return false;
			// Each directory entry is 16 bytes: its fourth byte must be 0 and its plane count 0 or
			// 1.
			for (int imageIndex = 0; imageIndex < imageCount; imageIndex++)
			{
				wordStream.readByte();
				wordStream.readByte();
				wordStream.readByte();
				int reserved2 = wordStream.readByte() & 0xff;
				if (reserved2 != 0)
					return false;
				int nplanes = wordStream.readShort() & 0xffff;
				if (nplanes != 0 && nplanes != 1)
					return false;
				wordStream.readShort();
				wordStream.readInt();
				wordStream.readInt();
			}
		}
		catch (EOFException eof)
		{
			return false;
		}
		return true;
	}

	public static boolean isDibHeader(ByteStream stream)
	{
		long position = stream.getLimit();
		// Reads the first 2 bytes from offset 0 and restores the caller's offset before comparing
		// with 40.
		stream.skip(0);
		if (stream.getPosition() < 2)
			return false;
		byte[] header = new byte[2];
		stream.read(header, 0, 2);
		stream.skip(position);
		return (FloatMath.toShort(header, 0) & 0xffff) == 40;
	}

	public static boolean hasSignatureAt512(ByteStream stream)
	{
		WordStream wordStream = new WordStream(stream);
		try
		{
			// the readers may throw EOFException without declaring it
			if (false)
				throw new EOFException();
			// Skips the first 10 bytes; the next 16-bit value, byte-swapped, selects one of two
			// layouts, and any other value gives false.
			wordStream.readShort();
			wordStream.readShort();
			wordStream.readShort();
			wordStream.readShort();
			wordStream.readShort();
			int channels = HashUtils.swapUnsignedShort(wordStream.readShort()) & 0xffff;
			switch (channels)
			{
				case 17:
				{
					int kRes = HashUtils.swapUnsignedShort(wordStream.readShort()) & 0xffff;
					if (kRes != 767)
						return false;
					return true;
				}
				case 273:
				{
					wordStream.readShort();
					wordStream.readShort();
					wordStream.readShort();
					wordStream.readShort();
					wordStream.readShort();
					// Both trailing bytes must match, in order.
					return wordStream.readByte() == 17 && wordStream.readByte() == 1;
				}
			}
		}
		catch (EOFException eof)
		{
		}
		return false;
	}

	public static boolean isGif(ByteStream stream)
	{
		WordStream wordStream = new WordStream(stream);
		if (!StreamUtil.hasAtLeast(wordStream, 4))
			return false;
		// Only the low 24 bits of the first 32-bit value, i.e. its first three bytes, are
		// compared.
		return (wordStream.readInt() & 0x00FFFFFF) == 0x00464947;
	}

	public static byte[] getNoImageBytes()
	{
		// Double-checked locking: the volatile read skips the lock once the cache is filled, and
		// the second check stops two threads from both loading.
		if (noImageBytes == null)
		{
			synchronized (LOCK)
			{
				if (noImageBytes == null)
				{
					ByteStream memoryStream = ResourceLoader.open("Aspose.Resources.NoImage.png");
					try
					{
						noImageBytes = StreamUtil.readAllBytes(memoryStream);
					}
					finally
					{
						memoryStream.flush();
					}
				}
			}
		}
		return noImageBytes;
	}

	public static boolean isKnownFormat(int type)
	{
		// Ten codes count as known; 0 and the codes for PDF (0x22) and the QuickTime check (0x2b)
		// do not.
		return type == 7
				|| type == 2
				|| type == 9
				|| type == 5
				|| type == 6
				|| type == 8
				|| type == 3
				|| type == 4
				|| type == 0x2c
				|| type == 0x25;
	}

	public static int hashName(String name)
	{
		// The name is hashed as its UTF-8 bytes.
		return ByteOrderUtil.hashBytes(ByteUtil.encodeUtf8(name));
	}

	public static short readNextMarker(OpcodeReader reader, boolean allowMissingEod)
	{
		// Skips to the next 0xFF byte that is followed by a marker code
		short current = 0x0000;
		while (true)
		{
			// When end of data is allowed, the scan also stops at the end of input instead of
			// reading past it.
			while (current != (short)0xFF && (!allowMissingEod || !reader.isEndOfData()))
				current = (short)(reader.readByte() & 0xff);
			if (allowMissingEod && reader.isEndOfData())
				return (short)0xFFD9;

			short endMarker = (short)(reader.readByte() & 0xff);
			// A following 0x00 or 0xFF is not a marker: 0xFF becomes the new candidate and 0x00
			// resets the scan, so FF FF D8 yields 0xFFD8.
			if (endMarker != (short)0x00 && endMarker != (short)0xFF)
				return (short)(0xff00 | (endMarker & 0xff));
			current = endMarker;
		}
	}

	static
	{
		LOCK = new Object();
		PNG_CHUNK_TYPES = new ContentTypeMap("IHDR", "pHYs", "IEND");
	}

	public static ImageInfo readInfoAs(byte[] data, int format)
	{
		// Skips detection and reads the raw bytes with the given format code.
		return readInfoForFormat(new ByteBuffer2(data, true), format);
	}
}
