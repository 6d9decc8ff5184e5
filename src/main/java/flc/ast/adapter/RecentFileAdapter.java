/*
 * Lists recently used files and picks, for each row, either a real thumbnail for images or a fixed
 * icon for every other file. Below that it shows the file's name and a line with its date and
 * size. All values come from the MyRecentFileBean at bind time.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyRecentFileBean;

import ouyi.facai.hunxin.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

import util.BitmapLoader;

public class RecentFileAdapter extends StkProviderMultiAdapter<MyRecentFileBean> {

    public RecentFileAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new RecentFileItemProvider());
    }

    public class RecentFileItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_recent_file;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            MyRecentFileBean myRecentFileBean = (MyRecentFileBean) o;
            // BitmapLoader.isImage decides from the path alone. Any path it does not accept gets
            // the same static drawable, whatever the actual file type.
            if (BitmapLoader.isImage(myRecentFileBean.getPath())) {
                Glide.with(baseViewHolder.itemView).load(myRecentFileBean.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivRecentFileItemImg));
            } else {
                baseViewHolder.setImageResource(R.id.ivRecentFileItemImg, R.drawable.apdf);
            }
            baseViewHolder.setText(R.id.tvRecentFileItemName, myRecentFileBean.getName());
            // Date and size are joined by one space, giving "<date> <size>" exactly as the bean
            // stores them.
            baseViewHolder.setText(R.id.tvRecentFileItemDate, myRecentFileBean.getDate() + " " + myRecentFileBean.getSize());
        }
    }
}
