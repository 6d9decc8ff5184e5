/*
 * Encyclopedia tab that pages a remote tag resource list into a pull-to-refresh RecyclerView, with
 * pull-down reloading page 1 and pull-up requesting the next page. Search hands the typed text to
 * SearchActivity through its static key. Tapping a row opens the item's page in a web view. The
 * collect icons toggle favourites stored by RecordStore and track the state on each item's
 * selected flag.
 */
package flc.ast.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import callback.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.header.ClassicsHeader;

import flc.ast.activity.AnimalEncyActivity;
import flc.ast.activity.PlantEncyActivity;
import flc.ast.activity.SearchActivity;
import flc.ast.adapter.EncyAdapter;
import flc.ast.databinding.FragmentEncyclopediaBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ouyi.facai.hunxin.R;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

import store.RecordStore;

public class EncyclopediaFragment extends BaseNoModelFragment<FragmentEncyclopediaBinding> {

    private EncyAdapter encyAdapter;

    /**
     * One-based number of the latest requested page; only the refresh and load-more listeners
     * change it.
     */
    private int page = 1;
    /**
     * Milliseconds passed to finishRefresh and finishLoadMore.
     */
    private int refreshTime = 200;

    @Override
    public void initData() {
        getData();
    }

    /**
     * Failed, null or empty results leave the adapter unchanged. Whether a result replaces or
     * appends depends on the page the request was made for.
     */
    private void getData() {
        String url = "http://api.example/api/tag/getTagResourceList/fjZm6ndN6IG";
        // Captured because page can change before the asynchronous callback arrives; a late page 1
        // response still replaces the rows rather than appending to them.
        final int requestPage = page;
        // Parameters are built from the captured page and a size of 10.
        Map<String, String> param = StkResApi.createParamMap(requestPage, 10);
        StkResApi.getTagResourceList(this, url, param, false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object obj) {
                List<StkResBean> list = (List<StkResBean>) obj;
                if (!success || list == null || list.size() <= 0) return;
                if (requestPage == 1) {
                    // setList replaces the rows, while addData appends after them.
                    encyAdapter.setList(list);
                } else {
                    encyAdapter.addData(list);
                }
            }
        });
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.event1Container);
        mDataBinding.ivSearch.setOnClickListener(this);
        mDataBinding.ivPlantEncy.setOnClickListener(this);
        mDataBinding.ivAnimalEncy.setOnClickListener(this);
        mDataBinding.rvEncy.setLayoutManager(new LinearLayoutManager(mContext));
        encyAdapter = new EncyAdapter();
        mDataBinding.rvEncy.setAdapter(encyAdapter);
        // Only these two child view ids reach onItemChildClick.
        encyAdapter.addChildClickViewIds(R.id.ivEncyItemCollect,R.id.ivEncyItemRightCollect);
        encyAdapter.setOnItemChildClickListener(this);
        encyAdapter.setOnItemClickListener(this);
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            // pull to refresh: reload the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the rows instead of appending.
                page = 1;
                getData();
                // The header closes after refreshTime whatever the request's outcome, since
                // getData does not report back.
                mDataBinding.refreshLayout.finishRefresh(refreshTime);
            }

            // load more: fetch the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before getData, so the captured requestPage is the new value.
                page++;
                getData();
                mDataBinding.refreshLayout.finishLoadMore(refreshTime);
            }
        });
        mDataBinding.ivSearch.setOnClickListener(this);
        mDataBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
                String trim = mDataBinding.etSearch.getText().toString().trim();
                // Other actions are ignored. Returning false keeps the default key handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is handed over through a static field that is set before the
                    // activity starts.
                    SearchActivity.key = trim;
                    startActivity(SearchActivity.class);
                }
                return false;
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_encyclopedia;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favourites may have changed on another screen meanwhile.
        encyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickCallback(View v) {
        // ivSearch sends the text as typed and trimmed, even when it is empty.
        switch (v.getId()) {
            case R.id.ivAnimalEncy:
                startActivity(AnimalEncyActivity.class);
                break;
            case R.id.ivPlantEncy:
                startActivity(PlantEncyActivity.class);
                break;
            case R.id.ivSearch:
                SearchActivity.key = mDataBinding.etSearch.getText().toString().trim();
                startActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        StkResBean item = (StkResBean) adapter.getItem(position);
        BaseWebviewActivity.open(mContext, item.getUrl(), item.getName());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Both collect icons run the same toggle. A selected item is removed from the stored
        // favourites and deselected. Otherwise it is selected and saved, either as a new one-item
        // list when the store is null or empty, or appended to the stored list. The icon drawable
        // is then set from the item's new selected flag.
        List<StkResBean> currentRePlantEncyLibrary = null;
        ImageView bnSave = null;
        switch (view.getId()){
            case R.id.ivEncyItemCollect:
                currentRePlantEncyLibrary  = RecordStore.getFavorites();
                bnSave = (ImageView) view;
                // The item's selected flag, not the stored list, decides whether this tap adds or
                // removes.
                if (encyAdapter.getItem(position).isSelected()) {
                    currentRePlantEncyLibrary.remove(encyAdapter.getItem(position));
                    RecordStore.saveFavorites(currentRePlantEncyLibrary);
                    encyAdapter.getItem(position).setSelected(false);
                } else {
                    List<StkResBean> newShortVideos = new ArrayList<>();
                    encyAdapter.getItem(position).setSelected(true);
                    newShortVideos.add(encyAdapter.getItem(position));
                    // A null or empty stored list is replaced by the new one-item list rather than
                    // appended to.
                    if (currentRePlantEncyLibrary == null || currentRePlantEncyLibrary.size() == 0) {
                        RecordStore.saveFavorites(newShortVideos);
                    } else {
                        currentRePlantEncyLibrary.addAll(newShortVideos);
                        RecordStore.saveFavorites(currentRePlantEncyLibrary);
                    }
                }
                // Checked after the toggle, so the icon shows the new state.
                if (encyAdapter.getItem(position).isSelected()) {
                    bnSave.setImageResource(R.drawable.ayishouc);
                } else {
                    bnSave.setImageResource(R.drawable.aweishouc);
                }
                break;
            // Same toggle as ivEncyItemCollect, applied to the right-hand icon.
            case R.id.ivEncyItemRightCollect:
                currentRePlantEncyLibrary  = RecordStore.getFavorites();
                bnSave = (ImageView) view;
                if (encyAdapter.getItem(position).isSelected()) {
                    currentRePlantEncyLibrary.remove(encyAdapter.getItem(position));
                    RecordStore.saveFavorites(currentRePlantEncyLibrary);
                    encyAdapter.getItem(position).setSelected(false);
                } else {
                    List<StkResBean> newShortVideos = new ArrayList<>();
                    encyAdapter.getItem(position).setSelected(true);
                    newShortVideos.add(encyAdapter.getItem(position));
                    if (currentRePlantEncyLibrary == null || currentRePlantEncyLibrary.size() == 0) {
                        RecordStore.saveFavorites(newShortVideos);
                    } else {
                        currentRePlantEncyLibrary.addAll(newShortVideos);
                        RecordStore.saveFavorites(currentRePlantEncyLibrary);
                    }
                }
                if (encyAdapter.getItem(position).isSelected()) {
                    bnSave.setImageResource(R.drawable.ayishouc);
                } else {
                    bnSave.setImageResource(R.drawable.aweishouc);
                }
                break;
        }
    }
}
