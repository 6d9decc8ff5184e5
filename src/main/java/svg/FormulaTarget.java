package svg;

import java.util.ArrayList;

/**
 * A geometry being built: a preset shape with its adjust values, or custom paths with guides.
 */
public class FormulaTarget
{
	public final GuideList guides = new GuideList();
	public final ArrayList<PathBuilder> paths = new ArrayList<>();
	public String preset;
}
