/*
 * Shows how much of internal storage is used and lists the files in a "myRecent" folder under the
 * app's base path, sending taps to category screens or to per-file actions. initView wires every
 * click listener and builds the two dialogs once, and onResume reloads the list through getData
 * each time the fragment returns to view. Tapping an item's edit icon stores that file's path in
 * selPath, which the delete, share and rename actions then read, so those actions depend on that
 * tap coming first. Deletion waits one second, runs on a background thread and then reloads the
 * list.
 */
package flc.ast.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.activity.ApkManageActivity;
import flc.ast.activity.AudioManageActivity;
import flc.ast.activity.DocManageActivity;
import flc.ast.activity.ImgDetailActivity;
import flc.ast.activity.PicManageActivity;
import flc.ast.activity.VideoManageActivity;
import flc.ast.adapter.RecentFileAdapter;
import flc.ast.bean.MyRecentFileBean;
import flc.ast.databinding.FragmentFileBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.BitmapLoader;
import util.DateFormatter;
import util.FileListFilter;
import util.FileSizeFormatter;
import util.FileUtil2;
import util.StoragePathUtil;

import ouyi.facai.hunxin.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.device.StorageUtil;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class FileFragment extends BaseNoModelFragment<FragmentFileBinding> {

    /**
     * Backing list reused across reloads; getData clears and refills it, then hands it to the
     * adapter.
     */
    private List<MyRecentFileBean> listShow = new ArrayList<>();
    private RecentFileAdapter recentFileAdapter;
    private Dialog myEditDialog;
    private Dialog myRenameDialog;
    private EditText editText;
    /**
     * Path of the file whose edit icon was tapped last; it stays null until the first such tap.
     */
    private String selPath;

    /**
     * Reads the myRecent folder through FileListFilter and builds one bean per file holding its
     * name, its path, its modification date formatted as yyyy/MM/dd, and its size.
     */
    private void getData() {
        listShow.clear();
        File file = FileUtil2.getFileByPath(StoragePathUtil.getBasePath() + "/myRecent");
        ArrayList<File> files = (ArrayList<File>) FileUtil2.listFiles(file, new FileListFilter(), false);
        if (files.size() > 0) {
            for (File f : files) {
                MyRecentFileBean myRecentFileBean = new MyRecentFileBean(f == null ? "" : FileUtil2.getFileName(f.getAbsolutePath()), f.getPath(), DateFormatter.formatMillis(f.lastModified(), "yyyy/MM/dd"), FileUtil2.getFileSize(f));
                listShow.add(myRecentFileBean);
            }
        }
        // When no files were found, the adapter is not updated and h is hidden instead.
        if (listShow.size() > 0) {
            recentFileAdapter.setList(listShow);
            mDataBinding.h.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.h.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a progress dialog, waits 1000 ms, then deletes selPath on a background thread; accept
     * then reloads the list, closes the dialog and shows the success toast. The emitted empty
     * string only signals that the work is done.
     */
    private void delete() {
        showDialog(getString(R.string.delete_ing));
        // A Handler made with no looper argument posts to the current thread's looper, which is
        // the main thread here because delete is reached from a click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void accept(String result) {
                        getData();
                        dismissDialog();
                        ToastUtils.showShort(getString(R.string.delete_suc));
                    }

                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        FileUtil2.deleteFile(selPath);
                        emitter.onNext("");
                    }
                });
            }
        }, 1000);
    }

    /**
     * Builds a bottom-anchored action dialog once and keeps it for reuse; its delete, share and
     * rename options send their clicks to this fragment's onClickCallback.
     */
    private void editDialog() {
        myEditDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        myEditDialog.setContentView(inflate);
        myEditDialog.setCancelable(true);
        Window window = myEditDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A factor of 1.0 makes the dialog as wide as the screen.
        lp.width = (int) (dm.widthPixels * 1.0);
        window.setAttributes(lp);
        TextView tvEditDelete = inflate.findViewById(R.id.tvDialogEditDelete);
        TextView tvEditShare = inflate.findViewById(R.id.tvDialogEditShare);
        TextView tvEditRename = inflate.findViewById(R.id.tvDialogEditRename);
        tvEditDelete.setOnClickListener(this);
        tvEditShare.setOnClickListener(this);
        tvEditRename.setOnClickListener(this);
    }

    /**
     * Asks for the manage-external-storage permission with an audio-specific explanation and opens
     * the audio screen only in onGranted. The next three methods differ only in the explanation
     * string and the activity they open.
     */
    private void getAudioPermission() {
        StkPermissionHelper.reqManageExternalStoragePermission().reqPermissionDesc(getString(R.string.get_manage_audio_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        startActivity(AudioManageActivity.class);
                    }
                }).request();
    }

    private void getDocPermission() {
        StkPermissionHelper.reqManageExternalStoragePermission().reqPermissionDesc(getString(R.string.get_manage_doc_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        startActivity(DocManageActivity.class);
                    }
                }).request();
    }

    private void getPicturePermission() {
        StkPermissionHelper.reqManageExternalStoragePermission().reqPermissionDesc(getString(R.string.get_manage_picture_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        startActivity(PicManageActivity.class);
                    }
                }).request();
    }

    private void getVideoPermission() {
        StkPermissionHelper.reqManageExternalStoragePermission().reqPermissionDesc(getString(R.string.get_manage_video_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        startActivity(VideoManageActivity.class);
                    }
                }).request();
    }

    /**
     * Builds the centred rename dialog once; editText is kept in a field so onClickCallback can
     * read and clear the typed name.
     */
    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(inflate);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: on a screen 1080 px wide the dialog is 864 px wide.
        lp.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(lp);
        ImageView ivDialogRenameCancel = inflate.findViewById(R.id.ivDialogRenameCancel);
        ImageView ivDialogRenameConfirm = inflate.findViewById(R.id.ivDialogRenameConfirm);
        editText = inflate.findViewById(R.id.etDialogFormatRename);
        ivDialogRenameCancel.setOnClickListener(this);
        ivDialogRenameConfirm.setOnClickListener(this);
    }

    private void share() {
        IntentUtil.shareFile(mContext, selPath);
    }

    @Override
    public void initData() {
        // Despite its name, free holds used bytes: total minus available. Example: with 128 GB
        // total and 32 GB available, free is 96 GB.
        StatFs internalMemory = StorageUtil.getInternalMemory();
        long free = internalMemory.getTotalBytes() - internalMemory.getAvailableBytes();
        long total = internalMemory.getTotalBytes();
        // The int cast truncates the percentage, so 96/128 shows 75 and 0.999 would show 99.
        mDataBinding.j.setText((int) (((double) free / total) * 100) + getString(R.string.percent));
        // The memorise string receives the total size first and the used size second.
        mDataBinding.i.setText(getString(R.string.memorise, FileSizeFormatter.formatSize(total, 0), FileSizeFormatter.formatSize(free, 0)));
        mDataBinding.g.setProgress((int) (((double) free / total) * 100));
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.a);
        mDataBinding.e.setOnClickListener(this);
        mDataBinding.f.setOnClickListener(this);
        mDataBinding.c.setOnClickListener(this);
        mDataBinding.d.setOnClickListener(this);
        mDataBinding.b.setOnClickListener(this);
        mDataBinding.h.setLayoutManager(new LinearLayoutManager(mContext));
        recentFileAdapter = new RecentFileAdapter();
        mDataBinding.h.setAdapter(recentFileAdapter);
        // Only taps on the edit icon reach onItemChildClick; taps elsewhere on a row go to
        // onItemClickCallback.
        recentFileAdapter.addChildClickViewIds(R.id.ivRecentFileItemEdit);
        recentFileAdapter.setOnItemChildClickListener(this);
        recentFileAdapter.setOnItemClickListener(this);
        // Both dialogs must exist before any click can show them, so they are built here during
        // view setup.
        editDialog();
        renameDialog();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivDialogRenameCancel:
                editText.setText("");
                myRenameDialog.dismiss();
                break;
            case R.id.ivDialogRenameConfirm:
                String fileName = editText.getText().toString();
                // An empty name is rejected with a toast and the dialog stays open.
                if (TextUtils.isEmpty(fileName)) {
                    ToastUtils.showShort(getText(R.string.please_input_video_name));
                } else {
                    // The original extension is kept. Example: for selPath ending in a.pdf and the
                    // input "report", the new name is report.pdf.
                    FileUtil2.renameFile(selPath, fileName + "." + FileUtil2.getFileExtension(selPath));
                    myRenameDialog.dismiss();
                    editText.setText("");
                    getData();
                }
                break;
            case R.id.llApplication:
                startActivity(ApkManageActivity.class);
                break;
            case R.id.llAudio:
                getAudioPermission();
                break;
            case R.id.llDocument:
                getDocPermission();
                break;
            case R.id.llPicture:
                getPicturePermission();
                break;
            case R.id.llVideo:
                getVideoPermission();
                break;
            case R.id.tvDialogEditDelete:
                // delete shows its own progress dialog, so closing the action dialog right
                // afterwards does not hide that feedback.
                delete();
                myEditDialog.dismiss();
                break;
            case R.id.tvDialogEditRename:
                myEditDialog.dismiss();
                // The rename dialog acts on the same selPath that was set when the edit icon was
                // tapped.
                myRenameDialog.show();
                break;
            case R.id.tvDialogEditShare:
                share();
                myEditDialog.dismiss();
                break;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_file;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.ivRecentFileItemEdit) {
            // Records which file the next delete, share or rename will act on.
            selPath = recentFileAdapter.getItem(position).getPath();
            myEditDialog.show();
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MyRecentFileBean allFileBean = recentFileAdapter.getItem(position);
        // Images open in ImgDetailActivity, which reads its path from the static imgPath, so that
        // field is set before the activity starts. Any other file goes to IntentUtil.openDoc.
        if (BitmapLoader.isImage(allFileBean.getPath())) {
            ImgDetailActivity.imgPath = allFileBean.getPath();
            startActivity(ImgDetailActivity.class);
        } else { //打开文档
            IntentUtil.openDoc(mContext, allFileBean.getPath());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes files added or removed in other screens appear when the user comes
        // back.
        getData();
    }
}
