/*
 * Shows a share board for WeChat, WeChat Moments and Sina Weibo: it fetches the share text from
 * the server, then posts it through the Umeng social SDK. A click records the platform in
 * mChooseIndex, shows a loading dialog and requests content whose type depends on the share_type
 * extra. Replies come back to handler as success or failure messages; success stores the text and
 * triggers the platform-specific share, and failure shows the error and closes. getShareContent
 * falls back to bundled string resources when no text is stored.
 */
package com.zendania.DaDa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SelectShareBoardActivity extends BaseActivity implements View.OnClickListener {
	private View weichat,weichatCycle,sina;
	/**
	 * 0 is WeChat, 1 is Moments and 2 is Sina; it is set before the request so the handler knows
	 * which share to build when the reply arrives.
	 */
	private int mChooseIndex;
	/**
	 * Server text once it is received; it stays set, so getShareContent uses the resource fallback
	 * only while this is null.
	 */
	private String mShareContent;
	/**
	 * Read from the boolean share_type extra; it selects the invitation or the about variant of
	 * the content type sent to the server.
	 */
	private boolean isInvitationType=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weichat=findViewById(R.id.weixin);
		weichatCycle=findViewById(R.id.weixincycle);
		sina=findViewById(R.id.sina);
		isInvitationType = getIntent().getBooleanExtra("share_type", false);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_share;
	}

	@Override
	protected void initView() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//覆写这个方法是用于用户一点击就关闭该窗口
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin:
			DialogLoadingUtil.showDialog(1, this);
			mChooseIndex=0;
			VolleyUtils.getShareContent(handler,getWeixinType());
			break;
		case R.id.weixincycle:
			DialogLoadingUtil.showDialog(1, this);
			mChooseIndex=1;
			VolleyUtils.getShareContent(handler,getWeixinType());
			break;

		case R.id.sina:
			mChooseIndex=2;
			DialogLoadingUtil.showDialog(1, this);
			VolleyUtils.getShareContent(handler,getWeiboType());
			break;
		}
	}
	/**
	 * Every message first dismisses the loading dialog. Success stores msg.obj as the text and
	 * then posts handler_start_to_share to this same handler instead of sharing inline.
	 */
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogLoadingUtil.dismissDialog(1);
			switch (msg.what) {
			case R.id.handler_start_to_share:
				switch (mChooseIndex) {
				case 0:
					WeiXinShareContent weixinContent = new WeiXinShareContent();  
					weixinContent.setShareContent(getShareContent());
					weixinContent.setTitle("搭搭拼车");
					weixinContent.setTargetUrl("http://carpool.example/download.html");
					weixinContent.setShareImage(new UMImage(SelectShareBoardActivity.this, R.drawable.logo));
					DaDaApplication.getInstance().getShareController().setShareMedia(weixinContent);
					DaDaApplication.getInstance().getShareController().postShare(SelectShareBoardActivity.this, SHARE_MEDIA.WEIXIN, listener);
					finish();
					break;
				case 1:
					CircleShareContent circleMedia = new CircleShareContent();
					circleMedia.setShareContent(getShareContent());
					circleMedia.setTitle("搭搭拼车");
					circleMedia.setShareImage(new UMImage(SelectShareBoardActivity.this, R.drawable.logo));
					circleMedia.setTargetUrl("http://carpool.example/download.html");
					DaDaApplication.getInstance().getShareController().setShareMedia(circleMedia);
					DaDaApplication.getInstance().getShareController().postShare(SelectShareBoardActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
					finish();
					break;
				case 2:
					// Sina goes through a separate service named myshare and sets no target URL,
					// so the link is appended to the text; unlike the WeChat branches, this one
					// does not call finish.
					UMSocialService mController = UMServiceFactory.getUMSocialService("myshare");
					mController.setShareContent(getShareContent()+"http://carpool.example/download.html");
					mController.setShareImage(new UMImage(SelectShareBoardActivity.this, R.drawable.logo));
					mController.postShare(SelectShareBoardActivity.this, SHARE_MEDIA.SINA, listener);
					break;
				default:
					break;
				}
				break;
			case R.id.handler_volley_get_data_1_success:
				mShareContent=(String) msg.obj;
				Message msg2=handler.obtainMessage(R.id.handler_start_to_share);
				msg2.sendToTarget();
				break;
			case R.id.handler_volley_get_data_1_failed:
				String error=(String) msg.obj;
				if(!StringUtils.isNull(error)){
					Toast.makeText(SelectShareBoardActivity.this, error, Toast.LENGTH_SHORT).show();
				}
				SelectShareBoardActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	    private String getShareContent() {
			// With no stored text, both WeChat targets share one resource string and Sina uses
			// another; an unknown index leaves the result null.
			if(mShareContent==null){
				switch (mChooseIndex) {
				case 0:
				case 1:
					mShareContent = UIUtils.getString(R.string.weixin_share_content);
					break;
				case 2:
					mShareContent = UIUtils.getString(R.string.weibo_share_content);
					break;
				default:
					break;
				}
			}
			return mShareContent;
		}

	    
	    
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
    	/* 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = DaDaApplication.getInstance().getShareController().getConfig().getSsoHandler(requestCode) ;
		// Only request codes that the share config registered for SSO get a handler; whatever the
		// code, the activity closes afterwards.
		if(ssoHandler != null){
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
    	super.onActivityResult(requestCode, resultCode, data);
    	finish();
	}

	/**
	 * 分享监听器
	 */
    SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// Only status 200 counts as success and shows the thanks toast; any other code is
			// silent.
			if (eCode == 200) {
				Toast.makeText(SelectShareBoardActivity.this, "感谢您的分享", Toast.LENGTH_SHORT).show();
			}
		}

	};
    
	private String getWeiboType(){
		// For example, share_type true gives invitation_weibo and false gives about_weibo;
		// getWeixinType follows the same rule for WeChat.
		return isInvitationType?"invitation_weibo" : "about_weibo";
	}

	
	private String getWeixinType() {
		return isInvitationType?"invitation_weixin" : "about_weixin";
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitle("开始分享");
		MobclickAgent.onPageStart("开始分享");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("开始分享");
		MobclickAgent.onPause(this);	
	}
	@Override
	protected void init() {
	}
	
	@Override
	protected void destory() {
		mShareContent=null;
	}

}
