/*
 * An export context carrying document settings and a log in public fields that the constructor
 * sets.
 */
package app.core;

public final class DefaultExportContext extends ExportContext {
    public DocumentContext.Settings settings;
    public Context2 log;

    public DefaultExportContext(DocumentContext.Settings settings, Context2 log) {
        this.settings = settings;
        this.log = log;
    }
}
