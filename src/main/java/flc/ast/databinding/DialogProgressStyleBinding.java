/*
 * Gives typed access to a progress dialog layout's title text and seek bar. Both views are found
 * by id once in the constructor, and LayoutBinding tags the root.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class DialogProgressStyleBinding extends LayoutBinding {

    public final TextView tvTitle;
    public final SeekBar sbProgress;

    public DialogProgressStyleBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        tvTitle = root.findViewById(R.id.tvTitle);
        sbProgress = root.findViewById(R.id.sbProgress);
    }
}
