/*
 * Maps four views of the root, found by id, to final fields: a FrameLayout, two TextViews and a
 * RecyclerView.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class ActivityCollectBinding extends LayoutBinding {

    public final FrameLayout container;
    public final TextView ivBack;
    public final RecyclerView rvCollect;
    public final TextView tvNoData;

    /**
     * Each lookup runs once; a view missing from the layout yields a null field here rather than
     * an error.
     */
    public ActivityCollectBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        rvCollect = root.findViewById(R.id.rvCollect);
        tvNoData = root.findViewById(R.id.tvNoData);
    }
}
