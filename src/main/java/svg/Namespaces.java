/*
 * Two static tables, filled once when the class loads, map namespace ids to URIs. get uses the
 * strict table when asked and it has the id, and the transitional table otherwise.
 */
package svg;

import java.util.HashMap;

/**
 * Namespace URIs by id; strict gives the ISO strict URI where there is one.
 */
public final class Namespaces
{
	public static final HashMap<Integer, String> TRANSITIONAL = new HashMap<>();
	public static final HashMap<Integer, String> STRICT = new HashMap<>();

	static
	{
		TRANSITIONAL.put(0, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		TRANSITIONAL.put(1, "http://schemas.openxmlformats.org/drawingml/2006/main");
		TRANSITIONAL.put(2, "http://schemas.openxmlformats.org/drawingml/2006/chart");
		// Id 28 has only a transitional entry, so a strict lookup for it still returns this URI.
		TRANSITIONAL.put(28, "http://schemas.microsoft.com/office/drawing/2014/chartex");
		STRICT.put(0, "http://purl.oclc.org/ooxml/wordprocessingml/main");
		STRICT.put(1, "http://purl.oclc.org/ooxml/drawingml/main");
		STRICT.put(2, "http://purl.oclc.org/ooxml/drawingml/chart");
	}

	public static String get(int id, boolean strict)
	{
		// An id that is in neither table gives null.
		return strict && STRICT.containsKey(id) ? STRICT.get(id) : TRANSITIONAL.get(id);
	}
}
