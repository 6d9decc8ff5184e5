package flc.ast.bean;

/**
 * One entry of the filter list: its name, the "#AARRGGBB" colour its sample is tinted with, and
 * whether it is the chosen one.
 */
public class MyPictureFilterBean {

    private String name;
    private String color;
    private boolean select;

    public MyPictureFilterBean(String name, String color, boolean select) {
        this.name = name;
        this.color = color;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
