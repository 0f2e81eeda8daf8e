/*
 * Shows a dialog-style picker that lets the user photograph or choose a certificate picture, then
 * hands the path of the resulting image file back to the caller. init reads the picture type from
 * the launching intent and uses it to set a prompt, a crop aspect ratio and either a placeholder
 * or an earlier uploaded network image; showDefualtImage decides which. Taking a photo goes
 * camera, then system crop, into a temp file; picking goes through a gallery pick with crop extras
 * into the same temp file. onActivityResult chains these steps by request code and, on success,
 * puts the temp file's absolute path under KEY_PHOTO_PATH into the launching intent and returns it
 * with RESULT_OK.
 */
package com.zendania.DaDa.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderFullScreen;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SelectPicActivity extends BaseActivity implements View.OnClickListener {
	private  static final String TAG="SelectPicActivity";
	/**
	 * Of these two codes only SELECT_PIC_BY_PICK_PHOTO is compared against, in corpPhoto and
	 * doPhoto; the request codes actually sent below are the literals 100 (pick), 102 (camera) and
	 * 1 (crop).
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;//拍照
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/**
	 * Intent extra key for the picture type; init compares its int value with the four
	 * type_cetificate_* codes, and any other value, including the -1 default when the extra is
	 * absent, leaves the layout as inflated.
	 */
	public static final String type_pic="type_pic";
	/**
	 * Result extra key under which the absolute path of the chosen image is returned to the
	 * caller.
	 */
	public static final String KEY_PHOTO_PATH="photo_path";
	public static final int type_cetificate_company=101;//企业证书
	public static final int type_cetificate_driver_driver_licence=102;//司机执照
	public static final int type_cetificate_driver_travel_card=103;//行驶证
	public static final int type_cetificate_driver_car=104;//车的照片
	
	//参数2：用于显示网络图片的解析地址、IMAGE_SHOW_RECOMMIT:控制重新上传布局的显示隐藏
	public static final String IMAGE_URL_FROM_NET="IMAGE_URL_FROM_NET";
	public static final String IMAGE_SHOW_RECOMMIT="IMAGE_SHOW_RECOMMIT";
	/**
	 * When true together with IMAGE_SHOW_RECOMMIT and a non-empty URL, both the re-upload part and
	 * the take-picture part are hidden, so only the network image is shown.
	 */
	public static final String IMAGE_SHOW_RECOMMIT_WITH_NO_BUTTON = "IMAGE_SHOW_RECOMMIT_WITH_NO_BUTTON";
	
	private LinearLayout dialogLayout;
	private View takePhotoBtn;
	private View pickPhotoBtn;
	private String picPath;
	
	private View part_tack_pic;
	private View part_re_commit;
	
	private View btn_re_commit;
	private View btn_cancel;
	
	
	/**
	 * The intent that launched this activity, reused as the result intent so the caller's own
	 * extras come back along with KEY_PHOTO_PATH.
	 */
	private Intent lastIntent;
	
	private int crop=300;
	/**
	 * Crop aspect ratio as width:height, 1:1 by default; init changes it per picture type, and it
	 * feeds both the crop intents and the preview height.
	 */
	private int crop_width=1;
	private int crop_height=1;
	
	/**
	 * MediaStore row created for the camera to write into; it is deleted again if the camera
	 * returns without RESULT_OK.
	 */
	private Uri photoUri;
	/**
	 * Output file for both crop paths; its absolute path is what gets returned to the caller.
	 */
	private File sdcardTempFile;
	
	private TextView tv_set_image,tv_set_image_re_commit;
	private ImageView iv_above_dialog_layout;
	
	/**
	 * Makes the pre-draw resize run only once, because onPreDraw fires before every frame.
	 */
	private boolean isHavecal=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView so the pick and crop intents have an output file; the name suffix is
		// the current thread's CPU time in milliseconds, not wall-clock time.
		sdcardTempFile = getDiskCacheDir(this,"tmp_pic_"+SystemClock.currentThreadTimeMillis()+".png");
		initView();
	}
	
	/**
	 * Uses the app's external cache directory when external storage is mounted and the internal
	 * cache otherwise; only the path is built here, and no file is created on disk.
	 */
	public File getDiskCacheDir(Context context, String uniqueName){
		String cachePath;  
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {  
            cachePath = context.getExternalCacheDir().getPath();  
        } else {  
            cachePath = context.getCacheDir().getPath();  
        }  
        return new File(cachePath + File.separator + uniqueName); 

	}

	
	@Override
	protected int getContentView() {
		return R.layout.activity_select_pic_layout;
	}

	@Override
	protected void initView() {
		
		dialogLayout=(LinearLayout)findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		
		takePhotoBtn=findViewById(R.id.btn_take_photo);
		takePhotoBtn.setOnClickListener(this);
		
		pickPhotoBtn=findViewById(R.id.btn_pick_photo);
		pickPhotoBtn.setOnClickListener(this);
		tv_set_image = (TextView)findViewById(R.id.tv_set_image);
		tv_set_image_re_commit=(TextView)findViewById(R.id.tv_set_image_re_commit);
		iv_above_dialog_layout=(ImageView)findViewById(R.id.iv_above_dialog_layout);
		
		lastIntent = getIntent();
		
		part_tack_pic=findViewById(R.id.part_tack_pic);
		part_re_commit=findViewById(R.id.part_re_commit);
		
		btn_re_commit=findViewById(R.id.btn_re_commit);
		btn_cancel=findViewById(R.id.btn_cancel);
	}
	
	@Override
	protected void init(){
		// Each recognised type shows the preview area, lets an int "crop" extra replace the
		// default crop value, and sets its prompt and aspect ratio: 1:1 for the company card and
		// 16:10 for the three driver types.
		final int type_pic=getIntent().getIntExtra(SelectPicActivity.type_pic,-1);
		if(type_pic==SelectPicActivity.type_cetificate_company){
			//公司
			findViewById(R.id.rl_above_dialog_layout).setVisibility(View.VISIBLE);
			
			int crop_from=getIntent().getIntExtra("crop", -1);
			if(crop_from!=-1){
				crop = crop_from;
			}
			tv_set_image.setText("请上传工卡");
			crop_width=1;
			crop_height=1;
			
			// A true return means no network image is shown, so the type's placeholder drawable
			// goes into the preview; on false the image loader fills the view instead.
			if(showDefualtImage("已上传工卡")){
				iv_above_dialog_layout.setImageResource(R.drawable.dialog_jobcard_photo);
			}
			
		}else if(type_pic==SelectPicActivity.type_cetificate_driver_driver_licence){
			//司机执照
			findViewById(R.id.rl_above_dialog_layout).setVisibility(View.VISIBLE);
			tv_set_image.setText("请上传驾驶证");
			
			int crop_from=getIntent().getIntExtra("crop", -1);
			if(crop_from!=-1){
				crop = crop_from;
			}
			crop_width=16;
			crop_height=10;
			
			if(showDefualtImage("已上传驾驶证")){
				iv_above_dialog_layout.setImageResource(R.drawable.dialog_car_jsz);
			}
			
		}else if(type_pic==SelectPicActivity.type_cetificate_driver_travel_card){
			//行驶证
			findViewById(R.id.rl_above_dialog_layout).setVisibility(View.VISIBLE);
			tv_set_image.setText("请上传行驶证");
			
			int crop_from=getIntent().getIntExtra("crop", -1);
			if(crop_from!=-1){
				crop = crop_from;
			}
			crop_width=16;
			crop_height=10;
			
			if(showDefualtImage("已上传行驶证")){
				iv_above_dialog_layout.setImageResource(R.drawable.dialog_car_xsz);
			}
			
		}else if(type_pic==SelectPicActivity.type_cetificate_driver_car){
			//车的照片
			findViewById(R.id.rl_above_dialog_layout).setVisibility(View.VISIBLE);
			tv_set_image.setText("请上传车辆照片");
			
			int crop_from=getIntent().getIntExtra("crop", -1);
			if(crop_from!=-1){
				crop = crop_from;
			}
			crop_width=16;
			crop_height=10;
			
			if(showDefualtImage("已上传车辆照片")){
				iv_above_dialog_layout.setImageResource(R.drawable.dialog_car_photo);
			}
		}
	}
	
	/**显示网络图片
	 * @param imageDefaultTitle
	 */
	private boolean  showDefualtImage(String imageDefaultTitle){
		// Returns true when the caller should show its placeholder: either no URL was passed
		// (take-picture part shown, re-upload part hidden) or IMAGE_SHOW_RECOMMIT is false.
		// Otherwise it shows and sizes the network image and returns false.
		String imageUrl = getIntent().getStringExtra(IMAGE_URL_FROM_NET);//拼接好的地址
		boolean image_show = getIntent().getBooleanExtra(IMAGE_SHOW_RECOMMIT, false);
		boolean image_show_only = getIntent().getBooleanExtra(IMAGE_SHOW_RECOMMIT_WITH_NO_BUTTON, false);
		
		
		if(StringUtils.isNull(imageUrl)){
			part_re_commit.setVisibility(View.GONE);
			part_tack_pic.setVisibility(View.VISIBLE);
			return true;
		}
		findViewById(R.id.rl_above_dialog_layout).setVisibility(View.VISIBLE);
		// With the flag set, the re-upload part replaces the take-picture buttons, so the user
		// must tap re-upload before choosing a new picture.
		if(image_show){
			part_re_commit.setVisibility(View.VISIBLE);
			part_tack_pic.setVisibility(View.GONE);
			if(image_show_only){
				part_re_commit.setVisibility(View.GONE);
				part_tack_pic.setVisibility(View.GONE);
			}
		}else{
			return true;
		}
		tv_set_image_re_commit.setText(imageDefaultTitle);
		final ViewTreeObserver vto = iv_above_dialog_layout.getViewTreeObserver(); 		
		// The view's width is known only after layout, so the height is set on the first pre-draw.
		// For example, width 320 with a 16:10 ratio gives (int)(320f*10/16) = 200. Returning true
		// lets the current frame draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if(!isHavecal){
					isHavecal=true;
					int width = iv_above_dialog_layout.getWidth();
					RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) iv_above_dialog_layout.getLayoutParams();
					lp.width=width;
					lp.height=(int)((float)width*crop_height/crop_width);
					iv_above_dialog_layout.setLayoutParams(lp);
					iv_above_dialog_layout.requestLayout();
					iv_above_dialog_layout.requestLayout();
				}
				return true;
			}
		});
		ImageLoaderFullScreen.getInstance().loadImage(imageUrl, iv_above_dialog_layout, true, this);
		return false;
	}

	@Override
	public void onClick(View v) {
		// The backdrop layout, cancel and any unlisted view close the dialog without setting a
		// result; re-upload swaps back to the take-picture part.
		switch (v.getId()) {
		case R.id.dialog_layout:
			finish();
			break;
		case R.id.btn_re_commit:
			part_re_commit.setVisibility(View.GONE);
			part_tack_pic.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_take_photo:
			takePhoto();
			break;
		case R.id.btn_pick_photo://随便选啥照片都可以
			pickPhoto();
			break;

		default:
			finish();
			break;
		}
		
	}
	private void takePhoto(){
		// The camera writes its full-size output into a new, empty MediaStore row whose URI is
		// kept in photoUri for the crop step; request 102 routes the reply back through
		// onActivityResult.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 102);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}
	
	private void pickPhoto(){
		Intent picture = new Intent(Intent.ACTION_PICK);
		picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");// 筛选图片类型文件
		// The gallery is asked to crop to crop_width:crop_height itself and write into
		// sdcardTempFile, so the request 100 reply only has to return that file's path.
		picture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
		picture.putExtra("crop", "true");// 不是自己写的裁剪工具
		picture.putExtra("aspectX", crop_width);
		picture.putExtra("aspectY", crop_height);
		picture.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 
		startActivityForResult(picture, 100);
		
	}
	
	/** 截图 */
	public void startPhotoZoom(Uri uri){
		// Sends the given image to the system crop activity with the current aspect ratio and
		// sdcardTempFile as output; its reply comes back as request 1.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", crop_width);
		intent.putExtra("aspectY",crop_height);
		intent.putExtra("output", Uri.fromFile(sdcardTempFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 1);
	}
	
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity, meaning no child view consumed it, closes it
		// without a result.
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful picker reply returns the temp file path.
		if(requestCode==100 && resultCode==RESULT_OK){
			lastIntent.putExtra(KEY_PHOTO_PATH, sdcardTempFile.getAbsolutePath());
			setResult(RESULT_OK, lastIntent);
			finish();
		}
		// Camera reply: on cancel or failure the empty MediaStore row inserted by takePhoto is
		// removed so no blank entry is left; on success the captured image moves on to cropping.
		if(requestCode==102){
			if(resultCode!=RESULT_OK){
				if(photoUri!=null){
					getContentResolver().delete(photoUri, null, null);
				}
				photoUri=null;
			}else{
			try {
				// With request code 102, corpPhoto skips its data checks and crops the photoUri
				// saved by takePhoto, since the camera wrote to that URI rather than returning one
				// in data.
				corpPhoto(requestCode,data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}
		// Any other RESULT_OK, including the crop reply (request 1), returns the temp file path
		// and closes; the camera's reply waits for the crop.
		else if(resultCode==RESULT_OK){
			try {
				lastIntent.putExtra(KEY_PHOTO_PATH, sdcardTempFile.getAbsolutePath());
				setResult(RESULT_OK, lastIntent);
				finish();
			} catch (Exception e) {
				UIUtils.showToast("未知错误");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private void corpPhoto(int requestCode, Intent data) throws Exception{
		// Only a gallery reply (code 2) carries the image URI in data; for any other code photoUri
		// must already be set, as takePhoto does.
		if(requestCode==SELECT_PIC_BY_PICK_PHOTO){
			if (data == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			}
		}
		startPhotoZoom(photoUri);
	}
	
    /**
     * Resolves the image URI to a file path through the MediaStore DATA column and returns the
     * path only if it ends in .png, .PNG, .jpg or .JPG; a mixed-case suffix such as .Jpg is
     * rejected with a toast.
     */
    private void doPhoto(int requestCode, Intent data) throws Exception{
		if(requestCode==SELECT_PIC_BY_PICK_PHOTO){
			if (data == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			}
		}
		String[] projection = {MediaStore.Images.Media.DATA};  
		//以下是关键，托管Activity  
		Cursor cursor = managedQuery(photoUri, projection, null, null, null); 
		if (cursor != null ) {  
			int columnIndex = cursor.getColumnIndex(projection[0]);  
			cursor.moveToFirst();  
			picPath = cursor.getString(columnIndex);  
		}
		LogUtils.i(TAG,"imagePath = "+picPath);
		if (picPath!=null && ( picPath.endsWith(".png")||picPath.endsWith(".PNG")||picPath.endsWith(".jpg")||picPath.endsWith(".JPG") ) ) {  
			//返回照片的路径
			lastIntent.putExtra(KEY_PHOTO_PATH, picPath);
			setResult(RESULT_OK, lastIntent);
			finish();
		}else {  
			Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();  
			return;
		}  
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end use the same name so the analytics library can pair them into one
		// page visit.
		MobclickAgent.onPageStart("调用拍照");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("调用拍照");
		MobclickAgent.onPause(this);	
	}
	@Override
	protected void destory() {
		photoUri=null;
		dialogLayout=null;
		picPath=null;
		lastIntent=null;	
	}

}
