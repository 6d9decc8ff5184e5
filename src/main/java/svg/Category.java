/*
 * Plain holder for one chart category: its type and priority.
 */
package svg;

public final class Category
{
    public String type;
    public int priority;
}
