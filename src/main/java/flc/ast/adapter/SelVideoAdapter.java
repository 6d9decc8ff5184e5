/*
 * Same binding scheme as the picture grid but with item_sel_video and its view ids. Each bound row
 * gets a Glide thumbnail from the entity's path and a mark drawable chosen by isChecked(). The
 * mark is shown only while isEdit is true, and because isEdit is checked only in convert, a change
 * reaches a row only when that row is bound again.
 */
package flc.ast.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.stark.picselect.entity.SelectMediaEntity;

import ouyi.facai.hunxin.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/**
 * Grid of the phone's videos; in edit mode each cell shows whether it is selected.
 */
public class SelVideoAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {

    public boolean isEdit;

    public SelVideoAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new SelVideoItemProvider());
    }

    /**
     * Inner (non-static) so convert can see the adapter's isEdit flag; the mark drawable is set
     * even while hidden, so showing it later needs only a rebind.
     */
    public class SelVideoItemProvider extends BaseItemProvider<SelectMediaEntity> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_video;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, SelectMediaEntity entity) {
            Glide.with(baseViewHolder.itemView).load(entity.getPath())
                    .into((ImageView) baseViewHolder.getView(R.id.ivSelVideoItemImg));
            baseViewHolder.setImageResource(R.id.ivSelVideoItemSel,
                    entity.isChecked() ? R.drawable.axuanz : R.drawable.aweixuanzhong);
            baseViewHolder.getView(R.id.ivSelVideoItemSel).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
    }
}
