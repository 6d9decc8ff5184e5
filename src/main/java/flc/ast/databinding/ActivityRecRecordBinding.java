/*
 * Finds four views by id, a LinearLayout, two TextViews and a RecyclerView, and keeps them in
 * final fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ouyi.facai.hunxin.R;

public class ActivityRecRecordBinding extends LayoutBinding {

    public final LinearLayout root;
    public final TextView backButton;
    public final RecyclerView recordList;
    public final TextView emptyView;

    public ActivityRecRecordBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // The field root needs this. because the parameter root hides it; the lookup itself
        // searches the parameter.
        this.root = root.findViewById(R.id.root);
        backButton = root.findViewById(R.id.backButton);
        recordList = root.findViewById(R.id.recordList);
        emptyView = root.findViewById(R.id.emptyView);
    }
}
