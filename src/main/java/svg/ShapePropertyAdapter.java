/*
 * Wraps a ShapeElement and exposes its numbered properties as typed getters and setters. Reads go
 * through shape.readProperty, while writes go to shape.guides.set. Each getter unboxes a cast, so
 * a property that is absent or of another type throws instead of returning a default. The
 * no-argument constructor leaves shape null, so it must be set before any accessor is used.
 * applyShape builds a copy of a given shape and also replaces this adapter's shape with that copy
 * when it rebuilds it by hand, so later accessor calls address the new shape.
 */
package svg;

import app.core.Color2;
import app.core.FieldCodec;
import app.core.ImageInfoReader;
import app.core.ScaleMode;
import app.core.StringUtil;

/**
 * Adapter which permits to adapt ShapeElement to ShapeProperties.
 */
public final class ShapePropertyAdapter implements ShapeProperties {
    public ShapeElement shape;


    public ShapePropertyAdapter() {
    }

    /**
     * Instantiates new adapter for specified shape
     *
     * @param shape An shape which properties will be wrapped by this ShapePropertyAdapter
     */
    public ShapePropertyAdapter(ShapeElement shape) {
        this.shape = shape;
    }

    /**
     * imageScale is (limit + enlargementRatio) / 100000, applied only when positive. For example,
     * size 200, scale 100, limit 50000 and ratio 50000 give imageScale 1.0 and a result of 0.5. A
     * size that is zero or below after scaling returns 1.
     */
    public static double computeScale(double currentSize, double scale, int limit, int enlargementRatio) {
        ScaleMode defaultMode = ShapeScaling.DEFAULT;
        double imageScale = limit / 100000.0d + enlargementRatio / 100000.0d;

        if (imageScale > 0D)
            currentSize *= imageScale;
        return currentSize > 0D ? (scale / currentSize) : 1D;
    }

    @Override
    public int getTopInset () {
        return (Integer)getProperty(468);
    }

    @Override
    public int getRightInset () {
        return (Integer)getProperty(464);
    }

    @Override
    public int getBottomInset () {
        return (Integer)getProperty(461);
    }

    @Override
    public void setLeftInset (int inset) {
        this.setProperty(452, inset);
    }


    @Override
    public void setVisible(boolean visible) {
        // Visibility is kept in two properties, and isVisible is true only when both are true.
        setProperty(508, visible);
        setProperty(380, visible);
    }

    @Override
    public int getLeftInset () {
        return (Integer)getProperty(452);
    }

    /**
     * Sets the width; negative values are rejected.
     */
    @Override
    public void setWidth(double dx) {
        // Zero is accepted; only strictly negative widths are rejected before the value is
        // converted with FieldCodec.toEmu.
        if (dx < 0)
            throw new IllegalArgumentException("Specified argument was out of " +
                    "the range of valid values.\r\nParameter name: value");

        setProperty(459, FieldCodec.toEmu(dx));
    }

    @Override
    public void setRightInset (int inset) {
        this.setProperty(464, inset);
    }

    @Override
    public void setBottomInset (int inset) {
        this.setProperty(461, inset);
    }

    @Override
    public byte[] getImageData () {
        return (byte[])getProperty(4111);
    }

    @Override
    public double getScale()
    {
        // The stored integer is divided by 65536, so 98304 reads as 1.5.
        return  (Integer)getProperty(449) / 65536.0;
    }
    @Override
    public boolean isVisible () {
        return (Boolean)getProperty(508) && (Boolean)getProperty(380);
    }

    @Override
    public int getRotation () {
        return (Integer)getProperty(469);
    }

    @Override
    public Color2 getFill() {
        return  (Color2)getProperty(448);
    }

    @Override
    public void setFill(Color2 color) {
        setProperty(448, color);
    }

    @Override
    public int getShadowBlur () {
        return (Integer)getProperty(471);
    }

    @Override
    public Color2 getLine() {
        return  (Color2)getProperty(450);
    }

    @Override
    public int getWidth () {
        return  (Integer)getProperty(470);
    }

    @Override
    public int getShadowDistance () {
        return (Integer)getProperty(467);
    }

    @Override
    public int getHeight () {
        return  (Integer)getProperty(462);
    }

    @Override
    public int getShadowAlpha () {
        return (Integer)getProperty(466);
    }

    @Override
    public int getDepth () {
        return (Integer)getProperty(465);
    }

    //////////////////////////////////////////////////////////////
    // Properties modification members
    //////////////////////////////////////////////////////////////

    public void setProperty(int opid, Object value)
    {
        shape.guides.set(opid, value);
    }

    public Object getProperty(int opid)
    {
        return shape.readProperty(opid);
    }

    @Override
    public double getHeightEmu () {
        // The stored integer is divided by 12700, so 25400 reads as 2.0.
        return  ((Integer) getProperty(459)) / 12700D ;
    }

    /**
     * @param element A source shape, which should be copied.
     * @param sourceContext A context of a shape-cloning operation.
     * @return A shape clone.
     */
    public ShapeElement applyShape(ShapeElement element, ShapeContext sourceContext)
    {
        ShapeElement shape1;
        ShapeData idata = (ShapeData) element.data;
        boolean isMetaType = false;
        int code = sourceContext.type.getCode();
        // Only type codes 50, 51 and 52 can count as meta. For them, a text body with at least one
        // entry or a text layout with any items sends the shape to ShapeCloner.
        if (code == 50 || code == 51 || code == 52)
        {
            isMetaType = (((idata.getTextBody() != null) && (idata.getTextBody().getCount() > 0))
                    || ((idata.text != null) && (idata.text.getLayout().getItems().size() > 0)));
        }

        if (isMetaType)
        {
            shape1 = (ShapeElement) ShapeCloner.copyShape(element, sourceContext);
        }
        else
        {
        // the shape was not a meta type
            GuideValues guides = (GuideValues) element.guides.copy();
            // This assigns the adapter's own field, so the adapter now wraps the new copy rather
            // than its earlier shape.
            shape = new ShapeElement(element.getShapeId());
            shape.guides = guides;
            shape.setShapeType(75);
            shape.style = (ShapeStyle) element.style.copy();


            // scale one side by the ratio of the two scale factors
            if ((Boolean)guides.get(446))
            {
                int d = (Integer)guides.get(404);
                int a = (Integer)guides.get(401);
                int c = (Integer)guides.get(403);
                int b = (Integer)guides.get(402);
                double dx = (Double) guides.get(260);
                double dy = (Double) guides.get(261);

                double w = shape.getAbsWidth();
                double h = shape.getAbsHeight();
                double sx = computeScale(w, dx, a, c);
                double sy = computeScale(h, dy, b, d);

                if (sx > sy)
                    h *= (sy / sx);
                else
                    w *= (sx / sy);

                guides.set(4131, w);
                guides.set(4132, h);
            }

            // If decoding throws any exception, the copy gets the placeholder bytes from
            // ImageInfoReader instead, so bad image data does not abort the copy.
            if (element.getImageInfo().isValid())
            {
                try {
                    ImageInfo imageInfo = shape.getImageInfo();
                    byte[] leftTop = ImageDecoder.decode(element.getImageInfo().getBytes());
                    imageInfo.imageData.set(leftTop);

                } catch (Exception x) {
                    ImageInfo imageInfo = shape.getImageInfo();
                    byte[] leftTop = ImageInfoReader.getNoImageBytes();
                    imageInfo.imageData.set(leftTop);
                }
            }


            // A failure to set linked image bytes is reported through WarningCollector rather than
            // thrown; null linked bytes are skipped silently.
            if (shape.getImageInfo().isLinked())
            {
                byte[] leftTop = shape.getImageInfo().getLinkedBytes();
                ShapeElement shapeTarget = shape;
                DocumentContext context = sourceContext.document.context;

                if (leftTop != null) {
                    try {
                        shapeTarget.getImageInfo().imageData.set(leftTop);
                    } catch (Exception e) {
                        WarningCollector.warn(context, 65536, 2,
                                StringUtil.format("Some of DrawingML shape can not set image data loaded from specified link. {0}: {1}",
                        "Detail message", e.getMessage()));
                    }
                }
            }

            // Wrapping is copied only when it is on; otherwise the new text frame keeps whatever
            // it already has.
            if (idata.isWrap()) {
                TextFrame textFrame = shape.getTextFrame();
                textFrame.setWrap(idata.isWrap());
            }

            shape1 = shape;
        }

        return shape1;
    }
}
