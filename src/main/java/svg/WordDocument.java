package svg;

import java.util.HashMap;
import java.util.Map;

/**
 * A word processing document: its variables, the signature stored with them, its layout settings
 * and the layouts of its shapes, made once per shape.
 */
public class WordDocument extends Document
{
	public final VariableCollection variables = new VariableCollection();
	public final LayoutSettings layoutSettings = new LayoutSettings();
	public SignatureData signature;
	public HashMap<ShapeNode, ShapeLayoutData> shapeCache;

	public Map<ShapeNode, ShapeLayoutData> getShapeCache()
	{
		if (shapeCache == null)
		{
			shapeCache = new HashMap<>();
		}
		return shapeCache;
	}

	public static final class LayoutSettings
	{
		public int displayMode;
	}
}
