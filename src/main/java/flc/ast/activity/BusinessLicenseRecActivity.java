/*
 * Recognizes a business license by launching RecCameraActivity for a result, then fills ten result
 * fields from the static sOcrBusinessLicenseRet and shows the captured image. Each successful
 * result is appended to the records in RecordStore, and a copy button puts all ten labelled fields
 * on the clipboard.
 */
package flc.ast.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityBusinessLicenseRecBinding;

import store.RecordStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import util.ClipboardUtil;
import util.DateFormatter;

import ouyi.facai.hunxin.R;

import stark.common.apis.base.OcrBusinessLicenseRet;
import stark.common.basic.event.EventStatProxy;

public class BusinessLicenseRecActivity extends BaseAc<ActivityBusinessLicenseRecBinding> {

    /**
     * read by setData, saveRecord and the copy handler but never assigned here, so it must hold a
     * result with all ten word fields before any of them runs
     */
    public static OcrBusinessLicenseRet sOcrBusinessLicenseRet;
    private String imgPath;

    @Override
    public int onCreate() {
        return R.layout.activity_business_license_rec;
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
            case R.id.ivBusinessLicenseImg:
                // set before the camera screen is started so the static value is already in place
                // when it opens
                RecCameraActivity.type = 4;
                // request code 310 must match the check in onActivityResult or the result is
                // ignored
                startActivityForResult(new Intent(this, RecCameraActivity.class), 310);
                break;
            case R.id.ivCopyResult:
                // ten lines, each a label followed by its recognized words and a newline,
                // including a trailing newline after the last field
                ClipboardUtil.copyText(getString(R.string.company_name_text) + sOcrBusinessLicenseRet.words_result.companyName.words + "\n"
                        + getString(R.string.type_text) + sOcrBusinessLicenseRet.words_result.type.words + "\n"
                        + getString(R.string.legal_person_text) + sOcrBusinessLicenseRet.words_result.legalPerson.words + "\n"
                        + getString(R.string.capital_text) + sOcrBusinessLicenseRet.words_result.registeredCapital.words + "\n"
                        + getString(R.string.establishment_date_text) + sOcrBusinessLicenseRet.words_result.establishmentDate.words + "\n"
                        + getString(R.string.company_indate_text) + sOcrBusinessLicenseRet.words_result.validStartDate.words + "\n"
                        + getString(R.string.company_address_text) + sOcrBusinessLicenseRet.words_result.address.words + "\n"
                        + getString(R.string.business_scope_text) + sOcrBusinessLicenseRet.words_result.businessScope.words + "\n"
                        + getString(R.string.code_text) + sOcrBusinessLicenseRet.words_result.socialCode.words + "\n"
                        + getString(R.string.number_text) + sOcrBusinessLicenseRet.words_result.idNumber.words + "\n");
                ToastUtils.showShort(R.string.copy_success_tips);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // only an OK result for request 310 is handled; the image path comes from the RecognizeImg
        // extra
        if (resultCode == RESULT_OK && requestCode == 310) {
            imgPath = data.getStringExtra("RecognizeImg");
            setData();
            saveRecord();
        }
    }

    // appends this result to the stored recognition records
    private void saveRecord() {
        ArrayList<MyRecRecordBean> myRecRecordBeans = new ArrayList<>();
        // the record uses the company name as its title and the type as its second field, then
        // packs the other eight labelled fields into one newline-separated string without a
        // trailing newline, followed by today's date in yyyy-MM-dd form
        myRecRecordBeans.add(new MyRecRecordBean(imgPath, sOcrBusinessLicenseRet.words_result.companyName.words, sOcrBusinessLicenseRet.words_result.type.words,
                getString(R.string.legal_person_text) + sOcrBusinessLicenseRet.words_result.legalPerson.words + "\n"
                        + getString(R.string.capital_text)
                        + sOcrBusinessLicenseRet.words_result.registeredCapital.words + "\n"
                        + getString(R.string.establishment_date_text) + sOcrBusinessLicenseRet.words_result.establishmentDate.words + "\n"
                        + getString(R.string.company_indate_text) + sOcrBusinessLicenseRet.words_result.validStartDate.words + "\n"
                        + getString(R.string.company_address_text) + sOcrBusinessLicenseRet.words_result.address.words + "\n"
                        + getString(R.string.business_scope_text) + sOcrBusinessLicenseRet.words_result.businessScope.words + "\n"
                        + getString(R.string.code_text) + sOcrBusinessLicenseRet.words_result.socialCode.words + "\n"
                        + getString(R.string.number_text) + sOcrBusinessLicenseRet.words_result.idNumber.words
                , DateFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd"))));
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

    /**
     * each recognized field goes into its own text view, the captured image is loaded with Glide,
     * and a hidden view is made visible
     */
    private void setData() {
        mDataBinding.m.setText(sOcrBusinessLicenseRet.words_result.companyName.words);
        mDataBinding.o.setText(sOcrBusinessLicenseRet.words_result.type.words);
        mDataBinding.l.setText(sOcrBusinessLicenseRet.words_result.legalPerson.words);
        mDataBinding.h.setText(sOcrBusinessLicenseRet.words_result.registeredCapital.words);
        mDataBinding.j.setText(sOcrBusinessLicenseRet.words_result.establishmentDate.words);
        mDataBinding.k.setText(sOcrBusinessLicenseRet.words_result.validStartDate.words);
        mDataBinding.f.setText(sOcrBusinessLicenseRet.words_result.address.words);
        mDataBinding.g.setText(sOcrBusinessLicenseRet.words_result.businessScope.words);
        mDataBinding.i.setText(sOcrBusinessLicenseRet.words_result.socialCode.words);
        mDataBinding.n.setText(sOcrBusinessLicenseRet.words_result.idNumber.words);
        Glide.with(mContext).load(imgPath).into(mDataBinding.b);
        mDataBinding.d.setVisibility(View.VISIBLE);
    }

    public static void onBackClick(BusinessLicenseRecActivity c, View v) {
        c.onBackPressed();
    }
}
