/*
 * Immutable record of one recognition: all five String fields are set once by the constructor and
 * only read through getters.
 */
package flc.ast.bean;

/**
 * One recognition in the history: the picture, what it was recognised as, and when.
 */
public class MyRecRecordBean {

    private String path;
    private String name;
    private String type;
    private String desc;
    private String date;

    /**
     * Argument order is path, name, type, desc, date; all are Strings, so a mix-up is not caught
     * by the compiler.
     */
    public MyRecRecordBean(String path, String name, String type, String desc, String date) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.desc = desc;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }
}
