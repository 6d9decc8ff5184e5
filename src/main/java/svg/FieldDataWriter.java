/*
 * Writes a value's raw data bytes to a package writer when the document config enables field data.
 */
package svg;

import app.core.PackageWriter;

public final class FieldDataWriter
{
	public static boolean isSupported(Document document)
	{
		return document.config.writeFieldData;
	}

	public static boolean hasData(Value value)
	{
		// Null or empty data counts as no data.
		return value != null && value.data != null && value.data.length > 0;
	}

	public static void write(PackageWriter writer, Value value)
	{
		writer.writeBytes(value.data);
	}
}
