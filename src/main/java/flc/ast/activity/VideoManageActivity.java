/*
 * Lists the device's videos in a three-column grid and lets the user open, select, delete or share
 * them. A long press toggles edit mode, in which taps check items and collect them in listDelete.
 * That list drives the count label, the select-all icon, delete and share. Outside edit mode a tap
 * opens the video in another app. Loading and deleting run in RxUtil background callbacks, and
 * leaving edit mode or deleting re-queries the list and resets the selection state.
 */
package flc.ast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.stark.picselect.entity.SelectMediaEntity;

import flc.ast.BaseAc;
import flc.ast.adapter.SelVideoAdapter;
import flc.ast.databinding.ActivityVideoManageBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import media.ImageQueryHelper;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

public class VideoManageActivity extends BaseAc<ActivityVideoManageBinding> {

    /**
     * Copied into the adapter's isEdit each time it changes, followed by a refresh or reload.
     */
    private boolean isEdit;
    private SelVideoAdapter videoAdapter;
    /**
     * Selected items, kept in step with each entity's checked flag; both delete and share read it.
     */
    private List<SelectMediaEntity> listDelete = new ArrayList<>();
    /**
     * Whether every valid item is selected; isSelectAll() recomputes it and the select-all button
     * reads it to choose check or uncheck.
     */
    private boolean isSelectAll = false;

    @Override
    public int onCreate() {
        return R.layout.activity_video_manage;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.ivBack.setOnClickListener(view -> onBackPressed());

        mDataBinding.rvVideo.setLayoutManager(new GridLayoutManager(mContext, 3));
        videoAdapter = new SelVideoAdapter();
        mDataBinding.rvVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Entering edit mode redraws the grid in edit state and shows the count label and
                // the action bar.
                if (!isEdit) {
                    isEdit = true;
                    videoAdapter.isEdit = isEdit;
                    videoAdapter.notifyDataSetChanged();
                    mDataBinding.tvSelNum.setVisibility(View.VISIBLE);
                    mDataBinding.llEditBar.setVisibility(View.VISIBLE);
                } else {
                    // Leaving edit mode empties the selection, reloads the list through getData,
                    // resets the count to 0 and hides the edit controls.
                    listDelete.clear();
                    isEdit = false;
                    videoAdapter.isEdit = isEdit;
                    getData();
                    mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
                    isSelectAll = false;
                    mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
                    mDataBinding.tvSelNum.setVisibility(View.GONE);
                    mDataBinding.llEditBar.setVisibility(View.GONE);
                }
                // Returning true marks the long press as handled.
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
        mDataBinding.tvSelNum.setText(getString(R.string.sel_num, 0));
        getData();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (isEdit) {
            // Toggling keeps the checked flag and list membership matched, so an item is never
            // added to listDelete twice.
            if (videoAdapter.getItem(position).isChecked()) {
                videoAdapter.getItem(position).setChecked(false);
                listDelete.remove(videoAdapter.getItem(position));
            } else {
                listDelete.add(videoAdapter.getItem(position));
                videoAdapter.getItem(position).setChecked(true);
            }
            videoAdapter.notifyDataSetChanged();
            // Refreshes the count label and the select-all icon after each toggle.
            isSelectAll();
        } else {
            // The read-permission flag lets the receiving app open the content URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoAdapter.getItem(position).getUri()), "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.llDelete:
                // With nothing selected, delete does nothing.
                if (listDelete.size() == 0) return;
                delete();
                break;

            case R.id.llSelectAll:
                // Clearing first and then either unchecking every valid item or checking and
                // adding each one keeps listDelete free of duplicates.
                listDelete.clear();
                if (isSelectAll) {
                    for (SelectMediaEntity videoBean : videoAdapter.getValidData()) {
                        videoBean.setChecked(false);
                    }
                } else {
                    for (SelectMediaEntity videoBean : videoAdapter.getValidData()) {
                        videoBean.setChecked(true);
                        listDelete.add(videoBean);
                    }
                }
                isSelectAll();
                videoAdapter.notifyDataSetChanged();
                break;

            case R.id.llShare:
                share();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the progress dialog and waits 1000 ms before deleting. Each selected URI is then
     * deleted through the ContentResolver in the background, and afterwards the list is reloaded
     * and edit mode and selection reset.
     */
    private void delete() {
        showDialog(getString(R.string.delete_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(@NonNull ObservableEmitter<String> emitter) {
                        for (int i = 0; i < listDelete.size(); i++) {
                            mContext.getContentResolver().delete(Uri.parse(listDelete.get(i).getUri()), null, null);
                        }
                        // The emitted empty string only triggers accept; its value is not used.
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String s) {
                        listDelete.clear();
                        isEdit = false;
                        videoAdapter.isEdit = isEdit;
                        getData();
                        dismissDialog();
                        ToastUtils.showShort(getString(R.string.delete_suc));
                        mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
                        isSelectAll = false;
                        mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
                        mDataBinding.tvSelNum.setVisibility(View.GONE);
                        mDataBinding.llEditBar.setVisibility(View.GONE);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Queries media in the background and hands the list to the adapter; an empty result hides the
     * grid and shows the empty view.
     */
    private void getData() {
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {

            @Override
            public void doBackground(@NonNull ObservableEmitter<List<SelectMediaEntity>> emitter) {
                emitter.onNext(ImageQueryHelper.queryMedia(mContext, 2));
            }

            @Override
            public void accept(List<SelectMediaEntity> videoBeans) {
                if (videoBeans.size() > 0) {
                    videoAdapter.setList(videoBeans);
                    mDataBinding.rvVideo.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvVideo.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Compares the selection count with the number of valid items. For example, 3 of 3 selected
     * shows the selected icon, and 0 of 0 also counts as all selected.
     */
    private void isSelectAll() {
        mDataBinding.tvSelNum.setText(getString(R.string.sel_num, listDelete.size()));
        if (listDelete.size() == videoAdapter.getValidData().size()) {
            mDataBinding.ivSelectAll.setImageResource(R.drawable.ayiquanx);
            isSelectAll = true;
        } else {
            mDataBinding.ivSelectAll.setImageResource(R.drawable.aquanx);
            isSelectAll = false;
        }
    }

    /**
     * Sharing needs exactly one selected video: none returns silently, more than one shows a
     * toast, and one is shared by its file path.
     */
    private void share() {
        if (listDelete.size() == 0) return;
        if (listDelete.size() > 1) {
            ToastUtils.showShort(getString(R.string.share_one_video));
            return;
        }
        IntentUtil.shareVideo(mContext, listDelete.get(0).getPath());
    }
}
