package svg;

import app.core.TextUtils2;

public final class FormatSwitches
{
	/**
	 * The entry type letter of a \f switch in upper case, or 0 without one.
	 */
	public static int parse(String format)
	{
		return TextUtils2.hasText(format) ? Character.toUpperCase(format.charAt(0)) : 0;
	}
}
