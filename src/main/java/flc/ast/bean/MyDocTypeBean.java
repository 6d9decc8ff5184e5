package flc.ast.bean;

/**
 * One document type of a type picker (DocTypeAdapter), and whether it is the chosen one.
 */
public class MyDocTypeBean {

    private String name;
    private boolean selected;

    public MyDocTypeBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
