/*
 * Shows images from ImageQueryHelper in a three-column grid and lets the user view, multi-select,
 * share or delete them. A long press on any item switches edit mode on or off. While edit mode is
 * on, item taps toggle each entity's checked flag and keep listDelete in step with it, and
 * isSelectAll works out the counter and select-all icon from that list. Delete and share both act
 * on listDelete, and getData reloads the grid after leaving edit mode or after a deletion
 * finishes. Outside edit mode, a tap sends the item's URI in an ACTION_VIEW intent for viewing.
 */
package flc.ast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import media.ImageQueryHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.picselect.entity.SelectMediaEntity;

import flc.ast.BaseAc;
import flc.ast.adapter.SelPictureAdapter;
import flc.ast.databinding.ActivityPicManageBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

public class PicManageActivity extends BaseAc<ActivityPicManageBinding> {

    private SelPictureAdapter pictureAdapter;
    /**
     * Entities checked in edit mode; delete and share both read it, and each way out of edit mode
     * clears it.
     */
    private List<SelectMediaEntity> listDelete = new ArrayList<>();
    private boolean isEdit = false;
    /**
     * Tracks whether the select-all icon shows its all-selected state; the select-all button reads
     * it to choose between checking and unchecking everything.
     */
    private boolean isSelectAll = false;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_manage;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.rvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        pictureAdapter = new SelPictureAdapter();
        mDataBinding.rvPicture.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(this);
        // Long press toggles the edit (multi-select) mode
        pictureAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The first long press enters edit mode: redrawing lets the adapter show selection
                // state, and the counter and edit bar appear.
                if (!isEdit) {
                    isEdit = true;
                    pictureAdapter.editMode = isEdit;
                    pictureAdapter.notifyDataSetChanged();
                    mDataBinding.tvSelNum.setVisibility(View.VISIBLE);
                    mDataBinding.llEdit.setVisibility(View.VISIBLE);
                } else {
                    // The second long press leaves edit mode, resetting the selection and the
                    // select-all icon before getData reloads the grid.
                    listDelete.clear();
                    isSelectAll = false;
                    mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
                    isEdit = false;
                    pictureAdapter.editMode = isEdit;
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
    }

    @Override
    public void initData() {
        mDataBinding.tvSelNum.setVisibility(View.GONE);
        // The counter starts at the empty selection's size, 0, and stays hidden until edit mode.
        mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
        getData();
    }

    /**
     * Queries images in doBackground and hands the list to accept; an empty result hides the grid
     * and shows tvNoData without changing the adapter.
     */
    private void getData() {
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {

            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) throws Throwable {
                emitter.onNext(ImageQueryHelper.queryMedia(mContext, 1));
            }

            @Override
            public void accept(List<SelectMediaEntity> selectMediaEntities) {
                if (selectMediaEntities.size() > 0) {
                    pictureAdapter.setList(selectMediaEntities);
                    mDataBinding.rvPicture.setVisibility(View.VISIBLE);
                    mDataBinding.tvNoData.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvPicture.setVisibility(View.GONE);
                    mDataBinding.tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (isEdit) {
            // The checked flag and listDelete change together so the selection matches the grid;
            // removal uses List.remove(Object), which matches by equals.
            if (pictureAdapter.getItem(position).isChecked()) {
                pictureAdapter.getItem(position).setChecked(false);
                listDelete.remove(pictureAdapter.getItem(position));
            } else {
                listDelete.add(pictureAdapter.getItem(position));
                pictureAdapter.getItem(position).setChecked(true);
            }
            // Redraws every item, then isSelectAll refreshes the counter and icon.
            pictureAdapter.notifyDataSetChanged();
            isSelectAll();
        } else {
            //查看大图
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(pictureAdapter.getItem(position).getUri()), "image/*");//image/*表示图片类型，*表示类型为图片的都匹配（包括.png,.jpg等等）
            startActivity(intent);
        }

    }

    /**
     * Compares counts to set the select-all state: with 6 valid items, 6 selected gives ayiquanx
     * and true, while 5 gives aquanx and false. With no items and nothing selected, 0 equals 0, so
     * the all-selected state shows.
     */
    private void isSelectAll() {
        mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
        if (listDelete.size() == pictureAdapter.getValidData().size()) {
            mDataBinding.ivSelectAll.setImageResource(R.drawable.ayiquanx);
            isSelectAll = true;
        } else {
            mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
            isSelectAll = false;
        }
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.llSelectAll:
                // Clearing first lets select-all rebuild the list without duplicates and leaves it
                // empty when unselecting.
                listDelete.clear();
                if (isSelectAll) {
                    //取消
                    for (SelectMediaEntity selectMediaEntity : pictureAdapter.getValidData()) {
                        selectMediaEntity.setChecked(false);
                    }
                } else {
                    //全选
                    for (SelectMediaEntity selectMediaEntity : pictureAdapter.getValidData()) {
                        selectMediaEntity.setChecked(true);
                        listDelete.add(selectMediaEntity);
                    }
                }
                // Recomputing from the counts keeps isSelectAll in step with listDelete instead of
                // just flipping it.
                isSelectAll();
                pictureAdapter.notifyDataSetChanged();
                break;
            case R.id.llDelete:
                // With nothing selected, no dialog or deletion starts.
                if (listDelete.size() == 0) {
                    return;
                }
                delete();
                break;
            case R.id.llShare:
                share();
                break;
        }
    }

    /**
     * Shares the file paths of all selected entities in one call; an empty selection does nothing.
     */
    private void share() {
        if (listDelete.size() == 0) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (SelectMediaEntity selectMediaEntity : listDelete) {
            paths.add(selectMediaEntity.getPath());
        }
        IntentUtil.shareImagesPath(mContext, paths);
    }

    /**
     * Shows a progress dialog, waits 1000 ms via a Handler, then deletes each selected item by its
     * content URI through the ContentResolver. The emitted empty string only signals completion;
     * accept then leaves edit mode, reloads the grid, dismisses the dialog and shows a success
     * toast, like the long-press exit.
     */
    private void delete() {
        showDialog(getString(R.string.delete_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {

                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) throws Throwable {
                        for (int i = 0; i < listDelete.size(); i++) {
                            mContext.getContentResolver().delete(Uri.parse(listDelete.get(i).getUri()), null, null);
                        }
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String o) {
                        listDelete.clear();
                        isSelectAll = false;
                        mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
                        isEdit = false;
                        pictureAdapter.editMode = isEdit;
                        getData();
                        dismissDialog();
                        ToastUtils.showShort(getString(R.string.delete_suc));
                        mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
                        mDataBinding.tvSelNum.setVisibility(View.GONE);
                        mDataBinding.llEdit.setVisibility(View.GONE);
                    }
                });
            }
        }, 1000);
    }
}
