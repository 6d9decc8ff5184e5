/*
 * Holds the pattern of MIME types the reader accepts, and splits multipart data by boundary into a
 * tree of MimePart children, recursing into nested multiparts.
 */
package svg;

import app.core.RegexPattern;
import java.util.regex.Pattern;

public final class MimeTypes
{
	/**
	 * The anchors make the whole type match, ignoring case.
	 */
	public static final RegexPattern supportedTypes = new RegexPattern(
			"^(multipart/related|multipart/alternative|message/rfc822|text/html)$", Pattern.CASE_INSENSITIVE);

	/**
	 * Splits the parent at its boundary into child parts, and multiparts among them in turn.
	 */
	public static void parseParts(String data, MimePart parent)
	{
		String delimiter = "--" + parent.boundary;
		int position = data.indexOf(delimiter, parent.start);
		// The loop stops at the closing delimiter, which has "--" right after the boundary, or
		// once a delimiter lies past the parent's end.
		while (position >= 0 && position < parent.end && !data.startsWith("--", position + delimiter.length()))
		{
			// A part starts on the line after its delimiter; with no newline, indexOf gives -1, so
			// partStart is 0.
			int partStart = data.indexOf('\n', position) + 1;
			if (partStart == 0)
			{
				break;
			}
			int next = data.indexOf(delimiter, partStart);
			// The last part, or one whose next delimiter lies beyond the parent, ends at the
			// parent's end.
			int partEnd = next < 0 || next > parent.end ? parent.end : next;
			ContentType type = ContentTypeParser.parse(data, partStart, partEnd, true);
			MimePart part = new MimePart(data, parent, type, partStart, partEnd);
			part.boundary = type.boundary;
			parent.children.add(part);
			if (type.kind != 0)
			{
				parseParts(data, part);
			}
			// When no later delimiter exists, next is -1 and the loop ends.
			position = next;
		}
	}
}
