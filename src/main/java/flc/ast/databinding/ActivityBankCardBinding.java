/*
 * Binds seven views by id into final fields a to g, typed as FrameLayout, ImageView, LinearLayout
 * and TextView.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class ActivityBankCardBinding extends LayoutBinding {

    public final FrameLayout a;
    public final ImageView b;
    public final TextView c;
    public final LinearLayout d;
    public final TextView e;
    public final TextView f;
    public final TextView g;

    /**
     * Letters do not follow id order: b gets ivBankCardImg and c gets ivBack, so check these
     * assignments before using a field.
     */
    public ActivityBankCardBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        a = root.findViewById(R.id.container);
        b = root.findViewById(R.id.ivBankCardImg);
        c = root.findViewById(R.id.ivBack);
        d = root.findViewById(R.id.llResult);
        e = root.findViewById(R.id.ivCopyResult);
        f = root.findViewById(R.id.tvBankName);
        g = root.findViewById(R.id.tvCardNumber);
    }
}
