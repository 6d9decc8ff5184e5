/*
 * A crop screen that takes two same-sized bitmaps through static fields, one without and one with
 * a filter, lets the user size a crop box over one of them, and writes the cropped pair back into
 * the same fields. initData shows the bitmap chosen by sHasOriginFilter at fit-to-screen size with
 * zooming off, and seeds the crop panel with the displayed bitmap bounds. Pressing next runs
 * clipsImg, which maps the crop box from view coordinates into bitmap pixels and cuts both bitmaps
 * with that one rectangle. The caller must fill the static fields before starting this screen, and
 * reads them back after RESULT_OK.
 */
package flc.ast.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.stark.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityClipsBinding;

import app.core.GraphicsCodec;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.basic.utils.RxUtil;

public class ClipsActivity extends BaseAc<ActivityClipsBinding> {

    /**
     * The three static fields are the hand-off with the launching screen: they must be set before
     * this activity starts, and the two bitmaps are replaced by their cropped versions when a crop
     * finishes.
     */
    public static Bitmap sHasFilterBitmap;
    public static Bitmap sNoFilterEditBitmap;
    public static boolean sHasOriginFilter;

    @Override
    public int onCreate() {
        return R.layout.activity_clips;
    }

    @Override
    public void initData() {
        // Only the display choice depends on this flag; the crop always cuts both bitmaps,
        // whichever one is shown.
        if (sHasOriginFilter) {
            mDataBinding.imageView.setImageBitmap(sNoFilterEditBitmap);
        } else {
            mDataBinding.imageView.setImageBitmap(sHasFilterBitmap);
        }
        mDataBinding.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // disable scaling
        mDataBinding.imageView.setScaleEnabled(false);
        // once laid out, start the crop area on the displayed bitmap bounds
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

    /**
     * Shows a progress dialog, computes both crops in doBackground, and the list emitted there
     * arrives in accept, which closes the dialog and ends the screen.
     */
    private void clipsImg() {
        showDialog(getString(R.string.clips_ing));
        RxUtil.create(new RxUtil.Callback<List<Bitmap>>() {
            @Override
            public void doBackground(ObservableEmitter<List<Bitmap>> emitter) {
                //裁剪之前要先恢复到原来大小，再进行裁剪，否则进行裁剪返回的裁剪区域还是缩放后的坐标
                RectF cropRect = mDataBinding.cropPanel.getCropRect();
                Matrix imageViewMatrix = mDataBinding.imageView.getImageViewMatrix();
                float[] matrixArr = new float[9];
                imageViewMatrix.getValues(matrixArr);
                // GraphicsCodec is built from the nine values of the view's image matrix, and its
                // array output becomes the matrix used to map the crop box.
                GraphicsCodec graphicsCodec = new GraphicsCodec(matrixArr).inverseScaleMatrix();
                //生成复原后新的图片矩阵
                Matrix outverseMatrix = new Matrix();
                outverseMatrix.setValues(graphicsCodec.toFloatArray());
                // mapRect rewrites cropRect in place, so the rectangle passed to createBitmap
                // below is in the bitmap's own pixel space, not the panel's.
                outverseMatrix.mapRect(cropRect);

                List<Bitmap> bitmapList = new ArrayList<>();
                //得到裁剪后的原图和处理图
                Bitmap cropNoFilterBit = Bitmap.createBitmap(sNoFilterEditBitmap, (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
                // The same rectangle cuts both bitmaps, so they must have matching sizes. The
                // float edges are truncated by the int casts, for example left 10.7 becomes 10.
                // createBitmap requires left plus width, and top plus height, to stay inside each
                // bitmap.
                Bitmap cropHasFilterBit = Bitmap.createBitmap(sHasFilterBitmap, (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
                bitmapList.add(cropNoFilterBit);
                bitmapList.add(cropHasFilterBit);
                emitter.onNext(bitmapList);
            }

            @Override
            public void accept(List<Bitmap> bitmap) {
                dismissDialog();
                // Index 0 is the unfiltered crop and index 1 the filtered one, matching the order
                // in which doBackground added them.
                sNoFilterEditBitmap = bitmap.get(0);
                sHasFilterBitmap = bitmap.get(1);
                Intent intent = new Intent();
                // The result intent carries no data; the caller gets the cropped bitmaps from the
                // static fields.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
