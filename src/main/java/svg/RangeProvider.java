/*
 * Gives access to a Result range through a single getter.
 */
package svg;

public interface RangeProvider
{
	Result getRange();
}
