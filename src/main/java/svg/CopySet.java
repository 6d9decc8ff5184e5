package svg;

import java.util.ArrayList;

/**
 * The copies made of one named piece of linked data.
 */
public final class CopySet extends ArrayList<Object>
{
}
