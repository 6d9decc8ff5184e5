/*
 * Binds SelectMediaEntity items into a list through item providers registered in the constructor.
 * SelPictureItemProvider loads each entity's path into the cell image with Glide and picks the
 * mark drawable from isChecked(). editMode is read only when a row is bound, so after flipping it
 * the caller must rebind rows for marks to appear or vanish.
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
 * Grid of the phone's pictures; in edit mode each cell shows whether it is selected.
 */
public class SelPictureAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {

    public boolean editMode;

    public SelPictureAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new SelPictureItemProvider());
    }

    /**
     * Non-static inner class so that convert can read the outer adapter's editMode field.
     */
    public class SelPictureItemProvider extends BaseItemProvider<SelectMediaEntity> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_picture;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, SelectMediaEntity entity) {
            // Glide.into on a recycled cell replaces that ImageView's earlier request, so a late
            // image from the previous item does not land here.
            Glide.with(baseViewHolder.itemView).load(entity.getPath())
                    .into((ImageView) baseViewHolder.getView(R.id.ivSelPictureItemImg));
            baseViewHolder.setImageResource(R.id.ivSelPictureItemSel,
                    entity.isChecked() ? R.drawable.axuanz : R.drawable.aweixuanzhong);
            baseViewHolder.getView(R.id.ivSelPictureItemSel).setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }
}
