/*
 * Looks up four views in the inflated root by id and keeps them in final fields, after passing
 * both constructor arguments to LayoutBinding.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class ActivityAlbumSelBinding extends LayoutBinding {

    public final FrameLayout container;
    public final TextView ivBack;
    public final RecyclerView rvPicture;
    public final TextView noDataView;

    /**
     * An id absent from the layout leaves its field null; a view of another type under that id
     * makes the assignment throw ClassCastException.
     */
    public ActivityAlbumSelBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        rvPicture = root.findViewById(R.id.rvPicture);
        noDataView = root.findViewById(R.id.noDataView);
    }
}
