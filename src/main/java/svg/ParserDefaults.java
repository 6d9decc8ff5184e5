package svg;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a Parser: SAX features, and reader properties as options and limits.
 */
public final class ParserDefaults
{
	public static final ParserMode mode = new ParserMode();
	public static final Map<String, Boolean> features = new HashMap<>();
	public static final Map<String, Object> options = new HashMap<>();
	public static final Map<String, Object> limits = new HashMap<>();
}
