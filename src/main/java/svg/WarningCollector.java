package svg;

import app.core.WordStream;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Collects the warnings of a load, and the helpers that report or avoid them.
 */
public class WarningCollector
{
	public final ArrayList<String> warnings = new ArrayList<>();

	public static void warn(DocumentContext context, int source, int type, String message)
	{
		Logger.getLogger("svg").warning(source + "/" + type + ": " + message);
	}

	/**
	 * Reads UTF-16 characters: a 16-bit length first when lengthPrefixed, otherwise up to a 0
	 * character. terminated skips the 0 that follows a length-prefixed string.
	 */
	public static String readString(WordStream reader, boolean lengthPrefixed, boolean terminated)
	{
		StringBuilder text = new StringBuilder();
		if (lengthPrefixed)
		{
			for (int length = reader.readShort() & 0xFFFF; length > 0; length--)
			{
				text.append((char) reader.readShort());
			}
			if (terminated)
			{
				reader.readShort();
			}
		}
		else
		{
			for (char c = (char) reader.readShort(); c != 0; c = (char) reader.readShort())
			{
				text.append(c);
			}
		}
		return text.toString();
	}

	public static float getRotation(Object node)
	{
		return node instanceof ShapeElement ? (float) ((ShapeElement) node).angle : 0.0F;
	}

	/**
	 * Smart tags (27) and content controls (28) are transparent: layout looks through them.
	 */
	public static boolean isTransparent(Node node)
	{
		return node != null && (node.getNodeType() == 27 || node.getNodeType() == 28);
	}

	public static Renderer findRenderer(Node node)
	{
		return resolveRenderer(node, true);
	}

	/**
	 * The paragraph that holds the node: the node itself when includeSelf, else its nearest
	 * ancestor paragraph.
	 */
	public static Renderer resolveRenderer(Node node, boolean includeSelf)
	{
		for (Node current = includeSelf ? node : node.getParent(); current != null; current = current.getParent())
		{
			if (current instanceof Renderer)
			{
				return (Renderer) current;
			}
		}
		return null;
	}
}
