/*
 * A dialog with a title and a seek bar; it exposes the bar so the caller can drive the progress.
 */
package flc.ast.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import flc.ast.databinding.DialogProgressStyleBinding;

import ouyi.facai.hunxin.R;

import stark.common.basic.base.BaseSmartDialog;

public class ProgressDialog extends BaseSmartDialog<DialogProgressStyleBinding> {

    /**
     * Read only once, in initView; a null or empty title leaves the layout's default text.
     */
    public String title;
    public SeekBar sbProgress;

    public ProgressDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress_style;
    }

    @Override
    public void initView(View root) {
        if (!TextUtils.isEmpty(title)){
            mDataBinding.tvTitle.setText(title);
        }

        // Stays null until initView has run.
        sbProgress = mDataBinding.sbProgress;

    }
}
