/*
 * Precomputes masks[i] = 1L << i for bits 0 to 63; for example, masks[3] is 8.
 */
package svg;

public final class FieldTables
{
	public static final long[] masks = new long[64];

	static
	{
		for (int i = 0; i < masks.length; i++)
		{
			masks[i] = 1L << i;
		}
	}
}
