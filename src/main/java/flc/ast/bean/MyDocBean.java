/*
 * Holds one document row: every field except select is fixed by the constructor and has only a
 * getter, while select changes through setSelect.
 */
package flc.ast.bean;

/**
 * One document of the phone in the document list, with its size and date as shown.
 */
public class MyDocBean {

    private String name;
    private String path;
    private String uri;
    private String size;
    private String date;
    private boolean select;

    /**
     * Five String parameters in a row (name, path, uri, size, date), so swapped arguments still
     * compile; size and date arrive as ready text, not numbers.
     */
    public MyDocBean(String name, String path, String uri, String size, String date, boolean select) {
        this.name = name;
        this.path = path;
        this.uri = uri;
        this.size = size;
        this.date = date;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public String getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
