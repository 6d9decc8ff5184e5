/*
 * Resolves container, ivBack, rvEncyList and refreshLayout from the root by id into final fields,
 * set once in the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ouyi.facai.hunxin.R;

public class ActivityAnimalEncyBinding extends LayoutBinding {

    public final FrameLayout container;
    public final TextView ivBack;
    public final RecyclerView rvEncyList;
    public final SmartRefreshLayout refreshLayout;

    /**
     * super runs before the lookups; since the fields are final, an id missing from the layout
     * leaves that field null for the binding's whole life.
     */
    public ActivityAnimalEncyBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        rvEncyList = root.findViewById(R.id.rvEncyList);
        refreshLayout = root.findViewById(R.id.refreshLayout);
    }
}
