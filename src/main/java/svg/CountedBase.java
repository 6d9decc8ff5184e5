/*
 * PropertyNode that adds an integer count starting at zero.
 */
package svg;

public class CountedBase extends PropertyNode
{
  public int count;

  public CountedBase() {
    this.count = 0;
  }
}
