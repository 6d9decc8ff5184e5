/*
 * Binds fourteen views by id into final fields named after their ids: two FrameLayouts, a
 * PhotoView, a RotateImageView, a LinearLayout and nine TextViews, all set after the superclass
 * constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.stark.imgedit.view.RotateImageView;

import ouyi.facai.hunxin.R;

public class ActivitySingleResultBinding extends LayoutBinding {

    public final FrameLayout eventContainer;
    public final TextView ivBack;
    public final TextView tvTitle;
    /**
     * The views under imgView and rotateView must be PhotoView and RotateImageView or their
     * subclasses, or construction throws ClassCastException.
     */
    public final PhotoView imgView;
    public final RotateImageView rotateView;
    /**
     * If the layout lacks flFragment this field is null, so any call on it throws
     * NullPointerException.
     */
    public final FrameLayout flFragment;
    public final LinearLayout llEditBar;
    public final TextView ivClose;
    public final TextView ivRight;
    public final TextView tvRotate;
    public final TextView tvAdjust;
    public final TextView tvCrop;
    public final TextView tvFilter;
    public final TextView tvSave;

    public ActivitySingleResultBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        eventContainer = root.findViewById(R.id.eventContainer);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        imgView = root.findViewById(R.id.imgView);
        rotateView = root.findViewById(R.id.rotateView);
        flFragment = root.findViewById(R.id.flFragment);
        llEditBar = root.findViewById(R.id.llEditBar);
        ivClose = root.findViewById(R.id.ivClose);
        ivRight = root.findViewById(R.id.ivRight);
        tvRotate = root.findViewById(R.id.tvRotate);
        tvAdjust = root.findViewById(R.id.tvAdjust);
        tvCrop = root.findViewById(R.id.tvCrop);
        tvFilter = root.findViewById(R.id.tvFilter);
        tvSave = root.findViewById(R.id.tvSave);
    }
}
