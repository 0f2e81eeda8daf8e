/*
 * Shows the signed-in user's profile: portrait, phone, company and two certification statuses, and
 * sends taps to the editing and certification screens. init() fills the views from the
 * application's current Person and asks VolleyUtils for certificate info. It runs again on every
 * onResume and on each EventGetUserInfo. The certificate reply handled in
 * onEventMainThread(EventGetUserCertificateInfos) stores mUserCertificateInfos and sets goToEmail,
 * and onClick later reads both to choose the email or work-card certification screen. A bitmap
 * arriving in EventLoadImageFromLocal is uploaded behind a loading dialog, and EventUpdateUserInfo
 * closes that dialog and reloads the portrait.
 */
package com.zendania.DaDa.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.certificate.UserCertInfo;
import com.zendania.DaDa.bean.certificate.UserCertificateInfos;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.events.EventGetUserCertificateInfos;
import com.zendania.DaDa.events.EventGetUserInfo;
import com.zendania.DaDa.events.EventLoadImageFromLocal;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.car.CarInfoActivity;
import com.zendania.DaDa.ui.certificate.CertificateCompanyEmailActivity;
import com.zendania.DaDa.ui.certificate.CertificateCompanyWorkCardActivity;
import com.zendania.DaDa.ui.certificate.CertificateDriverActivity;
import com.zendania.DaDa.utils.BitmapUtil;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderNoCache;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;
import com.zendania.DaDa.widget.dialog.DialogConfirm;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * 个人信息
 *
 */
public class PersonInfoActivity extends BaseActivity {
    private static final String TAG = "PersonInfoActivity";
    private ImageView mIvPhoto;
    private TextView mTvPhoneNumber;
    private TextView mTvCompany;
    private TextView tv_car_owner_certificate;
    /**
     * Chooses which company certification the row shows and opens: true for email, false for the
     * work card (badge). It is set only by the certificate event handler, so it stays false until
     * the first reply arrives.
     */
    private boolean goToEmail;
    private TextView mTvEmail;
    /**
     * Written on the UI thread in onActivityResult and then read by the worker thread that decodes
     * the file.
     */
    private String mReturnedFilePath = null;
    /**
     * Null until the first EventGetUserCertificateInfos arrives, so every reader in onClick must
     * check it first.
     */
    private UserCertificateInfos mUserCertificateInfos;// 认证信息

    @Override
    protected int getContentView() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void init() {
        // Fires on every init, so on every resume. The answer is not returned here;
        // mUserCertificateInfos is filled only when the certificate event is handled.
        VolleyUtils.getUserCertInfo();
        Person currentUser = DaDaApplication.getInstance().getCurrentUser();
        if (null != currentUser) {
            // Any gender value other than MALE falls back to the female placeholder portrait.
            int defaultrId = currentUser.getGender() == Enum_sex.MALE.getValue() ? R.drawable.default_male_portrait : R.drawable.default_female_portrait;
            ImageLoaderOfPhoto.getInstance(1,
                    ImageLoaderOfPhoto.Type.FIFO).loadImage(currentUser.getImgurl(), mIvPhoto, true, defaultrId);
            mTvPhoneNumber.setText(currentUser.getTel());
            mTvCompany.setText(currentUser.getCompany());
            // Only the car-owner row is set from Person here. The company row label is set later
            // by the certificate event handler.
            initCetificateCompany(currentUser.getCar_owner_cert(), tv_car_owner_certificate);
        }
    }

    /**
     * Maps a certificate flag to the status label of the given TextView. A state that reaches the
     * default case leaves the label's previous text in place.
     */
    private void initCetificateCompany(int i, TextView mTv) {
        switch (Enum_Certificate_state.getStateWithInteger(i)) {
            case INVALIDATE:
                mTv.setText("未认证");
                break;
            case WAITING_REVIEW:
                mTv.setText("审核中");
                break;
            case REVIEW_SUCC:
                mTv.setText("已认证");
                break;
            case REVIEW_FAIL:
                mTv.setText("审核失败");
                break;
            case HAS_SEND_MAIL:
                mTv.setText("已发送邮件");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        mTvPhoneNumber = (TextView) findViewById(R.id.tv_phone);
        mTvCompany = (TextView) findViewById(R.id.tv_companyname);
        tv_car_owner_certificate = (TextView) findViewById(R.id.tv_car_owner_certificate);
        mTvEmail = (TextView) findViewById(R.id.tv_company_cetificate);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent iPhoto = new Intent(PersonInfoActivity.this, SelectPicActivity.class);
                // TO_SELECT_PHOTO tags the request so onActivityResult can recognise the reply
                // from SelectPicActivity.
                startActivityForResult(iPhoto, TO_SELECT_PHOTO);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("个人信息");
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_info:
                Intent intent = new Intent(this, PersonInfoTwoActivity.class);
                UIUtils.startActivityWithAnimation(this, intent, false);
                break;
            case R.id.ll_goto_car_info:
                //车辆信息
                Intent iCarInfo = new Intent(this, CarInfoActivity.class);
                UIUtils.startActivityWithAnimation(this, iCarInfo, false);
                break;
            // Example: with badge flag REVIEW_FAIL and goToEmail false, the work-card screen opens
            // with can_goto_other set. With badge REVIEW_SUCC and goToEmail false, it opens
            // without that extra. With no certificate data yet, the email screen opens with
            // can_goto_other.
            case R.id.ll_company_cetificate:
                Intent iCompanyCetificate = null;
                if (mUserCertificateInfos != null && mUserCertificateInfos.getUser() != null) {
                    UserCertificateInfos.user certUser = mUserCertificateInfos.getUser();
                    if (certUser.getBadge() == null || certUser.getBadge().getFlag() == Enum_Certificate_state.INVALIDATE.getValue()) {
                        iCompanyCetificate = new Intent(this, CertificateCompanyEmailActivity.class);
                        //如果工牌没有认证
                        iCompanyCetificate.putExtra("can_goto_other", true);
                    } else {
                        if (goToEmail) {
                            //跳转到了邮箱认证
                            iCompanyCetificate = new Intent(this, CertificateCompanyEmailActivity.class);
                            iCompanyCetificate.putExtra("can_goto_other", true);
                        } else {
                            iCompanyCetificate = new Intent(this, CertificateCompanyWorkCardActivity.class);
                            if (certUser.getBadge().getFlag() == Enum_Certificate_state.REVIEW_FAIL.getValue()) {
                                //如果工牌审核失败
                                iCompanyCetificate.putExtra("can_goto_other", true);
                            }
                        }
                    }

                    iCompanyCetificate.putExtra("email", certUser.getEmail());
                    iCompanyCetificate.putExtra("badge", certUser.getBadge());
                    // Any exception from these two extras is swallowed, so the screen still opens,
                    // possibly without company or cert_rank.
                    try {
                        iCompanyCetificate.putExtra("company", certUser.getCompany());
                        iCompanyCetificate.putExtra("cert_rank", certUser.getCert_rank());
                    } catch (Exception e) {
                    }
                } else {
                    iCompanyCetificate = new Intent(this, CertificateCompanyEmailActivity.class);
                    iCompanyCetificate.putExtra("can_goto_other", true);
                }
                // Unlike the branch above, this only checks mUserCertificateInfos, so the "user"
                // extra may carry a null user.
                if (mUserCertificateInfos != null) {
                    iCompanyCetificate.putExtra("user", mUserCertificateInfos.getUser());
                }
                UIUtils.startActivityWithAnimation(this, iCompanyCetificate, false);
                break;
            case R.id.ll_car_owner_certificate:
                //验证车主信息
                //如果没有填写就提示去填写
                Person curUser = DaDaApplication.getInstance().getCurrentUser();
                // Driver certification requires all three car fields to be filled in. If any is
                // empty, a confirm dialog offers to open CarInfoActivity.
                if (StringUtils.isNull(curUser.getCar_serial()) || StringUtils.isNull(curUser.getCar_color())
                        || StringUtils.isNull(curUser.getCar_model())) {
                    try {
                        DialogConfirm dialog = new DialogConfirm(PersonInfoActivity.this, true, "认证前，请您完善车辆信息",
                                "去填写", "暂不认证", null) {

                            @Override
                            protected void onConfirmClick() {
                                //确认，到输入车辆信息界面
                                Intent iCarInfo = new Intent(PersonInfoActivity.this, CarInfoActivity.class);
                                UIUtils.startActivityWithAnimation(PersonInfoActivity.this, iCarInfo, false);
                            }

                            @Override
                            protected void onCancelClick() {
                                //取消
                            }
                        };
                        dialog.show();
                    } catch (Exception e) {

                    }
                } else {
                    Intent iDrivercertificate = new Intent(this, CertificateDriverActivity.class);
                    // If the certificate data has not loaded yet, the tap only re-requests it and
                    // nothing opens. The user has to tap again after the reply arrives.
                    if (mUserCertificateInfos != null && mUserCertificateInfos.getCar_owner() != null) {
                        iDrivercertificate.putExtra("car_owner", mUserCertificateInfos.getCar_owner());
                        UIUtils.startActivityWithAnimation(this, iDrivercertificate, false);
                    } else {
                        VolleyUtils.getUserCertInfo();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("个人信息");
        super.onResume();
        // Re-running init on each resume refreshes the labels with changes made on the child
        // screens.
        init();

        try {
            // The handler below reacts only to the balance-success message. Any exception thrown
            // by the request call is swallowed.
            VolleyUtils.getUserInfo(handler);
        } catch (Exception e) {

        }
    }

    @Override
    protected void destory() {
        mTvPhoneNumber = null;
        mTvCompany = null;
    }

    @Override
    public String getTitleText() {
        return "我的资料";
    }

    /**
     * Request code shared by the photo-picker launch and onActivityResult.
     */
    public static final int TO_SELECT_PHOTO = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_SELECT_PHOTO:
                    mReturnedFilePath = data.getStringExtra("photo_path");
                    if (mReturnedFilePath != null) {
                        // Decoding runs on a new thread so that reading the file does not block
                        // the UI thread.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                BitmapUtil.decodeBitmapFromFile(mReturnedFilePath,
                                        300);
                            }
                        }).start();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The Handler is built while the activity is being constructed, so handleMessage runs on that
     * thread. On success it copies the balance into the application.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case R.id.handler_volley_get_balance_success:
                    Float balance = (Float) msg.obj;
                    if (null != balance) {
                        DaDaApplication.getInstance().setAccount_money(balance);
                    }
                    break;
            }
        }
    };

    /**
     * If company_cert is REVIEW_SUCC, the row shows certified and goToEmail follows whether the
     * email flag is REVIEW_SUCC. Otherwise, a badge whose flag is not INVALIDATE wins unless an
     * email also exists and was created later. With no usable badge, email is chosen. The chosen
     * record's flag then becomes the row label.
     */
    public void onEventMainThread(EventGetUserCertificateInfos event) {
        mUserCertificateInfos = event.getUserCertificateInfos();
        int all_flag = 0;
        boolean has_other_cetificate = false;
        try {
            all_flag = mUserCertificateInfos.getUser().getCompany_cert();
            UserCertInfo email = mUserCertificateInfos.getUser().getEmail();
            UserCertInfo badge = mUserCertificateInfos.getUser().getBadge();

            // badge email checked
            if (all_flag == Enum_Certificate_state.REVIEW_SUCC.getValue()) {
                if (email != null && email.getFlag() == Enum_Certificate_state.REVIEW_SUCC.getValue()) {
                    goToEmail = true;
                } else {
                    goToEmail = false;
                }
                mTvEmail.setText("已认证");
                return;
            }

            // 工牌有信息了
            if (badge != null && badge.getFlag() != Enum_Certificate_state.INVALIDATE.getValue()) {
                if (email != null && email.getFlag() != Enum_Certificate_state.INVALIDATE.getValue()) {
                    Calendar emailTime = DateUtils.getCalendarWithYYMMDDHHMMSSTime(email.getCreate_time());
                    Calendar badgeTime = DateUtils.getCalendarWithYYMMDDHHMMSSTime(badge.getCreate_time());
                    // Example: an email created after the badge gives goToEmail true. Equal times
                    // give false, because after() is strict.
                    if (emailTime.after(badgeTime)) {
                        goToEmail = true;
                    } else {
                        goToEmail = false;
                    }
                    has_other_cetificate = true;
                } else {
                    goToEmail = false;
                    has_other_cetificate = true;
                }
            } else {
                goToEmail = true;
                has_other_cetificate = true;
            }
        } catch (Exception e) {
        }

        // has_other_cetificate stays false only if the try block threw before assigning it, for
        // example when getUser() is null. In that case the email route is the fallback.
        if (!has_other_cetificate) {
            goToEmail = true;
        }
        // If the chosen record is null, the exception is swallowed and the row keeps its previous
        // text.
        try {
            int company_state = 0;
            if (goToEmail) {
                company_state = mUserCertificateInfos.getUser().getEmail().getFlag();
            } else {
                company_state = mUserCertificateInfos.getUser().getBadge().getFlag();
            }
            initCetificateCompany(company_state, mTvEmail);
        } catch (Exception e) {

        }
    }

    /**
     * 本地选取图片回调处理
     *
     */
    public void onEventMainThread(EventLoadImageFromLocal event) {
        Bitmap bitmap = event.getmBitmap();
        if (bitmap != null) {
            // The dialog opened here is dismissed by the EventUpdateUserInfo handler.
            DialogLoadingUtil.showDialog(1, PersonInfoActivity.this);
            VolleyUtils.uploadPhoto(bitmap, false);
        }
    }

    public void onEventMainThread(EventUpdateUserInfo event) {
        DialogLoadingUtil.dismissDialog();
        Person currentUser = DaDaApplication.getInstance().getCurrentUser();
        // Reloads the portrait with ImageLoaderNoCache rather than the photo loader used in init.
        ImageLoaderNoCache.getInstance().loadImage(currentUser.getImgurl(), mIvPhoto, true);
    }

    public void onEventMainThread(EventGetUserInfo event) {
        // Re-running init also sends a fresh certificate request.
        init();
    }

}
