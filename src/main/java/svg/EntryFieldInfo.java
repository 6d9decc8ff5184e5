/*
 * Exposes the level, text, code and switch values of one entry field.
 */
package svg;

public interface EntryFieldInfo
{
	int getLevel();

	boolean hasHiddenFlag();

	String getText();

	String getCode();

	String getFirstValue();

	String getSecondValue();

	String getXSwitch();

	String getTag();
}
