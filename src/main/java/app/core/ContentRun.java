/*
 * Visitable run holding a start index, a style point and a length; accept brackets the inherited
 * traversal between base.enter and base.leave.
 */
package app.core;

public final class ContentRun extends Parent
{
	public int startIndex;

	public PathPoint style;

	public int length;

	/**
	 * @param startIndex
	 * @param style
	 * @param length
	 */
	public ContentRun(int startIndex, PathPoint style, int length)
	{
		this.startIndex = startIndex;
		this.style = style;
		this.length = length;
	}

	@Override
	public final void accept(Base base)
	{
		base.enter(this);
		super.accept(base);
		base.leave(this);
	}
	
}
