/*
 * Holds a mutable list of field visitors, created empty.
 */
package svg;

import java.util.ArrayList;

public final class VisitorList
{
	public final ArrayList<FieldVisitor> items = new ArrayList<>();
}
