/*
 * Collects nine views by id into final fields: a FrameLayout, two ImageViews, five TextViews and a
 * ProgressBar.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class ActivityAnimalRecBinding extends LayoutBinding {

    public final FrameLayout container;
    public final TextView ivBack;
    public final ImageView ivAvail;
    public final TextView tvAvail;
    public final ImageView ivImage;
    public final TextView tvName;
    public final TextView tvDescription;
    public final TextView tvSimilarity;
    public final ProgressBar pbSimilarity;

    /**
     * Each field is looked up once here; ivBack is declared a TextView, and every view under these
     * ids must match its declared type or construction fails with ClassCastException.
     */
    public ActivityAnimalRecBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        ivAvail = root.findViewById(R.id.ivAvail);
        tvAvail = root.findViewById(R.id.tvAvail);
        ivImage = root.findViewById(R.id.ivImage);
        tvName = root.findViewById(R.id.tvName);
        tvDescription = root.findViewById(R.id.tvDescription);
        tvSimilarity = root.findViewById(R.id.tvSimilarity);
        pbSimilarity = root.findViewById(R.id.pbSimilarity);
    }
}
