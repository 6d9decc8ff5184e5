/*
 * Runs a camera screen for five recognition modes chosen by the static type field, from 0 to 4.
 * Setup is gated by the camera permission: granting it configures the CameraView. A shutter tap
 * makes the CameraView call onPictureTaken, which decodes a bitmap and hands it to startAct.
 * startAct crops modes 2 to 4 to the on-screen frame, saves a PNG and passes its path to
 * IdentifyingActivity through that class's static image paths. The album button instead routes to
 * AlbumSelActivity. Modes 2 to 4 use request codes 120, 220 and 320; an OK result for any of them
 * is passed back and this screen closes.
 */
package flc.ast.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityRecCameraBinding;

import util.BitmapLoader;

import ouyi.facai.hunxin.R;

import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.StkPermissionHelper;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;

public class RecCameraActivity extends BaseAc<ActivityRecCameraBinding> {

    /**
     * Mirrors the torch state so each flash tap flips both the icon/text and the camera between
     * OFF and TORCH.
     */
    private boolean isFlash = false;

    /**
     * Mode selector read by initData, startAct and onClickCallback: 0 and 1 go straight to
     * IdentifyingActivity, 2 to 4 crop to the frame and expect a result; it is static, so it has
     * to be set before this activity starts.
     */
    public static int type;

    /**
     * True once the front side of an ID card (mode 2) has been captured, so the next capture is
     * treated as the back side.
     */
    private boolean isSecond;

    /**
     * ID-card extra read from the launching intent (0 if absent) and forwarded unchanged to
     * IdentifyingActivity and AlbumSelActivity.
     */
    private int idType;

    @Override
    public int onCreate() {
        return R.layout.activity_rec_camera;
    }

    private void initCameraView() {
        mDataBinding.cameraView.setMode(Mode.PICTURE);
        mDataBinding.cameraView.setAudio(Audio.OFF);
        // Binding to the activity lifecycle lets the view open and close the camera with the
        // screen, so no manual start/stop is needed.
        mDataBinding.cameraView.setLifecycleOwner(this);
        int with = DensityUtil.getWith(this.mContext);
        // Caps picture area at the screen area, e.g. 1080 × 2340 = 2,527,200 pixels for a
        // 1080-wide, 2340-high screen.
        SizeSelector forArea = SizeSelectors.maxArea(DensityUtil.getHeight(this.mContext) * with);
        // only picture sizes as wide as the screen
        SizeSelector withFilter = SizeSelectors.withFilter(candidate -> candidate.getWidth() == with);
        // A candidate must pass both selectors: no larger than the screen area and exactly
        // screen-width.
        mDataBinding.cameraView.setPictureSize(SizeSelectors.and(forArea, withFilter));
        mDataBinding.cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult picture) {
                // Caps the decode size: a 1080 × 2400 capture (2,592,000 px) on a 1080 × 2340
                // screen (2,527,200 px) is decoded at 1080 × 2340, while anything within the
                // screen area keeps its own size.
                Size pictureSize = picture.getSize();
                int pictureWidth = pictureSize.getWidth();
                int pictureHeight = pictureSize.getHeight();
                int screenWidth = DensityUtil.getWith(RecCameraActivity.this.mContext);
                int screenHeight = DensityUtil.getHeight(RecCameraActivity.this.mContext);
                // decode no larger than the screen
                if (pictureWidth * pictureHeight > screenWidth * screenHeight) {
                    pictureWidth = screenWidth;
                    pictureHeight = screenHeight;
                }
                // Decoding is asynchronous; startAct only runs once the callback delivers the
                // bitmap.
                picture.toBitmap(pictureWidth, pictureHeight, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        RecCameraActivity.this.startAct(bitmap);
                    }
                });
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult videoResult) {
            }

            @Override
            public void onCameraError(@NonNull CameraException cameraException) {
            }
        });
    }

    /**
     * Scales the frame's offset and size from camera-view pixels to bitmap pixels; with a
     * 1080-wide view, a 540-wide bitmap and the frame 100 px in and 880 px wide, x = 100 / 1080 ×
     * 540 = 50 and cropWidth = 440.
     */
    private Bitmap cropCurBmp(Bitmap bitmap) {
        int[] frameLocation = new int[2];
        int[] cameraLocation = new int[2];
        mDataBinding.cropFrame.getLocationInWindow(frameLocation);
        mDataBinding.cameraView.getLocationInWindow(cameraLocation);
        // map the crop frame from view coordinates to bitmap coordinates
        int x = (int) ((frameLocation[0] - cameraLocation[0]) * 1.0f / mDataBinding.cameraView.getWidth() * bitmap.getWidth());
        int y = (int) ((frameLocation[1] - cameraLocation[1]) * 1.0f / mDataBinding.cameraView.getHeight() * bitmap.getHeight());
        int cropWidth = (int) (mDataBinding.cropFrame.getWidth() * 1.0f / mDataBinding.cameraView.getWidth() * bitmap.getWidth());
        // Clamps the crop at the bitmap edge: x = 50 with cropWidth 500 on a 540 bitmap gives 490
        // instead of 500; height is clamped the same way in the crop call.
        int width = x + cropWidth > bitmap.getWidth() ? bitmap.getWidth() - x : cropWidth;
        int cropHeight = (int) (mDataBinding.cropFrame.getHeight() * 1.0f / mDataBinding.cameraView.getHeight() * bitmap.getHeight());
        return BitmapLoader.crop(bitmap, x, y, width, y + cropHeight > bitmap.getHeight() ? bitmap.getHeight() - y : cropHeight, true);
    }

    private void getPermission() {
        // The camera view is configured only from the granted callback, so nothing in
        // initCameraView runs unless the permission is granted.
        StkPermissionHelper.permission("android.permission.CAMERA").reqPermissionDesc(getString(R.string.get_camera_permission)).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                RecCameraActivity.this.initCameraView();
            }
        }).request();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void openFlash() {
        // Toggles between OFF and TORCH, which keeps the light on continuously rather than firing
        // with the shot.
        if (this.isFlash) {
            this.isFlash = false;
            mDataBinding.flashIcon.setImageResource(R.drawable.ashoudiantguan);
            mDataBinding.flashText.setText(getString(R.string.flash_close));
            mDataBinding.cameraView.setFlash(Flash.OFF);
            return;
        }
        this.isFlash = true;
        mDataBinding.flashIcon.setImageResource(R.drawable.ashoudiantkai);
        mDataBinding.flashText.setText(getString(R.string.flash_open));
        mDataBinding.cameraView.setFlash(Flash.TORCH);
    }

    private void reversalLens() {
        // Flips between the back and front cameras and swaps the reversal icon to match.
        if (mDataBinding.cameraView.getFacing() == Facing.BACK) {
            mDataBinding.cameraView.setFacing(Facing.FRONT);
            mDataBinding.reversalIcon.setImageResource(R.drawable.ayifanzhuan);
        } else {
            mDataBinding.cameraView.setFacing(Facing.BACK);
            mDataBinding.reversalIcon.setImageResource(R.drawable.afanzhuanxiangji);
        }
    }

    /**
     * Crops only the card and licence modes (2 to 4), whose frame marks the document area; plant
     * and animal shots (0, 1) are saved whole.
     */
    private void startAct(Bitmap bitmap) {
        if (type == 2 || type == 3 || type == 4) {
            bitmap = cropCurBmp(bitmap);
        }
        Bitmap bitmap2 = bitmap;
        String generateFilePath = FileUtil.generateFilePath("/identify_record_pic", ".png");
        BitmapLoader.save(bitmap2, generateFilePath, Bitmap.CompressFormat.PNG);
        // After saving, the path goes into IdentifyingActivity's static image fields, so they must
        // be written before that activity is started.
        int curType = type;
        if (curType == 0 || curType == 1) {
            IdentifyingActivity.imgPath1 = generateFilePath;
            startActivity(IdentifyingActivity.class);
            return;
        }
        if (curType == 2) {
            // the ID card needs two shots: front first, then back
            if (this.isSecond) {
                IdentifyingActivity.imgPath2 = generateFilePath;
                Intent intent = new Intent(this.mContext, IdentifyingActivity.class);
                intent.putExtra("IdCardImg", this.idType);
                intent.putExtra("IsCamera", "IsCamera");
                // Code 120 marks the completed ID-card pair; onActivityResult either forwards the
                // result or resets to the front side.
                startActivityForResult(intent, 120);
                return;
            }
            // First ID-card capture: store the front path, switch the frame image for the back
            // side, and wait for a second shutter tap instead of leaving.
            IdentifyingActivity.imgPath1 = generateFilePath;
            mDataBinding.cropFrame.setImageResource(R.drawable.ashengfenzbeim);
            this.isSecond = true;
        } else if (curType == 3) {
            IdentifyingActivity.imgPath1 = generateFilePath;
            startActivityForResult(new Intent(this.mContext, IdentifyingActivity.class), 220);
        } else if (curType == 4) {
            IdentifyingActivity.imgPath1 = generateFilePath;
            startActivityForResult(new Intent(this.mContext, IdentifyingActivity.class), 320);
        }
    }

    @Override
    public void initData() {
        // Sets the title and, for modes 2 to 4, the frame overlay for the document; plant and
        // animal modes keep the layout's frame. The permission request comes last.
        int curType = type;
        if (curType == 0) {
            mDataBinding.titleText.setText(getString(R.string.plant_rec));
        } else if (curType == 1) {
            mDataBinding.titleText.setText(getString(R.string.animal_rec));
        } else if (curType == 2) {
            mDataBinding.titleText.setText(getString(R.string.id_card_rec));
            mDataBinding.cropFrame.setImageResource(R.drawable.ashengfzzhenm);
        } else if (curType == 3) {
            mDataBinding.titleText.setText(getString(R.string.bank_rec));
            mDataBinding.cropFrame.setImageResource(R.drawable.ayinghangka);
        } else if (curType == 4) {
            mDataBinding.titleText.setText(getString(R.string.business_license_rec));
            mDataBinding.cropFrame.setImageResource(R.drawable.ayingyezhizhao);
        }
        getPermission();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.root);
        mDataBinding.backButton.setOnClickListener(this::goBack);
        mDataBinding.startButton.setOnClickListener(this);
        mDataBinding.flashIcon.setOnClickListener(this);
        mDataBinding.reversalIcon.setOnClickListener(this);
        mDataBinding.pictureButton.setOnClickListener(this);
        // Read once when the views are set up; later steps reuse this value.
        this.idType = getIntent().getIntExtra("IdCardImg", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result from the three document flows is passed back (-1 is RESULT_OK) with the
        // child's intent, and this screen finishes; a failed or cancelled ID-card flow resets the
        // two-shot sequence.
        if (resultCode == RESULT_OK && (requestCode == 120 || requestCode == 220 || requestCode == 320)) {
            new Intent();
            setResult(-1, intent);
            finish();
        } else if (requestCode == 120) {
            // the pair was not taken: start again from the front
            isSecond = false;
            mDataBinding.cropFrame.setImageResource(R.drawable.ashengfzzhenm);
        }
    }

    @Override
    public void onClickCallback(View view) {
        // Dispatches the flash, album, reversal and shutter taps; any other id is ignored.
        int id = view.getId();
        if (id == R.id.ivCameraFlash) {
            openFlash();
            return;
        }
        if (id != R.id.ivCameraPicture) {
            if (id == R.id.ivCameraReversal) {
                reversalLens();
                return;
            } else {
                // Skips the tap while a capture is still in progress, so fast double taps cannot
                // request overlapping pictures.
                if (id == R.id.ivCameraStart && !mDataBinding.cameraView.isTakingPicture()) {
                    mDataBinding.cameraView.takePicture();
                    return;
                }
                return;
            }
        }
        // Album path: AlbumSelActivity.type is set to this mode, and modes 2 to 4 reuse the same
        // request codes as the camera path so onActivityResult handles both alike; modes 0 and 1
        // are started without expecting a result.
        int curType = type;
        if (curType == 2) {
            AlbumSelActivity.type = curType;
            Intent intent = new Intent(this.mContext, AlbumSelActivity.class);
            intent.putExtra("IdCardImg", this.idType);
            startActivityForResult(intent, 120);
            return;
        }
        if (curType == 3) {
            AlbumSelActivity.type = curType;
            startActivityForResult(new Intent(this.mContext, AlbumSelActivity.class), 220);
        } else if (curType != 4) {
            AlbumSelActivity.type = curType;
            startActivity(AlbumSelActivity.class);
        } else {
            AlbumSelActivity.type = curType;
            startActivityForResult(new Intent(this.mContext, AlbumSelActivity.class), 320);
        }
    }
}
