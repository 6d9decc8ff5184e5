package flc.ast.bean;

/**
 * One file of the recent-files folder, with its date and size as shown.
 */
public class MyRecentFileBean {

    private String name;
    private String path;
    private String date;
    private String size;

    public MyRecentFileBean(String name, String path, String date, String size) {
        this.name = name;
        this.path = path;
        this.date = date;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }
}
