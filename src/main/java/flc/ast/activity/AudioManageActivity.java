/*
 * Lists the device's audio files and lets the user play, share, rename or delete them, with a long
 * press switching between a normal mode and a multi-select edit mode. getData loads the audio list
 * on a background thread through RxUtil and hands it to SelAudioAdapter on the result callback;
 * every change (rename, delete, leaving edit mode) reloads through it. The fields isEdit,
 * listDelete and isSelectAll carry the selection state shared by the click handlers, and
 * isSelectAll() keeps the counter text, the select-all icon and the flag in step with listDelete.
 * Single-item actions go through a popup anchored on each row's edit icon, which records
 * selPosition first.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

import flc.ast.BaseAc;
import flc.ast.adapter.SelAudioAdapter;
import flc.ast.databinding.ActivityAudioManageBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import util.FileUtil2;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

public class AudioManageActivity extends BaseAc<ActivityAudioManageBinding> {

    /**
     * edit-mode flag; every change is copied into audioAdapter.editMode and followed by a refresh
     * so the rows redraw
     */
    private boolean isEdit;
    /**
     * currently selected items, shared by delete(), share() and the counter; the popup's single
     * delete also adds to it before calling delete()
     */
    private List<AudioBean> listDelete = new ArrayList<>();
    private SelAudioAdapter audioAdapter;
    /**
     * row index stored by onItemChildClick and read later by the popup listener and the rename
     * confirm handler
     */
    private int selPosition;
    private EditText editText;
    private Dialog myRenameDialog;
    /**
     * true only while every item from getValidData is in listDelete, as decided by isSelectAll();
     * the select-all button uses it to choose between selecting and clearing
     */
    private boolean isSelectAll = false;
    private AttachPopupView attachPopupView;

    @Override
    public int onCreate() {
        return R.layout.activity_audio_manage;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.a);
        mDataBinding.b.setOnClickListener(v -> onBackPressed());
        mDataBinding.h.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        audioAdapter = new SelAudioAdapter();
        // isEdit is still false here, so the adapter starts outside edit mode
        audioAdapter.editMode = isEdit;
        mDataBinding.h.setAdapter(audioAdapter);
        // only views registered by id raise onItemChildClick, so the row's edit icon must be added
        // here to open the popup
        audioAdapter.addChildClickViewIds(R.id.ivSelAudioItemEdit);
        audioAdapter.setOnItemChildClickListener(this);
        audioAdapter.setOnItemClickListener(this);
        // long press toggles the edit (multi-select) mode
        audioAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!isEdit) {
                isEdit = true;
                audioAdapter.editMode = isEdit;
                audioAdapter.notifyDataSetChanged();
                mDataBinding.j.setVisibility(View.VISIBLE);
                mDataBinding.d.setVisibility(View.VISIBLE);
            } else {
                // leaving edit mode drops the selection and resets the select-all icon and flag
                // before reloading, so no stale selection survives into the next edit session
                listDelete.clear();
                isSelectAll = false;
                mDataBinding.c.setImageResource(R.drawable.aquanx);
                isEdit = false;
                audioAdapter.editMode = isEdit;
                getData();
                // listDelete was cleared above, so the counter shows zero before it is hidden
                mDataBinding.j.setText(getString(R.string.sel_num, listDelete.size()));
                mDataBinding.j.setVisibility(View.GONE);
                mDataBinding.d.setVisibility(View.GONE);
            }
            return true;
        });
        mDataBinding.f.setOnClickListener(this);
        mDataBinding.e.setOnClickListener(this);
        mDataBinding.g.setOnClickListener(this);
        renameDialog();
    }

    @Override
    public void initData() {
        mDataBinding.j.setVisibility(View.GONE);
        mDataBinding.j.setText(getString(R.string.sel_num, 0));
        getData();
    }

    /**
     * emits MediaLoader.loadAudio() from the background task; accept receives it and replaces the
     * adapter's whole list, so any earlier selection state on rows comes only from the new beans
     */
    private void getData() {
        RxUtil.create(new RxUtil.Callback<List<AudioBean>>() {
            @Override
            public void doBackground(ObservableEmitter<List<AudioBean>> emitter) {
                emitter.onNext(MediaLoader.loadAudio());
            }

            @Override
            public void accept(List<AudioBean> audio) {
                // a null or empty result leaves the adapter's old list in place and just swaps
                // which of the two views is visible
                if (audio != null && audio.size() > 0) {
                    audioAdapter.setList(audio);
                    mDataBinding.h.setVisibility(View.VISIBLE);
                    mDataBinding.i.setVisibility(View.GONE);
                } else {
                    mDataBinding.h.setVisibility(View.GONE);
                    mDataBinding.i.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivDialogRenameCancel:
                // clearing the text on cancel keeps the dialog empty the next time it opens
                editText.setText("");
                myRenameDialog.dismiss();
                break;
            case R.id.ivDialogRenameConfirm:
                String reName = editText.getText().toString();
                // an empty name shows a toast and returns without dismissing, so the user can
                // retype
                if (TextUtils.isEmpty(reName)) {
                    ToastUtils.showShort(getText(R.string.please_input_video_name));
                    return;
                }
                // the new name is the typed text, a dot and the extension FileUtil2 reads from the
                // current path, so an extension of mp3 and the input demo give demo.mp3
                FileUtil2.renameFile(audioAdapter.getItem(selPosition).getPath(), reName + "." + FileUtil2.getFileExtension(audioAdapter.getItem(selPosition).getPath()));
                myRenameDialog.dismiss();
                editText.setText("");
                // reload so the list shows the renamed file
                getData();
                break;
            case R.id.llDelete:
                // with nothing selected the delete button does nothing, so no progress dialog is
                // shown
                if (listDelete.size() == 0) return;
                delete();
                break;
            case R.id.llSelectAll:
                // clearing first means selecting all rebuilds listDelete from scratch instead of
                // adding duplicates of items already selected
                listDelete.clear();
                if (isSelectAll) {
                    for (AudioBean audioBean : audioAdapter.getValidData()) {
                        audioBean.setSelected(false);
                    }
                } else {
                    for (AudioBean audioBean : audioAdapter.getValidData()) {
                        audioBean.setSelected(true);
                        listDelete.add(audioBean);
                    }
                }
                // recomputes the flag from listDelete, so after selecting all it becomes true and
                // the next press takes the clearing branch
                isSelectAll();
                audioAdapter.notifyDataSetChanged();
                break;
            case R.id.llShare:
                share();
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (isEdit) {
            // in edit mode a tap toggles the row's selected flag and keeps listDelete in step with
            // it; List.remove uses equals to find the bean
            if (audioAdapter.getItem(position).isSelected()) {
                audioAdapter.getItem(position).setSelected(false);
                listDelete.remove(audioAdapter.getItem(position));
            } else {
                listDelete.add(audioAdapter.getItem(position));
                audioAdapter.getItem(position).setSelected(true);
            }
            audioAdapter.notifyDataSetChanged();
            isSelectAll();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(audioAdapter.getItem(position).getUri()), "audio/*");
            startActivity(intent);
        }
    }

    /**
     * shows a progress dialog, waits 1000 ms on the main thread, then deletes every uri in
     * listDelete through the ContentResolver on a background thread; the result callback resets
     * all edit state and reloads the list
     */
    private void delete() {
        showDialog(getString(R.string.delete_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        for (int i = 0; i < listDelete.size(); i++) {
                            mContext.getContentResolver().delete(Uri.parse(listDelete.get(i).getUri()), null, null);
                        }
                        // the empty string is only a signal that lets accept run once the loop
                        // ends
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String s) {
                        // after deleting, the screen returns to normal mode with an empty
                        // selection, mirroring the long-press exit path
                        listDelete.clear();
                        isSelectAll = false;
                        mDataBinding.c.setImageResource(R.drawable.aquanx);
                        isEdit = false;
                        audioAdapter.editMode = isEdit;
                        getData();
                        dismissDialog();
                        ToastUtils.showShort(getString(R.string.delete_suc));
                        mDataBinding.j.setText(getString(R.string.sel_num, listDelete.size()));
                        mDataBinding.j.setVisibility(View.GONE);
                        mDataBinding.d.setVisibility(View.GONE);
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // saved before the popup opens, because onSelect's own position parameter is the menu
        // index and shadows the row index
        selPosition = position;
        if (view.getId() == R.id.ivSelAudioItemEdit) {
            attachPopupView = new XPopup.Builder(mContext)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Left)
                    .atView(view)
                    .asAttachList(new String[]{getString(R.string.delete), getString(R.string.share), getString(R.string.rename)},
                            new int[]{R.drawable.ashanchu3, R.drawable.afenx, R.drawable.achongmm},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String strAudio) {
                                    // menu indexes follow the order of the label and icon arrays:
                                    // 0 delete, 1 share, 2 rename
                                    switch (position) {
                                        case 0:
                                            // a single delete reuses the multi-delete path by
                                            // putting just this row into listDelete
                                            listDelete.add(audioAdapter.getItem(selPosition));
                                            delete();
                                            break;
                                        case 1:
                                            IntentUtil.shareAudio(mContext, audioAdapter.getItem(selPosition).getPath());
                                            break;
                                        case 2:
                                            myRenameDialog.show();
                                            break;
                                    }
                                }
                            }, 0, 0);
            attachPopupView.show();
        }
    }

    public static void onBackClick(AudioManageActivity c, View v) {
        c.onBackPressed();
    }

    /**
     * built once from initView and reused for every rename; both buttons route back to
     * onClickCallback, and the window is 80% of the screen width, e.g. 864 px on a 1080 px wide
     * display
     */
    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        LayoutInflater inflaterRename = LayoutInflater.from(mContext);
        View view = inflaterRename.inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(view);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
        window.setAttributes(layoutParams);
        ImageView ivCancel = view.findViewById(R.id.ivDialogRenameCancel);
        ImageView ivConfirm = view.findViewById(R.id.ivDialogRenameConfirm);
        editText = view.findViewById(R.id.etDialogFormatRename);
        ivCancel.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
    }

    private void share() {
        // sharing needs exactly one selected item: zero does nothing and more than one shows a
        // toast instead of sharing
        if (listDelete.size() == 0) return;
        if (listDelete.size() > 1) {
            ToastUtils.showShort(getString(R.string.share_one_audio));
        } else {
            String audioPath = listDelete.get(0).getPath();
            IntentUtil.shareAudio(mContext, audioPath);
        }
    }

    /**
     * updates the counter and sets the select-all icon and flag by comparing the selection size
     * with the adapter's getValidData size; equal sizes count as all selected
     */
    private void isSelectAll() {
        mDataBinding.j.setText(getString(R.string.sel_num, listDelete.size()));
        if (listDelete.size() == audioAdapter.getValidData().size()) {
            mDataBinding.c.setImageResource(R.drawable.ayiquanx);
            isSelectAll = true;
        } else {
            mDataBinding.c.setImageResource(R.drawable.aquanx);
            isSelectAll = false;
        }
    }
}
