/*
 * Shows a paged list of encyclopedia entries from a remote tag-resource endpoint, ten per request,
 * with pull-to-refresh and load-more. The shared `page` counter drives getData. Refresh resets it
 * to 1, load-more increments it, and page 1 replaces the list while later pages append. The
 * collect icon on a row toggles that entry in the favorites list stored by RecordStore and updates
 * the icon in place. Tapping a row opens the entry's URL in a web view titled with its name.
 */
package flc.ast.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.header.ClassicsHeader;

import flc.ast.BaseAc;
import flc.ast.adapter.PlantEncyAdapter;
import flc.ast.databinding.ActivityAnimalEncyBinding;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

import callback.ResultCallback;

import store.RecordStore;

public class AnimalEncyActivity extends BaseAc<ActivityAnimalEncyBinding> {

    private PlantEncyAdapter encyAdapter;
    /**
     * Page counter that starts at 1; it is sent along with a page size of 10.
     */
    private int page = 1;
    /**
     * Delay passed to finishRefresh and finishLoadMore before the indicators close.
     */
    private int refreshTime = 200;

    private void getData() {
        final int requestPage = page;
        StkResApi.getTagResourceList(this, "http://api.resource.example/api/tag/getTagResourceList/f67LV1qppZE", StkResApi.createParamMap(requestPage, 10), false, new ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean isSucceed, String msg, @Nullable List<StkResBean> data) {
                // A failure, a null list or an empty list leaves the adapter unchanged. page is
                // not rolled back, so after a failed load-more the next one asks for the following
                // page number.
                if (isSucceed && data != null && data.size() > 0) {
                    // The page is captured when the request is made, so changing it while a
                    // request is in flight does not change replace versus append.
                    if (requestPage == 1) {
                        encyAdapter.setList(data);
                    } else {
                        encyAdapter.addData(data);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mDataBinding.rvEncyList.setLayoutManager(new LinearLayoutManager(mContext));
        encyAdapter = new PlantEncyAdapter();
        mDataBinding.rvEncyList.setAdapter(encyAdapter);
        encyAdapter.addChildClickViewIds(R.id.ivEncyItemCollect);
        encyAdapter.setOnItemChildClickListener(this);
        encyAdapter.setOnItemClickListener(this);

        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            // Pull to refresh: reload the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
                // Called right after the request is issued, not when it completes, so the
                // indicator closes after the fixed delay whatever the response.
                mDataBinding.refreshLayout.finishRefresh(refreshTime);
            }

            // Load more: fetch the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
                mDataBinding.refreshLayout.finishLoadMore(refreshTime);
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.activity_animal_ency;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // If the item is already selected, it is removed from the stored favorites and deselected.
        // Otherwise it is marked selected and appended to the stored list, or saved as a one-item
        // list when nothing is stored yet.
        if (view.getId() == R.id.ivEncyItemCollect) {
            List<StkResBean> list = RecordStore.getFavorites();
            ImageView ivCollect = (ImageView) view;
            if (encyAdapter.getItem(position).isSelected()) {
                list.remove(encyAdapter.getItem(position));
                RecordStore.saveFavorites(list);
                encyAdapter.getItem(position).setSelected(false);
            } else {
                List<StkResBean> newList = new ArrayList<>();
                // The flag is set before the item is copied into newList, so the saved favorite
                // records it as selected.
                encyAdapter.getItem(position).setSelected(true);
                newList.add(encyAdapter.getItem(position));
                if (list != null && list.size() != 0) {
                    list.addAll(newList);
                    RecordStore.saveFavorites(list);
                } else {
                    RecordStore.saveFavorites(newList);
                }
            }

            // The icon is picked from the item's updated flag after either branch. Only the tapped
            // view is changed, and the adapter is not notified.
            ivCollect.setImageResource(encyAdapter.getItem(position).isSelected() ? R.drawable.ayishouc : R.drawable.aweishouc);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Cast because the callback receives the adapter with a wildcard type.
        StkResBean item = (StkResBean) adapter.getItem(position);
        BaseWebviewActivity.open(mContext, item.getUrl(), item.getName());
    }
}
