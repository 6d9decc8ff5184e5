/*
 * Resolves ten views of a layout holding a CameraView by id, into final fields whose names mostly
 * differ from their ids.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;

import ouyi.facai.hunxin.R;

public class ActivityRecCameraBinding extends LayoutBinding {

    public final FrameLayout root;
    public final TextView backButton;
    public final TextView startButton;
    public final ImageView flashIcon;
    public final ImageView reversalIcon;
    public final TextView pictureButton;
    public final CameraView cameraView;
    public final ImageView cropFrame;
    public final TextView titleText;
    public final TextView flashText;

    public ActivityRecCameraBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // this. is required because the parameter root shadows the field root; every other lookup
        // searches the parameter, the inflated view.
        this.root = root.findViewById(R.id.root);
        backButton = root.findViewById(R.id.backButton);
        // startButton, flashIcon, reversalIcon and pictureButton come from ivCameraStart,
        // ivCameraFlash, ivCameraReversal and ivCameraPicture, so trace the layout by id, not by
        // field name.
        startButton = root.findViewById(R.id.ivCameraStart);
        flashIcon = root.findViewById(R.id.ivCameraFlash);
        reversalIcon = root.findViewById(R.id.ivCameraReversal);
        pictureButton = root.findViewById(R.id.ivCameraPicture);
        cameraView = root.findViewById(R.id.cameraView);
        cropFrame = root.findViewById(R.id.cropFrame);
        titleText = root.findViewById(R.id.titleText);
        flashText = root.findViewById(R.id.flashText);
    }
}
