/*
 * Lets the user capture both sides of an identity card, shows the recognized fields and keeps a
 * history record of them. Tapping either card image sets RecCameraActivity.type to 2 and starts
 * RecCameraActivity for a result, passing which side was tapped. The recognition results do not
 * come back in the result Intent: IdentifyingActivity writes them into the static sIdCardRetFront
 * and sIdCardRetReverse fields before it finishes, and the Intent carries only image paths.
 * onActivityResult then loads those images, fills the text fields from the statics, and appends a
 * record.
 */
package flc.ast.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityIdCardRecBinding;

import store.RecordStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import util.DateFormatter;
import util.ClipboardUtil;

import ouyi.facai.hunxin.R;

import stark.common.apis.base.OcrIdCardRet;
import stark.common.basic.event.EventStatProxy;

public class IdCardRecActivity extends BaseAc<ActivityIdCardRecBinding> {

    /**
     * Static, so a result outlives this activity instance. This class never clears them, so a side
     * recognized in an earlier scan stays set until a later scan replaces it.
     */
    public static OcrIdCardRet sIdCardRetFront;
    public static OcrIdCardRet sIdCardRetReverse;

    /**
     * Paths from the latest result. An empty frontImg makes saveRecord write nothing.
     */
    private String frontImg, reverseImg;

    @Override
    public int onCreate() {
        return R.layout.activity_id_card_rec;
    }

    @Override
    public void initView() {
        //统计页面访问数据
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.a);

        mDataBinding.e.setOnClickListener(v -> onBackPressed());
        mDataBinding.d.setOnClickListener(this);
        mDataBinding.f.setOnClickListener(this);
        mDataBinding.b.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivIdCardFront:
            case R.id.ivIdCardReverse:
                // IdentifyingActivity reads this static to pick its recognition branch, so it has
                // to be set before the activity is started.
                RecCameraActivity.type = 2;
                // Tapping ivIdCardReverse gives 1. It goes out under the "IdCardImg" key, the same
                // key IdentifyingActivity reads to choose between front and reverse recognition.
                int index = (view.getId() == R.id.ivIdCardFront) ? 0 : 1;
                Intent intent = new Intent(this, RecCameraActivity.class);
                intent.putExtra("IdCardImg", index);
                // The request code has to match the check in onActivityResult, or the result is
                // ignored.
                startActivityForResult(intent, 110);
                break;
            case R.id.ivCopyResult:
                // Both sides must be recognized before copying, although only front fields are
                // copied. The text is six lines, each a label string followed by its value.
                if (sIdCardRetFront != null && sIdCardRetReverse != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(getString(R.string.name_text)).append(sIdCardRetFront.words_result.name.words).append("\n");
                    sb.append(getString(R.string.gender_text)).append(sIdCardRetFront.words_result.gender.words).append("\n");
                    sb.append(getString(R.string.nation_text)).append(sIdCardRetFront.words_result.nation.words).append("\n");
                    sb.append(getString(R.string.birth_text)).append(sIdCardRetFront.words_result.birthDate.words).append("\n");
                    sb.append(getString(R.string.address_text)).append(sIdCardRetFront.words_result.address.words).append("\n");
                    sb.append(getString(R.string.id_text)).append(sIdCardRetFront.words_result.idNumber.words).append("\n");
                    ClipboardUtil.copyText(sb.toString());
                    ToastUtils.showShort(getString(R.string.copy_success_tips));
                } else {
                    ToastUtils.showShort(getString(R.string.id_card_copy_tip));
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Appends one record built from the front result to the stored list. Nothing is saved unless
     * this result brought a front side.
     */
    private void saveRecord() {
        // The list holds at most one new record and is then merged into the stored list.
        List<MyRecRecordBean> myRecRecordBeans = new ArrayList<>();
        if (sIdCardRetFront != null && !TextUtils.isEmpty(frontImg)) {
            StringBuilder content = new StringBuilder();
            content.append(getString(R.string.nation_text)).append(sIdCardRetFront.words_result.nation.words).append(" ")
                    .append(getString(R.string.birth_text)).append(sIdCardRetFront.words_result.birthDate.words).append(" ")
                    .append(getString(R.string.address_text)).append(sIdCardRetFront.words_result.address.words).append(" ")
                    .append(getString(R.string.id_text)).append(sIdCardRetFront.words_result.idNumber.words);
            // The record holds the front image path, the name, the gender, the other four fields
            // joined by spaces, and today's date in the year-month-day pattern.
            myRecRecordBeans.add(new MyRecRecordBean(frontImg, sIdCardRetFront.words_result.name.words,
                    sIdCardRetFront.words_result.gender.words,
                    content.toString(),
                    DateFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd"))));
            List<MyRecRecordBean> havMyRecRecordBeans = RecordStore.getRecords();
            // A null or empty stored list is replaced by the new one-item list. Otherwise the
            // record is added at the end and the whole list is saved again, so older records keep
            // their order.
            if (havMyRecRecordBeans != null && havMyRecRecordBeans.size() > 0) {
                havMyRecRecordBeans.addAll(myRecRecordBeans);
                RecordStore.saveRecords(havMyRecRecordBeans);
            } else {
                RecordStore.saveRecords(myRecRecordBeans);
            }
        }
    }

    private void setData() {
        // A null value is shown as empty text. A field left unset by this result keeps the text
        // from an earlier result only when its side is null.
        if (sIdCardRetFront != null) {
            mDataBinding.m.setText(sIdCardRetFront.words_result.name.words == null ? "" : sIdCardRetFront.words_result.name.words);
            mDataBinding.j.setText(sIdCardRetFront.words_result.gender.words == null ? "" : sIdCardRetFront.words_result.gender.words);
            mDataBinding.n.setText(sIdCardRetFront.words_result.nation.words == null ? "" : sIdCardRetFront.words_result.nation.words);
            mDataBinding.i.setText(sIdCardRetFront.words_result.birthDate.words == null ? "" : sIdCardRetFront.words_result.birthDate.words);
            mDataBinding.h.setText(sIdCardRetFront.words_result.address.words == null ? "" : sIdCardRetFront.words_result.address.words);
            mDataBinding.k.setText(sIdCardRetFront.words_result.idNumber.words == null ? "" : sIdCardRetFront.words_result.idNumber.words);
        }
        // The validity text is the start and end joined by a dash. Start "A" and end "B" give
        // "A—B". Both reverse fields are blanked when startDate is missing.
        if (sIdCardRetReverse != null) {
            if (sIdCardRetReverse.words_result.startDate == null) {
                mDataBinding.o.setText("");
            } else {
                mDataBinding.o.setText(sIdCardRetReverse.words_result.signOrg.words);
            }
            if (sIdCardRetReverse.words_result.startDate == null ||
                    sIdCardRetReverse.words_result.endDate.words == null) {
                mDataBinding.l.setText("");
            } else {
                mDataBinding.l.setText(sIdCardRetReverse.words_result.startDate.words + "—" + sIdCardRetReverse.words_result.endDate.words);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or another request code leaves every view unchanged. data is read
        // without a null check, so an OK result is expected to carry an Intent.
        if (resultCode == RESULT_OK && requestCode == 110) {
            frontImg = data.getStringExtra("FrontImg");
            reverseImg = data.getStringExtra("ReverseImg");
            // IdentifyingActivity sends an empty FrontImg after a reverse-only scan, so this check
            // keeps the front image that was shown earlier.
            if (!TextUtils.isEmpty(frontImg)) {
                Glide.with(mContext).load(frontImg).into(mDataBinding.d);
                mDataBinding.c.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(reverseImg)) {
                Glide.with(mContext).load(reverseImg).into(mDataBinding.f);
                mDataBinding.g.setVisibility(View.VISIBLE);
            }
            // Fields are filled before saving. A result that brought a front side appends a
            // record.
            setData();
            saveRecord();
        }
    }
}
