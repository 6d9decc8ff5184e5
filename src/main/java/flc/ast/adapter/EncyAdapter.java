/*
 * Shows resource entries in rows that alternate between a left layout and a mirrored right layout,
 * each with a thumbnail, title, description, tags and a collect icon. On every bind the row
 * provider recomputes the bean's selected flag from RecordStore favorites, so the flag mirrors the
 * store rather than any earlier toggle. Glide loads each thumbnail asynchronously into the image
 * view of whichever half the row's parity picks.
 */
package flc.ast.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ouyi.facai.hunxin.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkResBean;

import store.RecordStore;

public class EncyAdapter extends StkProviderMultiAdapter<StkResBean> {

    public EncyAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new EncyItemProvider());
    }

    public class EncyItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ency;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            StkResBean stkResBean = (StkResBean) o;
            // Mark the item as collected when it is in the stored records
            stkResBean.setSelected(false);
            List<StkResBean> records = RecordStore.getFavorites();
            if (records != null && records.size() != 0) {
                for (StkResBean record : records) {
                    // Matching relies on StkResBean.equals and stops at the first hit, and the
                    // favorites list is fetched again for every row bound.
                    if (stkResBean.equals(record)) {
                        stkResBean.setSelected(true);
                        break;
                    }
                }
            }

            // Even and odd positions use the two mirrored layouts
            if (baseViewHolder.getBindingAdapterPosition() % 2 == 0) {
                // Both halves live in one row layout, and the unused one is set to GONE so a
                // recycled holder never shows both at once.
                baseViewHolder.getView(R.id.llEncyItem).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.llEncyItemRight).setVisibility(View.GONE);
                Glide.with(getContext()).load(stkResBean.getThumbUrl()).into(((ImageView) baseViewHolder.getView(R.id.ivEncyItemImg)));
                baseViewHolder.setText(R.id.tvEncyItemTitle, stkResBean.getName());
                baseViewHolder.setText(R.id.tvEncyItemDesc, stkResBean.getDesc());
                String str = "";
                // Tags are joined with a trailing space; for example, the tags Herb and Shrub give
                // "Herb Shrub ", and an empty tag list gives an empty label.
                for (String tagName : stkResBean.getTagNameList()) {
                    str += tagName + " ";
                }
                baseViewHolder.setText(R.id.tvEncyItemType, str);
                if (stkResBean.isSelected()) {
                    baseViewHolder.setImageResource(R.id.ivEncyItemCollect, R.drawable.ayishouc);
                } else {
                    baseViewHolder.setImageResource(R.id.ivEncyItemCollect, R.drawable.aweishouc);
                }
            } else {
                // This branch does the same binding as the even branch but targets the right-side
                // view ids, so any change to one branch has to be copied to the other.
                baseViewHolder.getView(R.id.llEncyItem).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.llEncyItemRight).setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(stkResBean.getThumbUrl()).into(((ImageView) baseViewHolder.getView(R.id.ivEncyItemRightImg)));
                baseViewHolder.setText(R.id.tvEncyItemRightTitle, stkResBean.getName());
                baseViewHolder.setText(R.id.tvEncyItemRightDesc, stkResBean.getDesc());
                String str = "";
                for (String tagName : stkResBean.getTagNameList()) {
                    str += tagName + " ";
                }
                baseViewHolder.setText(R.id.tvEncyItemRightType, str);
                if (stkResBean.isSelected()) {
                    baseViewHolder.setImageResource(R.id.ivEncyItemRightCollect, R.drawable.ayishouc);
                } else {
                    baseViewHolder.setImageResource(R.id.ivEncyItemRightCollect, R.drawable.aweishouc);
                }
            }
        }
    }
}
