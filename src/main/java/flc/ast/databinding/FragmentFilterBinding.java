/*
 * Exposes the filter fragment's single RecyclerView, found by the rvFilter id in the constructor,
 * as field b.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class FragmentFilterBinding extends LayoutBinding {

    public final RecyclerView b;

    public FragmentFilterBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        b = root.findViewById(R.id.rvFilter);
    }
}
