package svg;

import java.net.URI;

public final class PartUri
{
	/**
	 * The part name a reference URI points at: its path with escapes decoded and a leading slash.
	 */
	public static String fromString(String uri)
	{
		String path = URI.create(uri).getPath();
		return path.startsWith("/") ? path : "/" + path;
	}
}
