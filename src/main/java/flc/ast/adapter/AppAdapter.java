package flc.ast.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.b;
import com.blankj.utilcode.util.k_2;
import com.blankj.utilcode.util.o_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.ApkBean;

import ouyi.facai.hunxin.R;

import provider.ItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

import utils.FileUtil2;

public class AppAdapter extends StkProviderMultiAdapter<ApkBean> {

    public AppAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        addItemProvider(new AppItemProvider());
    }

    public class AppItemProvider extends ItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_app;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            ApkBean applicationBean = (ApkBean) o;
            baseViewHolder.setText(R.id.tvAppItemName, b.f(applicationBean.pkgName) + "(" + b.h(applicationBean.pkgName) + ")");
            StringBuilder builder = new StringBuilder();
            builder.append(getContext().getString(R.string.package_name)).append(applicationBean.pkgName).append("   ");

            String pkgName = applicationBean.pkgName;

            // Resolve the installed APK path of the package, empty when unknown
            String path = "";
            if (!o_2.i(pkgName)) {
                try {
                    PackageInfo packageInfo = k_2.a().getPackageManager().getPackageInfo(pkgName, 0);
                    if (packageInfo != null) {
                        path = packageInfo.applicationInfo.sourceDir;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            builder.append(FileUtil2.getFileSize(path));
            baseViewHolder.setText(R.id.tvAppItemCreate, builder.toString());
            baseViewHolder.setImageDrawable(R.id.ivAppItemImg, b.b(applicationBean.pkgName));
            baseViewHolder.setImageResource(R.id.ivAppItemSel, applicationBean.isSelected() ? R.drawable.axuanz : R.drawable.aweixuanzhong);
            baseViewHolder.getView(R.id.ivAppItemSel).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.ivAppItemEdit).setVisibility(View.VISIBLE);
        }
    }
}
