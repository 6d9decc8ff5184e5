/*
 * Shows MyRecRecordBean entries as rows with an image loaded from the record's stored path plus
 * its name, type, description and date text. The row provider only reads the bean and keeps no
 * state of its own. Each value is shown as the bean holds it, with no formatting here.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyRecRecordBean;

import ouyi.facai.hunxin.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class RecRecordAdapter extends StkProviderMultiAdapter<MyRecRecordBean> {

    public RecRecordAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new RecRecordItemProvider());
    }

    public class RecRecordItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_rec_record;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            MyRecRecordBean myPictureFilterBean = (MyRecRecordBean) o;
            // Scoping Glide to the item view ties the request to the hosting screen's lifecycle.
            // Calling into() on a reused ImageView replaces any earlier request on that view.
            Glide.with(baseViewHolder.itemView).load(myPictureFilterBean.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivRecRecordItemImg));
            baseViewHolder.setText(R.id.tvRecRecordItemTitle, myPictureFilterBean.getName());
            // Type, description and date are plain strings set directly, so any formatting has to
            // happen before the bean is created.
            baseViewHolder.setText(R.id.tvRecRecordItemType, myPictureFilterBean.getType());
            baseViewHolder.setText(R.id.tvRecRecordItemDesc, myPictureFilterBean.getDesc());
            baseViewHolder.setText(R.id.tvRecRecordItemDate, myPictureFilterBean.getDate());
        }
    }
}
