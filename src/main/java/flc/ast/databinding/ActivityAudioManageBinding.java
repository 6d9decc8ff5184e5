/*
 * Resolves ten views by id into final single-letter fields; the assignments below are the only key
 * to which field holds which view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class ActivityAudioManageBinding extends LayoutBinding {

    public final FrameLayout a;
    public final TextView b;
    public final ImageView c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final RecyclerView h;
    public final TextView i;
    public final TextView j;

    /**
     * Ids container, ivBack, ivSelectAll, llEdit, llDelete, llSelectAll, llShare, rvAudio,
     * tvNoData and tvSelNum go to a through j in that order; d to g are plain View, so only View
     * methods are available on them.
     */
    public ActivityAudioManageBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        a = root.findViewById(R.id.container);
        b = root.findViewById(R.id.ivBack);
        c = root.findViewById(R.id.ivSelectAll);
        d = root.findViewById(R.id.llEdit);
        e = root.findViewById(R.id.llDelete);
        f = root.findViewById(R.id.llSelectAll);
        g = root.findViewById(R.id.llShare);
        h = root.findViewById(R.id.rvAudio);
        i = root.findViewById(R.id.tvNoData);
        j = root.findViewById(R.id.tvSelNum);
    }
}
