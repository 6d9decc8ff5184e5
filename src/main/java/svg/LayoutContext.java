package svg;

import app.core.ByteStream;
import app.core.ProbeReader;

public class LayoutContext
{
	public final ProbeReader reader;

	public LayoutContext(ProbeReader reader)
	{
		this.reader = reader;
	}

	// Plain text (format 63) when the first 4 KB, decoded in the reader's encoding, hold no control
	// characters other than tab, line feed, form feed and carriage return.
	public FileTypeResult detect()
	{
		ByteStream stream = reader.stream;
		byte[] sample = new byte[4096];
		stream.seek(0L);
		int count = Math.max(stream.read(sample, 0, sample.length), 0);
		stream.seek(0L);
		String text = reader.encoding.decodeToString(sample, 0, count);
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c < ' ' && c != '\t' && c != '\n' && c != '\f' && c != '\r')
			{
				return null;
			}
		}
		FileTypeResult result = new FileTypeResult();
		result.format = 63;
		result.encoding = reader.encoding;
		return result;
	}
}
