/*
 * Lets the user pick a device image from a three-column grid and sends its path on to a follow-up
 * screen chosen by the static `type`, which callers set before opening this screen. Once the
 * permission is granted, getData runs the media query in the background and shows either the grid
 * or the empty view. For types 2, 3 and 4 the follow-up is started for a result with code 120, 220
 * or 320. onActivityResult passes an OK result for those codes back to this screen's own caller
 * and closes. The image is handed over through static fields on the target class, not through the
 * intent.
 */
package flc.ast.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import media.ImageQueryHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.SelPictureAdapter;
import flc.ast.databinding.ActivityAlbumSelBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import util.BitmapLoader;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class AlbumSelActivity extends BaseAc<ActivityAlbumSelBinding> {
    /**
     * Static, so it is shared by every instance and keeps its value between launches. 2, 3, 4 and
     * 5 each pick a branch in onItemClickCallback, and any other value uses the default branch.
     */
    public static int type;
    private SelPictureAdapter pictureAdapter;
    /**
     * Read from the "IdCardImg" extra, defaulting to 0. It only matters when type is 2: 0 writes
     * imgPath1, and any other value writes imgPath2.
     */
    private int idType;
    private String selPath = "";

    /**
     * The query runs in doBackground and emits one list, which accept then renders.
     */
    private void getData() {
        RxUtil.create(new RxUtil.Callback<List>() {
            @Override
            public void accept(List images) {
                if (images.size() > 0) {
                    pictureAdapter.setList(images);
                    mDataBinding.rvPicture.setVisibility(View.VISIBLE);
                    mDataBinding.noDataView.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvPicture.setVisibility(View.GONE);
                    mDataBinding.noDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List> emitter) {
                List list = ImageQueryHelper.queryMedia(mContext, 1);
                emitter.onNext(list);
            }
        });
    }

    /**
     * Data is loaded only from onGranted. If the permission is refused, nothing is queried and
     * neither view is toggled here.
     */
    private void getPermission() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.get_picture_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        getData();
                    }
                })
                .request();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        getPermission();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(this::goBack);

        pictureAdapter = new SelPictureAdapter();
        mDataBinding.rvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        mDataBinding.rvPicture.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(this);

        idType = getIntent().getIntExtra("IdCardImg", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the request codes this screen itself uses are forwarded. Other results and
            // non-OK results leave the screen open.
            if (requestCode == 120 || requestCode == 220 || requestCode == 320) {
                Intent intent = new Intent();
                // Passes the child screen's data through unchanged, so the caller gets exactly
                // what the follow-up screen returned.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_album_sel;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Intent intent;
        // Example: with type 2 and IdCardImg=1, the path goes to imgPath2, and the target gets
        // IdCardImg=1 and an empty IsCamera extra.
        if (type == 2) {
            if (idType == 0) {
                IdentifyingActivity.imgPath1 = pictureAdapter.getItem(position).getPath();
            } else {
                IdentifyingActivity.imgPath2 = pictureAdapter.getItem(position).getPath();
            }
            intent = new Intent(mContext, IdentifyingActivity.class);
            intent.putExtra("IdCardImg", idType);
            intent.putExtra("IsCamera", "");
            startActivityForResult(intent, 120);
        } else if (type == 3) {
            IdentifyingActivity.imgPath1 = pictureAdapter.getItem(position).getPath();
            intent = new Intent(mContext, IdentifyingActivity.class);
            startActivityForResult(intent, 220);
        } else if (type == 4) {
            IdentifyingActivity.imgPath1 = pictureAdapter.getItem(position).getPath();
            intent = new Intent(mContext, IdentifyingActivity.class);
            startActivityForResult(intent, 320);
        } else if (type == 5) {
            // The bitmap is decoded when the item is clicked. The screen is started without a
            // result, so this picker stays in the back stack.
            ClipsFileActivity.mImgBitmap = BitmapLoader.decodeBitmap(pictureAdapter.getItem(position).getPath());
            startActivity(ClipsFileActivity.class);
        } else {
            IdentifyingActivity.imgPath1 = pictureAdapter.getItem(position).getPath();
            startActivity(IdentifyingActivity.class);
        }
    }
}
