/*
 * Stores a matrix atom. The Columns list repeats one spec for each column it covers. The setters
 * store the flags, the left and top alignment, and the right and bottom separation exactly as
 * given, with no checks.
 */
package svg;

import java.util.ArrayList;

/**
 * A matrix: its columns, alignments and spacing.
 */
public class TableAtom extends SymbolAtom
{
	/**
	 * The column specs, one per column.
	 */
	public static final class Columns
	{
		public final ArrayList<ColumnSpec> specs = new ArrayList<>();

		/**
		 * Adds the same spec count times, so one spec covers several columns; a count of zero or
		 * less adds nothing.
		 */
		public void add(ColumnSpec spec, int count)
		{
			for (int i = 0; i < count; i++)
			{
				specs.add(spec);
			}
		}
	}

	public final Columns spec = new Columns();
	public int flags;
	public int leftAlign;
	public int topAlign;
	public double rightSep;
	public double bottomSep;

	public TableAtom()
	{
		// Passes 19 as the object type, which getObjectType and getPartType both return.
		super(19);
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	public void setLeftAlign(int leftAlign)
	{
		this.leftAlign = leftAlign;
	}

	public void setTopAlign(int topAlign)
	{
		this.topAlign = topAlign;
	}

	public void setRightSep(double rightSep)
	{
		this.rightSep = rightSep;
	}

	public void setBottomSep(double bottomSep)
	{
		this.bottomSep = bottomSep;
	}
}
