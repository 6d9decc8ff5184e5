/*
 * Text node whose accept wraps the inherited child traversal between startText and endText.
 */
package app.core;

public final class TextElement2 extends CompositeNode
{
	public String text;

	public TextElement2(String text) {
		this.text = text;
	}
	
	@Override
	public final void accept(StructureHandler handler)
	{
		handler.startText(this);
		super.accept(handler);
		handler.endText();
	}
}
