/*
 * Filter step of the image editor hosted by SingleResultActivity. It lists twelve filter entries,
 * and on a tap runs PhotoProcessing.applyFilter in the background on a copy of the activity's
 * unfiltered bitmap, then shows the result as a preview. applyFilterImage commits that preview to
 * the activity and then calls backToMain, which restores the main image and sets mode to 0.
 * initData fills the adapter that initView creates, and onShow drops any earlier preview each time
 * the fragment is shown again.
 */
package flc.ast.fragment;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.imgedit.fliter.PhotoProcessing;

import flc.ast.activity.SingleResultActivity;
import flc.ast.adapter.PictureFilterAdapter;
import flc.ast.bean.MyPictureFilterBean;
import flc.ast.databinding.FragmentFilterBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.basic.utils.RxUtil;

public class FilterFragment extends BaseEditFragment<FragmentFilterBinding> {

    private PictureFilterAdapter mPictureFilterAdapter;
    /**
     * Latest preview result; it is null until a filter finishes and is reset in onShow, so
     * applying with no new preview changes nothing.
     */
    private Bitmap mFilterBitmap;
    public static FilterFragment newInstance() {
        return new FilterFragment();
    }
    /**
     * Copy of the activity's mHasOriginFilter taken when the view is built, then whether the
     * original (entry 0) was tapped; it is written back only when a filter is applied.
     */
    private boolean mHasOriginal;
    /**
     * Index of the highlighted entry, used to clear its highlight when another entry is tapped.
     */
    private int oldPosition;

    /**
     * The tapped list position is passed straight through as the filter type, so entry 0 also goes
     * through applyFilter, with type 0.
     */
    private void setFilter(int filterType) {
        showDialog(getString(R.string.handling));
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                dismissDialog();
                if (bitmap != null) {
                    mFilterBitmap = bitmap;
                    mSingleResultActivity.mImgView.setImageBitmap(mFilterBitmap);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) {
                Bitmap noFilterEditBit = mSingleResultActivity.getmNoFilterEditBitmap();
                // applyFilter changes the bitmap it is given, since its return value is not used
                // and that same bitmap is emitted. Working on a mutable ARGB_8888 copy leaves the
                // activity's unfiltered source untouched for later taps.
                Bitmap bitmap = Bitmap.createBitmap(noFilterEditBit.copy(Bitmap.Config.ARGB_8888, true));
                PhotoProcessing.applyFilter(bitmap, filterType);
                emitter.onNext(bitmap);
            }
        });
    }

    public void applyFilterImage() {
        // A commit happens only when a preview exists and differs from the activity's current main
        // bitmap; otherwise only backToMain runs.
        if (mFilterBitmap != null && mFilterBitmap != mSingleResultActivity.getMainBit()) {
            mSingleResultActivity.mHasOriginFilter = mHasOriginal;
            mSingleResultActivity.changeMainBitmap(mSingleResultActivity.getmNoFilterEditBitmap(), mFilterBitmap, true);
        }
        backToMain();
    }

    @Override
    public void backToMain() {
        mSingleResultActivity.mImgView.setVisibility(View.VISIBLE);
        // Shows the unfiltered bitmap when the activity records the original as chosen, and the
        // filtered bitmap otherwise.
        mSingleResultActivity.mImgView.setImageBitmap(mSingleResultActivity.mHasOriginFilter ? mSingleResultActivity.getmNoFilterEditBitmap() :
                mSingleResultActivity.getmHasFilterBitmap());
        mSingleResultActivity.mode = 0;
        mSingleResultActivity.showFunc();
    }

    @Override
    public void initData() {
        // The twelve entries read indexes 0 to 11, so the filters array must hold at least twelve
        // strings.
        String[] filters = getResources().getStringArray(R.array.filters);
        List<MyPictureFilterBean> myPictureFilterBeans = new ArrayList<>();
        // The first entry starts selected, and oldPosition follows it.
        oldPosition = 0;
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[0], "#00000000", true));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[1], "#323333", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[2], "#C376F3", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[3], "#6F7171", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[4], "#505151", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[5], "#999999", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[6], "#513232", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[7], "#787A7A", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[8], "#5000FF00", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[9], "#500000FF", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[10], "#50FF0000", false));
        myPictureFilterBeans.add(new MyPictureFilterBean(filters[11], "#50FFFF00", false));
        mPictureFilterAdapter.setList(myPictureFilterBeans);
    }

    @Override
    public void initView() {
        mHasOriginal = mSingleResultActivity.mHasOriginFilter;
        mSingleResultActivity.mode = SingleResultActivity.FILTER;
        mDataBinding.b.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mPictureFilterAdapter = new PictureFilterAdapter();
        mDataBinding.b.setAdapter(mPictureFilterAdapter);
        mPictureFilterAdapter.setOnItemClickListener(this);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clears the old highlight, sets the new one and refreshes just those two rows. Tapping
        // the same row again clears it and then sets it again.
        mPictureFilterAdapter.getItem(oldPosition).setSelect(false);
        mPictureFilterAdapter.notifyItemChanged(oldPosition);
        oldPosition = position;
        mPictureFilterAdapter.getItem(position).setSelect(true);
        mPictureFilterAdapter.notifyItemChanged(position);
        mHasOriginal = position == 0;
        setFilter(position);
    }

    @Override
    public void onShow() {
        // Resetting mFilterBitmap keeps a preview from an earlier visit from being committed by
        // applyFilterImage.
        mSingleResultActivity.mode = SingleResultActivity.FILTER;
        mFilterBitmap = null;
        mSingleResultActivity.mImgView.setImageBitmap(mSingleResultActivity.mHasOriginFilter ? mSingleResultActivity.getmNoFilterEditBitmap() :
                mSingleResultActivity.getmHasFilterBitmap());
    }
}
