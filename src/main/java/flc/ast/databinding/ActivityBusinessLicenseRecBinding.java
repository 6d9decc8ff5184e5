/*
 * Resolves fifteen views by id into final fields a to o: a FrameLayout, an ImageView, a
 * LinearLayout and twelve TextViews, all set once after the superclass constructor runs.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class ActivityBusinessLicenseRecBinding extends LayoutBinding {

    public final FrameLayout a;
    public final ImageView b;
    public final TextView c;
    public final LinearLayout d;
    public final TextView e;
    public final TextView f;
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
     * Mapping: a is container, b ivBusinessLicenseImg, c ivBack, d llResult, e ivCopyResult (a
     * TextView), and f to o take the tv ids alphabetically from tvAddress to tvType; an id missing
     * from the layout leaves its field null.
     */
    public ActivityBusinessLicenseRecBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        a = root.findViewById(R.id.container);
        b = root.findViewById(R.id.ivBusinessLicenseImg);
        c = root.findViewById(R.id.ivBack);
        d = root.findViewById(R.id.llResult);
        e = root.findViewById(R.id.ivCopyResult);
        f = root.findViewById(R.id.tvAddress);
        g = root.findViewById(R.id.tvBusinessScope);
        h = root.findViewById(R.id.tvCapital);
        i = root.findViewById(R.id.tvCode);
        j = root.findViewById(R.id.tvDate);
        k = root.findViewById(R.id.tvIndate);
        l = root.findViewById(R.id.tvLegalPerson);
        m = root.findViewById(R.id.tvName);
        n = root.findViewById(R.id.tvNumber);
        o = root.findViewById(R.id.tvType);
    }
}
