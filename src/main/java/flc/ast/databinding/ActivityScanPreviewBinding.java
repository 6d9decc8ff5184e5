/*
 * Looks up five views by id into final fields: a FrameLayout, three TextViews and an ImageView.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class ActivityScanPreviewBinding extends LayoutBinding {

    public final FrameLayout root;
    public final TextView backButton;
    public final TextView pdfSaveButton;
    public final TextView saveButton;
    public final ImageView previewImage;

    public ActivityScanPreviewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // this.root names the field shadowed by the root parameter; pdfSaveButton and saveButton
        // come from the ids ivPdfSave and ivSave.
        this.root = root.findViewById(R.id.root);
        backButton = root.findViewById(R.id.backButton);
        pdfSaveButton = root.findViewById(R.id.ivPdfSave);
        saveButton = root.findViewById(R.id.ivSave);
        previewImage = root.findViewById(R.id.previewImage);
    }
}
