/*
 * A document manager that lists Word, Excel, PowerPoint, PDF and plain-text files from the media
 * store and supports opening, sharing, renaming and deleting them. getData loads the files into
 * listShow, and the adapter shows that list. A long press switches multi-select edit mode on or
 * off. While it is on, item taps and select-all maintain listDelete, which the delete and share
 * buttons then act on. The per-item popup acts on selPosition, which is set by the edit icon tap
 * just before it. Every change to the files ends with a getData reload, which rebuilds the beans
 * with selection cleared.
 */
package flc.ast.activity;

import android.app.Dialog;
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
import flc.ast.adapter.SelDocAdapter;
import flc.ast.bean.MyDocBean;
import flc.ast.databinding.ActivityDocManageBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.DateFormatter;
import util.FileSizeFormatter;
import util.FileUtil2;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

public class DocManageActivity extends BaseAc<ActivityDocManageBinding> {

  private AttachPopupView attachPopupView;
  private SelDocAdapter selDocAdapter;
  /**
   * Adapter position of the last item whose edit icon was tapped; the popup choices and the rename
   * dialog both read it.
   */
  private int selPosition;
  private Dialog myRenameDialog;
  private EditText editText;

  private List<MyDocBean> listShow = new ArrayList<>();
  /**
   * Despite its name, this holds the current selection, and share uses it as well as delete.
   */
  private List<MyDocBean> listDelete = new ArrayList<>();
  /**
   * Mirrored into selDocAdapter.editMode; the adapter is notified or reloaded after each change so
   * the rows redraw.
   */
  private boolean isEdit = false;
  private boolean isSelectAll = false;

  @Override
  public int onCreate() {
    return R.layout.activity_doc_manage;
  }

  @Override
  public void initData() {
    mDataBinding.tvSelNum.setVisibility(View.GONE);
    mDataBinding.tvSelNum.setText(getString(R.string.sel_num, 0));
    getData();
  }

  @Override
  public void initView() {
    EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
    mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
    mDataBinding.rvDoc.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    selDocAdapter = new SelDocAdapter();
    mDataBinding.rvDoc.setAdapter(selDocAdapter);
    selDocAdapter.addChildClickViewIds(R.id.ivSelDocItemEdit);
    selDocAdapter.setOnItemChildClickListener(this);
    selDocAdapter.setOnItemClickListener(this);
    // long press toggles the multi-select edit mode
    selDocAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
          int position) {
        // The first long press enters edit mode and shows the selection count and the action bar.
        if (!isEdit) {
          isEdit = true;
          selDocAdapter.editMode = isEdit;
          selDocAdapter.notifyDataSetChanged();
          mDataBinding.tvSelNum.setVisibility(View.VISIBLE);
          mDataBinding.llEdit.setVisibility(View.VISIBLE);
        } else {
          // Leaving edit mode clears the selection and reloads, because getData builds fresh beans
          // with select false, which resets every row's selection flag.
          listDelete.clear();
          isSelectAll = false;
          mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
          isEdit = false;
          selDocAdapter.editMode = isEdit;
          getData();
          mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
          mDataBinding.tvSelNum.setVisibility(View.GONE);
          mDataBinding.llEdit.setVisibility(View.GONE);
        }
        return true;
      }
    });
    mDataBinding.llSelectAll.setOnClickListener(this);
    mDataBinding.llDelete.setOnClickListener(this);
    mDataBinding.llShare.setOnClickListener(this);
    renameDialog();
  }

  @Override
  public void onClickCallback(View v) {
    switch (v.getId()) {
      case R.id.llDelete:
        // With nothing selected, delete does nothing.
        if (listDelete.size() == 0) {
          return;
        }
        delete();
        break;
      case R.id.llShare:
        share();
        break;
      case R.id.llSelectAll:
        // The selection is cleared first, so selecting all cannot add duplicates and deselecting
        // all leaves it empty.
        listDelete.clear();
        if (isSelectAll) {
          for (MyDocBean item : selDocAdapter.getValidData()) {
            item.setSelect(false);
          }
        } else {
          for (MyDocBean item : selDocAdapter.getValidData()) {
            item.setSelect(true);
            listDelete.add(item);
          }
        }
        isSelectAll();
        selDocAdapter.notifyDataSetChanged();
        break;
      case R.id.ivDialogRenameCancel:
        editText.setText("");
        myRenameDialog.dismiss();
        break;
      case R.id.ivDialogRenameConfirm:
        // Only an empty title is rejected. The file is renamed to the title plus the extension of
        // its current path, and the list is then reloaded.
        String title = editText.getText().toString();
        if (TextUtils.isEmpty(title)) {
          ToastUtils.showShort(getText(R.string.please_input_video_name));
          return;
        }
        // Holds the selected item's current path, which is the file to rename.
        String newPath = selDocAdapter.getItem(selPosition).getPath();
        // keep the original file extension
        FileUtil2.renameFile(newPath,
            title + "." + FileUtil2.getFileExtension(selDocAdapter.getItem(selPosition).getPath())
        );
        myRenameDialog.dismiss();
        editText.setText("");
        getData();
        break;
    }
  }

  /**
   * Queries the media store for the five listed MIME types and turns each MediaInfo into a
   * MyDocBean, with the size formatted and the modified date shown as yyyy/MM/dd.
   */
  private void getData() {
    final List<String> docMimeTypes = new ArrayList<>();
    docMimeTypes.add("application/msword");
    docMimeTypes.add("application/vnd.ms-excel");
    docMimeTypes.add("application/vnd.ms-powerpoint");
    docMimeTypes.add("application/pdf");
    docMimeTypes.add("text/plain");
    // Clearing happens before the query, and accept refills the list, so a reload never keeps old
    // entries.
    listShow.clear();
    RxUtil.create(new RxUtil.Callback<List<MediaInfo>>() {
      @Override
      public void doBackground(ObservableEmitter<List<MediaInfo>> emitter) {
        List<MediaInfo> docInfoList = MediaLoader.loadDoc(docMimeTypes);
        emitter.onNext(docInfoList);
      }

      @Override
      public void accept(List<MediaInfo> mediaInfoList) {
        if (mediaInfoList.size() > 0) {
          for (MediaInfo mediaInfo : mediaInfoList) {
            File file = FileUtil2.getFileByPath(mediaInfo.getPath());
            listShow.add(new MyDocBean(
                mediaInfo.getName(),
                mediaInfo.getPath(),
                mediaInfo.getUri(),
                FileSizeFormatter.formatSize(mediaInfo.getSize(), 3),
                DateFormatter.formatMillis(
                    file == null ? -1L : file.lastModified(),
                    "yyyy/MM/dd"
                ),
                false
            ));
          }
        }
        // When nothing is found, only the visibility changes; the adapter is left with its
        // previous list.
        if (listShow.size() > 0) {
          selDocAdapter.setList(listShow);
          mDataBinding.rvDoc.setVisibility(View.VISIBLE);
          mDataBinding.tvNoData.setVisibility(View.GONE);
        } else {
          mDataBinding.rvDoc.setVisibility(View.GONE);
          mDataBinding.tvNoData.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  private void isSelectAll() {
    mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
    // The select-all state holds only when every valid row is selected: 3 of 3 sets it, and 2 of 3
    // clears it. With no documents, both sizes are 0, so the state is set.
    if (listDelete.size() == selDocAdapter.getValidData().size()) {
      mDataBinding.ivSelectAll.setImageResource(R.drawable.ayiquanx);
      isSelectAll = true;
    } else {
      mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
      isSelectAll = false;
    }
  }

  @Override
  public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
      int position) {
    selPosition = position;
    if (view.getId() == R.id.ivSelDocItemEdit) {
      attachPopupView = new XPopup.Builder(mContext)
          .hasShadowBg(false)
          .popupPosition(PopupPosition.Left)
          .atView(view)
          .asAttachList(new String[]{
              getString(R.string.delete),
              getString(R.string.share),
              getString(R.string.rename)
          }, new int[]{
              R.drawable.ashanchu3, R.drawable.afenx, R.drawable.achongmm
          }, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
              // The popup's position is the index in the label array: 0 delete, 1 share, 2 rename.
              switch (position) {
                case 1:
                  IntentUtil.shareFile(
                      mContext,
                      selDocAdapter.getItem(selPosition).getPath()
                  );
                  break;
                case 0:
                  // Deleting from the popup replaces any multi-selection with just this one item.
                  listDelete.clear();
                  listDelete.add(selDocAdapter.getItem(selPosition));
                  delete();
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

  private void delete() {
    showDialog(getString(R.string.delete_ing));
    // Deletion starts 1000 ms after the progress dialog appears.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        RxUtil.create(new RxUtil.Callback<String>() {
          @Override
          public void doBackground(ObservableEmitter<String> emitter) {
            for (int i = 0; i < listDelete.size(); i++) {
              // Each selected document is deleted through its content URI; the File path is not
              // used here.
              mContext.getContentResolver()
                  .delete(Uri.parse(listDelete.get(i).getUri()), null, null);
            }
            emitter.onNext("");
          }

          @Override
          public void accept(String result) {
            // After deletion, the selection, the select-all icon and edit mode are reset and the
            // list is reloaded.
            listDelete.clear();
            isSelectAll = false;
            mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
            isEdit = false;
            selDocAdapter.editMode = isEdit;
            getData();
            dismissDialog();
            ToastUtils.showShort(getString(R.string.delete_suc));
            // listDelete was cleared above, so the count text is reset to 0 before it is hidden.
            mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
            mDataBinding.tvSelNum.setVisibility(View.GONE);
            mDataBinding.llEdit.setVisibility(View.GONE);
          }
        });
      }
    }, 1000);
  }

  private void share() {
    // Sharing needs exactly one selected file: none does nothing, and more than one shows a toast.
    if (listDelete.size() == 0) {
      return;
    }
    if (listDelete.size() > 1) {
      ToastUtils.showShort(getString(R.string.share_one_file));
      return;
    }
    IntentUtil.shareFile(mContext, listDelete.get(0).getPath());
  }

  private void renameDialog() {
    myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
    View renameView = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
    myRenameDialog.setContentView(renameView);
    myRenameDialog.setCancelable(true);
    Window window = myRenameDialog.getWindow();
    window.setGravity(Gravity.CENTER);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    WindowManager.LayoutParams params = window.getAttributes();
    // The dialog is 80 percent of the screen width, for example 864 px on a 1080 px screen.
    params.width = (int) (dm.widthPixels * 0.8);
    window.setAttributes(params);
    ImageView conceal = renameView.findViewById(R.id.ivDialogRenameCancel);
    ImageView confirm = renameView.findViewById(R.id.ivDialogRenameConfirm);
    editText = renameView.findViewById(R.id.etDialogFormatRename);
    conceal.setOnClickListener(this);
    confirm.setOnClickListener(this);
  }

  @Override
  public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
      int position) {
    if (isEdit) {
      // In edit mode, a tap flips the row's select flag and adds it to or removes it from
      // listDelete, then the count and the select-all state are refreshed.
      if (selDocAdapter.getItem(position).isSelect()) {
        selDocAdapter.getItem(position).setSelect(false);
        listDelete.remove(selDocAdapter.getItem(position));
      } else {
        listDelete.add(selDocAdapter.getItem(position));
        selDocAdapter.getItem(position).setSelect(true);
      }
      selDocAdapter.notifyDataSetChanged();
      isSelectAll();
    } else {
      // Outside edit mode, a tap opens the document from its path.
      IntentUtil.openDoc(mContext, selDocAdapter.getItem(position).getPath());
    }
  }
}
