/*
 * Lists documents for picking, with the same editMode switch between edit and selection icons as
 * the audio picker. It also shows a file-type icon chosen from the path's extension. Date and size
 * come from the bean, and the icon is recomputed on every bind.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyDocBean;

import ouyi.facai.hunxin.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class SelDocAdapter extends StkProviderMultiAdapter<MyDocBean> {

    /**
     * This flag is read only while binding, so rows keep their old icons until the caller rebinds
     * them after a change.
     */
    public boolean editMode = false;

    public SelDocAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        addItemProvider(new SelDocItemProvider());
    }

    public class SelDocItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_doc;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            MyDocBean myDocBean = (MyDocBean) o;
            baseViewHolder.setText(R.id.tvSelDocItemName, myDocBean.getName());
            // Date and size are separated by two spaces.
            baseViewHolder.setText(R.id.tvSelDocItemDate, myDocBean.getDate() + "  " + myDocBean.getSize());
            baseViewHolder.setImageResource(R.id.ivSelDocItemSel,myDocBean.isSelect() ? R.drawable.axuanz : R.drawable.aweixuanzhong);
            if (SelDocAdapter.this.editMode) {
                baseViewHolder.getView(R.id.ivSelDocItemEdit).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.ivSelDocItemSel).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.ivSelDocItemEdit).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.ivSelDocItemSel).setVisibility(View.GONE);
            }

            // Pick the file icon from the extension; a path without a dot gets the document icon
            int res = 0;
            // For example, "/a/report.XLS" gives ".XLS" and the spreadsheet icon. "/a.b/file"
            // gives ".b/file", because the last dot sits in the directory name, so it falls
            // through to the document icon.
            String str = myDocBean.getPath().substring(Math.max(0, myDocBean.getPath().lastIndexOf(".")));
            // Only all-lowercase or all-uppercase extensions match, so ".Pdf" falls through to the
            // document icon.
            if (str.equals(".pdf") || str.equals(".PDF")) {
                res = R.drawable.apdf2;
            } else if (str.equals(".ppt") || str.equals(".PPT")) {
                res = R.drawable.appt;
            } else if (str.equals(".txt") || str.equals(".TXT")) {
                res = R.drawable.atxt;
            } else if (!str.equals(".doc") && !str.equals(".DOC") && (str.equals(".xls") || str.equals(".XLS"))) {
                res = R.drawable.axcl;
            } else {
                res = R.drawable.adoc;
            }

            baseViewHolder.setImageResource(R.id.ivSelDocItemImg, res);
        }
    }
}
