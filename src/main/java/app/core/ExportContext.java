package app.core;

/**
 * State shared by the writers of one export.
 */
public class ExportContext {
}
