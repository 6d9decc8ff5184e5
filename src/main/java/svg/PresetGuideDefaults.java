package svg;

import app.core.DecimalSymbols;
import app.core.StringUtil;

/**
 * The default adjust values of a preset shape type in 21600ths, under property ids 327 and up,
 * derived from the preset guides of ShapeGeometryBuilder.
 */
public final class PresetGuideDefaults
{
	public static GuideValues forShape(int shapeType)
	{
		GuideList preset = ShapeGeometryBuilder.presets.get(shapeType);
		if (preset == null)
			return null;
		GuideValues values = new GuideValues();
		for (int i = 0; i < preset.entries.size(); i++)
		{
			double value = DecimalSymbols.parseDouble(StringUtil.split(preset.entries.get(i).formula.text, ' ')[1]);
			values.set(327 + i, (int) Math.round(value / 4.62962963d));
		}
		return values;
	}
}
