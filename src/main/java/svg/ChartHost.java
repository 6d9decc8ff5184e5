package svg;

import java.util.ArrayList;

/**
 * Whoever renders a chart; it collects the warnings raised on the way.
 */
public class ChartHost
{
	public final Warnings warnings = new Warnings();

	public static class Warnings extends ArrayList<String>
	{
		public void add(int source, int type, String message)
		{
			add(source + "/" + type + ": " + message);
		}
	}

	public Warnings getWarnings()
	{
		return warnings;
	}
}
