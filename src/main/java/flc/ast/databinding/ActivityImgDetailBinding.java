/*
 * Looks up eight views by id into final fields a to h: one ImageView and seven TextViews.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class ActivityImgDetailBinding extends LayoutBinding {

    public final TextView a;
    public final ImageView b;
    public final TextView c;
    public final TextView d;
    public final TextView e;
    public final TextView f;
    public final TextView g;
    public final TextView h;

    /**
     * a is ivBack and b ivImage; c to h take tvDelete, tvEdit, tvName, tvPdf, tvRename and
     * tvShare, in that alphabetical order.
     */
    public ActivityImgDetailBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        a = root.findViewById(R.id.ivBack);
        b = root.findViewById(R.id.ivImage);
        c = root.findViewById(R.id.tvDelete);
        d = root.findViewById(R.id.tvEdit);
        e = root.findViewById(R.id.tvName);
        f = root.findViewById(R.id.tvPdf);
        g = root.findViewById(R.id.tvRename);
        h = root.findViewById(R.id.tvShare);
    }
}
