/*
 * Supplies content metrics and accepts a page state to apply.
 */
package app.core;

public interface PageStateHandler
{
	public ContentMetrics getMetrics();
	public void apply(PageState pageState);
}
