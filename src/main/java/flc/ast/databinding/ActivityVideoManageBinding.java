/*
 * Binds the video management screen's layout to typed view fields. The constructor finds each view
 * by id in the inflated root once. LayoutBinding tags the root, so
 * DataBindingUtil.getBinding(root) finds this binding. Nothing is bound from data, so rebinding
 * does nothing.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class ActivityVideoManageBinding extends LayoutBinding {

    public final FrameLayout eventContainer;
    public final TextView ivBack;
    public final RecyclerView rvVideo;
    public final TextView tvSelNum;
    public final View llEditBar;
    public final View llSelectAll;
    public final View llDelete;
    public final View llShare;
    public final ImageView ivSelectAll;
    public final TextView emptyView;

    public ActivityVideoManageBinding(Object bindingComponent, View root) {
        // super must run first because it tags the root. findViewById returns null for an id that
        // is not in this layout, and that field then stays null.
        super(bindingComponent, root);
        eventContainer = root.findViewById(R.id.eventContainer);
        ivBack = root.findViewById(R.id.ivBack);
        rvVideo = root.findViewById(R.id.rvVideo);
        tvSelNum = root.findViewById(R.id.tvSelNum);
        llEditBar = root.findViewById(R.id.llEditBar);
        llSelectAll = root.findViewById(R.id.llSelectAll);
        llDelete = root.findViewById(R.id.llDelete);
        llShare = root.findViewById(R.id.llShare);
        ivSelectAll = root.findViewById(R.id.ivSelectAll);
        emptyView = root.findViewById(R.id.emptyView);
    }
}
