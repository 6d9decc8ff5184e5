package svg;

import java.util.HashMap;

/**
 * Diagram layout options by key.
 */
public final class OptionList extends HashMap<Integer, Object>
{
}
