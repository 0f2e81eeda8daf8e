/*
 * Holds the app's shared constants in one class with no methods: server hosts and relative
 * endpoint paths, field and key names, numeric status and request codes, weekday bit flags and
 * display strings. All but one member are static final primitives or strings set from constant
 * expressions, so Java copies their values into every class that reads them, and those classes
 * must be recompiled after a value here changes. SERVER_BASE is chosen at compile time from
 * isDemo, and the relative paths carry no leading slash so they can follow a base and a version
 * segment that each end in '/'. Several groups encode the same idea with different numbers, so a
 * value from one group must not be compared against another group.
 */
package com.zendania.DaDa.config;

/**
 * 配置各类参数 包括界面上用到的常量也在此处定义
 */

@SuppressWarnings("unused")
public class Config {

	public static final String	getPhoneConfirmCodeURL	= "";
	// ==================================================================================================
	public static final boolean	isDemo					= false;
	/**
	 * Only a flag: no field in this class picks SERVER_VERSION_1 or SERVER_VERSION_2 from it.
	 */
	public static final boolean server_version_2 = true;
	/**
	 * isDemo is a compile-time constant, so this conditional folds to one string. With isDemo
	 * false the second, non-dev host is chosen. Both choices end in '/', which the relative paths
	 * below rely on.
	 */
	public static final String	SERVER_BASE				= (isDemo ? "http://dev.api.carpool.example/" : "http://api.carpool.example/"); // 服务器地址
	/**
	 * Each version segment ends in '/' and has no leading slash. SERVER_BASE + SERVER_VERSION_2 +
	 * SERVER_LOGIN_OR_REG therefore joins as host, then "2/", then "user/loginByTel", with no
	 * doubled or missing slash.
	 */
	public static final String	SERVER_VERSION_1 =  "1/";
	public static final String	SERVER_VERSION_2 =  "2/";
	
	/**
	 * The push host stands apart from SERVER_BASE and is not switched by isDemo. The three push
	 * paths that follow are relative to it and each starts with "v2/" instead of using the version
	 * constants.
	 */
	public static final String	SERVER_PUSH_BASE		= "http://pushapi.carpool.example/";
	public static final String	SERVER_PUSH_REG			= "v2/register";
	public static final String	SERVER_PUSH_PUSH_MESSAGE= "v2/push";
	public static final String	SERVER_PUSH_GET_PUSH_INFO = "v2/getPushInfo";
	
	public static final int		TIME_OUT				= 20000;
	public static final int		NAME_MAX_LENGTH			= 10;

	// 网络请求结果类型
	public static final int		eventhttp_type_failed	= 0;
	public static final int		eventhttp_type_success	= 1;
	public static final int		eventhttp_type_refresh	= 2;

	/**
	 * From here each endpoint is a bare "module/action" path with no host. It forms a full address
	 * only when appended to a base that ends in '/'.
	 */
	public static final String	SERVER_UPDATE_USERINFO	= "user/updInfo";
	// 登陆或注册
	public static final String	SERVER_LOGIN_OR_REG		= "user/loginByTel";
	// 获取用户信息
	public static final String	SERVER_GET_USERIFNO		= "user/getInfo";
	public static final String	SERVER_GET_USERIFNO_WITH_ID		= "user/getInfoByUids";
	// 设置头像
	public static final String	SERVER_SETIMAGE			= "user/setImage";
	// 设置人工确认车主email
	public static final String	SERVER_SET_EMAIL		= "user/setEmail";
	// 获取车主常用地址
	public static final String	SERVER_GET_ROWAY		= "user/getRoWay";
	// 获取广告bannner
	public static final String	SERVER_GET_BANNER		= "user/adBannerList";
	// 获取app支持的城市列表
	public static final String	SERVER_GET_CITY_LIST   = "app/openCityList";

	public static final String	SERVER_GET_VCODE		= "user/getVcode";
	public static final String	SERVER_PHONE_REG		= "user/regByTel";
	// 查看订单列表
	public static final String	SERVER_GET_ORDERS		= "orderInfo/orderList";
	// 取消订单
	public static final String	SERVER_ABOARD			= "orderInfo/aboard";
	// 订单确认
	public static final String	SERVER_ORDER_CONFIRM	= "orderInfo/confirm";
	// 获取用户记录的订单信息
	public static final String	SERVER_GET_ORDER_INFO	= "orderInfo/view";
	/**
	 * This path differs from SERVER_PUBLISH_ORDER ("pool/caAdd"), even though both sit under
	 * "pool/"; the two are separate endpoints.
	 */
	public static final String	SERVER_ORDER_ADD		= "pool/add";
	// 发送手机短信服务
	public static final String	SERVER_SEND_MOBILE_MESSAGE		= "user/sendSms";
	// 车主修改常用地址
	public static final String	SERVER_updCusRoWay		= "user/updCusRoWay";
	// 车主个人信息修改
	public static final String	SERVER_updAdress		= "user/updAdress";
	// 车主公司或家庭地址修改
	public static final String	SERVER_updCommonAdress	= "user/updCommonAdress";
	public static final String	SERVER_GET_MATCH		= "road/getMatch";
	// 获取首页统计数据
	public static final String	SERVER_GET_INDEX_TOTAL	= "user/getIndexTotal";
	// 建议反馈
	public static final String	SERVER_GET_SUGGESTIONS	= "feedback/feedback";
	// 总余额
	public static final String	SERVER_GET_BALANCE		= "user/balance";
	// 获取交易历史记录
	public static final String	SERVER_BALANCE_HISTORY	= "user/balanceHistory";

	// 分享出去的内容信息
	public static final String	SERVER_GET_SHARE_CONTENT= "profile/shareText";
	
	// 申请提现
	public static final String	SERVER_TRANSFOR_APPLY	= "user/transferApply";
	// 充值
	public static final String	SERVER_CHARGE			= "user/charge";
	public static final String	SERVER_GET_KEYS			= "user/getPayInfo";
	/**
	 * Unlike the relative paths around it, this value already holds its host. Joining it to
	 * SERVER_BASE would give a broken address, and isDemo does not change it.
	 */
	public static final String	SERVER_CHARGE_NOTIFY	= "http://api.carpool.example/alipay/charge_call_back";
	
	// 总余额
	public static final String	SERVER_getBalanceTotal			= "user/getBalanceTotal";

	// 车主过去该1 乘客切换为2
	public static final String SERVER_switchCarStatus		= "user/switchCarStatus"; 
	
	//============	拼车服务 start	======================
	// 乘客匹配出来的列表
	public static final String SERVER_paMatchPoolList		= "pool/paMatchPoolList";
	/**
	 * A separate endpoint from SERVER_paMatchPoolList; both stay defined, and callers choose by
	 * constant name.
	 */
	public static final String SERVER_paMatchPoolList2		= "pool/paMatchPoolList2";
	// 再查看周边
	public static final String SERVER_paNearbyPools		= "pool/paNearbyPools";
	// 完成中的订单
	public static final String SERVER_paOpenOrderList		= "orderInfo/paOpenOrderList";
	// 已完成的
	public static final String SERVER_paCompleteOrderList		= "orderInfo/paCompleteOrderList";
	// 竞价加价后估算价格
	public static final String SERVER_caCalPoolPrice		= "pool/caCalPoolPrice";
	// 竞价抢单
	public static final String SERVER_paRobPool		= "pool/paRobPool";
	// 取消同一单
	public static final String SERVER_caCancelOrder		= "pool/caCancelOrder";
	// 发布拼单
	public static final String SERVER_PUBLISH_ORDER		= "pool/caAdd";
	// 发布拼单查看匹配出的用户
	public static final String SERVER_paMatchUser		= "pool/paMatchUser";
	// 司机端查看列表
	public static final String SERVER_caPoolList_old		= "pool/caPoolList";
	/**
	 * Both this path and SERVER_caPoolList_old stay defined. Code that reads SERVER_caPoolList
	 * gets the "WithCombine" endpoint, not "pool/caPoolList".
	 */
	public static final String SERVER_caPoolList		= "pool/caPoolListWithCombine";
	public static final String SERVER_paInvite		= "pool/paInvite";
	// 司机端取消邀请
	public static final String SERVER_caCancelPool		= "pool/caCancelPool";
	// 司机端取消邀请的乘客
	public static final String SERVER_caCancelSeat		= "pool/caCancelSeat";
	// 司机端查看邀请的乘客
	public static final String SERVER_caViewPool		= "pool/caViewPool";
	// 查看邀请详细
	public static final String SERVER_caViewInvite		= "pool/caViewInvite";
	// 乘客查看行程详情
	public static final String SERVER_paViewMatchInfo		= "pool/paViewMatchInfo";
	// 乘客上车
	public static final String SERVER_paAboard		= "orderInfo/paAboard";
	// 乘客取消订单
	public static final String SERVER_paCancelOrder		= "orderInfo/paCancelOrder";
	
	// 检测是否能拼车
	public static final String SERVER_CHECK_CAN_PIN		= "pool/checkPoolStatus";
	
	// 订单详情
	public static final String SERVER_paViewOrder		= "orderInfo/paViewOrder";

	
	//============	拼车服务 end	======================
	// 发送好建议Name推荐输入字段
	public static final String	SERVER_SUGGEST_NAME		= "profile/suggestName";
	// 推荐输入字段的类型
	public static final String	SuggestNameType_Company	= "company";
	/**
	 * SuggestNameType_Company and SuggestNameType_car_model hold the same strings as KEY_COMPANY
	 * and KEY_CAR_MODEL, but they are separate constants. Editing one pair does not change the
	 * other.
	 */
	public static final String	SuggestNameType_Addr	= "addr";
	public static final String	SuggestNameType_car_model	= "car_model";
	
	public static final String SERVER_noticeList		= "app/noticeList";
	public static final String SERVER_splash				= "app/splash";
	
	// 进入程序后强制jian
	public static final String SERVER_forceUpdate 			= "user/forceUpdate";
	// 评价打标签
	public static final String SERVER_tags 					= "Comment/tags";
	public static final String SERVER_userComments	 		= "Comment/userComments";
	//========评论模块======
	public static final String SERVER_getMyComment	 		= "Comment/getMyComment";
	public static final String SERVER_addComment	 		= "Comment/addComment";
	public static final String SERVER_getAllOpt		 		= "profile/getAllOpt";
	public static final String SERVER_getOptByKey	 		= "profile/getOptByKey";
	public static final String SERVER_getPassCommentOpt		= "profile/getPassCommentOpt";
	public static final String SERVER_getCloseSubways		= "subway/getCloseSubways";
	//==================
	public static final String SERVER_getInfoByIMUserNames		= "user/getInfoByIMUserNames";
	public static final String SERVER_getInfoByGid		= "IMGroup/getInfoByGid";
	public static final String SERVER_getUserCertInfo		= "user/getUserCertInfo";
	public static final String SERVER_uploadCertPic		= "user/uploadCertPic";
	// 提交认证
	public static final String SERVER_commitCertPic		= "user/commitCertPic";
	
	public static final String SERVER_lists		= "coupon/lists";
	/**
	 * Both coupon paths sit under "coupon/", unlike most account actions, which sit under "user/".
	 */
	public static final String SERVER_addVcode		= "coupon/addVcode";
	
	public static final String SERVER_getBalanceInfo	= "user/getBalanceInfo";
	public static final int		limit_get_data			= 10;
	/**
	 * limit_get_data and httpSize both hold 10 but are independent; changing one leaves the other
	 * at 10.
	 */
	public static final int		httpSize				= 10;
	public static final String	MESSAGE_ATTR_IS_VOICE_CALL	= "is_voice_call";						// 根据这个字段是否为true，判断是不是语音电话

	// ==================================================================================================
	// HX chat config start
	public static final String	GROUP_USERNAME			= "item_groups";
	public static final String	NEW_FRIENDS_USERNAME	= "item_new_friends";

	// HX chat config end
	// ==================================================================================================

	// 加班call back
	// 1, 充值返回的地址
	public static final int		action_from_start_pinche= 0;
	/**
	 * These two small ints name where a flow began. The string action_from below is the key name,
	 * not one of these values.
	 */
	public static final int		action_from_charge		= 1;
	// 点大返回的接收用户 id
	public static final String	DADA_F_UID				= "f_uid";
	/**
	 * Each DADA_F_* key has a DADA_T_* twin that differs only in its "f_" or "t_" prefix. The same
	 * prefixes appear in key_order_f_addr and key_order_t_addr.
	 */
	public static final String	DADA_T_UID				= "t_uid";
	public static final String	DADA_F_NICKE			= "f_nick";
	public static final String	DADA_T_NICKE			= "t_nick";
	public static final String	DADA_F_IMGURL			= "f_imgurl";
	public static final String	DADA_T_IMGURL			= "t_imgurl";
	public static final String	DADA_F_GENDER			= "f_gender";
	public static final String	DADA_T_GENDER			= "t_gender";

	public static final String	DADA_ACT_VALUES= "act_values";
	/**
	 * Key names; the value string that follows, "act_sh_order", is a separate constant.
	 */
	public static final String	DADA_ACT_TYPE	= "act_type";	
	
	public static final String	DADA_ACT_TYPE_ORDER		= "act_sh_order";						// 续单
	public static final String  DADA_DEFAULT_NICK  = "联系人";
	
	
	/**
	 * share_type is the key name, and the four share_type_* strings after it are its possible
	 * values; each value is distinct so equals can tell them apart.
	 */
	public static final String	share_type				= "share_type";
	public static final String	share_type_invitation_weixin= "invitation_weixin";
	public static final String	share_type_invitation_weibo= "invitation_weibo";
	public static final String	share_type_about_weixin	= "about_weixin";
	public static final String	share_type_about_weibo	= "about_weibo";
	/**
	 * Unlike its neighbours this field is not final. It is not inlined into readers, and its value
	 * is read at run time.
	 */
	public static String		action_from				= "action_from";

	public static final long	duration_change_role	= 300;
	
	public static final int		MESSAGE_FORM_OTHER		= 0;
	/**
	 * Direction flags: 0 for the other party and 1 for the local user.
	 */
	public static final int		MESSAGE_FORM_ME			= 1;
	public static final int		MESSAGE_HAVE_READ		= 0;
	/**
	 * Read state here is 0 for read and 1 for unread. order_unread and order_haveread below use 1
	 * and 2, so the two pairs are not interchangeable.
	 */
	public static final int		MESSAGE_HAVE_NOT_READ	= 1;
	
	public static final int		MESSAGE_IS_EMCHAT_USER= 1;
	/**
	 * 1 marks a chat-service user and 0 a non-user, the reverse of the read flags above.
	 */
	public static final int		MESSAGE_IS_NOT_EMCHAT_USER= 0;
	
	public static final int MESSAGE_CONTENT_TYPE_COMMEN = 1;
	public static final int MESSAGE_CONTENT_TYPE_MAP = 2;
	/**
	 * Message content kinds are numbered 1, 2, 3 with no 0, so a default int of 0 matches none of
	 * them.
	 */
	public static final int MESSAGE_CONTENT_TYPE_IMAGE_TYPE = 3;
	
	/**
	 * Field-name strings. Several repeat other constants' values, for example "company", which
	 * SuggestNameType_Company also holds.
	 */
	public static final String KEY_COMPANY					= "company";
	public static final String KEY_HOST	 					= "host";
	public static final String KEY_WORK	 					= "work";
	public static final String KEY_UID					= "uid";
	public static final String KEY_VCODE			= "vcode";
	public static final String KEY_TEL						= "tel";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_CAR_MODEL				= "car_model";
	public static final String KEY_CAR_SERIAL 				= "car_serial";
	public static final String KEY_CAR_COLOR  				= "car_color";
	public static final String KEY_IMGURL						= "imgurl";
	public static final String KEY_CAR						= "car";
	public static final String KEY_GENDER					= "gender";
	public static final String KEY_EMAIL					= "email";
	/**
	 * Host and work locations each use a lat, lng and time key triple with matching prefixes,
	 * which makes the two sets symmetric.
	 */
	public static final String KEY_HOST_LAT					= "host_lat";
	public static final String KEY_HOST_LNG					= "host_lng";
	public static final String KEY_HOST_TIME 				= "host_time";
	public static final String KEY_WORK_LAT					= "work_lat";
	public static final String KEY_WORK_LNG					= "work_lng";
	public static final String KEY_WORK_TIME  			= "work_time";
	public static final String KEY_city_id						= "city_id";
	public static final String KEY_city						= "city";
	public static final String KEY_VALIDAYS  	= "valid_days";

	// 星期一到星期日的位标记
	public static final int		WEEK_1						= 1;
	/**
	 * Each day is a distinct power of two, so a set of days fits in one int. Monday, Wednesday and
	 * Friday combine as 1 | 4 | 16 = 21, and (21 & WEEK_3) != 0 tests Wednesday. All seven days
	 * give 127.
	 */
	public static final int		WEEK_2						= 2;
	public static final int		WEEK_3						= 4;
	public static final int		WEEK_4						= 8;
	public static final int		WEEK_5						= 16;
	public static final int		WEEK_6						= 32;
	public static final int		WEEK_7						= 64;

	// 标注是否已经上传了RegistionID
	public static final String	STATE_REGISTION_ID_SAVEED	= "1";
	public static final String	STATE_REGISTION_ID_NO		= "2";

	// 标注是否使用的百度地图
	public static final String	STATE_MAP_BAIDU				= "1";
	public static final String	STATE_MAP_GAODE				= "2";

	// 标识是否已经启动过了app, 没有就进入向导页面
	public static final String	STATE_INSTALL_STATE			= "1";
	public static final String	STATE_INSTALL_NOT			= "2";

	/**
	 * Like the other STATE_* pairs, logged-in state is a string: "1" for set and "2" for not set.
	 * Stored values must be compared with equals, and neither value is "0".
	 */
	public static final String	STATE_LOGINED				= "1";
	public static final String	STATE_LOGINED_NOT			= "2";

	public static final String	STATE_DADA_INIT				= "1";
	public static final String	STATE_DADA_INIT_NOT			= "2";
	
	public static final String	STATE_UNREAD_ACCOUNT		= "1";
	public static final String	STATE_READ_ACCOUNT			= "2";
	
	// MYSELF.sex 1 = 男 2= 女
	public static final int		SEX_MALE					= 1;
	public static final int		SEX_FEMAIL					= 2;
	/**
	 * Car ownership here is 1 or 0. role_HAVE_NOT_CAR below uses 2 for the same idea, so a value
	 * from one pair cannot be checked against the other.
	 */
	public static final int		HAVE_CAR					= 1;
	public static final int		HAVE_NOT_CAR				= 0;

	// 角色 1= 有车 2= 无车
	public static final int		role_HAVE_CAR				= 1;
	public static final int		role_HAVE_NOT_CAR			= 2;

	// MYSELF.role 1= 车主 2= 乘客 之前服务器设定
	public static final int		ORDER_ROLE_CAR_OWNER		= 1;
	public static final int		ORDER_ROLE_PASSENGER		= 2;

	// MYSELF.order_time_work 1= 上班 2= 下班 之前服务器设定
	public static final int		ORDER_TIME_WORK_ON			= 1;
	/**
	 * Work direction is 1 or 2, so an int left at 0 matches neither.
	 */
	public static final int		ORDER_TIME_WORK_OFF			= 2;

	/**
	 * The E_* constants are distinct strings, each matched by equals. A value need not equal its
	 * name without the prefix: E_order_order_abord holds "order_abord".
	 */
	public static final String	E_ex_dir					= "ex_dir";
	public static final String	E_ex_gender					= "ex_gender";
	public static final String	E_ex_role					= "ex_role";
	public static final String	E_ex_road_type				= "ex_road_type";
	public static final String	E_cell_expand				= "cell_expand";
	public static final String	E_cell_map					= "cell_map";
	public static final String	E_cell_msg					= "cell_msg";
	public static final String	E_cell_avatar				= "cell_avatar";
	public static final String	E_logout					= "logout";

	public static final String	E_tab_home					= "tab_home";
	/**
	 * Tab names: four distinct strings, one per tab.
	 */
	public static final String	E_tab_orders				= "tab_orders";
	public static final String	E_tab_profile				= "tab_profile";
	public static final String	E_tab_msg					= "tab_msg";

	public static final String	E_go_regist					= "go_regist";
	public static final String	E_go_login					= "go_login";

	// 地图选中
	public static final String	E_select_map_address		= "select_map_address";
	// 送单邀请
	public static final String	E_send_msg					= "send_msg";
	// 订单列表
	public static final String	E_order_order_center_undone	= "order_center_undone";
	public static final String	E_order_order_center_done	= "order_center_done";
	public static final String	E_order_order_center_view_list	= "order_center_view_list";

	// 订单详情相关 start
	public static final String	E_order_order_order_confirm	= "order_confirm"; 						// 确认订单 优惠 价格
	public static final String	E_order_order_abord			= "order_abord"; 							// 刮单
	public static final String	E_order_order_change_date	= "order_change_date"; 					// 修改时间
	public static final String	E_order_order_change_price	= "order_change_price"; 					// 修改价格
	public static final String	E_order_order_order_create	= "order_create"; 						// 发起邀请
	// 订单详情相关 end

	// 钱包start
	public static final String	E_balance_balance_charge	= "balance_charge";
	public static final String	E_balance_balance_apply		= "balance_apply";
	// 钱包end

	// 消息内部跳转界面
	public static final String	E_msg_view_location			= "msg_view_location";
	public static final String	E_msg_view_image			= "msg_view_image";
	public static final String	E_msg_view_audio			= "msg_view_audio";

	public static final String	E_msg_view_system_list		= "msg_view_system_list";
	public static final String	E_msg_view_system_detail	= "msg_view_system_detail";
	public static final String	E_msg_send_quick_reply		= "msg_send_quick_reply";

	public static final String	E_msg_send_text				= "msg_send_text";
	public static final String	E_msg_send_location			= "msg_send_location";
	public static final String	E_msg_send_image			= "msg_send_image";

	public static final String	E_msg_select_location_work		= "msg_select_location_work";
	public static final String	E_msg_select_location_host		= "msg_select_location_host";
	public static final String	E_msg_select_location_current	= "msg_select_location_current";

	/**
	 * String tags that differ from the int request codes of similar name, such as
	 * code_request_select_photo, in both type and value.
	 */
	public static final String	code_select_photo			= "code_select_photo";
	public static final String	code_select_chat			= "code_select_chat";

	public static final String	SYSTEM_Title				= "系统通知";
	public static final String	SYSTEM_INVITE_Title			= "邀请通知";

	
	// 系统通知里面得到 text 为text,ext里面iurl为imageurl, uurl为url跳转地址 system
	// 系统发送消息key
	public static final String	system_uurl					= "uurl";
	/**
	 * Keys read from a system message: "text" for the body, and "iurl" and "uurl" for the extra
	 * image and jump addresses.
	 */
	public static final String	system_iurl					= "iurl";
	public static final String	system_text					= "text";
	
	public static final String real_kefu_user_name			 = "real_kefu_user_name";
	
	
	public static final String	NOTIFICATION_INVITE			= "test-kefu-37a1d7156436443705NOTIFICATION_INVITE";
	

	// 环信 end
	// ==================================================================================================
	// ==================================================================================================
	// chat activity request and response start
	// car info
	public static final int		code_request_carinfo		= 100;
	/**
	 * In the 100–109 block each request code is even and its response code is one higher: 100/101,
	 * 102/103, 104/105, 106/107, 108/109.
	 */
	public static final int		code_response_carinfo		= 101;
	// car info end
	// address company, 100 -> 199 is reserved for car owner
	public static final int		code_request_address_company= 102;
	public static final int		code_response_address_company= 103;
	public static final int		code_request_address_home	= 104;
	public static final int		code_response_address_home	= 105;

	// 乘客确认界面 高德start
	public static final int		code_request_location		= 106;
	public static final int		code_response_location		= 107;
	public static final int		code_request_select_photo	= 108;
	public static final int		code_response_select_photo	= 109;
	
	public static final int		code_request_select_chat_way	= 1101;							// 模式选择
	/**
	 * This pair sits outside the 100–199 range and differs by 10 rather than 1.
	 */
	public static final int		code_response_select_chat_way	= 1111;							// 模式返回

	// 乘客选择相机或者相册采用静态常量 start
	public static final int		code_response_select_photo_tack	= 1;										// 点击照相
	/**
	 * These are small choice values for camera versus album, separate from the 108/109 request and
	 * response codes.
	 */
	public static final int		code_response_select_photo_pic	= 2;									// 点击相册

	// 大图宽度
	public static final int		PhotoBIGWidth				= 300;

	//弹出选择通知id
	public static final int		code_request_subway	= 120;
	/**
	 * Another request/response pair that follows the +1 rule: 120 and 121.
	 */
	public static final int		code_response_subway	= 121;									

	// 乘客结束
	public static final int		code_request_ask_select_location_start	= 116;
	/**
	 * The start and stop location requests (116, 117) share this single response code, 118.
	 */
	public static final int		code_response_ask_select_location	= 118;							//  车主地址的和乘客无关
	public static final int		code_request_ask_select_location_stop	= 117;
	
	
	// 乘客结束
	public static final int		code_request_charge		= 110;
	/**
	 * One charge request, 110, has two outcomes: 111 when it succeeds and 112 when it fails.
	 */
	public static final int		code_response_charge_ok	= 111;
	public static final int		code_response_charge_fail= 112;
	
	public static final int		code_request_select_chat_default	= 110;							// 模式选择
	public static final int		code_response_select_chat_default	= 111;							// 模式返回
	
	// order start 有定单请求
	public static final int		code_request_order_start = 112;
	/**
	 * The order-start pair keeps the +1 rule: 112 and 113.
	 */
	public static final int		code_response_order_start= 113;

	// order confirm 确定定单数据
	public static final int		code_request_order_confirm	= 114;
	
	public static final int		code_request_passager_order_click	= 119;
	
	/**
	 * The response for request 114 is 115; request 119 is declared between them but belongs to no
	 * pair.
	 */
	public static final int		code_response_order_confirm = 115;

	// chat activit request code end
	// ==================================================================================================

	public static final String	FRAGMENTTYPE				= "fragmenttype";

	// 乘客选择相机或者相册采用静态常量 end

	// 订单类型
	public static final int		ORDER_TYPE_START				= 0;   // 进行中
	/**
	 * Start order types are 0, then 10 and 11 for the two commute directions. The other types are
	 * 1–3, as listed below.
	 */
	public static final int		ORDER_TYPE_START_SHAQNGBAN		= 10;  // 上班
	public static final int		ORDER_TYPE_START_XIABAN			= 11;  // 下班

	public static final int		ORDER_TYPE_COMFIRM			= 1;
	public static final int		ORDER_TYPE_REFUSE			= 2;
	public static final int		ORDER_TYPE_COMPLATED		= 3;

	// 后台返回订单类型 0 1 2 3
	// 订单列表相关参数
	public static final int		order_unread				= 1;
	// ==============================

	public static final int		order_ing					= 1;
	/**
	 * 1 for in progress and 2 for done, independent of the ORDER_TYPE_* values.
	 */
	public static final int		order_ed					= 2;

	public static final int		order_fragment_index_ing_ps	= 0;									// pinche
	/**
	 * Two separate tab index sets each start at 0: this pair (0, 1) and the trio below (0, 1, 2).
	 * An index only has meaning within its own set.
	 */
	public static final int		order_fragment_index_ed_ps	= 1;

	public static final int		order_fragment_index_fs		= 0; 									// fasong
	public static final int		order_fragment_index_ing	= 1; 									// chang
	public static final int		order_fragment_index_ed		= 2;

	public static final int		order_haveread				= 2;
	public static final String	Fragment_IsNetWorkType		= "Fragment_IsNetWorkType";

	public static final String	return_key_address			= "return_key_address";

	/**
	 * Order field names. The string values drop the repeated "order_" in the constant names, for
	 * example "order_id".
	 */
	public static final String	key_order_order_id			= "order_id";
	public static final String	key_order_order_status		= "order_status";
	public static final String	key_order_order_time			= "order_time";
	public static final String	key_order_order_price		= "order_price";
	public static final String	key_order_f_addr			= "f_addr";
	public static final String	key_order_t_addr			= "t_addr";

	public static final String   KEFU 			= "kefu-37a1d7156436443705c9e1402e427f2f"; 									// 客服
	public static final String   KEFU_AVATAR 	= "http://carpool.example/images/logo_blue.png";									// 客服头像

	/**
	 * The compare threshold, 20, is below the late threshold, 25; both share one unit.
	 */
	public static final int		send_car_late_time_compare	= 20;								// 超过这个时间为超时
	public static final int		send_car_late_time			= 25; 								// 超过这个时间为超时

	public static final String	MAP_TYPE			= "MAP_TYPE"; 									// 地图选择类型
	/**
	 * The map types form families by tens digit. Families 1, 2 and 3 are the base types, and
	 * subtypes add a digit: 10 and 11 under 1, 21 and 22 under 2, so 21 / 10 == 2.
	 */
	public static final int		MAP_TYPE_LOCATION				= 1;
	public static final int		MAP_TYPE_LOCATION_HOST		= 11; 								// 修改家庭地址
	public static final int		MAP_TYPE_LOCATION_COMPANY	= 10; 								// 修改公司地址
	
	public static final String	MAP_TITLE					= "mapTitle";
	public static final int		MAP_TYPE_ROUTE				= 2; 									// 乘客选拼车的上下车地址地图类型, mapTitle必有
	public static final int		MAP_TYPE_ROUTE_START_POINT	= 21; 									// 车主查看线路的上车地址地图类型, mapTitle必有
	public static final int		MAP_TYPE_ROUTE_FINISH_POINT	= 22; 									// 车主查看线路的下车地址地图类型, mapTitle必有
	public static final int		MAP_TYPE_ASK_LOCATION		= 3; 									// 问车主地址地图类型, mapTitle必有
	
	public static final String	NOTIFICATION_SYSTEM_USERNAME= "system-37a1d7156436443705c9e1402e427f2f";

	/**
	 * The two dotted names are namespaced action strings, unlike the short plain key names that
	 * follow, which name values carried with them.
	 */
	public static final String broadcast_new_to_get_new_user = "com.zendania.broadcast_new_to_get_new_user";
	public static final String broadcast_result_get_user	= "com.zendania.broadcast_result_get_user";
	public static final String broadcast_userId_key			= "broadcast_userId_key";
	public static final String broadcast_result_get_user_invalidate_nickname_key = "broadcast_result_get_user_invalidate_nickname_key";
	public static final String broadcast_result_get_user_invalidate_photo_url_key = "broadcast_result_get_user_invalidate_photo_url_key";
	
	public static final int		log_level					= 2;									// 0 -> 3 0 为全部输出
	public static final boolean	log_enable					= true; 								// true为log开启
	public static final String	broadcast_ChatMessage_obj_key= "broadcast_ChatMessage_obj_key";

	// 关闭网页加载对话框
	public static final int		handler_dissmis_webview_dialog	= 101;
	
	/**
	 * Two independent groups. match_type_1_* picks the search range and match_type_2_* the commute
	 * direction; each group's values are distinct.
	 */
	public static final String	match_type_1_all= "all"; 												// 乘客拼车范围--全城
	public static final String	match_type_1_neighbor= "neighbor"; 									// 乘客拼车范围--邻居
	public static final String	match_type_1_suggest= "suggest"; 									// 乘客拼车范围--智能
	public static final String	match_type_2_work= "work"; 											// 上班
	public static final String	match_type_2_host= "host"; 											// 下班
	
	/**
	 * The d_ states run densely from 1 to 7, so a value outside 1–7 is none of them.
	 */
	public static final int d_NORMAL = 1;															
	public static final int d_AUTO_CANCEL = 2;														
	public static final int d_NO_ORDER_CANCEL = 3;												
	public static final int d_HAVE_ORDER_CANCEL = 4;	
	public static final int d_WAITING_DEPARTURE = 5;													
	public static final int d_ON_WAY = 6;	
	public static final int d_COMPLETE = 7;													
	
	/**
	 * The p_ states run densely from 1 to 14. Some cancel states pair with a later _DONE state:
	 * USER_CANCEL 5 with USER_CANCEL_DONE 11, and CAR_OWNER_CANCEL 10 with CAR_OWNER_CANCEL_DONE
	 * 12.
	 */
	public static final int p_UNCONFIRM = 1;															
	public static final int p_CONFIRMED = 2;														
	public static final int p_WAITING_ABOARD = 3;													
	public static final int p_ABOARD = 4;	
	public static final int p_USER_CANCEL = 5;													
	public static final int p_AUTO_CANCEL = 6;													
	public static final int p_KEFU_CANCEL = 7;													
	public static final int p_REFUSE = 8;														
	public static final int p_AUTO_PAY_CAR_OWNER = 9;				
	public static final int p_CAR_OWNER_CANCEL= 10;									
	public static final int p_USER_CANCEL_DONE= 11;									
	public static final int p_CAR_OWNER_CANCEL_DONE= 12;			
	public static final int p_USER_CANCEL_KEFU_DONE= 13;			
	public static final int p_CAR_OWNER_CANCEL_KEFU_DONE= 14;	
	
}
