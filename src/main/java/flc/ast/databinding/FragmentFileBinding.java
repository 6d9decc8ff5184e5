/*
 * Holds views of a file-browsing fragment's layout, found by id in the constructor. The letter
 * fields follow the ids in declaration order, from a for container to j for tvPercent.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class FragmentFileBinding extends LayoutBinding {

    public final FrameLayout a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final ProgressBar g;
    public final RecyclerView h;
    public final TextView i;
    public final TextView j;

    public FragmentFileBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // The id on each line, not the field letter, tells which view a field holds. b to f are
        // typed as plain View, so callers only get View methods on them.
        a = root.findViewById(R.id.container);
        b = root.findViewById(R.id.llApplication);
        c = root.findViewById(R.id.llAudio);
        d = root.findViewById(R.id.llDocument);
        e = root.findViewById(R.id.llPicture);
        f = root.findViewById(R.id.llVideo);
        g = root.findViewById(R.id.pbStorage);
        h = root.findViewById(R.id.rvRecent);
        i = root.findViewById(R.id.tvMemory);
        j = root.findViewById(R.id.tvPercent);
    }
}
