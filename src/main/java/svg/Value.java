package svg;

import java.util.HashMap;

/**
 * Data linked into a document, such as a chart's sheet and workbook, with the copies made of it.
 */
public class Value
{
	/**
	 * Applies refreshes to a value.
	 */
	public static final class Updater
	{
		public int applied;

		public void apply(ValueRefresh refresh, Value target, boolean deep)
		{
			refresh.refresh(target, deep);
			applied++;
		}
	}

	public Document document;
	public Value sheet;
	public Value workbook;
	public byte[] data;
	public boolean dirty;
	public int mode;
	public ResultBinding binding;
	public final HashMap<String, CopySet> copies = new HashMap<>();
	public final Updater updater = new Updater();

	public Value getSheet()
	{
		return sheet;
	}

	public Value getWorkbook()
	{
		return workbook;
	}

	public Updater getUpdater()
	{
		return updater;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}
}
