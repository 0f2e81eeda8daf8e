/*
 * Each server endpoint is wrapped in a static method that builds a request body through
 * VolleyStringHelper, asks it for the endpoint URL, and queues a Volley POST on the application's
 * shared queue. Requests go through the two getVolleyJsongObject overloads. The String overload
 * logs the request and encrypts the body through DESUtil.encryptWeb; the byte[] overload builds
 * the VolleyJsonPost and its listeners. Replies are JSON envelopes with errcode, msg and data, and
 * errcode "0" sends data to returnSuccessNew. That method uses the integer request code to parse
 * data, stores some of it through LitePal, SharedPreferences or DatabaseUtil, and announces it
 * with an EventBus event or a Handler message. Extra values a caller passes as the keys varargs
 * come back, in the same order, to that success branch; every other outcome goes through
 * returnFailed.
 */
package com.zendania.DaDa.http;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.AccountMoney;
import com.zendania.DaDa.bean.AllOpt;
import com.zendania.DaDa.bean.BenefitCode;
import com.zendania.DaDa.bean.BenefitCountAndYue;
import com.zendania.DaDa.bean.EventUserCertInfo;
import com.zendania.DaDa.bean.ForceUpdateBean;
import com.zendania.DaDa.bean.IndexTotal;
import com.zendania.DaDa.bean.InputCompany;
import com.zendania.DaDa.bean.InviteDetail;
import com.zendania.DaDa.bean.OrderHistory;
import com.zendania.DaDa.bean.PassCommentOpt;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RoWay;
import com.zendania.DaDa.bean.ShareBean;
import com.zendania.DaDa.bean.Tag;
import com.zendania.DaDa.bean.certificate.UserCertInfo;
import com.zendania.DaDa.bean.certificate.UserCertificateInfos;
import com.zendania.DaDa.bean.comment.Comment;
import com.zendania.DaDa.bean.comment.CommentTags;
import com.zendania.DaDa.bean.comment.commentT;
import com.zendania.DaDa.bean.message.NotificationMessage;
import com.zendania.DaDa.bean.model.Star;
import com.zendania.DaDa.bean.model.SubwayPoint;
import com.zendania.DaDa.bean.model.all_price;
import com.zendania.DaDa.bean.model.carpool_info;
import com.zendania.DaDa.bean.order.FreeWayText;
import com.zendania.DaDa.bean.order.OrderDetailDriver;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.bean.order.OrderFatherTwo;
import com.zendania.DaDa.bean.order.OrderFreeWay;
import com.zendania.DaDa.bean.protocal.BannerProtocal;
import com.zendania.DaDa.bean.protocal.ChatGroupProtocal;
import com.zendania.DaDa.bean.protocal.CommentTagsProtocol;
import com.zendania.DaDa.bean.protocal.DaDaOrderProtocal;
import com.zendania.DaDa.bean.protocal.IndexTotalProtocal;
import com.zendania.DaDa.bean.protocal.NotificationMessageProtocol;
import com.zendania.DaDa.bean.protocal.RoWayProtocal;
import com.zendania.DaDa.db.DatabaseUtil;
import com.zendania.DaDa.enums.Enum_way_type;
import com.zendania.DaDa.events.EventGetAllOpt;
import com.zendania.DaDa.events.EventGetMyComment;
import com.zendania.DaDa.events.EventGetUserCertificateInfos;
import com.zendania.DaDa.events.EventGetUserInfo;
import com.zendania.DaDa.events.EventSendCertificateEmail;
import com.zendania.DaDa.events.EventSplash;
import com.zendania.DaDa.events.EventcaCancelOrder;
import com.zendania.DaDa.events.EventcaCancelSeat;
import com.zendania.DaDa.events.EventcaViewInvite;
import com.zendania.DaDa.events.EventcommitCertPic;
import com.zendania.DaDa.events.EventgetPassCommentOpt;
import com.zendania.DaDa.events.EventpaInvite;
import com.zendania.DaDa.events.EventpaNearbyPools;
import com.zendania.DaDa.events.EventupdAdress;
import com.zendania.DaDa.events.EventuserComments;
import com.zendania.DaDa.events.http.EventAddComment;
import com.zendania.DaDa.events.http.EventAddVcode;
import com.zendania.DaDa.events.http.EventBenefitCountAndYue;
import com.zendania.DaDa.events.http.EventCaCancelPool;
import com.zendania.DaDa.events.http.EventCommentTags;
import com.zendania.DaDa.events.http.EventForceUpdate;
import com.zendania.DaDa.events.http.EventGetBalanceTotal;
import com.zendania.DaDa.events.http.EventGetBanners;
import com.zendania.DaDa.events.http.EventGetBenefitCodeList;
import com.zendania.DaDa.events.http.EventGetCaView;
import com.zendania.DaDa.events.http.EventGetConfirmCode;
import com.zendania.DaDa.events.http.EventGetHistoryBalance;
import com.zendania.DaDa.events.http.EventGetInputCompany;
import com.zendania.DaDa.events.http.EventGetOrderFatherTwo;
import com.zendania.DaDa.events.http.EventGetOrderFreeWayList;
import com.zendania.DaDa.events.http.EventGetOrderList;
import com.zendania.DaDa.events.http.EventGetOrderTwoList;
import com.zendania.DaDa.events.http.EventGetShunfengche;
import com.zendania.DaDa.events.http.EventGetSubwaysNearby;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.events.http.EventIndexTotal;
import com.zendania.DaDa.events.http.EventLogin;
import com.zendania.DaDa.events.http.EventPaAboard;
import com.zendania.DaDa.events.http.EventPaCancelOrder;
import com.zendania.DaDa.events.http.EventPaRobPool;
import com.zendania.DaDa.events.http.EventPublishOrder;
import com.zendania.DaDa.events.http.EventRoway;
import com.zendania.DaDa.events.http.EventSwitchRole;
import com.zendania.DaDa.events.http.EventUpCusRoWay;
import com.zendania.DaDa.events.http.EventUpdCommonAdress;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.events.http.EventUploadPhoto;
import com.zendania.DaDa.events.http.EventcapoolPrice;
import com.zendania.DaDa.events.http.EventgetGroupMembersById;
import com.zendania.DaDa.events.http.EventgetInfoByUids;
import com.zendania.DaDa.events.notification.EventGetFreshNotificationMessage;
import com.zendania.DaDa.events.notification.EventGetLoadNotificationSystem;
import com.zendania.DaDa.fragment.FragmentFactoryOfOrder;
import com.zendania.DaDa.utils.BitmapUtil;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.FileUtil;
import com.zendania.DaDa.utils.JsonUtils;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.alipay.DESUtil;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Holds only static request methods and constants; any shared state it touches belongs to
 * DaDaApplication, the local database and SharedPreferences.
 */
public class VolleyUtils {
	/**
	 * Prefix for every log line written here, including request bodies, URLs and raw replies.
	 */
	private final static String TAG = "VolleyUtils";
	/**
	 * Request codes: each public method passes one of these as whichcase, and returnSuccessNew
	 * switches on it to pick the parsing and the event. The two image-upload codes also change how
	 * the request is encoded. The values must stay distinct, because they are case labels in one
	 * switch and Java rejects duplicate labels.
	 */
	private final static int CODE_GET_CONFIRM_CODE = 1;
	private final static int CODE_LOGIN_OR_GEG = 2;
	private final static int CODE_GET_SUGGEST_WITH_KEY = 3;
	private final static int CODE_UPDATE_USER_INFO = 5;
	private final static int CODE_UPDATE_USER_INFO_UPLOAD_PHOTO = 6;
	private final static int CODE_PHONE_REG = 7;
	private final static int CODE_GET_SUGGESTIONS= 19;
	private final static int CODE_GET_SHARE_CONTNET= 20;
	private final static int CODE_GET_USER_INFO = 21;
	private final static int CODE_PUBLISH_ORDER = 24;
	private final static int CODE_GET_INDEX_TOTAL = 25;
	private final static int CODE_GET_ROWAY = 26;
	private final static int CODE_GET_BRNNER = 27;
	private final static int CODE_GET_CaPoolList = 29;
	private final static int CODE_GET_CaViewPool = 30;
	private final static int CODE_PaRobPool = 31;
	private final static int CODE_GET_PaOpenOrderList = 32;
	private final static int CODE_switchCarStatus = 33;
	private final static int CODE_GET_PaCompleteOrderList = 34;
	private final static int CODE_paAboard = 35;
	private final static int CODE_getBalanceTotal = 36;
	private final static int CODE_upCusRoWay = 38;
	private final static int CODE_caCalPoolPrice = 39;
	private final static int CODE_paCancelOrder = 40;
	private final static int CODE_CHARGE_USER = 41;
	private final static int CODE_TRANSFOR_APPLY = 42;
	private final static int CODE_updCommonAdress = 43;
	private final static int CODE_BALANCE_HISTORY = 44;
	private final static int CODE_getCloseSubways = 45;
	private final static int CODE_getInfoByGid = 46;
	private final static int CODE_getInfoByIMUserNames = 47;
	private final static int CODE_paViewMatchInfo = 48;
	private final static int CODE_paViewOrder = 49;
	private final static int CODE_GET_PaMathPoolList2 = 50;
	private final static int CODE_caCancelPool = 51;
	private final static int CODE_paMatchUser = 52;
	private final static int CODE_getAllOpt = 53;
	private final static int CODE_getPassCommentOpt = 54;
	private final static int CODE_caCancelOrder = 55;
	private final static int CODE_caCancelSeat = 56;
	private final static int CODE_getOptByKey = 57;
	private final static int CODE_setemail = 58;
	private final static int CODE_noticeList = 59;
	private final static int CODE_paInvite = 60;
	private final static int CODE_caViewInvite = 61;
	private final static int CODE_getInfoByUids = 62;
	private final static int CODE_list = 63;
	private final static int CODE_getBalanceInfo = 64;
	private final static int CODE_addVcode = 65;
	private final static int CODE_addComment = 66;
	private final static int CODE_userComments = 67;
	private final static int CODE_getMyComment = 68;
	private final static int CODE_tags = 69;
	private final static int CODE_splash = 70;
	private final static int CODE_uploadCertPic = 71;
	private  final static int CODE_getUserCertInfo = 72;
	private final static int CODE_commitCertPic = 73;
	private final static int CODE_updAdress = 74;
	private final static int CODE_paNearbyPools = 75;
	private final static int CODE_forceUpdate = 76;




	/**
	 * Values for noticeList's type argument; the success branch posts a refresh event only for 1
	 * and treats any other value as load-more.
	 */
	public static final int noticeList_action_refresh = 1;
	public static final int noticeList_action_loadmore =2;

	/**
	 * Values for noticeList's mt argument; they go unchanged to the body builder and to
	 * NotificationMessageProtocol.instert.
	 */
	public static final int noticeList_mt_system = 1;
	public static final int noticeList_mt_invite = 2;

	/**
	 * Writes two info lines, one for the body and one for the URL, both prefixed with the caller's
	 * method name.
	 */
	private static void LogPostAndUrl(String method, String post, String url) {
		LogUtils.i(TAG, method + " - post:" + post);
		LogUtils.i(TAG, method + " - url:" + url);
	}

	/**
	 * get confirm code
	 * 
	 * @param tel
	 * @param voice
	 */
	public static void getVolleyConfirmCode(String tel, int voice) {
		// The voice flag goes into the body and also into keys, so EventGetConfirmCode carries
		// back the same value the caller sent.
		String post = VolleyStringHelper.getInstance().getPostOfConfirmCode(tel, voice);
		// getURL is handed the body along with the endpoint path, as in every request method here.
		String url = VolleyStringHelper.getURL("user/getVcode", post);
		getVolleyJsongObject(url, CODE_GET_CONFIRM_CODE, "getVolleyConfirmCode", post, false, voice);
	}

	/**
	 * login or register use tel and code
	 * 
	 * @param phoneNum
	 * @param vcode
	 */
	public static void loginOrRegWithTel(String phoneNum, String vcode) {
		String post = VolleyStringHelper.getInstance().getPostOfLogOrReg(phoneNum, vcode);
		String url = VolleyStringHelper.getURL("user/loginByTel", post);
		getVolleyJsongObject(url, CODE_LOGIN_OR_GEG, "loginOrRegWithTel", post, false);
	}

	/**
	 * get suggest company with key word
	 * 
	 * @param value
	 */
	public static void getDataWithKeyWord(String value) {
		// The suggestion field is fixed to "company". The typed text also travels as keys[0], so
		// EventGetInputCompany pairs each list with the text it was requested for.
		String flag = "company";
		String post = VolleyStringHelper.getInstance().getPostOfSuggestsWithKey(flag, value);
		String url = VolleyStringHelper.getURL("profile/suggestName", post);
		getVolleyJsongObject(url, CODE_GET_SUGGEST_WITH_KEY, "getDataWithKeyWord", post, false, value);
	}

	/*
	 * register
	 */
	public static void commitUserInfo() {
		// Registration reads its fields from the helper rather than from parameters; on success
		// the user is stored like an info update.
		String post = VolleyStringHelper.getInstance().getPostOfPhoneReg();
		String url = VolleyStringHelper.getURL("user/regByTel", post);
		getVolleyJsongObject(url, CODE_PHONE_REG, "commitUserInfo", post, false);
	}

	public static void updateUserInfo(Map<String, String> map) {
		String post = VolleyStringHelper.getInstance().getPostOfUpdateUserInfo(map);
		String url = VolleyStringHelper.getURL("user/updInfo", post);
		// On success the reply replaces the stored user only if it parses to a user with a
		// nickname.
		getVolleyJsongObject(url, CODE_UPDATE_USER_INFO, "updateUserInfo", post, true);
	}

	public static void switchCarStatus() {
		// Builds the body with the update-info helper and a null map, the same body uploadPhoto
		// uses; the reply is handled like an info update but ends with EventSwitchRole.
		String post = VolleyStringHelper.getInstance().getPostOfUpdateUserInfo(null);
		String url = VolleyStringHelper.getURL("user/switchCarStatus", post);
		getVolleyJsongObject(url, CODE_switchCarStatus, "switchCarStatus", post, true);
	}

	/**
	 * uploads the user's photo; the flag tells whether the upload belongs to registration
	 */
	public static void uploadPhoto(Bitmap bitmap, boolean isFromRegister) {
		String post = VolleyStringHelper.getInstance().getPostOfUpdateUserInfo(null);
		String url = VolleyStringHelper.getURL("user/setImage", post);
		// When bitmap is null nothing is sent and no event follows.
		if (null != bitmap) {
			byte[] bytes = BitmapUtil.Bitmap2Bytes(bitmap);
			// Calls the byte[] overload directly, so the image bytes are the body unencrypted and
			// the request is not logged. keys becomes {isFromRegister}, which the success branch
			// reads as keys[0].
			getVolleyJsongObject(url, CODE_UPDATE_USER_INFO_UPLOAD_PHOTO, bytes, "uploadPhoto", true,
					isFromRegister);
		}
	}

	public static void sendMobileMessage(Handler handler, String mobile) {

	}

	public static void getUserInfo(Handler handler) {
		String post = VolleyStringHelper.getInstance().getPostOfGetUserInfo();
		String url = VolleyStringHelper.getURL("user/getInfo", post);
		// The reply is merged into the stored current user; see the CODE_GET_USER_INFO case for
		// the comparisons made.
		getVolleyJsongObject(url, CODE_GET_USER_INFO, "getUserInfo", post, true);
	}

	public static void getShareContent(Handler handler, String platform) {
		String post = VolleyStringHelper.getInstance().getPostOfgetShareContent(platform);
		String url = VolleyStringHelper.getURL("profile/shareText", post);
		// The result reaches the caller as a message on the given Handler, not as an EventBus
		// event; the handler travels as keys[0].
		getVolleyJsongObject(url, CODE_GET_SHARE_CONTNET, "getShareContent", post, true, handler);
	}

	public static void giveSuggestions(Handler handler, String content) {
		String post = VolleyStringHelper.getInstance().getPostOfGiveSuggestions(content);
		String url = VolleyStringHelper.getURL("feedback/feedback", post);
		// The handler in keys[0] receives the raw data string as its message object.
		getVolleyJsongObject(url, CODE_GET_SUGGESTIONS, "giveSuggestions", post, true, handler);
	}

	public static void getMatch(Handler handler, String uid, String token, String need, boolean loadmore) {

	}

	public static void publishOrder(int time_type, String schedule_time, String address_from, String address_from_gps, String address_to,
			String address_to_gps, String subway_point, float pool_price, int seat_sum, float destination, int on_time,
			int pass_subway, int push_company, int push_sex, int saveWay, String comment) {
		// All publishing options pass unchanged to the body builder; on success the event carries
		// the new pool id and the server's match count.
		String post = VolleyStringHelper.getInstance().getPostOfPublishOrder(time_type, schedule_time, address_from, address_from_gps,
				address_to, address_to_gps, subway_point, pool_price, seat_sum, destination, on_time, pass_subway, push_company, push_sex,
				saveWay, comment);
		String url = VolleyStringHelper.getURL("pool/caAdd", post);
		getVolleyJsongObject(url, CODE_PUBLISH_ORDER, "publishOrder", post, true);
	}

	public static void getIndexTotal() {
		String post = VolleyStringHelper.getInstance().getPostOfRoleCount();
		String url = VolleyStringHelper.getURL("user/getIndexTotal", post);
		getVolleyJsongObject(url, CODE_GET_INDEX_TOTAL, "getIndexTotal", post, true);
	}

	public static void getRoWay() {
		String post = VolleyStringHelper.getInstance().getPostOfRoway();
		String url = VolleyStringHelper.getURL("user/getRoWay", post);
		getVolleyJsongObject(url, CODE_GET_ROWAY, "getRoWay", post, true);
	}

	public static void getBanner(boolean isForce) {
		// When DateUtils says no refresh is due and isForce is false, no request is sent.
		// EventGetBanners(0) is posted at once, so listeners still get an event, with 0 where the
		// network path uses 1.
		if (DateUtils.isBannerShouldFresh() || isForce) {
			String post = VolleyStringHelper.getInstance().getPostOfgetBanner();
			String url = VolleyStringHelper.getURL("user/adBannerList", post);
			getVolleyJsongObject(url, CODE_GET_BRNNER, "getBanner", post, false);
		} else {
			EventBus.getDefault().post(new EventGetBanners(0));
		}

	}

	public static void getPaMathPoolList2(int isMore, int num, int poolType) {
		String post = VolleyStringHelper.getInstance().getPostOfPaMatchPoolList2(isMore, num, poolType);
		String url = VolleyStringHelper.getURL("pool/paMatchPoolList2", post);
		// keys is {isMore != 0}. For example, isMore 0 sends {false} and the reply is posted as a
		// fresh list, while any nonzero isMore marks it as load-more.
		getVolleyJsongObject(url, CODE_GET_PaMathPoolList2, "getPaMathPoolList", post, true, isMore != 0 ? true : false);
	}

	public static void getPaViewMatchInfo(String uuid) {
		String post = VolleyStringHelper.getInstance().getPostOfPaViewMatchInfo(uuid);
		String url = VolleyStringHelper.getURL("pool/paViewMatchInfo", post);
		getVolleyJsongObject(url, CODE_paViewMatchInfo, "getPaViewMatchInfo", post, true);
	}

	public static void getPaViewOrder(String uuid) {
		// A null or empty uuid returns at once; no request is queued and no EventGetOrderFatherTwo
		// will follow.
		if(StringUtils.isNull(uuid)){
			return;
		}
		String post = VolleyStringHelper.getInstance().getPostOfPaViewOrder(uuid);
		String url = VolleyStringHelper.getURL("orderInfo/paViewOrder", post);
		getVolleyJsongObject(url, CODE_paViewOrder, "getPaViewOrder", post, true);
	}

	public static void getPaOpenOrderList(int isMore, int num) {
		String post = VolleyStringHelper.getInstance().getPostOfPaMatchPoolList(isMore, num);
		String url = VolleyStringHelper.getURL("orderInfo/paOpenOrderList", post);
		// keys holds only the load-more flag; the reply is posted as a TYPE_ING_ps order-two list.
		getVolleyJsongObject(url, CODE_GET_PaOpenOrderList, "getPaOpenOrderList", post, true, isMore != 0);
	}

	/**
	 * 搭车方完成订单列表
	 * 
	 * @param isMore
	 * @param num
	 * @param handler
	 */
	public static void getPaCompleteOrderList(int isMore, int num, Handler handler) {
		String post = VolleyStringHelper.getInstance().getPostOfPaMatchPoolList(isMore, num);
		String url = VolleyStringHelper.getURL("orderInfo/paCompleteOrderList", post);
		// keys 中 ismoreIsTrue true：为loadmore false：fresh
		getVolleyJsongObject(url, CODE_GET_PaCompleteOrderList, "getPaCompleteOrderList", post, true, isMore != 0, handler);
	}

	/**
	 * 车主接到的拼车单列表
	 * 
	 * @param isMore
	 * @param num
	 */
	public static void getCaPoolList(int poolStatus, int isMore, int num) {
		String post = VolleyStringHelper.getInstance().getPostOfCaPoolList(poolStatus, isMore, num);
		String url = VolleyStringHelper.getURL("pool/caPoolListWithCombine", post);
		// keys is {poolStatus, load-more flag}. The success branch maps poolStatus to a fragment
		// order type, and a status other than the open and complete constants gives type -1.
		getVolleyJsongObject(url, CODE_GET_CaPoolList, "getCaPoolList", post, true, poolStatus, isMore != 0 ? true : false);
	}

	/**
	 * 车主接到的拼车单详情
	 * 
	 * @param poolId
	 *            pool唯一标识,必须
	 */
	public static void getCaViewPool(int poolId) {
		String post = VolleyStringHelper.getInstance().getPostOfCaViewPool(poolId);
		String url = VolleyStringHelper.getURL("pool/caViewPool", post);
		// The reply shares its parsing with getInfoByGid; see the combined case in
		// returnSuccessNew.
		getVolleyJsongObject(url, CODE_GET_CaViewPool, "getCaViewPool", post, true);
	}

	/**
	 * 抢单接口
	 */
	public static void paRobPool(int poolId, int orType, String payType, BenefitCode bc) {
		// The BenefitCode object goes to the body builder as it is; on success the event carries
		// the new order id, or 0 when the reply has none.
		String post = VolleyStringHelper.getInstance().getPostOfPaRobPool(poolId, orType, payType, bc);
		String url = VolleyStringHelper.getURL("pool/paRobPool", post);
		getVolleyJsongObject(url, CODE_PaRobPool, "getPaRobPool", post, true);
	}

	/**
	 * 账户余额信息
	 */
	public static void getBalanceInfo() {
		// Reuses the banner body builder for this endpoint; the reply is parsed into
		// BenefitCountAndYue.
		String post = VolleyStringHelper.getInstance().getPostOfgetBanner();
		String url = VolleyStringHelper.getURL("user/getBalanceInfo", post);
		getVolleyJsongObject(url, CODE_getBalanceInfo, "getBalanceInfo", post, true);
	}


	/**
	 * On success the reply data is not read; EventPaAboard(1) is posted.
	 */
	public static void paAboard(int orderId) {
		String post = VolleyStringHelper.getInstance().getPostOfPaAboard(orderId);
		String url = VolleyStringHelper.getURL("orderInfo/paAboard", post);
		getVolleyJsongObject(url, CODE_paAboard, "paAboard", post, true);
	}

	public static void getBalanceTotal() {
		// Reuses the route body builder; on success the CNY amount is also copied into
		// DaDaApplication.
		String post = VolleyStringHelper.getInstance().getPostOfRoway();
		String url = VolleyStringHelper.getURL("user/getBalanceTotal", post);
		getVolleyJsongObject(url, CODE_getBalanceTotal, "getBalanceTotal", post, true);
	}

	public static void upCusRoWay(RoWay ro, boolean isHost) {
		// A null route sends nothing. route_id is narrowed to int, and isHost picks GOTOHOST or
		// GOTOWORK as the way type sent with the route.
		if (null != ro) {
			String post = VolleyStringHelper.getInstance().getPostOfupCusRoWay((int) ro.getRoute_id(), ro.getFroms(),
					ro.getTos(), ro.getFrom_gps(), ro.getTo_gps(), ro.getDeparture_time(),
					isHost ? Enum_way_type.GOTOHOST.getValue() : Enum_way_type.GOTOWORK.getValue(),
					ro.getPush_subway(), ro.getFlag());
			String url = VolleyStringHelper.getURL("user/updCusRoWay", post);
			getVolleyJsongObject(url, CODE_upCusRoWay, "upCusRoWay", post, true);
		}
	}

	/**
	 * On success the server's price reply is parsed into all_price and posted.
	 */
	public static void caCalPoolPrice(String from, String to) {
		String post = VolleyStringHelper.getInstance().getPostOfCapoolPrice(from, to);
		String url = VolleyStringHelper.getURL("pool/caCalPoolPrice", post);
		getVolleyJsongObject(url, CODE_caCalPoolPrice, "caCalPoolPrice", post, true);
	}

	public static void paCancelOrder(int orderId, String cancelReason) {
		String post = VolleyStringHelper.getInstance().getPostOfPaCancelOrder(orderId, cancelReason);
		String url = VolleyStringHelper.getURL("orderInfo/paCancelOrder", post);
		// Success posts EventPaCancelOrder without reading the reply data.
		getVolleyJsongObject(url, CODE_paCancelOrder, "paCancelOrder", post, true);

	}

	public static void updCommonAdress(RoWay ro) {
		// Only the two addresses and their GPS strings are sent; success posts
		// EventUpdCommonAdress without parsing the reply.
		String post = VolleyStringHelper.getInstance().getPostOfUpdCommonAdress(ro.getFroms(), ro.getTos(),
				ro.getFrom_gps(), ro.getTo_gps());
		String url = VolleyStringHelper.getURL("user/updCommonAdress", post);
		getVolleyJsongObject(url, CODE_updCommonAdress, "updCommonAdress", post, true);
	}

	public static void charge(Handler handler, String amount, String type) {
		String post = VolleyStringHelper.getInstance().getPostOfCharge(amount, type);
		String url = VolleyStringHelper.getURL("user/charge", post);
		// The handler in keys[0] receives the raw reply data under
		// handler_volley_get_data_2_success.
		getVolleyJsongObject(url, CODE_CHARGE_USER, "charge", post, true, handler);
	}

	public static void applyTixian(Handler handler, float amount, int payType, String aliAccount, String name,
			String comment) {
		String post = VolleyStringHelper.getInstance().getPostOfApplyTixian(amount, payType, aliAccount, name,
				comment);
		String url = VolleyStringHelper.getURL("user/transferApply", post);
		// The handler in keys[0] later receives the remaining CNY balance read from the reply, or
		// null.
		getVolleyJsongObject(url, CODE_TRANSFOR_APPLY, "applyTixian", post, true, handler);
	}

	public static void getBalanceHistory(int isMore, int pageSize) {
		String post = VolleyStringHelper.getInstance().getPostOfGetBalanceHistory(isMore, pageSize);
		String url = VolleyStringHelper.getURL("user/balanceHistory", post);
		// isMore and pageSize go only into the body. No load-more flag travels in keys, so the
		// success event carries just the parsed list.
		getVolleyJsongObject(url, CODE_BALANCE_HISTORY, "getBalanceHistory", post, true);
	}

	public static void getCloseSubways(double startLat, double startLng) {
		String post = VolleyStringHelper.getInstance().getPostOfGetCloseSubways(startLat, startLng);
		String url = VolleyStringHelper.getURL("subway/getCloseSubways", post);
		// The coordinates go only into the body; the reply becomes a list of SubwayPoint.
		getVolleyJsongObject(url, CODE_getCloseSubways, "getCloseSubways", post, true);

	}


	public static void getInfoByGid(String gId) {
		// A null or empty group id returns without a request or an event.
		if(StringUtils.isNull(gId)){
			return;
		}
		String post = VolleyStringHelper.getInstance().getPostOfGetInfoByGid(gId);
		String url = VolleyStringHelper.getURL("IMGroup/getInfoByGid", post);
		getVolleyJsongObject(url, CODE_getInfoByGid, "getInfoByGid", post, true);
	}

	public static void getInfoByIMUserNames(List<String> names, String groupId) {
		// Only a null list is rejected. groupId travels as keys[0] and is used when the member
		// reply is parsed.
		if(names==null){
			return;
		}
		String post = VolleyStringHelper.getInstance().getPostOfGetInfoByIMUserNames(names);
		String url = VolleyStringHelper.getURL("user/getInfoByIMUserNames", post);
		getVolleyJsongObject(url, CODE_getInfoByIMUserNames, "getInfoByIMUserNames", post, true, groupId);
	}


	public static void caCancelPool(int poolid) {
		String post = VolleyStringHelper.getInstance().getPostOfCaCancelPool(poolid);
		String url = VolleyStringHelper.getURL("pool/caCancelPool", post);
		// Success posts EventCaCancelPool without reading the reply data.
		getVolleyJsongObject(url, CODE_caCancelPool, "caCancelPool", post, true);
	}

	/**
	 * 乘客看报价里的车主
	 * 
	 * @param isMore
	 * @param num
	 */
	public static void paMatchUser(int isMore, int num, int type) {
		// Uses the same body builder as getPaMathPoolList2 with another endpoint; its log tag
		// matches that method's, and the tag is used only in log lines.
		String post = VolleyStringHelper.getInstance().getPostOfPaMatchPoolList2(isMore, num, type);
		String url = VolleyStringHelper.getURL("pool/paMatchUser", post);
		getVolleyJsongObject(url, CODE_paMatchUser, "getPaMathPoolList", post, true, isMore != 0 ? true : false);

	}

	public static void getAllOpt(int optId) {
		String post = VolleyStringHelper.getInstance().getPostOfGetAllOpt(optId);
		String url = VolleyStringHelper.getURL("profile/getAllOpt", post);
		// On success the stored AllOpt row is replaced by the reply.
		getVolleyJsongObject(url, CODE_getAllOpt, "getAllOpt", post, true);
	}

	public static void getOptByKey(int optId,int key) {
		String post = VolleyStringHelper.getInstance().getPostOfgetOptByKey(optId,key);
		String url = VolleyStringHelper.getURL("profile/getOptByKey", post);
		// key travels as keys[0]. The success branch handles only key 1, so replies for other keys
		// are accepted but post no event.
		getVolleyJsongObject(url, CODE_getOptByKey, "getOptByKey", post, true,key);
	}

	public static void caCancelOrder(String orderId, String reason,int position) {
		String post = VolleyStringHelper.getInstance().getPostOfcaCancelOrder(orderId, reason);
		String url = VolleyStringHelper.getURL("pool/caCancelOrder", post);
		// position is not sent to the server; it is echoed back in EventcaCancelOrder so the
		// caller knows which row the reply belongs to.
		getVolleyJsongObject(url, CODE_caCancelOrder, "caCancelOrder", post, true,position);
	}

	public static void caCancelSeat(int poolId,int position) {
		String post = VolleyStringHelper.getInstance().getPostOfcaCancelSeat(poolId);
		String url = VolleyStringHelper.getURL("pool/caCancelSeat", post);
		// As with caCancelOrder, position stays local and returns in EventcaCancelSeat.
		getVolleyJsongObject(url, CODE_caCancelSeat, "caCancelSeat", post, true,position);
	}

	/**
	 * 实名认证发邮件
	 * @param email 邮箱
	 */
	public static void sendCertificateEmail(String email) {
		String post = VolleyStringHelper.getInstance().getPostOfSetEmail(email);
		String url = VolleyStringHelper.getURL("user/setEmail", post);
		// On success the reply is parsed into UserCertInfo and posted as
		// EventSendCertificateEmail.
		getVolleyJsongObject(url, CODE_setemail, "setEmail", post, true);
	}
	/* 获取用户信息
	 * @param id
	 */
	public static void getUserInfoByUids(final int id) {
		String post = VolleyStringHelper.getInstance().getPostOfUserInfoById(id);
		String url = VolleyStringHelper.getURL("user/getInfoByUids", post);
		// On success only the first user of the returned userinfos array is posted.
		getVolleyJsongObject(url, CODE_getInfoByUids, "getInfoByUids", post, true);
	}


	/***********************消息列表***************************/
	/**
	 *
	 * @param type 1:刷新;2:加载更多
	 * @param mt     消息类型;1:系统;2:邀约
	 * @param ps   消息条数
	 * @param start  最后一条消息id
	 */
	public static void noticeList(int type,int mt, int ps,String start,int removeRed) {
		String post = VolleyStringHelper.getInstance().getPostOfnoticeList(type,mt,ps,start,removeRed);
		String url = VolleyStringHelper.getURL("app/noticeList", post);
		// type and mt are also kept as keys {type, mt}. For example, noticeList(1, 2, ...) stores
		// the reply under mt 2 and posts a refresh event.
		getVolleyJsongObject(url, CODE_noticeList, "noticeList", post, true,type,mt);
	}

	/**
	 * 邀约广播发出
	 */
	public static void paInvite(FreeWayText fwt,int carUid) {
		String post = VolleyStringHelper.getInstance().getPostOfpaInvite(fwt,carUid);
		String url = VolleyStringHelper.getURL("pool/paInvite", post);
		// Success posts EventpaInvite without parsing the reply.
		getVolleyJsongObject(url, CODE_paInvite, "paInvite", post, true);
	}

	public static void caViewInvite(final String invite_id) {
		String post = VolleyStringHelper.getInstance().getPostOfcaViewInvite(invite_id);
		String url = VolleyStringHelper.getURL("pool/caViewInvite", post);
		getVolleyJsongObject(url, CODE_caViewInvite, "caViewInvite", post, true);
	}

	/**
	 * @param offset 分页使用
	 * 使用默认值
	 */
	public static void lists(int offset) {
		// The page size is fixed at 10, and offset 0 means a fresh list: lists(0) posts with
		// isLoadmore false, lists(10) with true.
		String post = VolleyStringHelper.getInstance().getPostOfLists(offset,10);
		String url = VolleyStringHelper.getURL("coupon/lists", post);
		boolean isLoadmore = false;
		if(offset>0){
			isLoadmore = true;
		}
		getVolleyJsongObject(url, CODE_list, "lists", post, true, isLoadmore);
	}

	/**
	 * @param vcode 优惠码
	 */
	public static void addVcode(String vcode) {
		String post = VolleyStringHelper.getInstance().getPostOfAddVCode(vcode);
		String url = VolleyStringHelper.getURL("coupon/addVcode", post);
		getVolleyJsongObject(url, CODE_addVcode, "addVcode", post, true);
	}


	public static void addComment(final String order_id,final String tags,final String content, final float userStar) {
		String post = VolleyStringHelper.getInstance().getPostOfaddComment(order_id,tags,content,userStar);
		String url = VolleyStringHelper.getURL("Comment/addComment", post);
		getVolleyJsongObject(url, CODE_addComment, "addComment", post, true);
	}

	public static void userComments(final int uid,final int role,final int pageSize,final int current) {
		final String post = VolleyStringHelper.getInstance().getPostOfuserComments(uid,role,pageSize,current);
		String url = VolleyStringHelper.getURL("Comment/userComments", post);
		boolean isLoadmore = false;
		// Same rule as lists: current 0 is a fresh page and any positive current is load-more.
		if(current>0){
			isLoadmore = true;
		}
		getVolleyJsongObject(url, CODE_userComments, "userComments", post, true,isLoadmore);
	}

	public static void getMyComment(final int orderId) {
		String post = VolleyStringHelper.getInstance().getPostOfgetMyComment(orderId);
		String url = VolleyStringHelper.getURL("Comment/getMyComment", post);
		// The reply is one Comment, posted as EventGetMyComment.
		getVolleyJsongObject(url, CODE_getMyComment, "getMyComment", post, true);
	}

	public static void tags(final boolean isMySelf) {
		int user_type = 2;
		// The body always uses user_type 2 with page arguments 10 and 0; the reply is saved
		// through CommentTagsProtocol before its event.
		String post = VolleyStringHelper.getInstance().getPostOftags(user_type,10,0);
		String url = VolleyStringHelper.getURL("Comment/tags", post);
		getVolleyJsongObject(url, CODE_tags, "tags", post, true);
	}

	public static void splash() {
		String post = VolleyStringHelper.getInstance().getPostOfsplash();
		// The reply carries splash images, and one of two URLs is kept according to screen width.
		String url = VolleyStringHelper.getURL("app/splash", post);
		getVolleyJsongObject(url, CODE_splash, "splash", post, true);
	}

	public static void uploadCertPic(final int type, final String imagePath,float bitmapScale) {
		// An empty path, or an empty extension below, stops with a toast and posts no event, so no
		// EventUserCertInfo follows in those cases.
		if (StringUtils.isNull(imagePath)) {
			UIUtils.showToast("请选择图片");
			return;
		}
		// The queue reset comes before the extension check, so it happens even when that check
		// then aborts.
		DaDaApplication.resetVolleyQueue();
		String image_ext = FileUtil.getImageExt(imagePath);
		if(StringUtils.isNull(image_ext)){
			UIUtils.showToast("图片后缀为空");
			return;
		}
		String post = VolleyStringHelper.getInstance().getPostOfuploadCertPic(type,image_ext,imagePath);
		// Type and extension are appended to the URL as extra query parameters, after what getURL
		// built from the body.
		String url = VolleyStringHelper.getURL("user/uploadCertPic", post)+"&type="+type+"&ext="+image_ext;
		// Logged here because the byte[] overload called below does not log.
		LogPostAndUrl("uploadCertPic", post, url);
		//处理bitmap
		Bitmap bitmap = BitmapUtil.getBitmapFromFileForUpdating(imagePath, 480, bitmapScale);
		byte[] bytes = BitmapUtil.Bitmap2Bytes(bitmap);
		// keys is {false, type}: the success branch reads type from keys[1] and falls back to -1
		// if it is missing.
		getVolleyJsongObject(url, CODE_uploadCertPic,bytes, "uploadCertPic", true,false,type);
	}

	public static void getUserCertInfo() {
		// Reuses the splash body builder; the reply is parsed into UserCertificateInfos.
		String post = VolleyStringHelper.getInstance().getPostOfsplash();
		String url = VolleyStringHelper.getURL("user/getUserCertInfo", post);
		getVolleyJsongObject(url, CODE_getUserCertInfo, "getUserCertInfo", post, true);
	}


	public static void commitCertPic(final String[] temps) {

		// The temps array goes straight to the body builder; success posts EventcommitCertPic
		// without parsing the reply.
		String post = VolleyStringHelper.getInstance().getPostOfcommitCertPic(temps);
		String url = VolleyStringHelper.getURL("user/commitCertPic", post);
		getVolleyJsongObject(url, CODE_commitCertPic, "commitCertPic", post, true);
	}

	/**
	 * 搭车方/车主 提交小区等信息
	 * @param host
	 * @param host_lat
	 * @param host_lng
	 * @param work
	 * @param work_lat
	 * @param work_lng
	 */
	public static void updAdress(final String host,final double host_lat,final double host_lng,final String work,final double work_lat,final double work_lng) {
		String post = VolleyStringHelper.getInstance().getPostOfupdAdress(host,host_lat,host_lng,work,work_lat,work_lng);
		String url = VolleyStringHelper.getURL("user/updAdress", post);
		// Success posts EventupdAdress without parsing the reply.
		getVolleyJsongObject(url, CODE_updAdress, "updAdress", post, true);
	}


	/**
	 * 附近拼单
	 * @param geo
	 * @param offset
	 * @param size
	 * offset>0   加载更多
	 */
	public static void paNearbyPools(final String geo,final int offset,final int size) {
		String post = VolleyStringHelper.getInstance().getPostOfpaNearbyPools(geo, offset,size);
		String url = VolleyStringHelper.getURL("pool/paNearbyPools", post);
		boolean isLoadmore = false;
		if(offset>0){
			isLoadmore = true;
		}
		// offset 0 posts a fresh list and any positive offset a load-more list.
		getVolleyJsongObject(url, CODE_paNearbyPools, "paNearbyPools", post, true,isLoadmore);
	}

	public static void forceUpdate() {
		// Reuses the splash body builder; the reply becomes a ForceUpdateBean.
		String post = VolleyStringHelper.getInstance().getPostOfsplash();
		String url = VolleyStringHelper.getURL("user/forceUpdate", post);
		getVolleyJsongObject(url, CODE_forceUpdate, "forceUpdate", post, true);
	}


	/**
	 * Entry point for text bodies. It logs the request, turns the body into bytes, encrypts them
	 * for every code except the certificate upload, and hands the bytes to the byte[] overload.
	 */
	private static void getVolleyJsongObject(String url, int whichcase, String tag, String post, boolean needLogin,
			 Object... keys) {


		LogPostAndUrl(tag, post, url);


		// the certificate picture upload sends its post unencrypted
		byte[] post_bytes;
		if(CODE_uploadCertPic != whichcase){
			// getBytes uses the platform default charset, so any non-ASCII text in the body is
			// encoded with it before encryption.
			post_bytes = DESUtil.encryptWeb(post.getBytes());
		}else{
			post_bytes = post.getBytes();
		}
		getVolleyJsongObject(url, whichcase, post_bytes, tag, needLogin, keys);
	}
	
	/**
	 * Builds one VolleyJsonPost for the body bytes and adds it to the application's shared queue.
	 * The listeners capture whichcase and keys, so each reply is routed to its own case with the
	 * caller's extra values.
	 */
	private static void getVolleyJsongObject(String url, int whichcase, byte[] post, final String whichCaseStr,
			boolean needLogin, final Object... keys) {
		// The last VolleyJsonPost argument is true for every request except the photo and
		// certificate uploads, which pass false.
		boolean need_des_encode_response = true;
		if(CODE_UPDATE_USER_INFO_UPLOAD_PHOTO ==whichcase ||CODE_uploadCertPic ==whichcase ) {
			need_des_encode_response = false;
		}
		VolleyJsonPost jsonObjectRequest = new VolleyJsonPost(url, post, new Response.Listener<String>() {

			@Override
			public void onResponse(String jsbj) {
				
				LogUtils.i(TAG, "return data:" + whichCaseStr + ":\n" + jsbj);
				// errcode starts as null, so a reply that fails to parse still reaches
				// returnFailed, with a null code.
				String errcode = null;
				String successMsg = "请求成功";
				String msg;
				try {

					// The reply must be a JSON object with errcode, msg and data; data is kept as
					// a raw string and parsed again by each case.
					JSONObject jsObject = JSONObject.parseObject(jsbj);
					errcode = jsObject.getString("errcode");
					msg = jsObject.getString("msg");
					String data = jsObject.getString("data");

					// Only the string "0" counts as success; returning here stops the trailing
					// returnFailed from also firing.
					if ("0".equals(errcode)) {
						returnSuccessNew(whichcase, data, successMsg, keys);
						return;
					}
				} catch (Exception e) {
					LogUtils.i(TAG, "error code:" + whichcase + ":" + e.toString());
			            e.printStackTrace();
					// This catch also covers exceptions thrown by returnSuccessNew, such as a
					// failed keys cast or a missing field. A bad reply therefore becomes an
					// EventHttpError whose message names the request code, for example 67 for
					// userComments.
					msg = "数据异常，错误码：" + whichcase;
					returnFailed(whichcase, errcode, msg);
					return;
				}
				// Reached for any errcode other than "0", including a missing one; the server's
				// msg is passed on unchanged.
				returnFailed(whichcase, errcode, msg);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogUtils.i(TAG, "error code:" +  volleyError.toString());
				// Transport failures use the literal code "error", so they never match the login
				// special case in returnFailed.
				returnFailed(whichcase, "error", "网络错误");
			}
		},need_des_encode_response);
		// In Volley each getSequenceNumber call draws a new, larger number. Once this queue has
		// handed out more than ten, the response cache is cleared before each later request is
		// added.
		if(DaDaApplication.getVolleyQueue().getSequenceNumber()>10){
			DaDaApplication.getVolleyQueue().getCache().clear();
		}
		// All requests share this tag, so the queue's cancelAll with the same tag cancels any of
		// them still pending.
		jsonObjectRequest.setTag("tag__dialog");
		DaDaApplication.getVolleyQueue().add(jsonObjectRequest);
	}

	/**
	 * Dispatches a successful reply by request code. It parses data into the bean or list that
	 * case expects, stores some of it, and tells the UI through EventBus or a Handler. Exceptions
	 * go back to the caller, which turns them into a failure event, and a code with no case does
	 * nothing.
	 */
	private static void returnSuccessNew(int whichcase, String data, String successMsg,
			Object... keys) throws Exception {
		// Locals shared by several cases, declared once because the cases share one switch scope.
		Person person;
		List<OrderFather> orderList;
		boolean isMore;
		List<OrderFatherTwo> orders;
		List<SubwayPoint> subs;
		BenefitCountAndYue countAndYue;
		all_price price;
		ShareBean sb;
		switch (whichcase) {
			case CODE_getAllOpt:
				AllOpt allOpt = JSONObject.parseObject(data,AllOpt.class);
				// Deletes every stored row with a positive id before saving, so only the newest
				// AllOpt remains stored.
				AllOpt.deleteAll(AllOpt.class, "id > 0");
				allOpt.save();

				EventBus.getDefault().post(new EventGetAllOpt(allOpt));
				break;

			case CODE_splash:
				// Screen width picks the splash variant. Widths up to 800 take splash_android_720,
				// so a 720-pixel screen gets that URL and a 1080-pixel screen gets
				// splash_android_1080.
				int width = UIUtils.getScreenWidth();
				LogUtils.i(TAG, "width:" + width);

				JSONObject jsonAll = JSONObject.parseObject(data);
				JSONObject jsonImages = JSONObject.parseObject(jsonAll.getString("android"));

				String image_url;
				if(width<=800){
					image_url =  jsonImages.getString("splash_android_720");
				}else{
					image_url = jsonImages.getString("splash_android_1080");
				}
                // EventSplash carries no data; the chosen URL is available through this saved
                // preference.
                SharedPreferenceUtil.save("KEY_SPLASH",image_url);
				EventBus.getDefault().post(new EventSplash());
				break;

			case CODE_getOptByKey:
				// keys[0] is the key getOptByKey sent; only key 1 is parsed, into a string list
				// saved as a PassCommentOpt.
				int key_int = (Integer) keys[0];
				if (1 == key_int) {
					List<String> a = JSONArray.parseArray(data,String.class);
					PassCommentOpt pso = new PassCommentOpt();
					pso.setList(a);
					pso.save();
					EventBus.getDefault().post(new EventgetPassCommentOpt(pso));
				}

				break;

            case CODE_list:
                // keys[0] is the load-more flag lists computed from its offset.
                isMore = (Boolean) keys[0];
                List<BenefitCode> benefitCodeList1 = JSONArray.parseArray(data, BenefitCode.class);
                EventBus.getDefault().post(new EventGetBenefitCodeList(benefitCodeList1,isMore));
                break;

			case CODE_getBalanceInfo:
				countAndYue = JSONObject.parseObject(data, BenefitCountAndYue.class);
				EventBus.getDefault().post(new EventBenefitCountAndYue(countAndYue));
				break;

			case CODE_CHARGE_USER:
				// The handler from charge gets the raw data string as the message object.
				Handler handler = (Handler) keys[0];
				handler.obtainMessage(R.id.handler_volley_get_data_2_success, data).sendToTarget();
				break;
			case CODE_addComment:

				JSONObject addCommentJSONAll = JSONObject.parseObject(data);
				// Only user_star is read from the reply; getFloatValue gives 0 when the field is
				// absent.
				float user_star = addCommentJSONAll.getFloatValue("user_star");
				LogUtils.i(TAG, "user_star"+user_star);

				EventBus.getDefault().post(new EventAddComment(user_star));
				break;

			case CODE_getUserCertInfo:
				UserCertificateInfos userCertificateInfos = JSONObject.parseObject(data, UserCertificateInfos.class);
				EventBus.getDefault().post(new EventGetUserCertificateInfos(userCertificateInfos));
				break;

			case CODE_forceUpdate:
				ForceUpdateBean fb1 = JSONObject.parseObject(data, ForceUpdateBean.class);
				EventBus.getDefault().post(new EventForceUpdate(fb1));
				break;
            case CODE_addVcode:
                // Nothing in the reply is read; the event only signals that the code was accepted.
                EventBus.getDefault().post(new EventAddVcode());
				break;
			case CODE_uploadCertPic:
			   //上传图片成功
				int type=-1;
				try{
					// keys[1] holds the type uploadCertPic sent. A missing or non-Integer value
					// leaves -1 instead of failing the reply.
					type = (Integer) keys[1];

				}catch (Exception e){
				}
				UserCertInfo userCertInfo = JSONObject.parseObject(data,UserCertInfo.class);
				EventBus.getDefault().post(new EventUserCertInfo(userCertInfo,type));
				break;

			case CODE_getInfoByUids:
				JSONObject dataJson = JSONObject.parseObject(data);
				// The users sit under userinfos inside data. Only the first is posted, and an
				// empty or missing list posts nothing.
				String userinfos = dataJson.getString("userinfos");

				List<Person> persons = JSONArray.parseArray(userinfos, Person.class);
				if (persons != null && persons.size() != 0) {
					EventBus.getDefault().post(new EventgetInfoByUids(persons.get(0)));
				}
				break;

			case CODE_getInfoByIMUserNames:

				// keys[0] is the group id from getInfoByIMUserNames, used by the protocol to parse
				// the member data.
				String groupId = (String) keys[0];
				ChatGroupProtocal protocol = new ChatGroupProtocal() ;
				protocol.getTFromJson(groupId, data);
				// The event is posted with null rather than the parsed members.
				EventBus.getDefault().post(new EventgetGroupMembersById(null));
                break;

		case CODE_noticeList:
				NotificationMessageProtocol pro = new NotificationMessageProtocol() ;

				JSONObject json = JSONObject.parseObject(data);
				// The messages sit under list inside data and are copied into a LinkedList before
				// being stored.
				String listStr = json.getString("list");
				LinkedList<NotificationMessage> sms = new LinkedList<>();
				sms.addAll(JSONArray.parseArray(listStr, NotificationMessage.class));
				// keys are {type, mt} from noticeList; the messages are inserted under mt before
				// either event is posted.
				int action = (Integer) keys[0];
				int mt = (Integer) keys[1];
				pro.instert(sms,mt);
				//根据type  分别 是 刷新 还是  列表上拉加载 发送事件
				if(action==noticeList_action_refresh){
					EventBus.getDefault().post(new EventGetFreshNotificationMessage(sms));
				}else{
					EventBus.getDefault().post(new EventGetLoadNotificationSystem(sms));
				}
				break;
			case CODE_paInvite:
				EventBus.getDefault().post(new EventpaInvite());
				break;
			case CODE_caViewInvite:
				// The invitation reply is parsed into InviteDetail and posted whole.
				InviteDetail id = JSONObject.parseObject(data, InviteDetail.class);
				EventBus.getDefault().post(new EventcaViewInvite(id));
				break;

			case CODE_getCloseSubways:

				// The reply is a bare array of subway points.
				subs = JSONArray.parseArray(data, SubwayPoint.class);
				EventBus.getDefault().post(new EventGetSubwaysNearby(subs));
				break;
			case CODE_userComments:
				// keys[0] is the load-more flag userComments computed from current.
				isMore = (Boolean) keys[0];

				JSONObject jsonAll2 = JSONObject.parseObject(data);

				String starStr = jsonAll2.getString("star");
				Star star = JSONObject.parseObject(starStr,Star.class);

				// getInteger returns an Integer that is unboxed here, so a reply without
				// comment_count throws and is reported as a failure.
				int comment_count = jsonAll2.getInteger("comment_count");
				String comment = jsonAll2.getString("comment");

				List<Comment> commentLists =  JSONObject.parseArray(comment,Comment.class);

				String tagsStr = jsonAll2.getString("tags");

				List<Tag> tags = null;
				// A tags field that fails to parse only leaves tags null; the rest of the event is
				// still posted.
				try {
					tags = JSONArray.parseArray(tagsStr,Tag.class);

				} catch (Exception e) {
					e.printStackTrace();
				}

				EventBus.getDefault().post(new EventuserComments(star,commentLists,comment_count,tags,isMore));
				break;
			case CODE_tags:
				List<commentT> commentTs = JSONObject.parseArray(data,commentT.class);
				// The tag list is wrapped in CommentTags and saved through CommentTagsProtocol
				// before the event, so the stored copy matches what subscribers receive.
				CommentTags ct = new CommentTags();
				ct.addList( commentTs);
				CommentTagsProtocol.save(ct);
				EventBus.getDefault().post(new EventCommentTags(ct));
				break;


			case CODE_getMyComment:
				Comment myComment = JSONObject.parseObject(data,Comment.class);
				EventBus.getDefault().post(new EventGetMyComment(myComment));
				break;

			case CODE_getBalanceTotal:
				AccountMoney accountM = JSONObject.parseObject(data, AccountMoney.class);
				// The CNY amount is copied into the application object before the event, so both
				// hold the same figure.
				DaDaApplication.getInstance().setAccount_money(accountM.getAmount().getTYPE_CNY());
				EventBus.getDefault().post(new EventGetBalanceTotal(accountM));
				break;

			case CODE_BALANCE_HISTORY:
				// History entries are parsed by JsonUtils rather than by a direct bean mapping.
				List<OrderHistory> historyList = JsonUtils.getBanlanceHistories(data);
				EventBus.getDefault().post(new EventGetHistoryBalance(historyList));
				break;

			case CODE_paAboard:
				// 乘客上车成功
				EventBus.getDefault().post(new EventPaAboard(1));
				break;

			case CODE_paNearbyPools://附近拼单列表
				// keys[0] is the load-more flag paNearbyPools computed from its offset.
				isMore = (Boolean) keys[0];
				orderList = JSONArray.parseArray(data, OrderFather.class);
				EventpaNearbyPools eventpaNearbyPools = new EventpaNearbyPools(isMore,orderList);
				EventBus.getDefault().post(eventpaNearbyPools );
				break;

			case CODE_updAdress:
				EventBus.getDefault().post(new EventupdAdress());
				break;

			case CODE_paCancelOrder:
				// 乘客取消订单成功
				EventBus.getDefault().post(new EventPaCancelOrder());
				break;

			case CODE_updCommonAdress:
				// 更新上下班地址
				EventBus.getDefault().post(new EventUpdCommonAdress());
				break;

			case CODE_TRANSFOR_APPLY:
				// keys[0] is the handler applyTixian passed.
				Handler applyHandler = (Handler) keys[0];
				Float blance = null;
				// Walks data.balance.TYPE_CNY.amount. For example,
				// {"balance":{"TYPE_CNY":{"amount":"12.5"}}} gives 12.5, while any missing level
				// leaves blance null and the handler still receives a message with a null object.
				try {
					JSONObject js1 = JSONObject.parseObject(data);
					JSONObject jsBalance = JSONObject.parseObject(js1.getString("balance"));

					JSONObject js2 = JSONObject.parseObject(jsBalance.getString("TYPE_CNY"));
					blance = Float.valueOf(js2.getString("amount"));
				} catch (Exception e) {
				}
				applyHandler.obtainMessage(R.id.handler_volley_get_data_1_success, blance).sendToTarget();
				break;
			case CODE_upCusRoWay:
				// The reply holds the updated routes. EventUpCusRoWay reports the save, then
				// EventRoway carries the list, the same event getRoWay posts.
				RoWayProtocal pr = new RoWayProtocal();
				List<RoWay> roways = pr.getTFromJson(data);
				EventBus.getDefault().post(new EventUpCusRoWay(1));
				EventBus.getDefault().post(new EventRoway(1, roways));
				break;
			case CODE_caCalPoolPrice://服务器给出的价格
				price = JSONObject.parseObject(data, all_price.class);
				EventBus.getDefault().post(new EventcapoolPrice(price));
				break;
			case CODE_GET_INDEX_TOTAL:
				IndexTotalProtocal indexTotalProtocal = new IndexTotalProtocal();
				// The summary is parsed by IndexTotalProtocal and posted with status 1.
				IndexTotal in = indexTotalProtocal.getTFromJson(data);
				EventBus.getDefault().post(new EventIndexTotal(1, in));
				break;
			case CODE_GET_CaPoolList:

				// 车主接到的拼单列表
				isMore = (Boolean) keys[1];

				DaDaOrderProtocal daDaOrderProtocal = new DaDaOrderProtocal();
				// keys[0] is the poolStatus getCaPoolList sent, and keys[1] above is its load-more
				// flag.
				int status = (Integer) keys[0];
                int orderType = -1;
                // Only the open and complete statuses are mapped; any other status keeps orderType
                // -1, which is then used for parsing and for the event.
                switch (status) {
                    case VolleyStringHelper.caPoolType_OPEN:
                        orderType = FragmentFactoryOfOrder.TYPE_ING;
                        break;
                    case VolleyStringHelper.caPoolType_COMPLETE:
                        orderType = FragmentFactoryOfOrder.TYPE_ED;
                        break;
                }
                orderList = daDaOrderProtocal.getTFromJson(data, orderType);
				EventBus.getDefault().post(new EventGetOrderList(1, orderType, orderList, isMore));
				break;
			case CODE_GET_CaViewPool:
			case CODE_getInfoByGid:
				// getCaViewPool and getInfoByGid share this parsing. When the detail has no
				// orders, the data is also read as an OrderFatherTwo, and EventGetOrderFatherTwo
				// is posted before EventGetCaView, which may then carry null. Exceptions are
				// swallowed here, so a bad reply posts nothing, not even a failure event.
				try {
					OrderDetailDriver detail = JSONObject.parseObject(data, OrderDetailDriver.class);
					if(detail == null || detail.getOrders() == null){
						OrderFatherTwo ot2 = JSONObject.parseObject(data, OrderFatherTwo.class);
						EventBus.getDefault().post(new EventGetOrderFatherTwo(0, ot2));
						EventBus.getDefault().post(new EventGetCaView(1, detail));
					}else{
						EventBus.getDefault().post(new EventGetCaView(1, detail));
					}
				} catch (Exception e) {
				}
				break;
			case CODE_PaRobPool:
				// 抢单成功，获取订单ID
				int orderId = 0;
				// orderId stays 0 when the reply has no id, and the event is posted either way.
				try {
					JSONObject jso = JSONObject.parseObject(data);
					orderId = jso.getInteger("id");
				} catch (Exception e) {
				}
				EventBus.getDefault().post(new EventPaRobPool(orderId));
				break;
			case CODE_GET_PaOpenOrderList:
				// 行程记录-乘客发出的拼单列表
				isMore = (Boolean) keys[0];
				orders = JSONArray.parseArray(data, OrderFatherTwo.class);
				EventGetOrderTwoList orderEventT = new EventGetOrderTwoList(1, FragmentFactoryOfOrder.TYPE_ING_ps, orders, isMore);
				EventBus.getDefault().post(orderEventT);
				break;

			case CODE_GET_PaCompleteOrderList:
				// 行程记录-搭车方完成的拼单列表
				isMore = (Boolean) keys[0];
				// keys[1] is the Handler from getPaCompleteOrderList. The list event is wrapped in
				// a message with what handler_GET_PaCompleteOrderList instead of being posted on
				// EventBus.
				Handler handler1 = (Handler) keys[1];
				orders = JSONArray.parseArray(data, OrderFatherTwo.class);
				EventGetOrderTwoList orderEventT2 = new EventGetOrderTwoList(1, FragmentFactoryOfOrder.TYPE_ED_ps, orders, isMore);

                Message msg = handler1.obtainMessage(R.id.handler_GET_PaCompleteOrderList);
                msg.obj = orderEventT2;
                msg.sendToTarget();
				break;
			case CODE_GET_PaMathPoolList2:

				// 乘客显示周边可拼的车主
				isMore = (Boolean) keys[0];
				DaDaOrderProtocal daDaOrderProtocal2 = new DaDaOrderProtocal();

				orderList = daDaOrderProtocal2.getTFromJson(data, FragmentFactoryOfOrder.TYPE_F_S_ps_can_rob);
				EventGetOrderList orderEventT3 = new EventGetOrderList(1, FragmentFactoryOfOrder.TYPE_F_S_ps_can_rob, orderList, isMore);
				EventBus.getDefault().post(orderEventT3);
				break;
			case CODE_switchCarStatus:
				person = JsonUtils.getUserFromJson(data);
				// Accepted only when the parsed user has a nickname. The stored user is updated
				// and the cached current user invalidated before EventSwitchRole is posted;
				// otherwise nothing is posted, not even a failure.
				if (person != null && !StringUtils.isNull(person.getNickname())) {
					DatabaseUtil.updatePerson(person, null);
					DaDaApplication.getInstance().invalidateCurrentUser();
					EventBus.getDefault().post(new EventSwitchRole());
				}
				break;
			case CODE_GET_CONFIRM_CODE:
				// keys[0] is the voice flag the caller sent, echoed back in the event.
				EventBus.getDefault().post(new EventGetConfirmCode(1, (Integer) keys[0]));

				break;
			case CODE_LOGIN_OR_GEG:
				person = JsonUtils.getUserFromJson(data);
				// Login stores nothing itself; the user goes out in EventLogin. A user without a
				// nickname posts no event.
				if (person != null && !StringUtils.isNull(person.getNickname())) {
					EventBus.getDefault().post(new EventLogin(1, successMsg, person));
				}
				break;
			case CODE_GET_SUGGEST_WITH_KEY:
				List<InputCompany> lists = JSONArray.parseArray(data,InputCompany.class);
						
				// keys[0] is the text the suggestion request was made for.
				String key = (String) keys[0];
				EventBus.getDefault().post(new EventGetInputCompany(key, lists));
				break;

			case CODE_UPDATE_USER_INFO:
				person = JsonUtils.getUserFromJson(data);
				// Same acceptance rule as switchCarStatus: a user with a nickname replaces the
				// stored one and the cached current user is invalidated before the event.
				if (person != null && !StringUtils.isNull(person.getNickname())) {
					DatabaseUtil.updatePerson(person, null);
					DaDaApplication.getInstance().invalidateCurrentUser();
					EventBus.getDefault().post(new EventUpdateUserInfo(1, person));
				}
				break;
			case CODE_UPDATE_USER_INFO_UPLOAD_PHOTO:
				String url = JsonUtils.getPhotourlFromJson(data);
				// keys[0] is the isFromRegister flag from uploadPhoto.
				boolean isRegister = (Boolean) keys[0];
				// The URL is applied to the in-memory current user and written to the database
				// only when non-empty; EventUploadPhoto follows.
				if (!StringUtils.isNull(url)) {
					Person user0 = DaDaApplication.getInstance().getCurrentUser();

					ContentValues values = new ContentValues();
					values.put("imgurl", url);
					DaDaApplication.getInstance().getCurrentUser().setImgurl(url);
					DatabaseUtil.updatePerson(user0, values);
					EventBus.getDefault().post(new EventUploadPhoto());
				}
				// The cached current user is invalidated in every case. Outside registration the
				// URL is then set on the current user fetched after invalidation, and
				// EventUpdateUserInfo is posted with the upload flag and URL.
				DaDaApplication.getInstance().invalidateCurrentUser();
				if (!isRegister) {
					DaDaApplication.getInstance().getCurrentUser().setImgurl(url);
					EventUpdateUserInfo event = new EventUpdateUserInfo(1);
					event.setUploadPhoto(true);
					event.setImgUrl(url);
					EventBus.getDefault().post(event);
				}
				break;
			case CODE_PHONE_REG:
				person = JsonUtils.getUserFromJson(data);
				// Registration stores the user like an update but does not invalidate the cached
				// current user.
				if (person != null && !StringUtils.isNull(person.getNickname())) {
					DatabaseUtil.updatePerson(person, null);
					EventBus.getDefault().post(new EventUpdateUserInfo(1, person));

				}
				break;
			case CODE_GET_SHARE_CONTNET:
				// keys[0] is the handler getShareContent passed; it receives the parsed ShareBean.
				Handler sHandler = (Handler) keys[0];
				sb = JSONObject.parseObject(data, ShareBean.class);
				sHandler.obtainMessage(R.id.handler_volley_get_data_1_success, sb).sendToTarget();
            break;
			case CODE_GET_SUGGESTIONS:
				Handler sHandler1 = (Handler) keys[0];
				// keys[0] is the handler giveSuggestions passed; the raw data string is the
				// message object.
				sHandler1.obtainMessage(R.id.handler_volley_get_data_1_success, data).sendToTarget();
				break;

			case CODE_GET_USER_INFO:
				// The current user is read before the fresh copy is inserted, so the comparisons
				// below run against the old values.
				Person currentPerson = DaDaApplication.getInstance().getCurrentUser();
				Person person2 = JsonUtils.getUserFromJson(data);
				DatabaseUtil.InsertPerson(person2);


				/**
				 * 1.更新实名认证状态
				 */
				if(currentPerson.getAuthbyemail()!=person2.getAuthbyemail()){
					ContentValues values = new ContentValues();
					values.put("authbyemail", person2.getAuthbyemail());
					values.put("email", person2.getEmail());
					DatabaseUtil.updatePerson(DaDaApplication.getInstance().
							getCurrentUser(),values);
					DaDaApplication.getInstance()
							.invalidateCurrentUser();
				}
				/**
				 * 2.更新头像地址（不是文件）
				 */
				try {


					// A null image URL in the reply throws inside this try and is ignored. When
					// the URL changes, EventGetUserInfo is posted here and again below, so
					// subscribers get it twice.
					if(!person2.getImgurl().equals(currentPerson.getImgurl())){
						ContentValues values = new ContentValues();
						values.put("imgurl", person2.getImgurl());
						DatabaseUtil.updatePerson(DaDaApplication.getInstance().
								getCurrentUser(),values);
						DaDaApplication.getInstance().invalidateCurrentUser();
						EventBus.getDefault().post(new EventGetUserInfo());
					}

				} catch (Exception e) {
				}
				// Always invalidates and posts, so every successful reply ends with at least one
				// EventGetUserInfo.
				DaDaApplication.getInstance().invalidateCurrentUser();
				EventBus.getDefault().post(new EventGetUserInfo());
				break;

			case CODE_GET_BRNNER:
				BannerProtocal bannerProtocal = new BannerProtocal();
				// The banner list is handled by BannerProtocal. The event carries no banners
				// itself, since setsuccess gets nulls, and uses 1 where getBanner's no-request
				// path posts 0.
				bannerProtocal.getTFromJson(data);
				EventGetBanners e_banners = new EventGetBanners(1);
				e_banners.setsuccess(null, null);
				EventBus.getDefault().post(e_banners);
				break;

			case CODE_GET_ROWAY:
				RoWayProtocal roWayProtocal = new RoWayProtocal();
				// Routes are parsed by RoWayProtocal and posted with status 1.
				List<RoWay> roways1 = roWayProtocal.getTFromJson(data);
				EventBus.getDefault().post(new EventRoway(1, roways1));
				break;
			case CODE_setemail:
				UserCertInfo userCertInfo1 = JSONObject.parseObject(data, UserCertInfo.class);
				EventBus.getDefault().post(new EventSendCertificateEmail(userCertInfo1));
				break;
			case CODE_PUBLISH_ORDER:
				carpool_info carpoolInfo = JSONObject.parseObject(data, carpool_info.class);
				// The event takes the new pool id and the match count from the reply's meta
				// object.
				EventBus.getDefault().post(new EventPublishOrder(1, carpoolInfo.getId(), carpoolInfo.getMeta().getMatch_count()));
				break;
			case CODE_paViewMatchInfo:
				// The match detail is posted as one OrderFather.
				OrderFather orderFather = JSONObject.parseObject(data, OrderFather.class);
				EventBus.getDefault().post(new EventGetShunfengche(orderFather));
				break;
			case CODE_paViewOrder:
				// The passenger order detail is posted with status 0, the same event the combined
				// driver case can also post.
				OrderFatherTwo ot = JSONObject.parseObject(data, OrderFatherTwo.class);
				EventBus.getDefault().post(new EventGetOrderFatherTwo(0, ot));
				break;
			case CODE_caCancelPool:
				EventBus.getDefault().post(new EventCaCancelPool());
				break;
			case CODE_paMatchUser:
				// keys[0] is the load-more flag from paMatchUser.
				isMore = (Boolean) keys[0];
				// 保存最新的邀约文案
				try {
					// The invitation text is stored as a single row, with older FreeWayText rows
					// deleted first. Each part has its own try, so a failure in one does not stop
					// the other, and a failure posts nothing.
					FreeWayText fwt = JSONObject.parseObject(data, FreeWayText.class);
					DataSupport.deleteAll(FreeWayText.class, "id > 0");
					fwt.save();
				} catch (Exception e) {
				}
				try {
					JSONObject jsonFreeWay = JSONObject.parseObject(data);
					String freeWayListStr = jsonFreeWay.getString("list");
					List<OrderFreeWay> freeWayList = JSONObject.parseArray(freeWayListStr, OrderFreeWay.class);
					// Entries sit under list inside data and are posted as TYPE_F_S_ps_by_way
					// orders.
					EventGetOrderFreeWayList eventFreeWayList = new EventGetOrderFreeWayList(freeWayList, FragmentFactoryOfOrder.TYPE_F_S_ps_by_way, isMore);
					EventBus.getDefault().post(eventFreeWayList);
				} catch (Exception e) {
				}
				break;
			case CODE_caCancelOrder:
				// keys[0] is the row position caCancelOrder kept locally.
				int cancelOrderPosition = (Integer) keys[0];
				EventBus.getDefault().post(new EventcaCancelOrder(cancelOrderPosition));
				break;
			case CODE_caCancelSeat:
				// keys[0] is the row position caCancelSeat kept locally.
				int cancelSeatPosition = (Integer) keys[0];
				EventBus.getDefault().post(new EventcaCancelSeat(cancelSeatPosition));
				break;
			case CODE_commitCertPic:
				EventBus.getDefault().post(new EventcommitCertPic());
				break;
		}
	}

	/**
	 * Turns each failure into an event. Code 1002 on the login request posts EventLogin with an
	 * empty message and no user instead of an error. Every other case, including network errors
	 * with code "error" and parse errors with a null code, becomes EventHttpError(0) carrying the
	 * code and message.
	 */
	private static void returnFailed(int whichcase, String errcode, String msg) {
		if ("1002".equals(errcode) && whichcase == CODE_LOGIN_OR_GEG) {
			EventBus.getDefault().post(new EventLogin(1, "", null));
		}else{
			//普通错误
			EventHttpError eventError = new EventHttpError(0);
			eventError.setError(errcode, msg);
			EventBus.getDefault().post(eventError);
		}
	}
}
