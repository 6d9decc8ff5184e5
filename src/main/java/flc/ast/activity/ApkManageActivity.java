/*
 * Lists installed non-system packages and opens the system app-details settings page for the one
 * tapped. loadApks shows a loading dialog, fetches package names in the background, and wraps each
 * name in an ApkBean with only pkgName set. It then shows either the list or the empty view and
 * dismisses the dialog after a 500 ms delay. A tap on a row and a tap on its edit icon lead to the
 * same settings page.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.apkextract.lib.model.AeUtil;

import flc.ast.BaseAc;
import flc.ast.adapter.AppAdapter;
import flc.ast.bean.ApkBean;
import flc.ast.databinding.ActivityApkManageBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.RxUtil;

public class ApkManageActivity extends BaseAc<ActivityApkManageBinding> {
    private AppAdapter appAdapter;

    private void loadApks() {
        showDialog(getString(R.string.loading));
        RxUtil.create(new RxUtil.Callback<List<String>>() {
            @Override
            public void accept(List<String> list) {
                // A null list and an empty list are both shown as the empty view.
                boolean isEmpty = list == null || list.size() == 0;
                if (!isEmpty) {
                    mDataBinding.rvApkList.setVisibility(View.VISIBLE);
                    mDataBinding.noDataView.setVisibility(View.GONE);
                    List<ApkBean> newList = new ArrayList<>();
                    for (String pkgName : list) {
                        ApkBean apkBean = new ApkBean();
                        apkBean.pkgName = pkgName;
                        newList.add(apkBean);
                    }
                    appAdapter.setList(newList);
                } else {
                    mDataBinding.rvApkList.setVisibility(View.GONE);
                    mDataBinding.noDataView.setVisibility(View.VISIBLE);
                }
                // Reached in both branches, so the dialog closes whether or not packages were
                // found.
                dismissDialog(500L);
            }

            @Override
            public void doBackground(ObservableEmitter<List<String>> emitter) {
                emitter.onNext(AeUtil.getNoSystemInstalledPackageNames());
            }
        });
    }

    @Override
    public void initData() {
        loadApks();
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
        mDataBinding.rvApkList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        appAdapter = new AppAdapter();
        mDataBinding.rvApkList.setAdapter(appAdapter);

        appAdapter.addChildClickViewIds(R.id.ivAppItemEdit);
        appAdapter.setOnItemChildClickListener(this);
        appAdapter.setOnItemClickListener(this);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_apk_manage;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AppUtils.launchAppDetailsSettings(appAdapter.getItem(position).pkgName);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The edit icon simply reuses the row-click handler.
        onItemClickCallback(adapter, view, position);
    }
}
