/*
 * Renders a picker of colour filters. Each row shows a filter's name, a preview image tinted with
 * the filter's colour, and a marker when that filter is the chosen one. Every visible property is
 * taken from the MyPictureFilterBean on each bind, so the provider holds no state of its own.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyPictureFilterBean;

import ouyi.facai.hunxin.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class PictureFilterAdapter extends StkProviderMultiAdapter<MyPictureFilterBean> {

    public PictureFilterAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(76));
        addItemProvider(new PictureFilterItemProvider());
    }

    public class PictureFilterItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_picture_filter;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            MyPictureFilterBean myPictureFilterBean = (MyPictureFilterBean) o;
            baseViewHolder.setText(R.id.tvPictureFilterItemName, myPictureFilterBean.getName());
            ImageFilterView filterView = baseViewHolder.getView(R.id.ivPictureFilterItemImg);
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named colour and throws
            // IllegalArgumentException on anything else. LIGHTEN keeps the lighter of the image
            // and filter values in each channel.
            filterView.setColorFilter(Color.parseColor(myPictureFilterBean.getColor()), PorterDuff.Mode.LIGHTEN);
            // INVISIBLE keeps the marker's space, unlike GONE, so the row's layout stays the same
            // when the selection moves.
            baseViewHolder.getView(R.id.tvPictureFilterItemSel).setVisibility(myPictureFilterBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
            // The name colour is fixed and does not change with the selection; only the marker
            // reflects which filter is chosen.
            baseViewHolder.setTextColor(R.id.tvPictureFilterItemName, Color.parseColor("#212121"));
        }
    }
}
