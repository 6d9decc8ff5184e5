/*
 * Stand-in for the maker's SDK list adapter (not served): a BRVAH provider adapter whose rows all
 * use the item provider of view type 1.
 */
package stark.common.basic.adaptermutil;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {

    public static final int ITEM_TYPE = 1;

    @Override
    protected int getItemType(List<? extends T> data, int position) {
        return ITEM_TYPE;
    }

    public List<T> getValidData() {
        return getData();
    }
}
