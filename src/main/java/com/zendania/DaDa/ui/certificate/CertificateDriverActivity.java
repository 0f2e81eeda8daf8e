/*
 * Runs the car-owner certification screen for three items: driver licence, vehicle licence and car
 * photo, taken from the car_owner object in the intent extra "car_owner". Each item's review flag
 * decides its slot's look and whether it must be resubmitted. Tapping a slot opens
 * SelectPicActivity for a result; the returned photo is drawn locally and uploaded with
 * VolleyUtils.uploadCertPic, and the later EventUserCertInfo replaces that item in mCar_owner and
 * re-checks the confirm button. Confirm sends the ids of the needed items through commitCertPic,
 * and EventcommitCertPic marks invalid or failed items as waiting and redraws the screen. Every
 * view array uses the same slot order: index 0 driver licence, 1 vehicle licence, 2 car photo.
 */
package com.zendania.DaDa.ui.certificate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.EventUserCertInfo;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.certificate.UserCertInfo;
import com.zendania.DaDa.bean.certificate.UserCertificateInfos;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.enums.Enum_Certificate_type;
import com.zendania.DaDa.events.EventcommitCertPic;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.SelectPicActivity;
import com.zendania.DaDa.utils.BitmapUtil;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.FileUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;

/**
 * <p/>
 * 车主认证
 * <p/>
 */
public class CertificateDriverActivity extends BaseActivity {

    /**
     * Request codes tell onActivityResult which slot a picked photo belongs to; each code maps to
     * one slot index.
     */
    private static final int TO_SELECT_PHOTO_DRIVER_LICENCE = 101;
    private static final int TO_SELECT_PHOTO_TRAVEL_CARD = 102;
    private static final int TO_SELECT_PHOTO_CAR = 103;

    /**
     * Parallel view arrays, all indexed 0 driver licence, 1 vehicle licence (travel card), 2 car
     * photo; every method in this class relies on that mapping.
     */
    private ImageView[] imagePhotos = new ImageView[3];
    private View[] cameras = new View[3];
    private View[] progressDialogs = new View[3];
    private View[] imageBacks = new View[3];
    /**
     * Overlay label shown over a slot while its item waits for review.
     */
    private View[] tv_reviewing = new View[3];
    /**
     * Per-slot result label, set to "已通过" in the success colour or "未通过" in the failure colour.
     */
    private TextView[] tv_states = new TextView[3];

    private TextView tv_all_state;
    private TextView tv_all_state_tips;

    private TextView tv_car_info;// 车辆信息

    /**
     * Measured slot widths, filled once by the pre-draw listeners in init; they stay 0 until the
     * first draw, and onClick then leaves out the "crop" extra.
     */
    private int image_width_small, image_width_big;// 小的View的宽和大的View的宽

    // 各个 OnPreDrawListener 只计算一次
    private boolean isHaveCalcal, isHaveCalcal2, isHaveCalcalSmall, isHaveCalcalBig;

    /**
     * Marks which items go into a commit: true for INVALIDATE and REVIEW_FAIL items, false for
     * waiting or passed ones; checkCanCommit needs at least one to be true.
     */
    private boolean driver_license_need = false, travel_card_need = false, car_photo_need = false;

    /**
     * Set only when an item failed review; checkCanCommit then also requires a freshly picked
     * local file for that item, not just the old server image.
     */
    private boolean driver_license_need_new = false, travel_card_need_new = false, car_photo_need_new = false;

    /**
     * Local file paths returned by the picker; null until the user picks a photo for that slot.
     */
    private String path_driver_licence, path_travel_card, path_photo_car;
    /**
     * Certificate data for the screen; the event handlers below replace and update its items in
     * place, so it is the screen's single record of item state.
     */
    private UserCertificateInfos.car_owner mCar_owner;

    @Override
    protected int getContentView() {
        return R.layout.activity_cetificate_dirver;
    }

    @Override
    protected void initView() {
        // May be null when the extra is absent; initAllWithCarOwner then skips all per-item setup
        // and the confirm button is left unset.
        mCar_owner = (UserCertificateInfos.car_owner) getIntent().getSerializableExtra("car_owner");

        imagePhotos[0] = (ImageView) findViewById(R.id.iv_driver_licence);//驾驶证
        imagePhotos[1] = (ImageView) findViewById(R.id.iv_travel_card);//行驶证
        imagePhotos[2] = (ImageView) findViewById(R.id.iv_car_photo);//车辆照片

        // 计算出imageView 的宽和高 .此时图片的长：宽为 1.6
        ViewTreeObserver vto = imagePhotos[0].getViewTreeObserver();
        // Sizes the parents of the two licence images to a 1.6 : 1 frame from the first image's
        // laid-out width; for example, width 320 gives height 320 × 0.625 = 200. The listener is
        // never removed, so isHaveCalcal keeps the resize to the first pre-draw, and returning
        // true lets that frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!isHaveCalcal) {
                    isHaveCalcal = true;

                    final int width = imagePhotos[0].getWidth();
                    final View view = (View) imagePhotos[0].getParent();
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    linearParams.width = width;
                    linearParams.height = (int) (width * 0.625);
                    view.setLayoutParams(linearParams);
                    view.requestLayout();
                    view.requestLayout();

                    // The vehicle-licence frame reuses the driver-licence width, so the two small
                    // slots always match in size.
                    final View view2 = (View) imagePhotos[1].getParent();
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) view2.getLayoutParams();
                    linearParams2.width = width;
                    linearParams2.height = (int) (width * 0.625);
                    view2.setLayoutParams(linearParams2);
                    view2.requestLayout();
                }
                return true;
            }
        });

        // 计算出imageView 的宽和高 .此时图片的长：宽为 1.6
        ViewTreeObserver vto2 = imagePhotos[2].getViewTreeObserver();
        // The car-photo slot gets its own resize from its own width; for example, 600 gives a
        // 375-high frame.
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!isHaveCalcal2) {
                    isHaveCalcal2 = true;

                    final int width = imagePhotos[2].getWidth();

                    final View view = (View) imagePhotos[2].getParent();
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    linearParams.width = width;
                    linearParams.height = (int) (width * 0.625);
                    view.setLayoutParams(linearParams);
                    view.requestLayout();
                    view.requestLayout();
                }
                return true;
            }
        });

        cameras[0] = findViewById(R.id.iv_driver_licence_camera);
        cameras[1] = findViewById(R.id.iv_travel_card_camera);
        cameras[2] = findViewById(R.id.iv_car_photo_camera);

        progressDialogs[0] = findViewById(R.id.pb_driver_licence);
        progressDialogs[1] = findViewById(R.id.pb_iv_travel_card);
        progressDialogs[2] = findViewById(R.id.pb_iv_car_photo);


        imageBacks[0] = findViewById(R.id.iv_driver_licence_back);
        imageBacks[1] = findViewById(R.id.iv_travel_card_back);
        imageBacks[2] = findViewById(R.id.iv_car_photo_back);

        tv_reviewing[0] = findViewById(R.id.tv_driver_licence);
        tv_reviewing[1] = findViewById(R.id.tv_travel_card);
        tv_reviewing[2] = findViewById(R.id.tv_car_photo);

        tv_states[0] = (TextView) findViewById(R.id.tv_state_driver_license);
        tv_states[1] = (TextView) findViewById(R.id.tv_state_travel_card);
        tv_states[2] = (TextView) findViewById(R.id.tv_state_car_photo);

        // Only the three images are clickable; onClick picks the slot by view id.
        imagePhotos[0].setOnClickListener(this);
        imagePhotos[1].setOnClickListener(this);
        imagePhotos[2].setOnClickListener(this);

        tv_all_state = (TextView) findViewById(R.id.tv_all_state);
        tv_all_state_tips = (TextView) findViewById(R.id.tv_all_state_tips);
        tv_car_info = (TextView) findViewById(R.id.tv_car_info);

        // Must run after every array above is filled, because the per-item setup writes into all
        // of them.
        initAllWithCarOwner(mCar_owner);
    }

    /**
     * Writes the car line as "model(color) serial" from the current user, which must be non-null;
     * it then sets up the slots only when owner data exists.
     */
    private void initAllWithCarOwner(UserCertificateInfos.car_owner can_owner) {


        Person person = DaDaApplication.getInstance().getCurrentUser();
        tv_car_info.setText(person.getCar_model() + "(" + person.getCar_color() + ") " + person.getCar_serial());

        if (can_owner != null) {
            // Order matters: the three per-item calls set the need flags, which initConfirmButton
            // reads next, and initAllState then summarises the same flags.
            initOneUserCertinfo(can_owner, Enum_Certificate_type.TYPE_DRIVER_LICENSE.getValue());
            initOneUserCertinfo(can_owner, Enum_Certificate_type.TYPE_VEHICLE_LICENSE.getValue());
            initOneUserCertinfo(can_owner, Enum_Certificate_type.TYPE_CAR.getValue());

            initConfirmButton();
            //初始化状态
            initAllState();
        }
    }

    /**
     * Maps the integer type to its enum, picks the matching item from the owner, then dispatches
     * on the item's flag. WAITING_REVIEW and HAS_SEND_MAIL share one look. A null item, or a flag
     * with no case, leaves the slot as the layout drew it and its need flag false.
     */
    private void initOneUserCertinfo(UserCertificateInfos.car_owner can_owner, int type) {

        UserCertInfo userCertInfo;
        switch (Enum_Certificate_type.getStateWithInteger(type)) {
            case TYPE_DRIVER_LICENSE://驾驶证
                userCertInfo = can_owner.getDriver_license();
                if (userCertInfo != null) {
                    switch (Enum_Certificate_state.getStateWithInteger(userCertInfo.getFlag())) {
                        case INVALIDATE://如果是失效状态
                            initStateOfINVALIDATE(userCertInfo, imagePhotos[0], Enum_Certificate_type.TYPE_DRIVER_LICENSE);
                            break;
                        case WAITING_REVIEW://如果是等待审核
                        case HAS_SEND_MAIL:
                            initStateOfWAITING_REVIEW(userCertInfo, imagePhotos[0], Enum_Certificate_type.TYPE_DRIVER_LICENSE);
                            break;
                        case REVIEW_SUCC://审核通过
                            initStateOfREVIEW_SUCC(userCertInfo, imagePhotos[0], Enum_Certificate_type.TYPE_DRIVER_LICENSE);
                            break;
                        case REVIEW_FAIL://审核失败
                            initStateOfREVIEW_FAIL(userCertInfo, imagePhotos[0], Enum_Certificate_type.TYPE_DRIVER_LICENSE);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case TYPE_VEHICLE_LICENSE://行驶证

                userCertInfo = can_owner.getVehicle_license();

                if (userCertInfo != null) {
                    switch (Enum_Certificate_state.getStateWithInteger(userCertInfo.getFlag())) {
                        case INVALIDATE://如果是失效状态
                            initStateOfINVALIDATE(userCertInfo, imagePhotos[1], Enum_Certificate_type.TYPE_VEHICLE_LICENSE);
                            break;
                        case WAITING_REVIEW://如果是等待审核
                        case HAS_SEND_MAIL:
                            initStateOfWAITING_REVIEW(userCertInfo, imagePhotos[1], Enum_Certificate_type.TYPE_VEHICLE_LICENSE);
                            break;
                        case REVIEW_SUCC://审核通过
                            initStateOfREVIEW_SUCC(userCertInfo, imagePhotos[1], Enum_Certificate_type.TYPE_VEHICLE_LICENSE);
                            break;
                        case REVIEW_FAIL://审核失败
                            initStateOfREVIEW_FAIL(userCertInfo, imagePhotos[1], Enum_Certificate_type.TYPE_VEHICLE_LICENSE);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case TYPE_CAR://车辆照片

                userCertInfo = can_owner.getCar_picture();

                if (userCertInfo != null) {
                    switch (Enum_Certificate_state.getStateWithInteger(userCertInfo.getFlag())) {
                        case INVALIDATE:
                            initStateOfINVALIDATE(userCertInfo, imagePhotos[2], Enum_Certificate_type.TYPE_CAR);
                            break;
                        case WAITING_REVIEW:
                        case HAS_SEND_MAIL:
                            initStateOfWAITING_REVIEW(userCertInfo, imagePhotos[2], Enum_Certificate_type.TYPE_CAR);
                            break;
                        case REVIEW_SUCC:
                            initStateOfREVIEW_SUCC(userCertInfo, imagePhotos[2], Enum_Certificate_type.TYPE_CAR);
                            break;
                        case REVIEW_FAIL:
                            initStateOfREVIEW_FAIL(userCertInfo, imagePhotos[2], Enum_Certificate_type.TYPE_CAR);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Invalid item: always marked needed. With a server image it loads that image and hides the
     * camera icon; with an empty value it shows the camera icon so the slot reads as empty.
     */
    private void initStateOfINVALIDATE(UserCertInfo userCertInfo, ImageView imageView, Enum_Certificate_type type) {
        if (userCertInfo != null) {

            if (!StringUtils.isNull(userCertInfo.getValue())) {
                ImageLoaderOfPhoto.getInstance().loadImage(userCertInfo.getValue(), imageView, true, 0);
                switch (type) {
                    case TYPE_DRIVER_LICENSE://驾驶证
                        driver_license_need = true;
                        cameras[0].setVisibility(View.INVISIBLE);
                        break;
                    case TYPE_VEHICLE_LICENSE://行驶证
                        travel_card_need = true;
                        cameras[1].setVisibility(View.INVISIBLE);
                        break;
                    case TYPE_CAR://车辆照片
                        car_photo_need = true;
                        cameras[2].setVisibility(View.INVISIBLE);
                        break;
                }
            } else {/*没有图片地址，显示拍照按钮*/
                switch (type) {
                    case TYPE_DRIVER_LICENSE://驾驶证
                        driver_license_need = true;
                        cameras[0].setVisibility(View.VISIBLE);
                        break;
                    case TYPE_VEHICLE_LICENSE://行驶证
                        travel_card_need = true;
                        cameras[1].setVisibility(View.VISIBLE);
                        break;
                    case TYPE_CAR://车辆照片
                        car_photo_need = true;
                        cameras[2].setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Waiting item: need is cleared so it is not resubmitted, and the dimmed back plus the
     * "reviewing" text cover the loaded image. An empty image value leaves the slot and its flag
     * untouched.
     */
    private void initStateOfWAITING_REVIEW(UserCertInfo userCertInfo, ImageView imageView, Enum_Certificate_type type) {
        if (userCertInfo != null
                && !StringUtils.isNull(userCertInfo.getValue())) {
            ImageLoaderOfPhoto.getInstance().loadImage(userCertInfo.getValue(), imageView, true, 0);

            switch (type) {
                case TYPE_DRIVER_LICENSE:
                    driver_license_need = false;
                    cameras[0].setVisibility(View.INVISIBLE);
                    imageBacks[0].setVisibility(View.VISIBLE);
                    tv_reviewing[0].setVisibility(View.VISIBLE);
                    break;
                case TYPE_VEHICLE_LICENSE:
                    travel_card_need = false;
                    cameras[1].setVisibility(View.INVISIBLE);
                    imageBacks[1].setVisibility(View.VISIBLE);
                    tv_reviewing[1].setVisibility(View.VISIBLE);
                    break;
                case TYPE_CAR:
                    car_photo_need = false;
                    cameras[2].setVisibility(View.INVISIBLE);
                    imageBacks[2].setVisibility(View.VISIBLE);
                    tv_reviewing[2].setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Failed item: loads the old image under the dimmed back with a red "未通过" label. Need and
     * need_new end up true, so the item joins the commit and checkCanCommit demands a newly picked
     * file for it.
     */
    private void initStateOfREVIEW_FAIL(UserCertInfo userCertInfo, ImageView imageView, Enum_Certificate_type type) {
        if (userCertInfo != null
                && !StringUtils.isNull(userCertInfo.getValue())) {

            ImageLoaderOfPhoto.getInstance().loadImage(userCertInfo.getValue(), imageView, true, 0);

            switch (type) {
                case TYPE_DRIVER_LICENSE:
                    driver_license_need = false;
                    imageBacks[0].setVisibility(View.VISIBLE);
                    tv_states[0].setVisibility(View.VISIBLE);
                    tv_states[0].setTextColor(UIUtils.getColor(R.color.detstf));
                    tv_states[0].setText("未通过");

                    //审核不通过时需要重新上传
                    driver_license_need = true;
                    driver_license_need_new = true;

                    break;
                case TYPE_VEHICLE_LICENSE:
                    travel_card_need = false;
                    imageBacks[1].setVisibility(View.VISIBLE);
                    tv_states[1].setVisibility(View.VISIBLE);
                    tv_states[1].setTextColor(UIUtils.getColor(R.color.detstf));
                    tv_states[1].setText("未通过");

                    //审核不通过时需要重新上传
                    travel_card_need = true;
                    travel_card_need_new = true;
                    break;
                case TYPE_CAR:
                    car_photo_need = false;
                    imageBacks[2].setVisibility(View.VISIBLE);
                    tv_states[2].setVisibility(View.VISIBLE);
                    tv_states[2].setTextColor(UIUtils.getColor(R.color.detstf));
                    tv_states[2].setText("未通过");

                    //审核不通过时需要重新上传
                    car_photo_need = true;
                    car_photo_need_new = true;
                    break;
            }

        }
    }

    /**
     * Passed item: need is cleared, the camera icon hidden and a green "已通过" label shown over the
     * loaded server image.
     */
    private void initStateOfREVIEW_SUCC(UserCertInfo userCertInfo, ImageView imageView, Enum_Certificate_type type) {
        if (userCertInfo != null
                && !StringUtils.isNull(userCertInfo.getValue())) {
            ImageLoaderOfPhoto.getInstance().loadImage(userCertInfo.getValue(), imageView, true, 0);
            switch (type) {
                case TYPE_DRIVER_LICENSE:
                    driver_license_need = false;
                    cameras[0].setVisibility(View.INVISIBLE);
                    tv_states[0].setVisibility(View.VISIBLE);
                    tv_states[0].setTextColor(UIUtils.getColor(R.color.tonfes));
                    tv_states[0].setText("已通过");
                    break;
                case TYPE_VEHICLE_LICENSE:
                    travel_card_need = false;
                    cameras[1].setVisibility(View.INVISIBLE);
                    tv_states[1].setVisibility(View.VISIBLE);
                    tv_states[1].setTextColor(UIUtils.getColor(R.color.tonfes));
                    tv_states[1].setText("已通过");
                    break;
                case TYPE_CAR:
                    car_photo_need = false;
                    cameras[2].setVisibility(View.INVISIBLE);
                    tv_states[2].setVisibility(View.VISIBLE);
                    tv_states[2].setTextColor(UIUtils.getColor(R.color.tonfes));
                    tv_states[2].setText("已通过");
                    break;
            }

        }
    }

    /**
     * Called after a photo is picked. It hides the camera and back, shows the slot's progress bar,
     * draws the local file at the slot width, then starts the upload with the type value, path and
     * size. The bar is hidden again by EventUserCertInfo, EventHttpError or a dialog timeout. The
     * path_driver_licence parameter shadows the field and carries the path for any of the three
     * types. An empty path does nothing.
     */
    private void initStateOfUpdating(Enum_Certificate_type state, ImageView imageView, int image_width, String path_driver_licence, float size) {
        if (!StringUtils.isNull(path_driver_licence)) {
            //隐藏拍照按钮和遮罩，显示进度条
            switch (state) {
                case TYPE_DRIVER_LICENSE://驾驶证
                    cameras[0].setVisibility(View.INVISIBLE);
                    imageBacks[0].setVisibility(View.INVISIBLE);
                    progressDialogs[0].setVisibility(View.VISIBLE);
                    break;
                case TYPE_VEHICLE_LICENSE://行驶证
                    cameras[1].setVisibility(View.INVISIBLE);
                    imageBacks[1].setVisibility(View.INVISIBLE);
                    progressDialogs[1].setVisibility(View.VISIBLE);
                    break;
                case TYPE_CAR://车辆照片
                    cameras[2].setVisibility(View.INVISIBLE);
                    imageBacks[2].setVisibility(View.INVISIBLE);
                    progressDialogs[2].setVisibility(View.VISIBLE);
                    break;
            }

            // The local preview is drawn before the upload starts, so the slot shows the new photo
            // while the progress bar runs.
            initImageViewWithLocalImage(imageView, image_width, path_driver_licence);

            //向服务器上传图片
            VolleyUtils.uploadCertPic(state.getValue(), path_driver_licence, size);
        }
    }

    /**
     * Decodes the file scaled against image_width by BitmapUtil and shows it directly, replacing
     * any server image in the slot.
     */
    private void initImageViewWithLocalImage(ImageView imageView, int image_width, String path_driver_licence) {
        Bitmap bitmap = BitmapUtil.getBitmapFromFile(path_driver_licence, image_width, true);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Reads imagePhotos, so it needs the arrays filled by initView first.
     */
    @Override
    protected void init() {
        // 记录小图的宽度
        ViewTreeObserver vto = imagePhotos[0].getViewTreeObserver();
        // Records the small slot's measured width once; it becomes the "crop" extra and the decode
        // width for both licence slots.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!isHaveCalcalSmall) {
                    isHaveCalcalSmall = true;

                    final int width = imagePhotos[0].getMeasuredWidth();
                    //所有小的图标都是这个大小
                    image_width_small = width;
                }
                return true;
            }
        });

        // 记录大图的宽度
        ViewTreeObserver vto2 = imagePhotos[2].getViewTreeObserver();
        // Records the car slot's measured width once, used the same way for the car photo.
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!isHaveCalcalBig) {
                    isHaveCalcalBig = true;

                    final int width = imagePhotos[2].getMeasuredWidth();

                    image_width_big = width;

                }
                return true;
            }
        });
    }

    @Override
    protected void destory() {

    }

    @Override
    public String getTitleText() {
        return "车主认证";
    }

    /**
     * Runs only when checkCanCommit passes. Each slot of the array gets the needed item's id as a
     * string, and the rest stay null; for example, if only the vehicle licence is needed with id
     * 57, it sends [null, "57", null]. The loading dialog opened here is dismissed by the
     * EventcommitCertPic handler.
     */
    @Override
    public void doClickConfirmButton() {
        super.doClickConfirmButton();

        //检查是否可以提交
        if (checkCanCommit()) {

            // Index order matches the slot order, so the receiver can tell the items apart by
            // position.
            String[] temps = new String[3];

            if (driver_license_need) {
                temps[0] = mCar_owner.getDriver_license().getId() + "";
            }
            if (travel_card_need) {
                temps[1] = mCar_owner.getVehicle_license().getId() + "";
            }
            if (car_photo_need) {
                temps[2] = mCar_owner.getCar_picture().getId() + "";
            }

            DialogLoadingUtil.showDialog();
            //发送请求到后台
            VolleyUtils.commitCertPic(temps);
        }

    }

    /**
     * Shows "提交" only when a commit is possible; otherwise the text is empty and the button shows
     * nothing. It is called after setup and after each upload result.
     */
    @Override
    public void initConfirmButton() {
        if (checkCanCommit()) {
            getConfirmButtonTextView().setText("提交");
        } else {
            getConfirmButtonTextView().setText("");
        }
    }

    /**
     * Each case opens SelectPicActivity with the slot's picture type, an optional crop width and
     * the server image URL. IMAGE_SHOW_RECOMMIT and IMAGE_SHOW_RECOMMIT_WITH_NO_BUTTON are true
     * unless the item failed review.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_driver_licence://驾驶证

                Intent intent = new Intent(this, SelectPicActivity.class);

                intent.putExtra("type_pic", SelectPicActivity.type_cetificate_driver_driver_licence);
                // Crop is passed only once the width is known; while it is still 0 the picker gets
                // no crop extra.
                if (image_width_small != 0) {
                    intent.putExtra("crop", image_width_small);
                }

                // If mCar_owner or the item is null, a getter throws, the remaining extras are
                // skipped, and the picker still opens with type and crop only.
                try {
                    intent.putExtra("IMAGE_URL_FROM_NET", mCar_owner.getDriver_license().getValue());
                    intent.putExtra("IMAGE_SHOW_RECOMMIT", mCar_owner.getDriver_license().getFlag() != Enum_Certificate_state.REVIEW_FAIL.getValue() ? true : false);
                    intent.putExtra("IMAGE_SHOW_RECOMMIT_WITH_NO_BUTTON", mCar_owner.getDriver_license().getFlag() != Enum_Certificate_state.REVIEW_FAIL.getValue() ? true : false);
                } catch (Exception e) {
                }

                startActivityForResult(intent, TO_SELECT_PHOTO_DRIVER_LICENCE);


                break;

            case R.id.iv_travel_card://行驶证

                Intent intent2 = new Intent(this, SelectPicActivity.class);
                intent2.putExtra("type_pic", SelectPicActivity.type_cetificate_driver_travel_card);
                if (image_width_small != 0) {
                    intent2.putExtra("crop", image_width_small);
                }
                try {
                    intent2.putExtra("IMAGE_URL_FROM_NET", mCar_owner.getVehicle_license().getValue());
                    intent2.putExtra("IMAGE_SHOW_RECOMMIT", mCar_owner.getVehicle_license().getFlag() != Enum_Certificate_state.REVIEW_FAIL.getValue() ? true : false);
                    intent2.putExtra("IMAGE_SHOW_RECOMMIT_WITH_NO_BUTTON", mCar_owner.getVehicle_license().getFlag() != Enum_Certificate_state.REVIEW_FAIL.getValue() ? true : false);
                } catch (Exception e) {
                }

                startActivityForResult(intent2, TO_SELECT_PHOTO_TRAVEL_CARD);

                break;

            case R.id.iv_car_photo://车辆照片

                Intent intent3 = new Intent(this, SelectPicActivity.class);
                intent3.putExtra("type_pic", SelectPicActivity.type_cetificate_driver_car);
                // The car photo uses the large slot width, unlike the two licences.
                if (image_width_big != 0) {
                    intent3.putExtra("crop", image_width_big);
                }

                try {
                    intent3.putExtra("IMAGE_URL_FROM_NET", mCar_owner.getCar_picture().getValue());
                    intent3.putExtra("IMAGE_SHOW_RECOMMIT", mCar_owner.getCar_picture().getFlag() != Enum_Certificate_state.REVIEW_FAIL.getValue() ? true : false);
                    intent3.putExtra("IMAGE_SHOW_RECOMMIT_WITH_NO_BUTTON", mCar_owner.getCar_picture().getFlag() != Enum_Certificate_state.REVIEW_FAIL.getValue() ? true : false);
                } catch (Exception e) {
                }

                startActivityForResult(intent3, TO_SELECT_PHOTO_CAR);


                break;
        }
    }

    /**
     * On RESULT_OK it stores the returned "photo_path" in the slot's field and uploads only if the
     * file exists. The licences pass 80.0F as size and the car photo 100.0F. A cancelled pick
     * leaves the field and slot untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_SELECT_PHOTO_DRIVER_LICENCE) {
                // The path is stored even when the file check fails, so checkCanCommit may still
                // see a non-empty path for this slot.
                path_driver_licence = data.getStringExtra("photo_path");
                if (FileUtil.isFileExist(path_driver_licence)) {
                    initStateOfUpdating(Enum_Certificate_type.TYPE_DRIVER_LICENSE, imagePhotos[0], image_width_small, path_driver_licence, 80.0F);
                }

            } else if (requestCode == TO_SELECT_PHOTO_TRAVEL_CARD) {
                path_travel_card = data.getStringExtra("photo_path");

                if (FileUtil.isFileExist(path_travel_card)) {
                    initStateOfUpdating(Enum_Certificate_type.TYPE_VEHICLE_LICENSE, imagePhotos[1], image_width_small, path_travel_card, 80.0F);
                }

            } else if (requestCode == TO_SELECT_PHOTO_CAR) {
                path_photo_car = data.getStringExtra("photo_path");
                if (FileUtil.isFileExist(path_photo_car)) {
                    initStateOfUpdating(Enum_Certificate_type.TYPE_CAR, imagePhotos[2], image_width_big, path_photo_car, 100.0F);
                }

            }
        }
        // Called for every result, so base-class result handling still runs after the slot logic.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callKefu(View v) {
    }

    /**
     * Returns false when there is no owner or no item is needed. Each needed item must exist and
     * have a non-empty server value, and an item that failed review must also have a picked local
     * path. For example, a failed driver licence with nothing picked gives false; after a pick and
     * the upload event, the path and the new value are both set and it gives true.
     */
    private boolean checkCanCommit() {
        boolean canCommit = false;

        // An all-passed or all-waiting owner stops here, which is what empties the confirm text
        // after a successful commit.
        if (mCar_owner == null || (!driver_license_need && !travel_card_need && !car_photo_need)) {
            return canCommit;
        }

        if (driver_license_need) {
            UserCertInfo driver_license = mCar_owner.getDriver_license();
            if (driver_license == null
                    || (driver_license_need_new && StringUtils.isNull(path_driver_licence))
                    || (StringUtils.isNull(driver_license.getValue()))) {
                return canCommit;
            }
        }

        if (travel_card_need) {
            UserCertInfo travel_card = mCar_owner.getVehicle_license();
            if (travel_card == null
                    || (travel_card_need_new && StringUtils.isNull(path_travel_card))
                    || (StringUtils.isNull(travel_card.getValue()))) {
                return canCommit;
            }
        }

        if (car_photo_need) {
            UserCertInfo car_photo = mCar_owner.getCar_picture();
            if (car_photo == null
                    || (car_photo_need_new && StringUtils.isNull(path_photo_car))
                    || (StringUtils.isNull(car_photo.getValue()))) {
                return canCommit;
            }
        }

        canCommit = true;
        return canCommit;
    }

    /**
     * 收到单项认证信息后，更新对应的控件和数据
     */
    public void onEventMainThread(EventUserCertInfo event) {

        // Dismissed first, so the loading dialog closes even when the event carries no item.
        DialogLoadingUtil.dismissDialog();

        // With no item, the slot's progress bar stays visible until an error or timeout clears it.
        if (event.getUserCertInfo() == null) {
            return;
        } else {
            UserCertInfo userCertInfo = event.getUserCertInfo();

            if (userCertInfo != null) {

                userCertInfo.getValue();

                // Hides the slot's progress bar and status label and stores the returned item in
                // mCar_owner. The need flags are left as they were, so the item stays in the next
                // commit with its new value.
                switch (Enum_Certificate_type.getStateWithInteger(event.getType())) {
                    case TYPE_DRIVER_LICENSE://驾驶证
                        progressDialogs[0].setVisibility(View.INVISIBLE);
                        mCar_owner.setDriver_license(userCertInfo);
                        tv_states[0].setVisibility(View.INVISIBLE);

                        break;
                    case TYPE_VEHICLE_LICENSE://行驶证
                        progressDialogs[1].setVisibility(View.INVISIBLE);
                        tv_states[1].setVisibility(View.INVISIBLE);

                        mCar_owner.setVehicle_license(userCertInfo);
                        break;
                    case TYPE_CAR://车辆照片
                        tv_states[2].setVisibility(View.INVISIBLE);
                        progressDialogs[2].setVisibility(View.INVISIBLE);
                        mCar_owner.setCar_picture(userCertInfo);
                        break;
                }

                // Re-evaluates the confirm button, since the replaced item may now satisfy
                // checkCanCommit.
                initConfirmButton();
            }
        }
    }

    /**
     * 系统连接失败
     */
    @Override
    public void onEventMainThread(EventHttpError event) {
        // The error does not say which upload failed, so every progress bar is hidden after the
        // base handling.
        super.onEventMainThread(event);
        cancelAllProgressBar();
    }

    /**
     * After a commit: closes the dialog, moves every INVALIDATE or REVIEW_FAIL item to
     * WAITING_REVIEW locally, hides the failure tips and redraws all slots. All three items must
     * be non-null here. The redraw clears every need flag, so the confirm text empties.
     */
    public void onEventMainThread(EventcommitCertPic event) {

        DialogLoadingUtil.dismissDialog();


        //提交成功后,把失效或未通过的项改成等待审核,再刷新界面
        UserCertInfo driver_license = mCar_owner.getDriver_license();
        UserCertInfo travel_card = mCar_owner.getVehicle_license();
        UserCertInfo car_photo = mCar_owner.getCar_picture();

        if (driver_license.getFlag() == Enum_Certificate_state.INVALIDATE.getValue() || driver_license.getFlag() == Enum_Certificate_state.REVIEW_FAIL.getValue()) {
            driver_license.setFlag(Enum_Certificate_state.WAITING_REVIEW.getValue());
        }
        if (travel_card.getFlag() == Enum_Certificate_state.INVALIDATE.getValue() || travel_card.getFlag() == Enum_Certificate_state.REVIEW_FAIL.getValue()) {
            travel_card.setFlag(Enum_Certificate_state.WAITING_REVIEW.getValue());
        }
        if (car_photo.getFlag() == Enum_Certificate_state.INVALIDATE.getValue() || car_photo.getFlag() == Enum_Certificate_state.REVIEW_FAIL.getValue()) {
            car_photo.setFlag(Enum_Certificate_state.WAITING_REVIEW.getValue());
        }

        // The tips are only filled in initAllState's failure branch, so they are hidden here to
        // keep old rejection reasons from showing after resubmission.
        tv_all_state_tips.setVisibility(View.GONE);

        initAllWithCarOwner(mCar_owner);
    }

    @Override
    public void onDialogTimeOut() {
        super.onDialogTimeOut();
        cancelAllProgressBar();
    }

    /**
     * Shared by the error and timeout paths, because neither knows which slot's upload was
     * pending.
     */
    private void cancelAllProgressBar() {
        progressDialogs[0].setVisibility(View.INVISIBLE);
        progressDialogs[1].setVisibility(View.INVISIBLE);
        progressDialogs[2].setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the overall status with four checks in fixed order: all invalid, then any waiting, then
     * any failed, then all passed. Each later match overwrites the earlier text; for example, a
     * waiting licence and a failed car photo end on "认证失败". Each check sits in its own try, so a
     * null item only skips the checks that read it. If nothing matches, the text keeps its layout
     * value.
     */
    private void initAllState() {

        if (mCar_owner == null) {
            tv_all_state.setText("未认证");
            tv_all_state.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_car_reminder, 0, 0, 0);
        }

        UserCertInfo driver_license = mCar_owner.getDriver_license();
        UserCertInfo travel_card = mCar_owner.getVehicle_license();
        UserCertInfo car_photo = mCar_owner.getCar_picture();

        try {
            //如果都是失效
            if (driver_license.getFlag() == Enum_Certificate_state.INVALIDATE.getValue()
                    && travel_card.getFlag() == Enum_Certificate_state.INVALIDATE.getValue()
                    && car_photo.getFlag() == Enum_Certificate_state.INVALIDATE.getValue()) {
                tv_all_state.setText("未认证");
                tv_all_state.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_car_reminder, 0, 0, 0);
            }
        } catch (Exception e) {

        }

        try {
            //如果有任一等待审核
            if (driver_license.getFlag() == Enum_Certificate_state.WAITING_REVIEW.getValue()
                    || travel_card.getFlag() == Enum_Certificate_state.WAITING_REVIEW.getValue()
                    || car_photo.getFlag() == Enum_Certificate_state.WAITING_REVIEW.getValue()) {
                tv_all_state.setText("审核中，请耐心等待");
                tv_all_state.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_all_state.setTextColor(UIUtils.getColor(R.color.tonfes));
            }
        } catch (Exception e) {

        }

        // Collects the review comments of failed items, each followed by ";"; for example,
        // comments A and C give "A;C;", trimmed below to "A;C".
        String fileString = "";
        boolean isFailed = false;

        try {
            //如果有任一审核失败的
            if (driver_license.getFlag() == Enum_Certificate_state.REVIEW_FAIL.getValue()) {
                isFailed = true;
                String fail_driver_license = driver_license.getComment();
                if (!StringUtils.isNull(fail_driver_license)) {
                    fileString = fileString + fail_driver_license + ";";
                }
            }

            if (travel_card.getFlag() == Enum_Certificate_state.REVIEW_FAIL.getValue()) {
                isFailed = true;
                String fail_travel_card = travel_card.getComment();
                if (!StringUtils.isNull(fail_travel_card)) {
                    fileString = fileString + fail_travel_card + ";";
                }
            }

            if (car_photo.getFlag() == Enum_Certificate_state.REVIEW_FAIL.getValue()) {
                isFailed = true;
                String fail_car_photo = car_photo.getComment();
                if (!StringUtils.isNull(fail_car_photo)) {
                    fileString = fileString + fail_car_photo + ";";
                }
            }

            // The failure text shows even when no failed item has a comment; the tips view then
            // gets an empty string.
            if (isFailed) {
                // Drops only the final separator, so inner ";" between reasons remain.
                if (!StringUtils.isNull(fileString) && fileString.endsWith(";")) {
                    fileString = fileString.substring(0, fileString.length() - 1);
                }

                tv_all_state.setText("认证失败");
                tv_all_state.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_car_failed, 0, 0, 0);
                tv_all_state.setTextColor(UIUtils.getColor(R.drawable.detstf));

                tv_all_state_tips.setVisibility(View.VISIBLE);
                tv_all_state_tips.setText(fileString);
            }


        } catch (Exception e) {

        }


        // Checked last, so it wins only when no item is waiting or failed, which all three passing
        // already implies.
        try {
            //如果全部通过审核
            if (driver_license.getFlag() == Enum_Certificate_state.REVIEW_SUCC.getValue()
                    && travel_card.getFlag() == Enum_Certificate_state.REVIEW_SUCC.getValue()
                    && car_photo.getFlag() == Enum_Certificate_state.REVIEW_SUCC.getValue()) {
                tv_all_state.setText("认证成功");
                tv_all_state.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_car_certification, 0, 0, 0);
            }
        } catch (Exception e) {

        }


    }
}
