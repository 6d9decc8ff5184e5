/*
 * Search runs in three steps: the key is recorded in the stored history, then the results are
 * cleared, then server pages of PAGE_SIZE items are fetched one after another and filtered
 * locally. Paging continues while a page comes back full. searchId tags each search so that
 * callbacks from an earlier search are dropped. Favourites live in RecordStore as a whole list
 * that is read, changed and saved on each heart tap.
 */
package flc.ast.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.PlantEncyAdapter;
import flc.ast.adapter.SearchRecordAdapter;
import flc.ast.databinding.ActivitySearchBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ouyi.facai.hunxin.R;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

import store.RecordStore;

/**
 * The encyclopedia items whose name contains {@link #key} or that carry it as a tag name, ignoring
 * case, gathered page by page from the encyclopedia list; a tap opens the item's page and the heart
 * toggles its favourite. Above them, the keys searched, newest first; a tap on one searches it again.
 */
public class SearchActivity extends BaseAc<ActivitySearchBinding> {

    /**
     * Set by the launching screen before start; initData searches it, and each search overwrites
     * it.
     */
    public static String key;

    private static final int PAGE_SIZE = 10;
    private PlantEncyAdapter searchAdapter;
    private SearchRecordAdapter recordAdapter;
    /**
     * Page numbers start at 1 and reset on each new search.
     */
    private int page = 1;
    /**
     * Increases once per search; callbacks compare it with the value they captured.
     */
    private int searchId;

    @Override
    public int onCreate() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
        // The history of past keys scrolls horizontally above the results.
        mDataBinding.rvSearchRecord.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recordAdapter = new SearchRecordAdapter();
        mDataBinding.rvSearchRecord.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener((adapter, view, position) -> search(recordAdapter.getItem(position)));
        mDataBinding.rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        searchAdapter = new PlantEncyAdapter();
        mDataBinding.rvSearch.setAdapter(searchAdapter);
        // Only taps on the heart view reach onItemChildClick.
        searchAdapter.addChildClickViewIds(R.id.ivEncyItemCollect);
        searchAdapter.setOnItemChildClickListener(this);
        searchAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        search(key);
    }

    private void search(String searchKey) {
        key = searchKey;
        List<String> keys = RecordStore.getSearchKeys();
        if (keys == null) {
            keys = new ArrayList<>();
        }
        // Removing first moves a repeated key to the front instead of duplicating it: [b, a] with
        // a searched becomes [a, b].
        keys.remove(key);
        keys.add(0, key);
        RecordStore.saveSearchKeys(keys);
        recordAdapter.setList(keys);
        mDataBinding.tvTitle.setText(getString(R.string.ency_search_title, key));
        // Old results are cleared because matches from each page are appended.
        searchAdapter.setList(null);
        // Makes every request still pending from an earlier search stale.
        searchId++;
        page = 1;
        getData();
    }

    private void getData() {
        final int id = searchId;
        StkResApi.getTagResourceList(this, "http://api.example/api/tag/getTagResourceList/fjZm6ndN6IG", StkResApi.createParamMap(page, PAGE_SIZE), false, new ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean success, String msg, @Nullable List<StkResBean> data) {
                // A reply for an older search is ignored, so it cannot add items to the new list.
                if (id != searchId) {
                    return;
                }
                if (success && data != null) {
                    for (StkResBean item : data) {
                        if (matches(item)) {
                            searchAdapter.addData(item);
                        }
                    }
                    // A full page may have a next one, so the next is requested and the visibility
                    // update waits. With 10 items page 2 is fetched; with 7 the search ends. A
                    // total that is an exact multiple of 10 costs one extra empty request.
                    if (data.size() == PAGE_SIZE) {
                        page++;
                        getData();
                        return;
                    }
                }
                // Reached only after the last page or a failure, so the empty-state text appears
                // only once the search is done.
                boolean found = searchAdapter.getData().size() > 0;
                mDataBinding.rvSearch.setVisibility(found ? View.VISIBLE : View.GONE);
                mDataBinding.tvNoData.setVisibility(found ? View.GONE : View.VISIBLE);
            }
        });
    }

    private boolean matches(StkResBean item) {
        // A tag must equal the key, ignoring case; otherwise the name only has to contain the key.
        // Locale.ROOT keeps lowercasing the same on every device locale.
        for (String tagName : item.getTagNameList()) {
            if (tagName.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return item.getName().toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        StkResBean item = searchAdapter.getItem(position);
        BaseWebviewActivity.open(mContext, item.getUrl(), item.getName());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        StkResBean item = searchAdapter.getItem(position);
        List<StkResBean> favorites = RecordStore.getFavorites();
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // The flag is flipped first, and the new state decides between adding and removing.
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            favorites.add(item);
        } else {
            // List.remove finds the stored entry by equals.
            favorites.remove(item);
        }
        // The whole list is saved, then the heart icon is set to match the new state.
        RecordStore.saveFavorites(favorites);
        ((ImageView) view).setImageResource(item.isSelected() ? R.drawable.ayishouc : R.drawable.aweishouc);
    }
}
