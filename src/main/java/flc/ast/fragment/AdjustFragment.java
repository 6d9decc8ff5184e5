/*
 * Brightness and contrast tuning panel for SingleResultActivity. Each slider move converts the bar
 * position into a value within its ColorTuneRange and re-tunes both the unfiltered and the
 * filtered copy of the edited image, showing one of them. onShow resets the sliders and values,
 * applyColorTune commits the last tuned pair to the activity, and backToMain restores the main
 * bitmap and the function bar.
 */
package flc.ast.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.SeekBar;

import com.stark.imgedit.model.ColorTuneRange;

import colortune.ImageColorTune;

import flc.ast.activity.SingleResultActivity;
import flc.ast.databinding.FragmentAdjustBinding;

import ouyi.facai.hunxin.R;

public class AdjustFragment extends BaseEditFragment<FragmentAdjustBinding>
    implements SeekBar.OnSeekBarChangeListener {

    private float mBrightness = 1f;    // 亮度
    private float mSaturation = 1f;    // 饱和度
    private float mContrast = 0f;      // 对比度

    private Bitmap mRetNoFilterBitmap;   // 指定调整效果输出的无滤镜调色bitmap
    private Bitmap mEditFilterBitmap;   // 指定调整效果输出的有滤镜调色bitmap

    /**
     * Linear map from a value to a bar position. For a range starting at 0 with width 2 and a bar
     * from 0 to 100, value 1 gives a ratio of 0.5 and progress 50. Below API 26, SeekBar.getMin is
     * unavailable and 0 is returned.
     */
    private int calSeekBarProgress(SeekBar sb, float realValue, ColorTuneRange range) {
        int ret = 0;
        float deltaRatio = (realValue - range.getMin()) / range.getRange();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ret = (int) (sb.getMin() + deltaRatio * (sb.getMax() - sb.getMin()));
        }
        return ret;
    }

    /**
     * Inverse of calSeekBarProgress. Progress 50 on a 0 to 100 bar gives a ratio of 0.5, so with
     * the same range the value is 0 + 0.5 × 2 = 1. Below API 26 the result is 0.
     */
    private float calSeekBarRealValue(SeekBar sb, int progress, ColorTuneRange range) {
        int interval = 0;
        float realValue = 0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            interval = sb.getMax() - sb.getMin();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            float deltaRatio = (progress - sb.getMin()) * 1f / interval;
            float deltaValue = deltaRatio * range.getRange();
            realValue = range.getMin() + deltaValue;
        }
        return realValue;
    }

    public static AdjustFragment newInstance() {
        return new AdjustFragment();
    }

    /**
     * The preview is replaced only when both tunes return a bitmap.
     */
    private void updateImageViewBitmap() {
        mRetNoFilterBitmap = ImageColorTune.adjust(mSingleResultActivity.getmNoFilterEditBitmap(),
            mBrightness, mSaturation, mContrast);
        mEditFilterBitmap = ImageColorTune.adjust(mSingleResultActivity.getmHasFilterBitmap(),
            mBrightness, mSaturation, mContrast);
        if (null != mRetNoFilterBitmap && null != mEditFilterBitmap) {
            if (mSingleResultActivity.mHasOriginFilter) {
                mSingleResultActivity.mImgView.setImageBitmap(mRetNoFilterBitmap);
            } else {
                mSingleResultActivity.mImgView.setImageBitmap(mEditFilterBitmap);
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Listeners are attached before setProgress, so a progress change here already re-tunes
        // the preview.
        mSingleResultActivity.mode = SingleResultActivity.PHOTO_TUNE;
        mDataBinding.sbContrast.setOnSeekBarChangeListener(this);
        mDataBinding.sbBrightness.setOnSeekBarChangeListener(this);
        mDataBinding.sbBrightness.setProgress(
            calSeekBarProgress(mDataBinding.sbBrightness, mBrightness, ColorTuneRange.BRIGHTNESS));
        mDataBinding.sbContrast.setProgress(
            calSeekBarProgress(mDataBinding.sbContrast, mContrast, ColorTuneRange.CONTRAST));
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_adjust;
    }

    @Override
    public void backToMain() {
        mSingleResultActivity.mode = 0;
        mSingleResultActivity.mImgView.setVisibility(View.VISIBLE);
        mSingleResultActivity.mImgView.setImageBitmap(mSingleResultActivity.getMainBit());
        mSingleResultActivity.showFunc();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic setProgress calls re-tune the image too.
        switch (seekBar.getId()) {
            case R.id.sbBrightness:
                mBrightness =
                    calSeekBarRealValue(mDataBinding.sbBrightness, progress, ColorTuneRange.BRIGHTNESS);
                updateImageViewBitmap();
                break;
            case R.id.sbContrast:
                mContrast = calSeekBarRealValue(mDataBinding.sbContrast, progress, ColorTuneRange.CONTRAST);
                updateImageViewBitmap();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onShow() {
        // The sliders go back to neutral first, as moving them re-tunes the image.
        mDataBinding.sbBrightness.setProgress(
            calSeekBarProgress(mDataBinding.sbBrightness, 1f, ColorTuneRange.BRIGHTNESS));
        mDataBinding.sbContrast.setProgress(
            calSeekBarProgress(mDataBinding.sbContrast, 0f, ColorTuneRange.CONTRAST));
        // Cleared after the sliders are reset, because resetting can fire onProgressChanged and
        // produce a bitmap; null then means no adjustment has been made since onShow.
        mRetNoFilterBitmap = null;
        mBrightness = 1f;    // 亮度
        mSaturation = 1f;    // 饱和度
        mContrast = 0f;      // 对比度
    }

    public void applyColorTune() {
        // Nothing has been tuned since onShow, so the main bitmap is left as it was.
        if (mRetNoFilterBitmap == null) {
            backToMain();
            return;
        }
        mSingleResultActivity.changeMainBitmap(mRetNoFilterBitmap, mEditFilterBitmap, true);
        backToMain();
    }

}
