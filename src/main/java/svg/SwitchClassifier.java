/*
 * Maps a control word to an integer class.
 */
package svg;

public interface SwitchClassifier
{
	int classify(String controlWord);
}
