/*
 * Shows a paged list of StkResBean resources, fetched with StkResApi, in a vertical list with
 * pull-to-refresh and load-more. page holds the page to request next: refresh resets it to 1 and
 * load-more advances it. getData replaces the list for page 1 and appends for later pages. Tapping
 * an item opens its URL in BaseWebviewActivity. The collect icon toggles the item's selected flag
 * and adds the item to, or removes it from, the favorites kept by RecordStore.
 */
package flc.ast.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import callback.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.header.ClassicsHeader;

import flc.ast.BaseAc;
import flc.ast.adapter.PlantEncyAdapter;
import flc.ast.databinding.ActivityPlantEncyBinding;

import store.RecordStore;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

public class PlantEncyActivity extends BaseAc<ActivityPlantEncyBinding> {

    private PlantEncyAdapter encyAdapter;
    /**
     * 1-based number of the page to request; each request asks for 10 items.
     */
    private int page = 1;
    /**
     * Milliseconds passed to finishRefresh and finishLoadMore, so the header and footer animations
     * end that long after the request is sent, whether or not it has returned.
     */
    private int refreshTime = 200;

    @Override
    public int onCreate() {
        return R.layout.activity_plant_ency;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.rvEncyList.setLayoutManager(new LinearLayoutManager(mContext));
        encyAdapter = new PlantEncyAdapter();
        mDataBinding.rvEncyList.setAdapter(encyAdapter);
        encyAdapter.addChildClickViewIds(R.id.ivEncyItemCollect);
        encyAdapter.setOnItemChildClickListener(this);
        encyAdapter.setOnItemClickListener(this);
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(mContext));
        // onRefresh: pull to refresh, onLoadMore: load more
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
                mDataBinding.refreshLayout.finishRefresh(refreshTime);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing page before getData makes the request ask for the next page, for
                // example going from 2 to 3 after two loads.
                page++;
                getData();
                mDataBinding.refreshLayout.finishLoadMore(refreshTime);
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        StkResBean item = (StkResBean) adapter.getItem(position);
        BaseWebviewActivity.open(mContext, item.getUrl(), item.getName());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.ivEncyItemCollect) {
            List<StkResBean> newColls = RecordStore.getFavorites();
            ImageView iv = (ImageView) view;
            // Deselecting removes the item from the stored favorites with List.remove(Object),
            // which matches by equals, and saves the shorter list.
            if (encyAdapter.getItem(position).isSelected()) {
                newColls.remove(encyAdapter.getItem(position));
                RecordStore.saveFavorites(newColls);
                encyAdapter.getItem(position).setSelected(false);
            } else {
                // Selecting appends the item to the existing favorites, or saves a one-item list
                // when none are stored yet.
                ArrayList<StkResBean> newCol = new ArrayList<>();
                encyAdapter.getItem(position).setSelected(true);
                newCol.add(encyAdapter.getItem(position));
                if (newColls != null && newColls.size() != 0) {
                    newColls.addAll(newCol);
                    RecordStore.saveFavorites(newColls);
                } else {
                    RecordStore.saveFavorites(newCol);
                }
            }
            // The icon is set from the flag after either branch, so it matches the new state.
            iv.setImageResource(encyAdapter.getItem(position).isSelected() ? R.drawable.ayishouc : R.drawable.aweishouc);
        }
    }

    private void getData() {
        // Copying page keeps the page this request was made for, so the callback chooses replace
        // or append by it even if page changes before the response arrives.
        final int requestPage = page;
        StkResApi.getTagResourceList(this, "http://api.resources.example/api/tag/getTagResourceList/QJeqmvhschc", StkResApi.createParamMap(requestPage, 10), false, new ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean success, String msg, @Nullable List<StkResBean> data) {
                // Failure, null or empty data leave the list as it is.
                if (!success || data == null || data.size() <= 0) return;
                if (requestPage == 1) {
                    encyAdapter.setList(data);
                } else {
                    encyAdapter.addData(data);
                }
            }
        });
    }
}
