package svg;

import app.core.RegexPattern;

/**
 * Matches the number of a scaled guide value.
 */
public final class ScaleFormat
{
	public static final RegexPattern pattern = new RegexPattern("-?\\d+", 0);
}
