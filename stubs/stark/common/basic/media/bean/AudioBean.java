/*
 * Stand-in for the maker's SDK audio entry (not served): one audio file of the phone's MediaStore,
 * with the selection mark of the audio list.
 */
package stark.common.basic.media.bean;

import stark.common.basic.media.MediaInfo;

public class AudioBean extends MediaInfo {

    private boolean selected;

    public AudioBean(MediaInfo info) {
        super(info.getName(), info.getPath(), info.getUri(), info.getSize());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
