/*
 * Stand-in for the maker's SDK resource item (not served): one encyclopedia entry. Two beans are
 * equal when they point at the same page, so an item from the list matches its stored favourite.
 */
package stark.common.bean;

import java.util.List;
import java.util.Objects;

public class StkResBean {

    private String name;
    private String desc;
    private String thumbUrl;
    private String url;
    private List<String> tagNameList;
    private boolean selected;

    public StkResBean(String name, String desc, String thumbUrl, String url, List<String> tagNameList) {
        this.name = name;
        this.desc = desc;
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.tagNameList = tagNameList;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getTagNameList() {
        return tagNameList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StkResBean && Objects.equals(url, ((StkResBean) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
