/*
 * Finds four views by id in the root, two TextViews, an ImageViewTouch and a CropImageView, and
 * keeps them in final fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import com.stark.imgedit.view.CropImageView;
import com.stark.imgedit.view.imagezoom.ImageViewTouch;

import ouyi.facai.hunxin.R;

public class ActivityClipsBinding extends LayoutBinding {

    public final TextView ivBack;
    public final TextView ivNext;
    public final ImageViewTouch imageView;
    public final CropImageView cropPanel;

    /**
     * ActivityClipsFileBinding calls this constructor unchanged, so its layout must carry the same
     * four ids with the same view types.
     */
    public ActivityClipsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivBack = root.findViewById(R.id.ivBack);
        ivNext = root.findViewById(R.id.ivNext);
        imageView = root.findViewById(R.id.imageView);
        cropPanel = root.findViewById(R.id.cropPanel);
    }
}
