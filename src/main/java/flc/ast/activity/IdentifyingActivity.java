/*
 * Shows the chosen image under a spinning indicator while it sends the image to a recognition
 * service picked by the static RecCameraActivity.type, then passes the result on. Types 0 and 1
 * open the plant or animal result screen and give it the data through that screen's static fields.
 * Types 3 and 4 store the result in a static of another screen and return the image path with
 * RESULT_OK. Type 2 runs ID card recognition, and it can chain front and reverse in one run.
 * Callers must set the static image paths before starting, and each of the five recognition paths
 * ends with this activity finishing.
 */
package flc.ast.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityIdentifyingBinding;

import java.util.List;

import util.BitmapLoader;

import ouyi.facai.hunxin.R;

import stark.common.apis.ApiManager;
import stark.common.apis.base.ImgAnimalRet;
import stark.common.apis.base.ImgPlantRet;
import stark.common.apis.base.OcrBankCardRet;
import stark.common.apis.base.OcrBusinessLicenseRet;
import stark.common.apis.base.OcrIdCardRet;

public class IdentifyingActivity extends BaseAc<ActivityIdentifyingBinding> {

    /**
     * imgPath1 holds the front or only image and imgPath2 the reverse. Both are set by the caller
     * before this activity starts.
     */
    public static String imgPath1, imgPath2;
    /**
     * 0 means the front entry was tapped. Any other value means the reverse.
     */
    private int idType;
    /**
     * A non-empty value means both sides were captured together. Front is then recognized first,
     * followed by reverse, and both paths are returned.
     */
    private String isCamera = "";

    @Override
    public int onCreate() {
        return R.layout.activity_identifying;
    }

    @Override
    public void initView() {
        mDataBinding.a.setOnClickListener(v -> onBackPressed());
        idType = getIntent().getIntExtra("IdCardImg", 0);
        isCamera = getIntent().getStringExtra("IsCamera");
        // Only an ID card scan without IsCamera uses idType. With type 2, no IsCamera and
        // IdCardImg 1, imgPath2 is shown. Every other case shows imgPath1.
        if (RecCameraActivity.type == 2 && TextUtils.isEmpty(isCamera)) {
            if (idType == 0) {
                //点击第一个入口，识别结果作为正面
                Glide.with(mContext).load(imgPath1).into(mDataBinding.b);
            } else {
                //点击第二个入口，识别结果作为反面
                Glide.with(mContext).load(imgPath2).into(mDataBinding.b);
            }
        } else {
            Glide.with(mContext).load(imgPath1).into(mDataBinding.b);
        }
    }

    @Override
    public void initData() {
        // The indicator turns about its own center at one turn per 1000 ms, repeated up to 1000
        // times. fillAfter keeps the last angle if the animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(1000);
        rotateAnimation.setFillAfter(true);
        mDataBinding.c.startAnimation(rotateAnimation);
        int type = RecCameraActivity.type;
        if (type == 0) {
            mDataBinding.d.setText(getString(R.string.plant_rec));
            plantRec();
        } else if (type == 1) {
            mDataBinding.d.setText(getString(R.string.animal_rec));
            animalRec();
        } else if (type == 2) {
            mDataBinding.d.setText(getString(R.string.id_card_rec));
            // IsCamera set with idType 1 still starts at the front, because the chained flow
            // recognizes reverse only after front succeeds.
            if (!TextUtils.isEmpty(isCamera) || idType == 0) {
                idCardFrontRec();
            } else {
                idCardReverseRec();
            }
        } else if (type == 3) {
            bankCardRec();
        } else if (type == 4) {
            businessLicenseRec();
        }
    }

    private void plantRec() {
        ApiManager.imgApi().identifyPlant(this, BitmapLoader.decodeBitmap(imgPath1), (isSucc, msg, ret) -> {
            List<ImgPlantRet> rList = (List<ImgPlantRet>) ret;
            // A top result whose name equals the non_plant_name string counts as no match. On a
            // match the whole list is passed on.
            if (isSucc && rList != null && rList.size() != 0 && !rList.get(0).name.equals(getString(R.string.non_plant_name))) {
                PlantRecActivity.imgPath = imgPath1;
                PlantRecActivity.sPlantRets = rList;
                startActivity(PlantRecActivity.class);
            } else {
                ToastUtils.showShort(R.string.no_find_data);
            }
            finish();
        });
    }

    private void animalRec() {
        ApiManager.imgApi().identifyAnimal(this, BitmapLoader.decodeBitmap(imgPath1), (isSucc, msg, ret) -> {
            List<ImgAnimalRet> rList = (List<ImgAnimalRet>) ret;
            dismissDialog();
            if (isSucc && rList != null && rList.size() != 0) {
                if (rList.get(0).name.equals(getString(R.string.non_animal_name))) {
                    ToastUtils.showShort(R.string.no_find_data);
                } else {
                    AnimalRecActivity.imgPath = imgPath1;
                    AnimalRecActivity.sAnimRets = rList;
                    startActivity(AnimalRecActivity.class);
                }
            } else {
                ToastUtils.showShort(R.string.no_find_data);
            }
            finish();
        });
    }

    private void bankCardRec() {
        ApiManager.ocrApi().identifyBankCard(this, BitmapLoader.decodeBitmap(imgPath1), (isSucc1, msg1, ret1) -> {
            OcrBankCardRet rList = (OcrBankCardRet) ret1;
            // The recognized data goes through BankCardActivity's static field. The Intent carries
            // only the image path under "RecognizeImg", so the caller reads both.
            if (isSucc1 && rList != null) {
                BankCardActivity.sOcrBankCardRet = rList;
                Intent data = new Intent();
                data.putExtra("RecognizeImg", imgPath1);
                setResult(RESULT_OK, data);
                finish();
            } else {
                ToastUtils.showShort(R.string.no_find_data);
                finish();
            }
        });
    }

    private void businessLicenseRec() {
        ApiManager.ocrApi().identifyBusinessLicense(this, BitmapLoader.decodeBitmap(imgPath1), (isSucc1, msg1, ret1) -> {
            OcrBusinessLicenseRet rList = (OcrBusinessLicenseRet) ret1;
            if (isSucc1 && rList != null) {
                // The recognized data goes through BusinessLicenseRecActivity's static field. The
                // Intent returns only the image path.
                BusinessLicenseRecActivity.sOcrBusinessLicenseRet = rList;
                Intent data = new Intent();
                data.putExtra("RecognizeImg", imgPath1);
                setResult(RESULT_OK, data);
                finish();
            } else {
                ToastUtils.showShort(R.string.no_find_data);
                finish();
            }
        });
    }

    private void idCardFrontRec() {
        ApiManager.ocrApi().identifyIdCard(this, BitmapLoader.decodeBitmap(imgPath1), (isSucc, msg, ret) -> {
            OcrIdCardRet retBean = (OcrIdCardRet) ret;
            if (isSucc && retBean != null) {
                // Values -1, 0, 2, 3 and 4 each show their own rejection toast. Any other value, 1
                // included, is accepted as correct data.
                int typeIdCard = retBean.idcard_number_type;
                if (typeIdCard == -1) {
                    ToastUtils.showShort(R.string.id_empty_tips);
                } else if (typeIdCard == 0) {
                    ToastUtils.showShort(R.string.id_illegal_tips);
                } else if (typeIdCard == 2) {
                    ToastUtils.showShort(R.string.gender_birth_no_equals_tips);
                } else if (typeIdCard == 3) {
                    ToastUtils.showShort(R.string.id_birth_no_equals_tips);
                } else if (typeIdCard == 4) {
                    ToastUtils.showShort(R.string.id_gender_no_equals_tips);
                } else {
                    //正确数据
                    IdCardRecActivity.sIdCardRetFront = retBean;
                    // Without IsCamera only the front path is returned, with an empty ReverseImg.
                    // With IsCamera the reverse is recognized next, and that callback sets the
                    // result and finishes.
                    if (TextUtils.isEmpty(isCamera)) {
                        Intent data = new Intent();
                        data.putExtra("FrontImg", imgPath1);
                        data.putExtra("ReverseImg", "");
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        idCardReverseRec();
                    }
                    // The return skips the finish below. That call is reached only on a
                    // rejection or a failed call.
                    return;
                }
            } else {
                ToastUtils.showShort(R.string.no_find_data);
            }
            finish();
        });
    }

    private void idCardReverseRec() {
        // The reverse result is accepted without the idcard_number_type checks that the front
        // applies.
        ApiManager.ocrApi().identifyIdCard(this, BitmapLoader.decodeBitmap(imgPath2), (isSucc1, msg1, ret2) -> {
            OcrIdCardRet retBean = (OcrIdCardRet) ret2;
            if (isSucc1 && retBean != null) {
                Intent data = new Intent();
                // FrontImg is empty for a single reverse scan, which tells IdCardRecActivity to
                // keep its current front image. In the chained flow it carries the front path.
                data.putExtra("FrontImg", TextUtils.isEmpty(isCamera) ? "" : imgPath1);
                data.putExtra("ReverseImg", imgPath2);
                // The static is set before setResult and finish, so it is already in place when
                // IdCardRecActivity's onActivityResult reads it.
                IdCardRecActivity.sIdCardRetReverse = retBean;
                setResult(RESULT_OK, data);
                finish();
            } else {
                ToastUtils.showShort(R.string.no_find_data);
                finish();
            }
        });
    }
}
