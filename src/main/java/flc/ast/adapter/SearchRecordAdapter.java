/*
 * Shows past search terms, one per row, using the same span-and-row provider pair as the other
 * adapters here. The items are plain Strings with no bean around them, so there is no selection or
 * other per-row state.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ouyi.facai.hunxin.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class SearchRecordAdapter extends StkProviderMultiAdapter<String> {

    public SearchRecordAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new SearchRecordItemProvider());
    }

    public class SearchRecordItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_search_record;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            String str = (String) o;
            // The term is shown verbatim, so trimming or removing duplicates has to happen before
            // items reach the adapter.
            baseViewHolder.setText(R.id.tvSearchRecordItemName, str);
        }
    }
}
