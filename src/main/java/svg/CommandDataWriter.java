package svg;

import app.core.PackageWriter;
import java.nio.charset.StandardCharsets;

public final class CommandDataWriter
{
	/**
	 * Writes the parameter count, then each parameter as its length and its UTF-16LE characters.
	 */
	public static void write(Document document, String[] parameters, PackageWriter writer)
	{
		writer.writeInt(parameters.length);
		for (String parameter : parameters)
		{
			writer.writeInt(parameter.length());
			writer.writeBytes(parameter.getBytes(StandardCharsets.UTF_16LE));
		}
	}
}
