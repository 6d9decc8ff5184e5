/*
 * Builds one unmodifiable empty list when the class loads and exposes it through a public static
 * field.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Holds a shared immutable empty list.
 */
public final class EmptyCollections
{
	public static List emptyList;

	static
	{
		Collections.unmodifiableSet(new HashSet());
		emptyList = Collections.unmodifiableList(new ArrayList());
	}
}
