/*
 * Loads every zip entry into a named part, then reads the "[Content_Types].xml" part to give each
 * part a content type, looked up first by its full name and then by its extension. When skipBinary
 * is set, parts whose extension maps to one of the listed type ids are registered without content.
 * Large parts of two types take separate paths when opened. writeTo later writes each part that
 * has a stream into a new zip at compressionLevel, stamping each entry with the part's modified
 * date or with the current time.
 */
package app.core;

import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

/**
 * Reads the parts of a zip package, assigns their content types from "[Content_Types].xml" and writes the parts back as a zip.
 */
public final class PackageWriter2 extends PartContainer
{
	/**
	 * When set, a part that fails to extract is reported and left without a stream; when null, the
	 * ZipException is rethrown.
	 */
	public Context2 progressListener;
	public boolean skipBinary;
	public StorageSettings imageSettings;

	public static final ContentTypeMap contentTypeTags = new ContentTypeMap("Default", "Override", "Extension", "ContentType", "PartName");

	/**
	 * Passed to setLevel in writeTo; the two-argument constructor replaces it.
	 */
	public int compressionLevel = 5;

	/**
	 * Create a PackageWriter
	 * @param inputStream
	 * @param skipBinary
	 * @param progressListener
	 * @param imageSettings
	 */
	public PackageWriter2(ByteStream inputStream, boolean skipBinary, Context2 progressListener, StorageSettings imageSettings)
	{
		this.progressListener = progressListener;
		this.skipBinary = skipBinary;
		this.imageSettings = imageSettings;

		ZipPartReader file = new ZipPartReader(inputStream);
		try
		{
			while (file.next()==true)
			{
				// Names get a leading slash and forward slashes, for example "word\\doc.xml"
				// becomes "/word/doc.xml".
				PackageElement entry = new PackageElement("/" + file.getName().replace("\\", "/"), "");
				entry.modified = file.entryStream.lastModified();

				((PartMap) parts.index).put(entry.name, entry);

				if (this.skipBinary)
				{
					int tagId = ByteOrderUtil.typeOf(entry.getExtension());
					// Entries of these type ids keep a null stream.
					if (tagId == 7 || tagId == 2 || tagId == 9 || tagId == 5 || tagId == 43 || tagId == 4 || tagId == 6 || tagId == 37 || tagId == 8 || tagId == 3 || tagId == 45)
					{
						continue;
					}
				}
				try
				{
					entry.stream = openPartStream(file, entry);
				}
				catch (ZipException e)
				{
					if (this.progressListener != null)
					{
						this.progressListener.report(0, 0, "Unable to extract {0} part.", entry.name);
					}
					else
					{
						// Without a listener the exception escapes unchecked and aborts
						// construction.
						throw rethrowUnchecked(e);
					}
				}
			}
		}
		finally
		{
			file.entryStream.close();
		}
		inputStream.skip(inputStream.getPosition());

		ContentTypeTable extToType = new ContentTypeTable('\0');

		PackageElement elem = getPart("/[Content_Types].xml");

		RelationsReader reader = new RelationsReader(elem.stream);
		// Each child of Types is handled by tag: Default maps an extension, Override maps a part
		// name, and any other tag is skipped.
		while (reader.readChild("Types", 0))
		{
			String contentType = null, extension = null, partName = null;

			int tagId = contentTypeTags.indexOf(reader.getName());
			switch(tagId)
			{
			case 0: // Default
				while (reader.nextAttribute())
				{
					tagId = contentTypeTags.indexOf(reader.getName());
					switch(tagId)
					{
					case 2: extension = reader.getValue();
					break;
					case 3: contentType = reader.getValue();
					break;
					}
				}

				// A mapping is added only when hasText holds for both attributes.
				if (TextUtils2.hasText(contentType) && TextUtils2.hasText(extension))
				{
					extToType.add(extension, contentType, false);
				}
				break;
			case 1: // Override
				while (reader.nextAttribute())
				{
					tagId = contentTypeTags.indexOf(reader.getName());
					switch(tagId)
					{
					case 3: contentType = reader.getValue();
					break;
					case 4: partName = reader.getValue();
					break;
					}
				}

				if (TextUtils2.hasText(contentType) && TextUtils2.hasText(partName))
				{
					// Overrides share one table with extensions, keyed by part name.
					extToType.add(partName, contentType, false);
				}
				break;
			default:
				reader.skipElement();
			}
		}

		for(PackageElement currentElem : parts)
		{
			String partName = currentElem.name;
			String contentType = extToType.lookup(partName);

			// A part-name override wins; the extension is used only when the full name finds no
			// text.
			if (!TextUtils2.hasText(contentType))
			{
				contentType = extToType.lookup(currentElem.getExtension());
			}

			currentElem.contentType = contentType;
		}

		sortParts();
	}

	@Override
	public final void writeTo(ByteStream tempFile)
	{
		try{
			int compressionLevel = this.compressionLevel;
			ZipOutputStream infOut = new ZipOutputStream(new StreamAdapter(tempFile));
			infOut.setLevel(5);
			infOut.setLevel(compressionLevel);

			for(PackageElement elem : parts)
			{
				// A skipped or unextracted part has no stream, so there is nothing to write for it.
				if (elem.stream == null) continue;
				elem.stream.skip(0L);

				ByteStream inputStream = MiscMath.unwrapPackageStream(elem.stream);
				// Entry names drop the leading slash that was added when the parts were read.
				String onlySymbolsFileName = StringUtil.trimLeading(elem.name, '/');
				DateValue date = elem.modified;
				ZipEntry ze = new ZipEntry(onlySymbolsFileName);
				long lastModified;
				// A null or EMPTY date falls back to the current time.
				if(date != null && DateValue.EMPTY.equals(date) == false)
				{
					lastModified = date.toUniversal().toMillis();
				}
				else
				{
					int clockMode = ClockConfig.mode;
					lastModified = DateValue.now().toDate().getTime();
				}
				ze.setTime(lastModified);
				infOut.putNextEntry(ze);
				FieldCodec.copyTo(inputStream, infOut);
				infOut.closeEntry();
			}

			infOut.finish();
			infOut.flush();
		}catch(Throwable t){throw rethrowUnchecked(t);}
	}

	public final ByteStream openPartStream(ZipPartReader file, PackageElement mutableEntry) throws ZipException {
		ByteStream partDataStream;
		int fileType = ByteOrderUtil.typeOf(mutableEntry.getExtension());
		// Type-2 parts over 1048576 bytes are read raw, inflated when the entry method is 8
		// (deflate), and passed through wrapWithGuidHeader.
		if(fileType == 2 && file.getSize() > 1048576L) {
			byte[] data;

			if(file.entryStream.getMethod() == 8) { // deflated entry
				data = HashUtils.inflate(file.getRawData(), 0);
				data = MiscMath.wrapWithGuidHeader(data, file.getSize(), file.entryStream.getMethod() == 8);
			} else {
				byte[] rawData = file.getRawData();
				data = MiscMath.wrapWithGuidHeader(rawData, file.getSize(), false);
			}

			partDataStream = new ByteBuffer2(data, true);
		}
		else if(imageSettings!=null && TextUtils2.hasText(imageSettings.directory) && fileType == 1 && file.getSize() > 52428800L) {
			ByteStream tempStream = this.imageSettings.createStream();
			file.entryStream.copyTo(tempStream);
			tempStream.skip(0L);
			partDataStream = tempStream;
		}
		else {
			// All other parts use the reader's own part stream.
			partDataStream = file.readPart();
		}

		return partDataStream;
	}

	public PackageWriter2() {
		compressionLevel = 5;
	}
	public PackageWriter2(Comparator<String> sorter, int compressionLevel) {
		super(sorter);
		this.compressionLevel = compressionLevel;
	}
	/**
	 * The unchecked generic cast lets a checked exception pass through methods that do not declare
	 * it; the return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		throw (T) t;
	}
}
