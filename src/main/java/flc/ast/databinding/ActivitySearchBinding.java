/*
 * Resolves six views by id into final fields named after their ids, including two separate
 * RecyclerViews, rvSearchRecord and rvSearch.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class ActivitySearchBinding extends LayoutBinding {

    public final FrameLayout container;
    public final TextView ivBack;
    public final TextView tvTitle;
    public final RecyclerView rvSearchRecord;
    public final RecyclerView rvSearch;
    public final TextView tvNoData;

    /**
     * Each id is looked up once; the two list fields are independent, so if the layout lacks
     * either id, that field stays null.
     */
    public ActivitySearchBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        rvSearchRecord = root.findViewById(R.id.rvSearchRecord);
        rvSearch = root.findViewById(R.id.rvSearch);
        tvNoData = root.findViewById(R.id.tvNoData);
    }
}
