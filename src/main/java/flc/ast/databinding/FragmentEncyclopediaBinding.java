/*
 * Wraps the encyclopedia fragment's inflated layout. The constructor finds its search, category,
 * list, pull-to-refresh and container views by id once, so callers reach them as typed fields.
 * Nothing is bound from data, because LayoutBinding makes rebinding a no-op.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ouyi.facai.hunxin.R;

public class FragmentEncyclopediaBinding extends LayoutBinding {

    public final FrameLayout event1Container;
    /**
     * ivSearch, ivPlantEncy and ivAnimalEncy are declared as TextView. The view in the layout must
     * match the declared type, or the generic findViewById assignment throws ClassCastException.
     */
    public final TextView ivSearch;
    public final TextView ivPlantEncy;
    public final TextView ivAnimalEncy;
    public final RecyclerView rvEncy;
    public final SmartRefreshLayout refreshLayout;
    public final EditText etSearch;

    public FragmentEncyclopediaBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        event1Container = root.findViewById(R.id.event1Container);
        ivSearch = root.findViewById(R.id.ivSearch);
        ivPlantEncy = root.findViewById(R.id.ivPlantEncy);
        ivAnimalEncy = root.findViewById(R.id.ivAnimalEncy);
        rvEncy = root.findViewById(R.id.rvEncy);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        etSearch = root.findViewById(R.id.etSearch);
    }
}
