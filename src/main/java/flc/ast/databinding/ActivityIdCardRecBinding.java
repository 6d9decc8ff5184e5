/*
 * Resolves fifteen views by id into final fields a to o: a FrameLayout, two ImageViews and twelve
 * TextViews.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class ActivityIdCardRecBinding extends LayoutBinding {

    public final FrameLayout a;
    public final TextView b;
    public final TextView c;
    public final ImageView d;
    public final TextView e;
    public final ImageView f;
    public final TextView g;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    public final TextView n;
    public final TextView o;

    /**
     * a is container, b ivCopyResult, c ivFrontDone, d ivIdCardFront (ImageView), e ivBack, f
     * ivIdCardReverse (ImageView), g ivReverseDone, and h to o take tvAddress through tvSignOrg in
     * alphabetical order.
     */
    public ActivityIdCardRecBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        a = root.findViewById(R.id.container);
        b = root.findViewById(R.id.ivCopyResult);
        c = root.findViewById(R.id.ivFrontDone);
        d = root.findViewById(R.id.ivIdCardFront);
        e = root.findViewById(R.id.ivBack);
        f = root.findViewById(R.id.ivIdCardReverse);
        g = root.findViewById(R.id.ivReverseDone);
        h = root.findViewById(R.id.tvAddress);
        i = root.findViewById(R.id.tvBirth);
        j = root.findViewById(R.id.tvGender);
        k = root.findViewById(R.id.tvId);
        l = root.findViewById(R.id.tvIndate);
        m = root.findViewById(R.id.tvName);
        n = root.findViewById(R.id.tvNation);
        o = root.findViewById(R.id.tvSignOrg);
    }
}
