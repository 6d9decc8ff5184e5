/*
 * Receives warnings as a level and a message string.
 */
package svg;

public interface WarningSink
{
	void warn(int level, String message);
}
