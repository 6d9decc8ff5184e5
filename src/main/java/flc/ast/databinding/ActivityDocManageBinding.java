/*
 * Binds ten views by id into final fields named after their ids: a RecyclerView, four plain View
 * fields, an ImageView, a FrameLayout and three TextViews.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class ActivityDocManageBinding extends LayoutBinding {

    public final FrameLayout container;
    public final TextView ivBack;
    public final RecyclerView rvDoc;
    public final TextView tvSelNum;
    /**
     * llEdit, llSelectAll, llDelete and llShare are declared as View, so any widget type under
     * those ids is accepted without a cast failure, but only View methods such as
     * setOnClickListener or setVisibility are available.
     */
    public final View llEdit;
    public final View llSelectAll;
    public final View llDelete;
    public final View llShare;
    public final ImageView ivSelectAll;
    public final TextView tvNoData;

    public ActivityDocManageBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        rvDoc = root.findViewById(R.id.rvDoc);
        tvSelNum = root.findViewById(R.id.tvSelNum);
        llEdit = root.findViewById(R.id.llEdit);
        llSelectAll = root.findViewById(R.id.llSelectAll);
        llDelete = root.findViewById(R.id.llDelete);
        llShare = root.findViewById(R.id.llShare);
        ivSelectAll = root.findViewById(R.id.ivSelectAll);
        tvNoData = root.findViewById(R.id.tvNoData);
    }
}
