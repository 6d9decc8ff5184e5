package flc.ast.databinding;

import android.view.View;

/** activity_clips_file holds the crop screen of activity_clips, so its views are the same. */
public class ActivityClipsFileBinding extends ActivityClipsBinding {

    public ActivityClipsFileBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
