/*
 * Shows one bitmap handed over through a static field and lets the user rotate, crop, filter or
 * colour-adjust it, then passes the result on for saving. Two versions of the image are kept side
 * by side: mNoFilterEditBitmap has no filter, and mHasFilterBitmap has one. Each edit (rotation
 * here, cropping through ClipsActivity's static fields and onActivityResult) produces both
 * versions and hands them to changeMainBitmap. That method uses mHasOriginFilter to pick which one
 * is shown and returned. Filter and adjust panels are fragments in a container that the apply and
 * close buttons drive by switching on mode, while pixel work runs in RxUtil background callbacks
 * behind a progress dialog.
 */
package flc.ast.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.stark.imgedit.fliter.PhotoProcessing;
import com.stark.imgedit.view.CropImageView;
import com.stark.imgedit.view.RotateImageView;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivitySingleResultBinding;
import flc.ast.fragment.AdjustFragment;
import flc.ast.fragment.BaseEditFragment;
import flc.ast.fragment.FilterFragment;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

public class SingleResultActivity extends BaseAc<ActivitySingleResultBinding> {

    public static final int CLIP_IMAGE_REQCODE = 410;
    /**
     * Set by start just before launching, because the bitmap is not put in the Intent; initView
     * reads it as the starting image.
     */
    private static Bitmap sSpecialEffectBmp;

    /**
     * Values of mode that clickApply and closeModifyState switch on; the default 0 matches
     * neither, so those methods then only reset the bars.
     */
    public static final int FILTER = 0x2;
    public static final int PHOTO_TUNE = 0x8;
    public int mode = 0;

    public PhotoView mImgView;//原始图片显示区
    /**
     * Static so start can set it before the instance exists; it only chooses the title in
     * initData.
     */
    private static boolean isEdit;
    /**
     * The version currently shown and later handed to ScanPreviewActivity on save; it equals one
     * of the two bitmaps below.
     */
    private Bitmap mRetBitmap;//返回的图片
    private Bitmap mHasFilterBitmap;// 有滤镜图 (非原图)
    public boolean mHasOriginFilter;// 是否有原图滤镜状态
    private Bitmap mNoFilterEditBitmap;//无滤镜编辑的图片（可以包含饱和度，亮度，裁剪等不涉及滤镜亮度图）

    public CropImageView mCropView;//裁剪显示区域
    public RotateImageView mRotateView;//翻转控件显示区域
    private AdjustFragment mAdjustFragment;//调整
    private FilterFragment mFilterFragment;//滤镜

    /**
     * True while a filter or adjust panel is open; it blocks opening another until showFunc resets
     * it.
     */
    private boolean mHasClickEdit;

    /**
     * The static fields are written before startActivity so the new instance's initView sees this
     * bitmap.
     */
    public static void start(Activity activity, Bitmap bitmap, boolean isEdit) {
        Intent intent = IntentUtil.getIntent(activity, SingleResultActivity.class);
        sSpecialEffectBmp = bitmap;
        SingleResultActivity.isEdit = isEdit;
        activity.startActivity(intent);
    }

    public static void start(Activity activity, Bitmap bitmap) {
        Intent intent = IntentUtil.getIntent(activity, SingleResultActivity.class);
        sSpecialEffectBmp = bitmap;
        SingleResultActivity.isEdit = false;
        activity.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_single_result;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.ivBack.setOnClickListener(view -> onBackPressed());

        mHasClickEdit = false;
        mHasOriginFilter = false;
        mImgView = mDataBinding.imgView;
        mRotateView = mDataBinding.rotateView;
        mDataBinding.tvRotate.setOnClickListener(this);
        mDataBinding.tvAdjust.setOnClickListener(this);
        mDataBinding.tvCrop.setOnClickListener(this);
        mDataBinding.tvFilter.setOnClickListener(this);
        mDataBinding.tvSave.setOnClickListener(this);
        mDataBinding.ivClose.setOnClickListener(this);
        mDataBinding.ivRight.setOnClickListener(this);

        // Both references start as the same input bitmap, so the unfiltered base for every later
        // edit is the raw image.
        mRetBitmap = sSpecialEffectBmp;
        mNoFilterEditBitmap = sSpecialEffectBmp;
        // Makes the filtered version, with filter 0 (the original), in the background. Until it
        // finishes, mRetBitmap is the raw input and mHasFilterBitmap is still null.
        setFilter(0);
    }

    @Override
    public void initData() {
        mDataBinding.tvTitle.setText(getString(isEdit ? R.string.img_edit : R.string.shot_scan));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop updates the images; on cancel the current bitmaps stay. The
        // results come back through the same static fields filled before launch.
        if (resultCode == Activity.RESULT_OK && requestCode == CLIP_IMAGE_REQCODE) {
            changeMainBitmap(ClipsActivity.sNoFilterEditBitmap, ClipsActivity.sHasFilterBitmap, true);
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                closeModifyState();
                break;

            case R.id.ivRight:
                clickApply();
                break;

            case R.id.tvFilter:
            case R.id.tvAdjust:
                // The first tap opens the chosen panel and highlights its tab; a tap while a panel
                // is already open only shows a toast.
                if (!mHasClickEdit) {
                    mHasClickEdit = true;
                    mDataBinding.tvFilter.setSelected(view.getId() == R.id.tvFilter);
                    mDataBinding.tvAdjust.setSelected(view.getId() == R.id.tvAdjust);
                    mDataBinding.tvRotate.setSelected(false);
                    mDataBinding.tvCrop.setSelected(false);
                    mDataBinding.llEditBar.setVisibility(View.VISIBLE);
                    mDataBinding.tvSave.setVisibility(View.GONE);
                    if (view.getId() == R.id.tvFilter) {
                        showFilterListFragment();
                    } else {
                        showColorTuneFragment();
                    }
                    // Returns so the toast below is reached only when a panel is already open.
                    return;
                }
                ToastUtils.showShort(R.string.no_commit_edit_tips);
                break;

            case R.id.tvRotate:
                saveRotateImage();
                break;

            case R.id.tvCrop:
                // Both versions and the filter state go over as static fields, because the Intent
                // carries no extras.
                ClipsActivity.sHasOriginFilter = mHasOriginFilter;
                ClipsActivity.sNoFilterEditBitmap = mNoFilterEditBitmap;//将无滤镜图片传递过去
                ClipsActivity.sHasFilterBitmap = mHasFilterBitmap;//将有滤镜图片传递过去
                startActivityForResult(new Intent(mContext, ClipsActivity.class), CLIP_IMAGE_REQCODE);
                break;

            case R.id.tvSave:
                // Passes whichever version is shown, so an unfiltered view saves the unfiltered
                // image.
                ScanPreviewActivity.sBitmap = mRetBitmap;
                startActivity(ScanPreviewActivity.class);
                return;

            default:
                break;
        }
    }

    /**
     * Discards the open panel: it restores the bottom bar, hides the fragment container and lets
     * the active fragment return to its main state.
     */
    private void closeModifyState() {
        showFunc();
        mDataBinding.flFragment.setVisibility(View.INVISIBLE);
        switch (mode) {
            case FILTER:
                mFilterFragment.backToMain();
                break;
            case PHOTO_TUNE:
                mAdjustFragment.backToMain();
                break;
            default:
                break;
        }
    }

    /**
     * Same steps as closing, but the active fragment commits its filter or colour tune instead.
     */
    private void clickApply() {
        showFunc();
        mDataBinding.flFragment.setVisibility(View.INVISIBLE);
        switch (mode) {
            case FILTER:
                mFilterFragment.applyFilterImage();
                break;
            case PHOTO_TUNE:
                mAdjustFragment.applyColorTune();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the shown image into the rotate view at its on-screen rect, resets any earlier
     * transform and sets exactly 90 degrees. Each tap therefore rotates the latest result by a
     * further quarter turn.
     */
    private void saveRotateImage() {
        mRotateView.addBitmap(getMainBit(), mImgView.getDisplayRect());
        //重置旋转控件后再旋转90度
        mRotateView.rotateAngle = 0;
        mRotateView.rotated = false;
        mRotateView.scaled = false;
        mRotateView.scale = 1.0F;
        mRotateView.invalidate();
        mRotateView.rotateAngle = 90;
        mRotateView.invalidate();

        showDialog(getString(R.string.handling));
        RxUtil.create(new RxUtil.Callback<List<Bitmap>>() {
            @Override
            public void doBackground(@NonNull ObservableEmitter<List<Bitmap>> emitter) {
                // The rotated bounds set the output size for both versions, so they stay the same
                // size.
                RectF rect = mRotateView.getImageNewRect();
                List<Bitmap> list = new ArrayList<>();
                Bitmap bitmap = getmNoFilterEditBitmap();
                Bitmap hasFilterBit = getmHasFilterBitmap();
                Bitmap retNoFilterBit = corpBit(rect, bitmap);//旋转后的正确的裁剪
                Bitmap retHasFilterBit = corpBit(rect, hasFilterBit);

                list.add(retNoFilterBit);
                list.add(retHasFilterBit);

                emitter.onNext(list);
            }

            @Override
            public void accept(List<Bitmap> bitmaps) {
                dismissDialog();
                if (bitmaps != null && bitmaps.size() != 0) {
                    Bitmap retNoFilterBit = bitmaps.get(0);
                    Bitmap retHasFilterbit = bitmaps.get(1);
                    changeMainBitmap(retNoFilterBit, retHasFilterbit, true);
                    mImgView.setImageBitmap(getmHasFilterBitmap());
                }
            }
        });
    }

    /**
     * Draws the source centred in a new bitmap the size of rect, then scales and rotates it about
     * that centre. Example: a 400x300 image with a 300x400 rect gives halfW=200, halfH=150, x=-50,
     * y=50, so rect1=(-50,50,350,350) is centred at (150,200), and a 90-degree turn makes it fill
     * the output.
     */
    private Bitmap corpBit(RectF rect, Bitmap bitmap) {
        Bitmap bitmap1 = Bitmap.createBitmap((int) rect.width(), (int) rect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);

        // A right shift by one halves the size with integer truncation, so an odd width loses half
        // a pixel.
        int halfW = (int) bitmap.getWidth() >> 1;
        int halfH = (int) bitmap.getHeight() >> 1;
        float w = rect.width() / 2;
        float h = rect.height() / 2;

        //图片中心点坐标与View中心点坐标距离
        float x = w - halfW;
        float y = h - halfH;
        RectF rect1 = new RectF(x, y, bitmap.getWidth() + x, bitmap.getHeight() + y);

        // save and restore keep the scale and rotation from reaching anything drawn later on this
        // canvas.
        canvas.save();
        canvas.scale(mRotateView.getScaleX(), mRotateView.getScaleY(), rect.width() / 2,
                rect.height() / 2);
        canvas.rotate(mRotateView.getRotateAngle(), rect.width() / 2, rect.height() / 2);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect1,
                null);
        canvas.restore();
        return bitmap1;
    }

    //隐藏功能栏并重置
    public void showFunc() {
        // Clears both tab highlights and swaps the edit bar back for the save button; resetting
        // mHasClickEdit lets the next tap open a panel.
        mDataBinding.tvAdjust.setSelected(false);
        mDataBinding.tvFilter.setSelected(false);
        mDataBinding.llEditBar.setVisibility(View.GONE);
        mDataBinding.tvSave.setVisibility(View.VISIBLE);
        mHasClickEdit = false;
    }


    //修改图片，此方法只能在UI线程执行
    public void changeMainBitmap(Bitmap noFilterBitmap, final Bitmap hasFilterBitmap,
                                 boolean needSaveImageLevel) {
        // A null unfiltered image leaves all state unchanged, but a null filtered image is stored
        // as given. Run this on the UI thread, because it touches the view.
        if (noFilterBitmap == null) {
            return;
        }
        mNoFilterEditBitmap = noFilterBitmap; //更新无滤镜编辑的图片引用
        mHasFilterBitmap = hasFilterBitmap; //更新有滤镜的图片引用
        // mHasOriginFilter picks the unfiltered version for display and save; otherwise the
        // filtered one is used.
        if (mHasOriginFilter) { //原图
            mRetBitmap = noFilterBitmap; //未经处理的bitmap
            mImgView.setImageBitmap(noFilterBitmap);
        } else {
            mRetBitmap = hasFilterBitmap; //有滤镜的bitmap
            mImgView.setImageBitmap(hasFilterBitmap);
        }
    }

    /**
     * Copies the unfiltered image as a mutable ARGB_8888 bitmap in the background and applies
     * PhotoProcessing filter number use_times to it in place. On the UI thread the result then
     * becomes the filtered version and the shown one.
     */
    private void setFilter(final int use_times) {
        showDialog(getString(R.string.handling));
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(@NonNull ObservableEmitter<Bitmap> emitter) {
                Bitmap b = mNoFilterEditBitmap.copy(Bitmap.Config.ARGB_8888, true);
                b = Bitmap.createBitmap(b);
                PhotoProcessing.applyFilter(b, use_times);
                emitter.onNext(b);
            }

            @Override
            public void accept(Bitmap bitmap) {
                dismissDialog();
                if (bitmap != null) {
                    mRetBitmap = bitmap;
                    mHasFilterBitmap = bitmap;
                    mDataBinding.imgView.setImageBitmap(mRetBitmap);
                }
            }
        });
    }

    /**
     * The fragment is created once; later openings reuse it and call onShow instead of building a
     * new one.
     */
    private void showColorTuneFragment() {
        if (mAdjustFragment == null) mAdjustFragment = AdjustFragment.newInstance();
        else mAdjustFragment.onShow();
        showFragment(mAdjustFragment);
    }

    private void showFilterListFragment() {
        if (mFilterFragment == null) mFilterFragment = FilterFragment.newInstance();
        else mFilterFragment.onShow();
        showFragment(mFilterFragment);
    }

    /**
     * replace swaps out whichever panel was in the container; commitAllowingStateLoss lets the
     * commit go through even after the activity's state has been saved.
     */
    private void showFragment(BaseEditFragment fragment) {
        mDataBinding.flFragment.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flFragmentContainer, fragment);
        transaction.commitAllowingStateLoss();
    }

    public Bitmap getMainBit() {
        return mRetBitmap;
    }

    public Bitmap getmHasFilterBitmap() {
        return mHasFilterBitmap;
    }

    public Bitmap getmNoFilterEditBitmap() {
        return mNoFilterEditBitmap;
    }
}
