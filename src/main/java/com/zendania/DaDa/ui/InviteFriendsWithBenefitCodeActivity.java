/*
 * Shows an invitation web page and shares an invitation to WeChat, WeChat Moments or Sina Weibo.
 * The page URL is built from the stored AllOpt invite link plus the user's encrypted uid. When no
 * AllOpt is stored, one is requested and the page loads after EventGetAllOpt arrives. A share
 * button records its target and sets a pending flag, shows loading dialog 1 and requests share
 * content. The handler then stores the returned ShareBean and posts a second message that builds
 * and posts the share through the Umeng controller. A dialog timeout can also trigger the share,
 * which then falls back to built-in text, title and link.
 */
package com.zendania.DaDa.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.AllOpt;
import com.zendania.DaDa.bean.ShareBean;
import com.zendania.DaDa.events.EventGetAllOpt;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

// 指的是带有优惠券的分享页面
public class InviteFriendsWithBenefitCodeActivity extends BaseActivity
		implements View.OnClickListener {
	/**
	 * Share target views, matched by id in onClick.
	 */
	private View weichat, weichatCycle, sina;
	private ShareBean mShareBean;
	/**
	 * 0 is WeChat, 1 is Moments, 2 is Weibo; it selects the branch in the share message and the
	 * fallback text in getShareContent.
	 */
	private int mChooseIndex;
	private boolean isInvitationType = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weichat = findViewById(R.id.weixin);
		weichatCycle = findViewById(R.id.weixincycle);
		sina = findViewById(R.id.sina);
		isInvitationType = getIntent().getBooleanExtra("share_type", false);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_invite_with_benefit_code;
	}

	@Override
	public void onClick(View v) {
		// Each case sets the pending flag before requesting content, so the success message knows
		// a share is waiting; both WeChat targets request the same content type.
		switch (v.getId()) {
		case R.id.weixin:
			clickedButton = true;
			DialogLoadingUtil.showDialog(1, this);
			mChooseIndex = 0;
			VolleyUtils.getShareContent(handler, getWeixinType());
			break;
		case R.id.weixincycle:
			clickedButton = true;
			DialogLoadingUtil.showDialog(1, this);
			mChooseIndex = 1;
			VolleyUtils.getShareContent(handler, getWeixinType());
			break;
		case R.id.sina:
			clickedButton = true;
			mChooseIndex = 2;
			DialogLoadingUtil.showDialog(1, this);
			VolleyUtils.getShareContent(handler, getWeiboType());
			break;

		default:
			break;
		}
	}

	/**
	 * Pending-share flag: the success handler and onDialogTimeOut each check and clear it, so only
	 * the path that checks it first posts the share message.
	 */
	boolean clickedButton = false;
	/**
	 * Ensures only the first onPageStarted shows the loading dialog, not later navigations.
	 */
	boolean firstLoad = true;
	/**
	 * Every message first dismisses dialog 1. On success the ShareBean is stored and, if a share
	 * is still pending, handler_start_to_share is posted, so the share runs as a separate message. On failure a
	 * toast appears and the page closes.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			DialogLoadingUtil.dismissDialog(1);
			switch (msg.what) {
			// Posted 150 ms after a page finishes; the dismissal at the top of this method is what
			// closes the page-loading dialog.
			case 101:
				DialogLoadingUtil.dismissDialog(1);
				break;
			case R.id.handler_start_to_share:
				// Content is read at share time, so the getters fall back to defaults whenever
				// mShareBean is still null.
				switch (mChooseIndex) {
				case 0:

					WeiXinShareContent weixinContent = new WeiXinShareContent();
					weixinContent.setShareContent(getShareContent());
					weixinContent.setTitle(getShareTitle());
					weixinContent.setTargetUrl(getShareUrl());
					weixinContent.setShareImage(new UMImage(
							InviteFriendsWithBenefitCodeActivity.this,
							R.drawable.logo));
					DaDaApplication.getInstance().getShareController()
							.setShareMedia(weixinContent);

					DaDaApplication.getInstance().getShareController()
							.postShare(InviteFriendsWithBenefitCodeActivity.this,
									SHARE_MEDIA.WEIXIN, listener);
					break;
				case 1:
					CircleShareContent circleMedia = new CircleShareContent();
					circleMedia.setShareContent(getShareContent());
					circleMedia.setTitle(getShareTitle());
					circleMedia
							.setShareImage(new UMImage(
									InviteFriendsWithBenefitCodeActivity.this,
									R.drawable.logo));
					circleMedia.setTargetUrl(getShareUrl());
					DaDaApplication.getInstance().getShareController()
							.setShareMedia(circleMedia);

					DaDaApplication
							.getInstance()
							.getShareController()
							.postShare(
									InviteFriendsWithBenefitCodeActivity.this,
									SHARE_MEDIA.WEIXIN_CIRCLE, listener);
					break;
				case 2:
					// Weibo uses a separate "myshare" service and has no target URL, so the link
					// is appended to the text itself.
					UMSocialService s = UMServiceFactory
							.getUMSocialService("myshare");
					s.setShareContent(getShareContent() + getShareUrl());
					s.setShareImage(new UMImage(
							InviteFriendsWithBenefitCodeActivity.this,
							R.drawable.logo));
					s.postShare(InviteFriendsWithBenefitCodeActivity.this,
							SHARE_MEDIA.SINA, listener);
					break;
				}
				break;
			case R.id.handler_volley_get_data_1_success:
				// Stored before the share message is posted, so the share branch reads the
				// server's title, text and link.
				mShareBean = (ShareBean) msg.obj;
				if (clickedButton) {
					clickedButton = false;
					Message msg2 = handler
							.obtainMessage(R.id.handler_start_to_share);
					msg2.sendToTarget();
				}
				break;
			case R.id.handler_volley_get_data_1_failed:
				String error = (String) msg.obj;
				if (!StringUtils.isNull(error)) {
					Toast.makeText(InviteFriendsWithBenefitCodeActivity.this,
							error, Toast.LENGTH_SHORT).show();
				}
				// Any failed content request closes the page, with a toast only if an error text
				// came back.
				finish();
				break;
			}
		}

	};

	/**
	 * Server text wins when non-empty; otherwise, for example, with mShareBean null and
	 * mChooseIndex 2, the Weibo string resource is used.
	 */
	private String getShareContent() {
		return mShareBean != null && !StringUtils.isNull(mShareBean.getContent()) ? mShareBean
				.getContent()
				: (mChooseIndex == 0 || mChooseIndex == 1 ? UIUtils.getString(R.string.weixin_share_content)
						: UIUtils.getString(R.string.weibo_share_content));
	}

	/**
	 * Falls back to a fixed app title when the bean or its title is empty.
	 */
	private String getShareTitle() {
		return mShareBean != null && !StringUtils.isNull(mShareBean.getTitle()) ? mShareBean
				.getTitle() : "搭搭拼车";
	}

	/**
	 * Falls back to a fixed download link when the bean or its link is empty.
	 */
	private String getShareUrl() {
		return mShareBean != null && !StringUtils.isNull(mShareBean.getLink()) ? mShareBean
				.getLink() : "http://carpool.example/download.html";
	}

	SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity eCode) {
			// Thanks the user only when the post reports status 200.
			if (stCode == 200) {
				Toast.makeText(InviteFriendsWithBenefitCodeActivity.this,
						"感谢您的分享", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards login results for the request code to the Umeng SSO handler, if one is
		// registered, before normal handling.
		UMSsoHandler ssoHandler = DaDaApplication.getInstance()
				.getShareController().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private String getWeiboType() {
		String type;
		type = "invitation_weibo";
		return type;
	}

	private String getWeixinType() {
		String type;
		type = "invitation_weixin";
		return type;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private WebView mWebView = null;

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (firstLoad) {
					firstLoad = false;
					DialogLoadingUtil.showDialog();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				handler.sendEmptyMessageDelayed(101, 150);
			}
		});
		initWebView();
	}

	private void initWebView() {
		// A stored AllOpt with a price rule counts as loaded; otherwise it is fetched and this
		// method runs again from onEventMainThread.
		AllOpt mAllOpt = AllOpt.findFirst(AllOpt.class);
		if (mAllOpt != null && mAllOpt.getPrice_rule() != null) {
			mWebView.loadUrl(getInviteUrl(mAllOpt.getInvite_friend()));
		} else {
			VolleyUtils.getAllOpt(2);
		}
	}

	/**
	 * Adds the uid and source parameters: "page" becomes "page?uid=E&from=app" and "page?x=1"
	 * becomes "page?x=1&uid=E&from=app", where E is getEncryptedUid of the uid as text; an empty
	 * input yields "".
	 */
	private String getInviteUrl(String orginUrl) {
		if (StringUtils.isNull(orginUrl)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		sb.append(orginUrl);
		if (orginUrl.contains("?")) {
			sb.append("&");
		} else {
			sb.append("?");
		}
		sb.append("uid=");
		String uidDes = UIUtils
				.getEncryptedUid(""
						+ DaDaApplication.getInstance().getCurrentUser()
								.getUid());
		sb.append(uidDes);
		sb.append("&from=app");
		return sb.toString();
	}

	public void onEventMainThread(EventGetAllOpt event) {
		initWebView();
	}

	@Override
	protected void init() {
	}

	@Override
	protected void destory() {
		// Clears the web view's content before dropping the reference.
		mWebView.clearView();
		mWebView = null;
	}

	@Override
	public String getTitleText() {
		return "邀请好友";
	}

	@Override
	public void onDialogTimeOut() {
		// If a share is still pending when the dialog times out, it is started anyway with the
		// fallback content.
		DialogLoadingUtil.dismissDialog();
		if (clickedButton) {
			clickedButton = false;
			Message msg2 = handler.obtainMessage(R.id.handler_start_to_share);
			msg2.sendToTarget();
		}
	}
}
