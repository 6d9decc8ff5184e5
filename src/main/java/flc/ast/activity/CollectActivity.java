/*
 * A favorites list screen that reads the stored StkResBean favorites from RecordStore into
 * listShow and shows them in a vertical list, or a no-data text when none exist. Tapping an item's
 * collect icon removes that entry, writes the remaining list back to RecordStore, and reloads from
 * the store so that the screen matches what was saved.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.PlantEncyAdapter;
import flc.ast.databinding.ActivityCollectBinding;

import store.RecordStore;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

/**
 * 收藏页面
 */
public class CollectActivity extends BaseAc<ActivityCollectBinding> {

  private PlantEncyAdapter encyAdapter;
  /**
   * Working copy of the favorites; getData rebuilds it from RecordStore each time, so indices here
   * line up with adapter positions.
   */
  private List<StkResBean> listShow = new ArrayList<>();

  @Override
  public int onCreate() {
    return R.layout.activity_collect;
  }

  @Override
  public void initData() {
    getData();
  }

  @Override
  public void initView() {
    EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
    mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
    mDataBinding.rvCollect.setLayoutManager(new LinearLayoutManager(mContext));
    encyAdapter = new PlantEncyAdapter();
    mDataBinding.rvCollect.setAdapter(encyAdapter);
    encyAdapter.addChildClickViewIds(R.id.ivEncyItemCollect);
    encyAdapter.setOnItemChildClickListener(this);
  }

  private void getData() {
    listShow.clear();
    List<StkResBean> recordList = RecordStore.getFavorites();
    // A null result is handled the same as an empty one, which shows the no-data text.
    if (recordList != null && recordList.size() > 0) {
      listShow.addAll(recordList);
      encyAdapter.setList(listShow);
      mDataBinding.rvCollect.setVisibility(View.VISIBLE);
      mDataBinding.tvNoData.setVisibility(View.GONE);
    } else {
      mDataBinding.rvCollect.setVisibility(View.GONE);
      mDataBinding.tvNoData.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
      int position) {
    if (view.getId() == R.id.ivEncyItemCollect) {
      // remove the item from the stored collection and reload
      listShow.remove(position);
      // The position can index listShow because the adapter was filled from it. The whole
      // remaining list is saved, replacing the stored favorites.
      RecordStore.saveFavorites(listShow);
      getData();
    }
  }
}
