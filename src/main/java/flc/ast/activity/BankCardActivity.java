/*
 * Recognizes a bank card by launching RecCameraActivity for a result, then shows the bank name and
 * card number from the static sOcrBankCardRet next to the captured image. Each successful result
 * is also appended to the stored records in RecordStore, and a copy button puts both fields on the
 * clipboard.
 */
package flc.ast.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityBankCardBinding;

import store.RecordStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import util.ClipboardUtil;
import util.DateFormatter;

import ouyi.facai.hunxin.R;

import stark.common.apis.base.OcrBankCardRet;
import stark.common.basic.event.EventStatProxy;

public class BankCardActivity extends BaseAc<ActivityBankCardBinding> {

    /**
     * read by setData, saveRecord and the copy handler but never assigned here, so it must hold a
     * result before any of them runs
     */
    public static OcrBankCardRet sOcrBankCardRet;
    private String imgPath;

    @Override
    public int onCreate() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.a);
        mDataBinding.c.setOnClickListener(v -> onBackPressed());
        mDataBinding.b.setOnClickListener(this);
        mDataBinding.e.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivBankCardImg:
                // set before the camera screen is started so the static value is already in place
                // when it opens
                RecCameraActivity.type = 3;
                // request code 210 must match the check in onActivityResult or the result is
                // ignored
                startActivityForResult(new Intent(this, RecCameraActivity.class), 210);
                break;
            case R.id.ivCopyResult:
                // copied text is the bank name label and name, a newline, then the card number
                // label and number
                ClipboardUtil.copyText(getString(R.string.bank_name_text) + sOcrBankCardRet.bank_name + "\n" + getString(R.string.card_num_text) + sOcrBankCardRet.bank_card_number);
                ToastUtils.showShort(R.string.copy_success_tips);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // only an OK result for request 210 is handled; the image path comes from the RecognizeImg
        // extra
        if (resultCode == RESULT_OK && requestCode == 210) {
            imgPath = data.getStringExtra("RecognizeImg");
            setData();
            saveRecord();
        }
    }

    // appends this result to the stored recognition records
    private void saveRecord() {
        // the record holds the image path, bank name, the card-number label, the number itself and
        // today's date in yyyy-MM-dd form
        ArrayList<MyRecRecordBean> myRecRecordBeans = new ArrayList<>();
        myRecRecordBeans.add(new MyRecRecordBean(imgPath, sOcrBankCardRet.bank_name, getString(R.string.card_num_text), sOcrBankCardRet.bank_card_number,
                DateFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd"))));
        List<MyRecRecordBean> list = RecordStore.getRecords();
        // a null or empty stored list is replaced by the new one-item list; otherwise the new
        // record goes to the end
        if (list != null && list.size() > 0) {
            list.addAll(myRecRecordBeans);
            RecordStore.saveRecords(list);
        } else {
            RecordStore.saveRecords(myRecRecordBeans);
        }
    }

    private void setData() {
        mDataBinding.f.setText(sOcrBankCardRet.bank_name);
        mDataBinding.g.setText(sOcrBankCardRet.bank_card_number);
        Glide.with(mContext).load(imgPath).into(mDataBinding.b);
        mDataBinding.d.setVisibility(View.VISIBLE);
    }

    public static void onBackClick(BankCardActivity c, View v) {
        c.onBackPressed();
    }
}
