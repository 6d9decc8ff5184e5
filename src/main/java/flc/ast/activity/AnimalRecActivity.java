/*
 * Shows the top animal-recognition result for one image and appends it to the stored recognition
 * history. Its input arrives through the static imgPath and sAnimRets, which must be set before
 * launch; sAnimRets needs at least one entry, and only index 0 is read. initData loads the image,
 * name, description and similarity, then saves the record. The helpful toggle only changes its
 * icon and text colour, and the state is not stored.
 */
package flc.ast.activity;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityAnimalRecBinding;

import store.RecordStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import util.DateFormatter;

import ouyi.facai.hunxin.R;

import stark.common.apis.base.ImgAnimalRet;
import stark.common.basic.event.EventStatProxy;

public class AnimalRecActivity extends BaseAc<ActivityAnimalRecBinding> {
    /**
     * Static inputs filled by the launching screen; they keep their values after this screen
     * closes.
     */
    public static String imgPath;
    public static List<ImgAnimalRet> sAnimRets;

    private boolean isAvail = false;

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * The record holds the image path, name, an empty third field, the description and today's
     * date as yyyy-MM-dd. It is appended to the stored list, or saved as a one-item list when none
     * exists. A new record is added every time initData runs.
     */
    private void saveRecord() {
        List<MyRecRecordBean> recordBeanList = new ArrayList<>();
        String date = DateFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd"));
        recordBeanList.add(new MyRecRecordBean(imgPath, sAnimRets.get(0).name, "", sAnimRets.get(0).baike_info.description, date));
        List<MyRecRecordBean> recordBeans = RecordStore.getRecords();
        if (recordBeans != null && recordBeans.size() > 0) {
            recordBeans.addAll(recordBeanList);
            RecordStore.saveRecords(recordBeans);
        } else {
            RecordStore.saveRecords(recordBeanList);
        }
    }

    @Override
    public void initData() {
        Glide.with(mContext).load(imgPath).into(mDataBinding.ivImage);
        mDataBinding.tvName.setText(sAnimRets.get(0).name);
        mDataBinding.tvDescription.setText(sAnimRets.get(0).baike_info.description);
        // The score is scaled to a percentage and truncated: 0.876 gives 87.6, which becomes 87.
        // The same value drives both the text and the progress bar.
        int num = (int) (sAnimRets.get(0).score * 100.0);
        mDataBinding.tvSimilarity.setText(getString(R.string.similarity_num, num));
        mDataBinding.pbSimilarity.setProgress(num);

        saveRecord();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(this::goBack);
        mDataBinding.ivAvail.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.ivAvail) {
            // Flips the local flag and swaps the icon and text colour to match.
            if (isAvail) {
                isAvail = false;
                mDataBinding.ivAvail.setImageResource(R.drawable.adianz);
                mDataBinding.tvAvail.setTextColor(Color.parseColor("#D5D5D5"));
            } else {
                isAvail = true;
                mDataBinding.ivAvail.setImageResource(R.drawable.ayoubangzhu);
                mDataBinding.tvAvail.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_animal_rec;
    }
}
