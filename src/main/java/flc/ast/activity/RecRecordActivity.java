/*
 * Lists saved recognition records from RecordStore and lets the user delete them. listShow is the
 * in-memory copy the adapter shows; a delete removes the entry from it, writes the whole list back
 * and reloads from the store. An empty or missing store hides the list and shows the empty view.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.RecRecordAdapter;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityRecRecordBinding;

import store.RecordStore;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;

public class RecRecordActivity extends BaseAc<ActivityRecRecordBinding> {

    private List<MyRecRecordBean> listShow = new ArrayList<>();
    private RecRecordAdapter recordAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_rec_record;
    }

    /**
     * Rebuilds listShow from the store each call, so the screen always reflects what was last
     * saved.
     */
    private void getData() {
        this.listShow.clear();
        List<MyRecRecordBean> load = RecordStore.getRecords();
        // On null or empty data the adapter is left untouched; only the visibility switch changes.
        if (load == null || load.size() <= 0) {
            mDataBinding.recordList.setVisibility(View.GONE);
            mDataBinding.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.listShow.addAll(load);
        this.recordAdapter.setList(this.listShow);
        mDataBinding.recordList.setVisibility(View.VISIBLE);
        mDataBinding.emptyView.setVisibility(View.GONE);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.root);
        mDataBinding.backButton.setOnClickListener(this::goBack);
        mDataBinding.recordList.setLayoutManager(new LinearLayoutManager(this.mContext));
        RecRecordAdapter recRecordAdapter = new RecRecordAdapter();
        this.recordAdapter = recRecordAdapter;
        mDataBinding.recordList.setAdapter(recRecordAdapter);
        this.recordAdapter.addChildClickViewIds(R.id.ivRecRecordItemDelete);
        this.recordAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        if (view.getId() == R.id.ivRecRecordItemDelete) {
            // Positions line up with listShow because the adapter was last filled from it; the
            // shortened list is persisted before getData reloads it.
            this.listShow.remove(position);
            RecordStore.saveRecords(this.listShow);
            getData();
        }
    }
}
