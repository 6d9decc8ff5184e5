/*
 * Shows one stored image and offers share, edit, PDF export, rename and delete for it. The path
 * comes in through the static imgPath, and rename rewrites it so later actions use the renamed
 * file. The rename dialog is built once in initView and reused, and its buttons go through the
 * same onClickCallback as the page actions. PDF export and delete show progress while they run and
 * report the outcome with a toast.
 */
package flc.ast.activity;

import android.app.Dialog;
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

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.stark.pdf.lib.model.IPdfCreateListener;
import com.stark.pdf.lib.model.PdfUtil;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityImgDetailBinding;
import flc.ast.dialog.ProgressDialog;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import util.FileUtil2;
import util.BitmapLoader;

import ouyi.facai.hunxin.R;

import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

public class ImgDetailActivity extends BaseAc<ActivityImgDetailBinding> {

    /**
     * Set by the caller before starting. A successful rename updates it.
     */
    public static String imgPath;
    private Dialog myRenameDialog;
    private EditText editText;
    private ProgressDialog mProgressDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_img_detail;
    }

    @Override
    public void initView() {
        mDataBinding.a.setOnClickListener(v -> onBackPressed());
        Glide.with(mContext).load(imgPath).into(mDataBinding.b);
        mDataBinding.g.setOnClickListener(this);
        mDataBinding.f.setOnClickListener(this);
        mDataBinding.h.setOnClickListener(this);
        mDataBinding.d.setOnClickListener(this);
        mDataBinding.c.setOnClickListener(this);
        mProgressDialog = new ProgressDialog(mContext);
        // Building the dialog here also assigns editText, which the dialog's cancel and confirm
        // branches use, so this has to run before any rename click.
        renameDialog();
    }

    @Override
    public void initData() {
        mDataBinding.e.setText(FileUtil2.getFileName(imgPath));
    }

    private void share() {
        IntentUtil.shareFile(mContext, imgPath);
    }

    private void img2Pdf() {
        mProgressDialog.show();
        mProgressDialog.sbProgress.setMax(100);
        mProgressDialog.sbProgress.setProgress(0);
        ArrayList<String> imgPaths = new ArrayList<>();
        imgPaths.add(imgPath);
        PdfUtil.img2Pdf(imgPaths, new IPdfCreateListener() {
            @Override
            public void onStart() {
                // The starting progress is a random value from 0 to 50, not a measured amount.
                int progressNum = new Random().nextInt(51);
                mProgressDialog.sbProgress.setProgress(progressNum);
            }

            @Override
            public void onEnd(boolean success, String outPdfPath) {
                dismissDialog();
                // The bar jumps to 100 and the dialog closes 800 ms later, so the full bar stays
                // visible briefly.
                mProgressDialog.sbProgress.setProgress(100);
                mProgressDialog.sbProgress.postDelayed(() -> {
                    mProgressDialog.dismiss();
                    if (!TextUtils.isEmpty(outPdfPath)) {
                        // The converted PDF is copied to a newly generated path with a .pdf
                        // extension under "/myRecent". An empty output path gives the failure
                        // toast instead.
                        String outPutPath = FileUtil.generateFilePath("/myRecent", ".pdf");
                        FileUtil2.copy(outPdfPath, outPutPath);
                        ToastUtils.showShort(getString(R.string.save_success));
                    } else {
                        ToastUtils.showShort(R.string.change_failure_text);
                    }
                }, 800);
            }
        });
    }

    private void delete() {
        showDialog(getString(R.string.delete_ing));
        // Deletion starts after a 1000 ms delay. accept then checks the file: if it still exists,
        // the page stays open with no toast.
        new Handler().postDelayed(() -> RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                FileUtil2.deleteFile(imgPath);
                emitter.onNext("");
            }

            @Override
            public void accept(String s) {
                dismissDialog();
                if (new File(imgPath).exists()) {
                    return;
                }
                ToastUtils.showShort(getString(R.string.delete_suc));
                finish();
            }
        }), 1000);
    }


    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        myRenameDialog.setContentView(
                LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null));
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 80% of the screen width. A 1080 px wide screen gives 864 px.
        p.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(p);
        ImageView ivDialogRenameCancel = window.findViewById(R.id.ivDialogRenameCancel);
        ImageView ivDialogRenameConfirm = window.findViewById(R.id.ivDialogRenameConfirm);
        editText = window.findViewById(R.id.etDialogFormatRename);
        ivDialogRenameCancel.setOnClickListener(this);
        ivDialogRenameConfirm.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivDialogRenameCancel:
                editText.setText("");
                myRenameDialog.dismiss();
                break;
            case R.id.ivDialogRenameConfirm:
                String name = editText.getText().toString();
                // On empty input the dialog stays open, so the user can type again.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getText(R.string.please_input_video_name));
                    return;
                }
                // The new name keeps the current extension in the same folder. "dir/a.jpg" renamed
                // with "b" becomes "dir/b.jpg". imgPath and the title change only when renameFile
                // returns true.
                if (FileUtil2.renameFile(imgPath, name + "." + FileUtil2.getFileExtension(imgPath))) {
                    imgPath = imgPath.substring(0, imgPath.lastIndexOf('/') + 1) + name + "." + FileUtil2.getFileExtension(imgPath);
                    mDataBinding.e.setText(name + "." + FileUtil2.getFileExtension(imgPath));
                } else {
                    ToastUtils.showShort(R.string.rename_failure);
                }
                myRenameDialog.dismiss();
                editText.setText("");
                break;
            case R.id.tvShare:
                share();
                break;
            case R.id.tvEdit:
                // The file is decoded to a bitmap here and passed to SingleResultActivity together
                // with the flag true.
                SingleResultActivity.start(this, BitmapLoader.decodeBitmap(imgPath), true);
                break;
            case R.id.tvPdf:
                img2Pdf();
                break;
            case R.id.tvRename:
                myRenameDialog.show();
                break;
            case R.id.tvDelete:
                delete();
                break;
        }
    }
}
