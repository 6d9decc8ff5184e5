package svg;

public final class GraphManager
{
	/**
	 * Binds the result, through its binding, to the workbook or, without one, to the fallback,
	 * and marks it dirty in the given mode.
	 */
	public static void ensureValue(Result result, Value workbook, ResultBinding binding, Value fallback, int mode)
	{
		Value target = workbook != null ? workbook : fallback;
		target.binding = binding;
		target.setMode(mode);
		target.setDirty(true);
	}
}
