package svg;

import app.core.Color2;

/**
 * The properties of a shape by name: insets, size, fill and line colours, rotation, shadow and
 * image.
 */
public interface ShapeProperties
{
	int getLeftInset();

	int getTopInset();

	int getRightInset();

	int getBottomInset();

	void setLeftInset(int inset);

	void setRightInset(int inset);

	void setBottomInset(int inset);

	int getWidth();

	void setWidth(double width);

	int getHeight();

	double getHeightEmu();

	int getDepth();

	double getScale();

	int getRotation();

	boolean isVisible();

	void setVisible(boolean visible);

	Color2 getFill();

	void setFill(Color2 color);

	Color2 getLine();

	int getShadowAlpha();

	int getShadowBlur();

	int getShadowDistance();

	byte[] getImageData();
}
