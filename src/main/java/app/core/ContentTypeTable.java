package app.core;

/**
 * Content types by extension or part name, as listed in "[Content_Types].xml".
 */
public final class ContentTypeTable extends TableDirectory<String> {
    /**
     * Keys match in any case when caseMode is '\0', and exactly otherwise.
     */
    public ContentTypeTable(char caseMode) {
        super(caseMode != '\0');
    }

    public void add(String key, String contentType, boolean unique) {
        put(key, contentType, unique);
    }

    public String lookup(String key) {
        return get(key);
    }
}
