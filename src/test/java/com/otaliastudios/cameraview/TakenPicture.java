package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

/**
 * Test helper: Robolectric's camera device takes no real pictures, so a test hands the JPEG to the
 * camera view the way its engine does once a picture is taken.
 */
public final class TakenPicture {

    private TakenPicture() {
    }

    public static void deliver(CameraView cameraView, byte[] jpeg, int width, int height) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = jpeg;
        stub.size = new Size(width, height);
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.BACK;
        cameraView.mCameraCallbacks.dispatchOnPictureTaken(stub);
    }
}
