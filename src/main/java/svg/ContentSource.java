/*
 * A content source that can be reset and turned into a CSS value.
 */
package svg;

public interface ContentSource
{
	void reset();

	CssValue toTextModel();
}
