/*
 * Holds the options for one render; warningCallback starts as the shared Diagnostics.log, and
 * RenderSession.log sends every message through getWarningCallback, so replacing this field
 * redirects those messages.
 */
package app.core;

public class RenderSettings {
    public FontMapper fontSettings;
    public RenderOptions renderOptions;
    public boolean rasterizeComplex;
    public Diagnostics.Log warningCallback = Diagnostics.log;

    public RenderSettings(RenderOptions renderOptions) {
        this.renderOptions = renderOptions;
    }

    public Diagnostics.Log getWarningCallback() {
        return warningCallback;
    }
}
