/*
 * Lists audio files for picking. Each row switches between an edit icon and a selection icon
 * according to the adapter-wide editMode flag. Each bind also reads the file's last-modified time
 * from disk to show a date, so binding touches the file system once per row.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;

import ouyi.facai.hunxin.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.media.bean.AudioBean;

import util.DateFormatter;
import util.FileUtil2;

public class SelAudioAdapter extends StkProviderMultiAdapter<AudioBean> {

    /**
     * This flag is read only while binding, so after toggling it the caller has to rebind the
     * visible rows before their icons change.
     */
    public boolean editMode = false;

    public SelAudioAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        addItemProvider(new SelAudioItemProvider());
    }

    public class SelAudioItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_audio;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
            AudioBean audioBean = (AudioBean) o;
            baseViewHolder.setText(R.id.tvSelAudioItemName, audioBean.getName());
            File fileByPath = FileUtil2.getFileByPath(audioBean.getPath());
            // A null File gives -1, which is passed on to DateFormatter. A File whose target does
            // not exist returns 0 from lastModified. The pattern prints year/month/day separated
            // by slashes.
            baseViewHolder.setText(R.id.tvSelAudioItemDate, DateFormatter.format(fileByPath == null ? -1L : fileByPath.lastModified(), new SimpleDateFormat("yyyy/MM/dd")));
            baseViewHolder.setImageResource(R.id.ivSelAudioItemSel, audioBean.isSelected() ? R.drawable.axuanz : R.drawable.aweixuanzhong);
            // Edit mode hides the edit icon and shows the selection icon; normal mode does the
            // reverse, so exactly one of the two is visible in each row.
            if (SelAudioAdapter.this.editMode) {
                baseViewHolder.getView(R.id.ivSelAudioItemEdit).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.ivSelAudioItemSel).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.ivSelAudioItemEdit).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.ivSelAudioItemSel).setVisibility(View.GONE);
            }
        }
    }
}
