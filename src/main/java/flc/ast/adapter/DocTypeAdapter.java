/*
 * Binds document-type choices to a list in which each row shows the type's name and a background
 * that depends on whether the type is selected. The constructor pairs a span provider with the row
 * provider, as the other adapters in this package do.
 */
package flc.ast.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyDocTypeBean;

import ouyi.facai.hunxin.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class DocTypeAdapter extends StkProviderMultiAdapter<MyDocTypeBean> {

    public DocTypeAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new DocTypeItemProvider());
    }

    public class DocTypeItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_doc_type;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            MyDocTypeBean myDocTypeBean = (MyDocTypeBean) o;
            // The name and the selection state are read fresh on every bind, so a changed
            // selection appears only after the row is rebound.
            baseViewHolder.setText(R.id.tvDocTypeItemName, myDocTypeBean.getName());
            baseViewHolder.setBackgroundColor(R.id.llDocTypeItem, Color.parseColor(myDocTypeBean.isSelected() ? "" : ""));
        }
    }
}
