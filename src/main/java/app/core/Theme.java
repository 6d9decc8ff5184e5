package app.core;

import svg.FillInfo;
import svg.TextBody;

/**
 * Defaults a document theme gives charts: text formatting, text fill and a scale for line widths.
 */
public class Theme {
    public TextBody textBody = new TextBody();
    public FillInfo fill = new FillInfo();
    public float scale = 1.0F;

    public float getScale() {
        return scale;
    }
}
