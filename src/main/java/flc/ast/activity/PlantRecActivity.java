/*
 * Shows the first plant result in sPlantRets next to the image at imgPath and appends it to the
 * stored recognition history. Both static fields must be set before the activity starts, because
 * initData reads element 0 and the path without checks.
 */
package flc.ast.activity;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityPlantRecBinding;

import store.RecordStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import util.DateFormatter;

import ouyi.facai.hunxin.R;

import stark.common.apis.base.ImgPlantRet;
import stark.common.basic.event.EventStatProxy;

public class PlantRecActivity extends BaseAc<ActivityPlantRecBinding> {

    public static List<ImgPlantRet> sPlantRets;
    public static String imgPath;
    private boolean isAvail = false;

    @Override
    public int onCreate() {
        return R.layout.activity_plant_rec;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.ivAvail.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Glide.with(mContext).load(imgPath).into(mDataBinding.ivPlantImg);
        mDataBinding.tvName.setText(sPlantRets.get(0).name);
        mDataBinding.tvDesc.setText(sPlantRets.get(0).baike_info.description);
        // The score is a fraction turned into a whole percentage by truncation: 0.876 becomes 87,
        // shown in the text and used as the progress value.
        int si = (int) (sPlantRets.get(0).score * 100.0);
        mDataBinding.tvSimilarity.setText(getString(R.string.similarity_num, si));
        mDataBinding.pbSimilarity.setProgress(si);
        saveRecord();
    }

    /**
     * Appends one record, with today's yyyy-MM-dd date and an empty third field, to the list from
     * RecordStore and saves it; with no stored records, a one-item list is saved. Each opening of
     * this screen adds a record.
     */
    private void saveRecord() {
        List<MyRecRecordBean> addRecs = new ArrayList<>();
        MyRecRecordBean addRec = new MyRecRecordBean(imgPath, sPlantRets.get(0).name, "", sPlantRets.get(0).baike_info.description, DateFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        addRecs.add(addRec);
        List<MyRecRecordBean> recDatas = RecordStore.getRecords();
        if (recDatas != null && recDatas.size() > 0) {
            recDatas.addAll(addRecs);
            RecordStore.saveRecords(recDatas);
        } else {
            RecordStore.saveRecords(addRecs);
        }
    }

    @Override
    public void onClickCallback(View v) {
        // Toggles isAvail and switches the icon and text colour between the two states; the choice
        // lives only in isAvail.
        if (v.getId() == R.id.ivAvail) {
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
}
