/*
 * A value refresh built with mode 1.
 */
package svg;

public class WorkbookRefresh extends ValueRefresh
{
	public WorkbookRefresh(Document document, String name)
	{
		super(document, name, 1);
	}
}
