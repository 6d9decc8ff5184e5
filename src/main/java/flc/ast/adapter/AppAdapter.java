/*
 * Lists installed apps by binding each ApkBean's package name to the app's label, version, icon
 * and APK size. The constructor registers a span provider ahead of the row provider. Each bind
 * looks the package up again through AppUtils and the system package manager, so none of these
 * details are cached in the bean.
 */
package flc.ast.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.ApkBean;

import ouyi.facai.hunxin.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

import util.FileUtil2;

public class AppAdapter extends StkProviderMultiAdapter<ApkBean> {

    public AppAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        addItemProvider(new AppItemProvider());
    }

    public class AppItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            // The adapter routes items to this provider by this view type value, so items meant
            // for these rows must report the same type.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_app;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            ApkBean applicationBean = (ApkBean) o;
            // The title is the name followed by the version in parentheses; for example, an app
            // named Notes at version 2.1 shows "Notes(2.1)".
            baseViewHolder.setText(R.id.tvAppItemName, AppUtils.getAppName(applicationBean.pkgName) + "(" + AppUtils.getAppVersionName(applicationBean.pkgName) + ")");
            StringBuilder builder = new StringBuilder();
            // The second line starts with the localized package label and the package name, then
            // three spaces that separate it from the size appended further down.
            builder.append(getContext().getString(R.string.package_name)).append(applicationBean.pkgName).append("   ");

            String pkgName = applicationBean.pkgName;

            // Resolve the installed APK path of the package, empty when unknown
            String path = "";
            if (!StringUtils.isSpace(pkgName)) {
                try {
                    PackageInfo packageInfo = Utils.getApp().getPackageManager().getPackageInfo(pkgName, 0);
                    if (packageInfo != null) {
                        path = packageInfo.applicationInfo.sourceDir;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is no longer installed only logs the exception, so the path
                    // stays empty and the row still binds.
                    e.printStackTrace();
                }
            }

            builder.append(FileUtil2.getFileSize(path));
            baseViewHolder.setText(R.id.tvAppItemCreate, builder.toString());
            baseViewHolder.setImageDrawable(R.id.ivAppItemImg, AppUtils.getAppIcon(applicationBean.pkgName));
            baseViewHolder.setImageResource(R.id.ivAppItemSel, applicationBean.isSelected() ? R.drawable.axuanz : R.drawable.aweixuanzhong);
            // The selection icon is set from the bean's flag, but this line then hides it, so
            // these rows always show only the edit icon.
            baseViewHolder.getView(R.id.ivAppItemSel).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.ivAppItemEdit).setVisibility(View.VISIBLE);
        }
    }
}
