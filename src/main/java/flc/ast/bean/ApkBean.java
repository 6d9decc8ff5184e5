package flc.ast.bean;

/**
 * One installed app in the app list, by package name.
 */
public class ApkBean {

    public String pkgName;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
