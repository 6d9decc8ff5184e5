/*
 * Shows a scanned bitmap handed over in the static sBitmap and saves it either as a PDF or as an
 * album picture. Both paths also keep a copy under the app's /myRecent folder, then finish and
 * open HomeActivity on success. The PDF path converts a temporary PNG through PdfUtil with a
 * dialog around it. The album path writes on a background task through RxUtil, by a plain file
 * below API 29 or MediaStore from API 29 on.
 */
package flc.ast.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.stark.pdf.lib.model.IPdfCreateListener;
import com.stark.pdf.lib.model.PdfUtil;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;
import flc.ast.databinding.ActivityScanPreviewBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import util.UriUtil;
import util.FileUtil2;
import util.BitmapLoader;

import ouyi.facai.hunxin.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

public class ScanPreviewActivity extends BaseAc<ActivityScanPreviewBinding> {

    /**
     * Set by the caller before launch; initView shows it and both save paths read it, so it must
     * not be null when this screen opens.
     */
    public static Bitmap sBitmap;

    @Override
    public int onCreate() {
        return R.layout.activity_scan_preview;
    }

    private void imgToPdf() {
        ArrayList<String> dataList = new ArrayList<>();
        final String imagePath = FileUtil.generateFilePath("/myRecent", ".png");
        BitmapLoader.save(sBitmap, imagePath, Bitmap.CompressFormat.PNG);
        dataList.add(imagePath);
        // img2Pdf takes a list of image paths; here it holds just the temporary PNG. onStart shows
        // the saving dialog and onEnd closes it.
        PdfUtil.img2Pdf(dataList, new IPdfCreateListener() {
            @Override
            public void onEnd(boolean success, String outPath) {
                dismissDialog();
                // The temporary PNG is deleted whether or not the conversion succeeded.
                FileUtil2.deleteFile(imagePath);
                if (success) {
                    // Copies the converted PDF from the library's output path into a new /myRecent
                    // file, which is the copy the app keeps.
                    FileUtil2.copy(outPath, FileUtil.generateFilePath("/myRecent", ".pdf"));
                    ToastUtils.showShort(getString(R.string.save_success));
                    finish();
                    startActivity(HomeActivity.class);
                } else {
                    ToastUtils.showShort(getString(R.string.save_failure));
                }
            }

            @Override
            public void onStart() {
                showDialog(getString(R.string.saving));
            }
        });
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void saveImg() {
        showDialog(getString(R.string.saving));
        RxUtil.create(new RxUtil.Callback() {
            @Override
            public void accept(Object obj) {
                ToastUtils.showShort(getString(R.string.save_success));
                finish();
                startActivity(HomeActivity.class);
            }

            @Override
            public void doBackground(ObservableEmitter emitter) {
                Bitmap bitmap = sBitmap;
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                String str = "";
                // str is empty, so the album folder is always named after the app's package name.
                String dirName = TextUtils.isEmpty(str) ? Utils.getApp().getPackageName() : str;
                String name = compressFormat.equals(Bitmap.CompressFormat.JPEG) ? "JPG" : compressFormat.name();
                // Produces names such as <millis>_100.PNG; JPEG would use "JPG", other formats
                // their enum name.
                String fileName = System.currentTimeMillis() + "_" + 100 + "." + name;
                // Below API 29 the picture is written straight into DCIM/<package> when write
                // permission is held, otherwise only an error is logged.
                if (Build.VERSION.SDK_INT < 29) {
                    if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        Log.e("ImageUtils", "save to album need storage permission");
                    } else {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dirName + "/" + fileName);
                        if (BitmapLoader.saveToFile(bitmap, file, compressFormat, 100, false)) {
                            // let the media scanner pick up the new picture
                            if (file.exists()) {
                                // A media-scanner broadcast makes the directly written file appear
                                // in the gallery.
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(Uri.parse("file://" + file.getAbsolutePath()));
                                Utils.getApp().sendBroadcast(intent);
                            }
                        }
                    }
                } else {
                    // From API 29 the picture goes through MediaStore into DCIM/<package>, using
                    // external storage when mounted and internal otherwise.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", fileName);
                    contentValues.put("mime_type", "image/*");
                    contentValues.put("relative_path", Environment.DIRECTORY_DCIM + "/" + dirName);
                    // is_pending = 1 hides the entry until the bytes are written; it is cleared to
                    // 0 after compress.
                    contentValues.put("is_pending", 1);
                    Uri insert = Utils.getApp().getContentResolver().insert(Environment.getExternalStorageState().equals("mounted") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
                    OutputStream outputStream = null;
                    if (insert != null) {
                        try {
                            try {
                                outputStream = Utils.getApp().getContentResolver().openOutputStream(insert);
                                bitmap.compress(compressFormat, 100, outputStream);
                                contentValues.clear();
                                contentValues.put("is_pending", 0);
                                Utils.getApp().getContentResolver().update(insert, contentValues, null, null);
                                UriUtil.toFile(insert);
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } catch (Exception e2) {
                                // If writing fails, the half-created MediaStore row is deleted.
                                Utils.getApp().getContentResolver().delete(insert, null, null);
                                e2.printStackTrace();
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e4) {
                                    e4.printStackTrace();
                                }
                            }
                            // Non-Exception throwables close the stream and are rethrown.
                            throw th;
                        }
                    }
                }
                // Runs after either album branch, so a /myRecent copy is saved regardless of the
                // album outcome.
                String generateFilePath = FileUtil.generateFilePath("/myRecent", ".png");
                BitmapLoader.save(sBitmap, generateFilePath, Bitmap.CompressFormat.PNG);
                // The emitted value triggers accept, which shows the success toast and opens
                // HomeActivity.
                emitter.onNext(str);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.root);
        mDataBinding.backButton.setOnClickListener(this::goBack);
        mDataBinding.pdfSaveButton.setOnClickListener(this);
        mDataBinding.saveButton.setOnClickListener(this);
        // The preview is shown as soon as the views are built, straight from sBitmap.
        mDataBinding.previewImage.setImageBitmap(sBitmap);
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.ivPdfSave) {
            imgToPdf();
        } else if (id == R.id.ivSave) {
            saveImg();
        }
    }
}
