/*
 * Maps values under a transform set from render properties; evaluate combines two values.
 */
package svg;

import app.core.RenderProperties;

public interface CoordinateMapper
{
	void setTransform(RenderProperties renderProperties);

	double evaluate(double first, double second);

	double x(double value);
}
