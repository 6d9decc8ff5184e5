/*
 * Finds four views by id into final fields: a is ivBack, b ivImage and c ivLoading (both
 * ImageViews), and d tvTitle.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class ActivityIdentifyingBinding extends LayoutBinding {

    public final TextView a;
    public final ImageView b;
    public final ImageView c;
    public final TextView d;

    public ActivityIdentifyingBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        a = root.findViewById(R.id.ivBack);
        b = root.findViewById(R.id.ivImage);
        c = root.findViewById(R.id.ivLoading);
        d = root.findViewById(R.id.tvTitle);
    }
}
