/*
 * Stand-in for the maker's SDK filler-row provider (not served): a full-width blank row of the given
 * height in dp. The app's lists put no such rows in, so no item maps to its view type.
 */
package stark.common.basic.adaptermutil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StkSingleSpanProvider<T> extends BaseItemProvider<T> {

    public static final int SINGLE_SPAN_TYPE = -1;

    private final int heightDp;

    public StkSingleSpanProvider(int heightDp) {
        this.heightDp = heightDp;
    }

    @Override
    public int getItemViewType() {
        return SINGLE_SPAN_TYPE;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View space = new Space(parent.getContext());
        int height = Math.round(heightDp * parent.getResources().getDisplayMetrics().density);
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new BaseViewHolder(space);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, T item) {
    }
}
