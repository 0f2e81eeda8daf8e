/*
 * Stand-in for the app's backend server (stubs/backend): the few fixed tables the server holds
 * (banners, splash, subway stations, comment tags, option pages, remark phrases, share texts, pay
 * settings) and the plain images and pages it serves for them.
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** Small constant tables of the backend stand-in. */
class Data {
	static final String IMG_HOST = "img.carpool.example";
	static final String WEB = "http://carpool.example";
	static final String IMG = "http://" + IMG_HOST;

	/** Banners per role: {image path, colour, page path, page title}. */
	static final String[][] BANNERS_PAS = {
			{ "/banner/pas1.png", "3a7bd5", "/page/newcomer.html", "新人乘车优惠" },
			{ "/banner/pas2.png", "2e9e5b", "/page/subway.html", "地铁接驳" } };
	static final String[][] BANNERS_CAR = {
			{ "/banner/car1.png", "e07b24", "/page/driver.html", "车主招募" },
			{ "/banner/car2.png", "8e44ad", "/page/green.html", "绿色出行" } };

	/** Splash images: 720 and 1080 wide. */
	static final String SPLASH_720 = "/splash/720.png", SPLASH_1080 = "/splash/1080.png";

	/** The option pages of profile/getAllOpt: {key, path, title}. */
	static final String[][] OPT_PAGES = {
			{ "price_rule", "/page/price_rule.html", "定价规则" },
			{ "coupon_help", "/page/coupon_help.html", "优惠券说明" },
			{ "faq", "/page/faq.html", "常见问题" },
			{ "invite_friend", "/page/invite.html", "邀请好友" } };

	/** Comment tags: id and name (the app uses the first two, split on '_'). */
	static final Object[][] TAGS = { { 1, "准时" }, { 2, "联系方便" } };

	/** Canned remarks a driver can pick (profile/getOptByKey, key 1). */
	static final String[] PHRASES = { "准时出发，过时不候", "车内禁烟", "可顺路捎到地铁站", "请提前五分钟到上车点" };

	/** Share texts per type: {type, title, content}; %s is the user's invite code. */
	static final String[][] SHARES = {
			{ "invitation_weixin", "搭搭拼车邀你同行", "上下班拼车又省又快，注册时填我的邀请码%s，送你乘车券" },
			{ "invitation_weibo", "搭搭拼车邀你同行", "上下班拼车又省又快，注册时填我的邀请码%s，送你乘车券 #搭搭拼车#" },
			{ "about_weixin", "搭搭拼车", "同事顺路一起走，上下班拼车就用搭搭" },
			{ "about_weibo", "搭搭拼车", "同事顺路一起走，上下班拼车就用搭搭 #搭搭拼车#" } };

	/** The pay settings handed (DES-encrypted) with a charge: the stand-in's own values. */
	static final String ALIPAY_PARTNER = "2088000000000000", ALIPAY_SELLER = "pay@carpool.example",
			ALIPAY_KEY = "stand-in-private-key", BAIDU_SP_NO = "1000000000", BAIDU_SP_KEY = "stand-in-sp-key";

	/** Subway stations: {name, lines joined by ',', lat, lng}. */
	static final Object[][] SUBWAYS = {
			{ "西单", "1,4", 39.9072, 116.3741 }, { "天安门东", "1", 39.9077, 116.4013 },
			{ "王府井", "1", 39.9083, 116.4115 }, { "东单", "1,5", 39.9083, 116.4193 },
			{ "建国门", "1,2", 39.9086, 116.4352 }, { "国贸", "1,10", 39.9088, 116.4572 },
			{ "大望路", "1,14", 39.9086, 116.4757 }, { "复兴门", "1,2", 39.9071, 116.3569 },
			{ "军事博物馆", "1,9", 39.9070, 116.3220 }, { "公主坟", "1,10", 39.9070, 116.3098 },
			{ "西直门", "2,4,13", 39.9406, 116.3553 }, { "东直门", "2,13", 39.9412, 116.4341 },
			{ "雍和宫", "2,5", 39.9490, 116.4173 }, { "北京站", "2", 39.9046, 116.4271 },
			{ "崇文门", "2,5", 39.9013, 116.4168 }, { "海淀黄庄", "4,10", 39.9761, 116.3176 },
			{ "中关村", "4", 39.9838, 116.3163 }, { "知春路", "10,13", 39.9762, 116.3393 },
			{ "三元桥", "10", 39.9614, 116.4569 }, { "双井", "10", 39.8937, 116.4618 },
			{ "望京", "14,15", 39.9979, 116.4702 }, { "上地", "13", 40.0330, 116.3195 },
			{ "西二旗", "13", 40.0530, 116.3060 }, { "回龙观", "13", 40.0706, 116.3364 } };

	/** The bytes of one of the stand-in's own images or pages, or null. */
	static byte[] resource(String path) {
		for (String[][] banners : new String[][][] { BANNERS_PAS, BANNERS_CAR }) {
			for (String[] b : banners) {
				if (b[0].equals(path)) {
					return png(b[1], 640, 200);
				} else if (b[2].equals(path)) {
					return page(b[3]);
				}
			}
		}
		if (SPLASH_720.equals(path) || SPLASH_1080.equals(path)) {
			return png("1e88e5", 360, 640);
		} else if ("/images/logo_blue.png".equals(path)) {
			return png("1e88e5", 96, 96);
		} else if ("/download.html".equals(path)) {
			return page("搭搭拼车");
		}
		for (String[] p : OPT_PAGES) {
			if (p[1].equals(path)) {
				return page(p[2]);
			}
		}
		return null;
	}

	private static byte[] page(String title) {
		return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** A plain one-colour PNG. */
	private static byte[] png(String rgb, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[w * h];
		java.util.Arrays.fill(px, Integer.parseInt(rgb, 16));
		img.setRGB(0, 0, w, h, px, 0, w);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
