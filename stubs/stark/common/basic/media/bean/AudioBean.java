/*
 * Stand-in for the maker's SDK audio entry (not served): one audio file of the phone's MediaStore,
 * with the selection mark of the audio list.
 */
package stark.common.basic.media.bean;

public class AudioBean {

    private final String name;
    private final String path;
    private final String uri;
    private boolean selected;

    public AudioBean(String name, String path, String uri) {
        this.name = name;
        this.path = path;
        this.uri = uri;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
