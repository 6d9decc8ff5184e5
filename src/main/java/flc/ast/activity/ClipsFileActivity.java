/*
 * A single-bitmap crop screen that shows the static mImgBitmap at fit-to-screen size with zooming
 * off, and seeds the crop panel with the displayed bitmap bounds once the view is laid out. When
 * next is pressed, clipsImg maps the crop box from view coordinates into bitmap pixels with a
 * matrix derived from the view's image matrix, and cuts the bitmap. The result is handed to
 * SingleResultActivity rather than returned to the caller.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.stark.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityClipsFileBinding;

import app.core.GraphicsCodec;

import io.reactivex.rxjava3.core.ObservableEmitter;

import ouyi.facai.hunxin.R;

import stark.common.basic.utils.RxUtil;

public class ClipsFileActivity extends BaseAc<ActivityClipsFileBinding> {

    /**
     * Must be assigned by the launching code before this activity starts; it is read both for
     * display and as the source of the crop.
     */
    public static Bitmap mImgBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_clips_file;
    }

    @Override
    public void initData() {
        mDataBinding.imageView.setImageBitmap(mImgBitmap);
        mDataBinding.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        //设置不能进行缩放
        mDataBinding.imageView.setScaleEnabled(false);
        //获取图片自由比例适应后的坐标
        mDataBinding.imageView.post(new Runnable() {
            @Override
            public void run() {
                RectF outRect = mDataBinding.imageView.getBitmapRect();
                mDataBinding.cropPanel.setCropRect(outRect);
            }
        });
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.ivNext.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivNext) {
            clipsImg();
        }
    }

    private void clipsImg() {
        showDialog(getString(R.string.clips_ing));
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                //裁剪之前要先恢复到原来大小，再进行裁剪，否则进行裁剪返回的裁剪区域还是缩放后的坐标
                RectF cropRect = mDataBinding.cropPanel.getCropRect();
                Matrix imageViewMatrix = mDataBinding.imageView.getImageViewMatrix();
                float[] matrixArr = new float[9];
                imageViewMatrix.getValues(matrixArr);
                // The nine values of the current image matrix feed GraphicsCodec, and its float
                // array becomes the matrix that maps the crop box.
                GraphicsCodec graphicsCodec = new GraphicsCodec(matrixArr).inverseScaleMatrix();
                //生成复原后新的图片矩阵
                Matrix outverseMatrix = new Matrix();
                outverseMatrix.setValues(graphicsCodec.toFloatArray());
                outverseMatrix.mapRect(cropRect);

                //得到裁剪后的图片
                Bitmap cropOriginBit = Bitmap.createBitmap(mImgBitmap, (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
                emitter.onNext(cropOriginBit);
            }

            @Override
            public void accept(Bitmap bitmap) {
                dismissDialog();
                // This screen is not finished here, so going back from the result page returns to
                // the crop.
                SingleResultActivity.start(ClipsFileActivity.this, bitmap);
            }
        });
    }
}
