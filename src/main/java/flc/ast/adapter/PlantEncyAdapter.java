/*
 * Lists resource entries in a single row layout with a thumbnail, title, description, tag line and
 * collect icon. The collect icon is worked out on each bind by comparing the bean with RecordStore
 * favorites and writing the result back into the bean's selected flag. The text is bound before
 * the favorites check, so an early exit still leaves a fully bound row.
 */
package flc.ast.adapter;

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

public class PlantEncyAdapter extends StkProviderMultiAdapter<StkResBean> {

    public PlantEncyAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new PlantEncyItemProvider());
    }

    public class PlantEncyItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_plant_ency;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            StkResBean stkResBean = (StkResBean) o;
            Glide.with(getContext()).load(stkResBean.getThumbUrl()).into(((ImageView) baseViewHolder.getView(R.id.ivEncyItemImg)));
            baseViewHolder.setText(R.id.tvEncyItemTitle, stkResBean.getName());
            baseViewHolder.setText(R.id.tvEncyItemDesc, stkResBean.getDesc());
            String str = "";
            // Tags are joined with a trailing space; for example, the list [Herb, Shrub] becomes
            // "Herb Shrub ".
            for (String tagName : stkResBean.getTagNameList()) {
                str += tagName + " ";
            }
            baseViewHolder.setText(R.id.tvEncyItemType, str);
            // Mark the item as collected when it is in the stored records
            stkResBean.setSelected(false);
            List<StkResBean> records = RecordStore.getFavorites();
            // With no favorites, the flag stays false from the reset above, so this early return
            // always shows the not-collected icon.
            if (records == null || records.size() == 0) {
                baseViewHolder.setImageResource(R.id.ivEncyItemCollect, stkResBean.isSelected() ? R.drawable.ayishouc : R.drawable.aweishouc);
                return;
            } else {
                for (StkResBean record : records) {
                    // The comparison uses StkResBean.equals, and the scan stops at the first
                    // match.
                    if (stkResBean.equals(record)) {
                        stkResBean.setSelected(true);
                        break;
                    }
                }
            }
            // The icon follows the flag as the scan left it: collected if any favorite matched,
            // otherwise not.
            baseViewHolder.setImageResource(R.id.ivEncyItemCollect, stkResBean.isSelected() ? R.drawable.ayishouc : R.drawable.aweishouc);
        }
    }
}
