/*
 * Holds four views found by id in the inflated root: a FrameLayout, a RecyclerView and two
 * TextViews.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class ActivityApkManageBinding extends LayoutBinding {

    public final FrameLayout container;
    public final TextView ivBack;
    public final RecyclerView rvApkList;
    public final TextView noDataView;

    /**
     * Lookups happen once, after super; the fields are final, so a re-inflated layout needs a new
     * binding object.
     */
    public ActivityApkManageBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        rvApkList = root.findViewById(R.id.rvApkList);
        noDataView = root.findViewById(R.id.noDataView);
    }
}
