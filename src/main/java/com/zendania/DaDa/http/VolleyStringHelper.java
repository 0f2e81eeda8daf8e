/*
 * Builds the HTTP request URLs and the JSON request bodies for the app's network calls, assembling
 * the JSON by string concatenation rather than with a JSON object model. getURL and getPushURL
 * join an endpoint path with a token taken from a double MD5 that mixes in the device id. Most
 * instance builders start from getCommonStringBuffer, which opens an object holding the device and
 * version block from getCommon, then append a "param" object and the closing braces. A few static
 * helpers build standalone JSON payloads for location and order messages, and two of them read the
 * current user from DaDaApplication. Only some text fields are escaped through JSONObject.quote.
 */
package com.zendania.DaDa.http;

import android.os.Build;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.BenefitCode;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.model.SubwayPoint;
import com.zendania.DaDa.bean.order.FreeWayText;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class VolleyStringHelper {
    private static final String TAG = "VolleyStringHelper";

    /**
     * Key name for the time type field in request bodies; the int constants below are option codes
     * grouped by prefix, and each group is numbered from 1.
     */
    public static final String time_type = "time_type";
    public static final int way_KEEP_ON  = 1;
    public static final int way_KEEP_OFF = 2;
    public static final int pass_Subway_yes = 1;
    public static final int pass_Subway_no = 2;
    public static final int on_time_yes = 1;
    public static final int on_time_no = 2;
    public static final int push_sex_ALL = 1;
    public static final int push_sex_FEMALE = 2;
    public static final int push_sex_MALE = 3;
    public static final int push_company_ALL = 1;
    public static final int push_company_MYCOMPANY = 2;
    public static final int push_company_OTHCOMPANY = 3;
    public static final int mt_type_all = 1;
    public static final int mt_type_subway = 2;

    public static final int caPoolType_OPEN     = 2;
    public static final int caPoolType_COMPLETE = 3;

    /**
     * Lazily created single instance; the builders keep no per-instance state, so one shared
     * object serves every caller.
     */
    private static VolleyStringHelper instance = null;

    /**
     * Holds the last URL built by getURL; getPushURL does not update it.
     */
    private static String connectUrl = null;

    /**
     * Checks for null without locking and only enters the synchronized newInstance when no
     * instance exists yet.
     */
    public static VolleyStringHelper getInstance() {

        if (instance == null){
            newInstance();
        }
        return instance;
    }

    /**
     * Checks null again under the class lock, so two threads that both saw null in getInstance
     * still create only one instance.
     */
    public static synchronized void  newInstance() {
        if (instance == null) {
            instance = new VolleyStringHelper();
        }
    }

    /**
     * Expects temps[0] to be the endpoint path and temps[1] the raw token; an array with fewer
     * than two elements throws ArrayIndexOutOfBoundsException. The result is the fixed API host,
     * the "2/" version segment, the path, and "?token=" followed by the derived hash.
     */
    public static String getURL(String... temps){

        if (temps == null) return null;

        StringBuffer url = new StringBuffer();
        url.append("http://api.carpool.example/");
        url.append("2/");
        url.append(temps[0]);
        url.append("?");
        url.append("token=");

        String token = temps[1];
        // The hash string is split at index 16, so it must be at least 16 characters long for the
        // substring calls to succeed.
        String encrypt = StringUtils.stringToMD5(token);

        // device id is spliced into the middle of the first hash before hashing again
        StringBuffer param = new StringBuffer();
        param.append(encrypt.substring(0, 16));
        param.append(StringUtils.getDeviceId());
        param.append(encrypt.substring(16, encrypt.length()));
        // For example, if the first hash is H and the device id is D, the sent token is
        // MD5(H[0..16) + D + H[16..end)). The server can only match it when it knows the same
        // device id.
        url.append(StringUtils.stringToMD5((param.toString())));

        connectUrl = url.toString();
        return connectUrl;
    }


    /**
     * Uses the same token derivation as getURL but on the push host and without the version
     * segment. The returned URL is not stored in connectUrl.
     */
    public static String getPushURL(Person user, String... temps){

        if (temps == null) return null;

        StringBuffer url = new StringBuffer();
        url.append("http://pushapi.carpool.example/");
        url.append(temps[0]);
        url.append("?");
        url.append("token=");

        String token = temps[1];
        String encrypt = StringUtils.stringToMD5(token);
        StringBuffer param = new StringBuffer();
        param.append(encrypt.substring(0, 16));
        param.append(StringUtils.getDeviceId());
        param.append(encrypt.substring(16, encrypt.length()));
        url.append(StringUtils.stringToMD5(param.toString()));

        return url.toString();
    }

    /**
     * 得到系统公共参数
     * @return
     */
    public static String getCommon() {
        // Every value here, including the numeric version code, is written as a JSON string, and
        // platform is always the literal android.
        StringBuffer sb = new StringBuffer();
        sb.append("{\"sysver\":\"");
        sb.append(Build.VERSION.RELEASE);
        sb.append("\",\"cliver\":\"");
        sb.append(UIUtils.getVersonName());
        sb.append("\",\"devid\":\"");
        sb.append(StringUtils.getDeviceId());
        sb.append("\",\"vcode\":\"");
        sb.append(UIUtils.getVersonCode());
        sb.append("\",\"platform\":\"");
        sb.append("android\"}");
        return sb.toString();
    }

    /**
     * Returns an object that is still open: {"common":{...}. Each caller must close it, either
     * with a single "}" or with ,"param":{...}} so that the braces balance.
     */
    public StringBuffer getCommonStringBuffer() {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"common\":");
        sb.append(getCommon());
        return sb;
    }

    /**
     * The op field is always reg, and voice is sent as a quoted string even though the argument is
     * an int.
     */
    public String getPostOfConfirmCode(String tel, int voice) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"tel\": " + "\"" + tel +"\",");
        sb.append("\"op\": \"reg\",");
        sb.append("\"voice\": " +"\""+ voice +"\"");
        sb.append("}}");
        return sb.toString();
    }

    public String getPostOfLogOrReg(String phone, String vcode) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",\"param\":{\"tel\":\"" + phone + "\",\"vcode\":\"" + vcode + "\"}}");
        return sb.toString();
    }

    /**
     * A null map gives a body with only the common block. Otherwise the entries become string
     * pairs inside param.userinfo, and the index check leaves the separator off the last entry.
     * For example, {a=1, b=2} yields "userinfo":{"a":"1","b":"2"}}}, where the three braces close
     * userinfo, param and the outer object.
     */
    public String getPostOfUpdateUserInfo(Map<String, String> map) {
        StringBuffer sb = getCommonStringBuffer();
        int i = 0;
        if (map == null) {
            sb.append("}");
        } else {
            int size = map.size() -1;
            sb.append(",\"param\":{\"userinfo\":{\"");
            for (Map.Entry<String, String> entry: map.entrySet()) {
                if(i == size) {
                    sb.append(entry.getKey() + "\":\"" + entry.getValue() + "\"");
                } else {
                    sb.append(entry.getKey() + "\":\"" + entry.getValue() + "\",\"");
                }
                i ++;
            }
            sb.append("}}}");
        }
        return sb.toString();
    }

    /**
     * Sends only the common block, with no param object.
     */
    public String getPostOfRoleCount() {
        StringBuffer sb = getCommonStringBuffer();
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfRoway() {
        StringBuffer sb = getCommonStringBuffer();
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfSuggestsWithKey(String key, String value) {
        StringBuffer sb = getCommonStringBuffer();
        // JSONObject.quote adds the surrounding quotes and escapes the name, so any text is
        // allowed there. The type key is placed between plain quotes instead.
        sb.append(",\"param\":{\"type\":\"" + key + "\",\"name\":" + JSONObject.quote(value) + "}}");
        return sb.toString();
    }

    /**
     * id is placed between the brackets as it is, so the caller can pass one number or a
     * comma-separated list; "3,7" becomes "uids": [3,7].
     */
    public String getPostOfGetUserInfos(String id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"uids\": [");
        sb.append(id);
        sb.append("]");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * getPhoneRegPostLast supplies the param block and all closing braces. When there is no
     * current user it returns null, and StringBuffer.append then writes the text null.
     */
    public String getPostOfPhoneReg() {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(getPhoneRegPostLast());
        return sb.toString();
    }

    /**
     * Numbers such as pool_price, seat_sum and destination are written bare, while saveWay and the
     * meta option codes are sent as quoted strings. Text fields are placed between quotes without
     * escaping.
     */
    public String getPostOfPublishOrder(
            int time_type,
            String schedule_time,
            String address_from,
            String address_from_gps,
            String address_to,
            String address_to_gps,
            String subway_point,
            float pool_price,
            int seat_sum,
            float destination,
            int on_time,
            int pass_subway,
            int push_company,
            int push_sex,
            int saveWay,
            String comment
    ) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"time_type\": " + time_type + ",");
        sb.append("\"schedule_time\": \"" + schedule_time + "\",");
        sb.append("\"address_from\": \"" + address_from + "\",");
        sb.append("\"address_from_gps\": \"" + address_from_gps + "\",");
        sb.append("\"address_to\": \"" + address_to + "\",");
        sb.append("\"address_to_gps\": \"" + address_to_gps + "\",");
        sb.append("\"pool_price\": " + pool_price + ",");
        sb.append("\"seat_sum\": " + seat_sum + ",");
        sb.append("\"destination\": " + destination + ",");
        sb.append("\"saveWay\": " + "\"" + saveWay + "\",");
        sb.append("\"meta\": {");
        sb.append("\"on_time\": " + "\"" + on_time + "\",");
        sb.append("\"pass_subway\": " + "\"" + pass_subway + "\",");
        // subway_point is inserted as raw JSON, such as the array from getSubwayPoint, and only
        // when it is not empty. Its trailing comma is always followed by push_company.
        if (!StringUtils.isNull(subway_point))
        sb.append("\"subway_point\": " + subway_point + ",");
        sb.append("\"push_company\": " + "\"" + push_company + "\",");
        sb.append("\"push_sex\": " + "\"" + push_sex + "\",");
        sb.append("\"comment\": " + "\"" + comment + "\"");
        sb.append("}}}");
        return sb.toString();
    }

    /**
     * Returns an empty string when sp, its name or its names array is null, so that
     * getPostOfPublishOrder leaves the field out. gprs must have at least as many entries as
     * names.
     */
    public String getSubwayPoint(SubwayPoint sp, boolean isChecked) {
        if (sp == null || sp.getName() == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        String[] names = sp.getNames();
        String[] gprs = sp.getGprsss();
        if (names == null) {
            return "";
        }
        int length = names.length;
        int diff = length - 1;
        sb.append("[");
        // When isChecked is false, the count of entries is kept but names and gps are blanked.
        // With two stations and isChecked true, the output is [{"name": "A","gps": "g1"},{"name":
        // "B","gps": "g2"}].
        for (int i = 0; i < length; i++) {
            sb.append("{");
            sb.append("\"name\": \"" + (isChecked ? names[i] : "") + "\",");
            sb.append("\"gps\": \"" + (isChecked ? gprs[i] : "") +  "\"");
            sb.append("}");
            // The comma is added only between elements, since diff is the last index.
            if (i < diff) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * id and flag are written as JSON numbers, while way_type and push_subway are quoted as
     * strings.
     */
    public String getPostOfupCusRoWay(int id,
                                      String from,
                                      String to,
                                      String from_gps,
                                      String to_gps,
                                      String departure_time,
                                      int way_type,
                                      int push_subway,
                                      int flag)
    {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"id\": " + id + ",");
        sb.append("\"from\": \"" + from + "\",");
        sb.append("\"to\": \"" + to + "\",");
        sb.append("\"from_gps\": \"" + from_gps + "\",");
        sb.append("\"to_gps\": \"" + to_gps + "\",");
        sb.append("\"departure_time\": \"" + departure_time + "\",");
        sb.append("\"way_type\": \"" + way_type + "\",");
        sb.append("\"push_subway\": \"" + push_subway + "\",");
        sb.append("\"flag\": " + flag );
        sb.append("}}");
        return sb.toString();
    }

    /**
     * Produces the same body as getPostOfLists; both send paging as bare numbers.
     */
    public String getPostOfPaMatchPoolList(int offset, int size) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"offset\": " + offset + ",");
        sb.append("\"size\": " + size );
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfLists(int offset, int size) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"offset\": " + offset + ",");
        sb.append("\"size\": " + size );
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Adds way_type to the paging fields as a bare number.
     */
    public String getPostOfPaMatchPoolList2(int offset, int size, int way_type) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"offset\": " + offset + ",");
        sb.append("\"size\": " + size + ",");
        sb.append("\"way_type\": " + way_type);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * id is a String written without quotes, so it must already be numeric text for the body to
     * stay valid JSON.
     */
    public String getPostOfPaViewMatchInfo(String id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"id\": "+id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfGetAllOpt(int opt_id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"opt_id\": " + opt_id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfgetOptByKey(int opt_id, int key) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"opt_id\": " + opt_id + ",");
        sb.append("\"key\": " + key);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Sends an empty param object, unlike getPostOfRoleCount, which omits param completely.
     */
    public String getPostOfGetUserInfo() {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * order_id is a String here and is written bare as a number, whereas getPostOfPaCancelOrder
     * takes an int and quotes it.
     */
    public String getPostOfcaCancelOrder(String order_id, String cancel_comment) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"order_id\": " + order_id + ",");
        sb.append("\"cancel_comment\": " + "\"" + cancel_comment + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfcaCancelSeat(int pool_id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"pool_id\": " + pool_id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfgetPassCommentOpt() {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfgetBanner() {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfPaViewOrder(String order_id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"order_id\": " + order_id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfCapoolPrice(String from, String to) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"from\": " + "\"" + from + "\"" + ",");
        sb.append("\"to\": " + "\"" + to + "\"");
        sb.append("}");
        sb.append("}");

        return sb.toString();
    }

    public String getPostOfPaCancelOrder(int order_id, String cancel_comment) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"order_id\": " + "\"" + order_id + "\",");
        sb.append("\"cancel_comment\": "+ "\"" + cancel_comment + "\"");
        sb.append("}");
        sb.append("}");

        return sb.toString();
    }

    /**
     * Both arguments are placed bare, so they must already be JSON literals, such as 12.5 or a
     * quoted string. The tab and spaces are plain JSON whitespace.
     */
    public String getPostOfCharge(String amount, String pay_type) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"amount\": " + amount + ",");
        sb.append("  \"pay_type\": " + pay_type);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * The user-entered account name, account and comment pass through JSONObject.quote, so quotes
     * or newlines in them are escaped.
     */
    public String getPostOfApplyTixian(float amount, int payType,  String aliAccount, String name, String comment) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"amount\": " + amount + ",");
        sb.append("\"pay_type\": " + payType + ",");
        sb.append("\"account_name\": " + JSONObject.quote(name) + ",");
        sb.append("\"account_info\": " + JSONObject.quote(aliAccount) + ",");
        sb.append("\"comment\": " + JSONObject.quote(comment));
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfCaPoolList(int status, int offset, int size) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"status\": " + status+ ",");
        sb.append("\"offset\": " + offset+ ",");
        sb.append("\"size\": " + size);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfCaViewPool(int pool_id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"pool_id\": " + pool_id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Without a benefit code the body ends after pay_type. With one whose id is 42, it adds
     * ,"pay_info": {"COUPON": {"id": 42}} before the closing braces.
     */
    public String getPostOfPaRobPool(int pool_id, int or_type, String pay_type, BenefitCode benefitCode) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"pool_id\": " + pool_id + ",");
        sb.append("\"or_type\": " + or_type + ",");
        sb.append("\"pay_type\": " + "\"" + pay_type + "\"");
        if (benefitCode != null) {
            sb.append(",");
            sb.append("\"pay_info\": {");

            sb.append("\"COUPON\": {");
            sb.append("\"id\": " );
            sb.append(benefitCode.getId() + "");
            sb.append("}");

            sb.append("}");
        }
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfPaAboard(int order_id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"order_id\": " + order_id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfUpdCommonAdress(String from,
                                           String to,
                                           String from_gps,
                                           String to_gps) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"from\": " + "\"" + from + "\",");
        sb.append("  \"from_gps\": " + "\"" + from_gps + "\",");
        sb.append("  \"to_gps\": " + "\"" + to_gps + "\",");
        sb.append("  \"to\": " + "\"" + to + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfGetBalanceHistory(int offset, int size) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"offset\": " + offset + ",");
        sb.append("  \"size\": " + size);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * The doubles use Java's default formatting, for example 31.2 or 1.0E-4 for very small values.
     */
    public String getPostOfGetCloseSubways(double lat, double lng) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"lat\": " + lat + ",");
        sb.append("  \"lng\": " + lng);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfCaCancelPool(int pool_id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"pool_id\": " + pool_id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfGetInfoByGid(String gid) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"gid\": " + "\"" + gid + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfGiveSuggestions(String content) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"content\": " + JSONObject.quote(content));
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * last_id is written without quotes, so it must be numeric text.
     */
    public String getPostOfnoticeList(int action, int mt, int size, String last_id, int remove_red) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"action\": " + action + ",");
        sb.append("  \"mt\": " + mt + ",");
        sb.append("  \"size\": " + size + ",");
        sb.append("  \"remove_red\": " + remove_red + ",");
        sb.append("  \"last_id\": " + last_id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfuserComments(int uid, int type, int size, int offset) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"uid\": " + uid + ",");
        sb.append("  \"type\": " + type + ",");
        sb.append("  \"size\": " + size + ",");
        sb.append("  \"offset\": " + offset);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfgetMyComment(int order_id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"order_id\": " + order_id);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfsplash() {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOftags(int user_type, int size, int offset) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"user_type\": " + user_type + ",");
        sb.append("  \"size\": " + size + ",");
        sb.append("  \"offset\": " + offset);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Entries that StringUtils.isNull rejects are skipped. For {"a", null, "b"} the loop writes
     * {"id":"a"},{"id":"b"}, and the trim below removes the last comma. A null array throws
     * NullPointerException at strings.length.
     */
    public String getPostOfcommitCertPic(String[] strings) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"pics\": [");
        int length = strings.length;
        for (int i = 0; i < length; i++) {
            String temp = strings[i];
            if (!StringUtils.isNull(temp))
                sb.append("{\"id\":\"" + strings[i] + "\"},");
        }
        // drop the trailing comma left by the loop
        if (sb.toString().endsWith(",")) {
            sb.delete(sb.length() - 1, sb.length());
        }
        // The closing bracket and brace end pics and param; the next brace closes the object
        // opened by getCommonStringBuffer.
        sb.append("]}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * The body carries only the common block and an empty param object; type, ext and path are not
     * written into it.
     */
    public String getPostOfuploadCertPic(int type, String ext, String path) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * tags is placed inside the brackets as raw JSON, such as 1,4, and null gives an empty array.
     * A null comment throws NullPointerException at replace.
     */
    public String getPostOfaddComment(String order_id, String tags, String comment, float star) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"order_id\": " + order_id + ",");
        sb.append("  \"tags\": [" + (tags == null ? "" : tags) + "],");
        sb.append("  \"comment\": " + JSONObject.quote(comment.replace(" ", "")) + ","); // replace 用来去空格。
        sb.append("  \"star\": " + star);
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Every field is read from fwt, so a null fwt throws NullPointerException. car_uid and
     * way_type are written bare and the rest quoted.
     */
    public String getPostOfpaInvite(FreeWayText fwt, int car_uid) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"car_uid\": " + car_uid + ",");
        sb.append("  \"way_type\": " + fwt.getWay_type() + ",");
        sb.append("  \"froms\":\" " + fwt.getFroms() + "\",");
        sb.append("  \"tos\": " + "\"" + fwt.getTos() + "\",");
        sb.append("  \"from_geo\": " + "\"" + fwt.getFrom_geo() + "\",");
        sb.append("  \"to_geo\": " + "\"" + fwt.getTo_geo() + "\",");
        sb.append("  \"schedule_time\": " + "\"" + fwt.getSchedule_time() + "\",");
        sb.append("  \"msg\": " + "\"" + fwt.getInvitation_msg_default() + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Each coordinate pair becomes one quoted "lat,lng" string; for example 31.2 and 121.5 give
     * "31.2,121.5".
     */
    public String getPostOfupdAdress(String host, double host_lat, double host_lng, String work, double work_lat, double work_lng) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"host\": " + "\"" + host + "\",");
        sb.append("  \"host_gps\": " + "\"" + host_lat + "," + host_lng + "\",");
        sb.append("  \"work\":" + "\"" + work + "\",");
        sb.append("  \"work_gps\": " + "\"" + work_lat + "," + work_lng + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Unlike the other paging builders, offset and size are sent here as quoted strings.
     */
    public String getPostOfpaNearbyPools(String geo, int offset, int size) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"geo\": " + "\"" + geo + "\",");
        sb.append("  \"offset\": " + "\"" + offset + "\",");
        sb.append("  \"size\": " + "\"" + size + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfcaViewInvite(String invite_id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"invite_id\": " + "\"" + invite_id + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfgetShareContent(String type) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"type\": " + "\"" + type + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Produces the same uids array shape as getPostOfGetUserInfos, holding a single int.
     */
    public String getPostOfUserInfoById(int id) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\"param\": {");
        sb.append("\"uids\": [");
        sb.append(id);
        sb.append("]");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfAddVCode(String vcode) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"vcode\": " + "\"" + vcode + "\"");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    public String getPostOfSetEmail(String email) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",\"param\":{\"email\":\"" + email + "\"}}");
        return sb.toString();
    }

    /**
     * Each name is quoted and separated by commas, so ["u1","u2"] gives "em_users": ["u1","u2"].
     * An empty list gives an empty array, and a null list throws NullPointerException.
     */
    public String getPostOfGetInfoByIMUserNames(List<String> strings) {
        StringBuffer sb = getCommonStringBuffer();
        sb.append(",");
        sb.append("\t \"param\": {");
        sb.append("  \"em_users\": [");
        int length = strings.size();

        // The single-element branch produces the same output as the loop would.
        if (length == 1) {
            sb.append("\"" + strings.get(0) + "\"");
        } else {
            for (int i = 0; i< length; i++) {
                if (i == (length - 1)) {
                    sb.append("\"" + strings.get(i) + "\"");
                } else {
                    sb.append("\"" + strings.get(i) + "\",");
                }
            }
        }
        sb.append("]}");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Builds the body without an instance. For type "user/updInfo", strings must have at least
     * four elements: index 1 becomes car_model and index 3 becomes car_color. Indexes 0 and 2 are
     * not read. Any other type adds nothing after the common block.
     */
    public static String getUpdateUserInfos(String type, String... strings) {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"common\":");
        sb.append(getCommon());
        if ("user/updInfo".equals(type)) {
            sb.append(",\"param\":{\"userinfo\":{\"car_model\":\"" +
                    strings[1] + "\",\"car_color\":\"" + strings[3] + "\"}}}");
        }
        return sb.toString();
    }

    /**
     * Always returns null and ignores its arguments.
     */
    public static String getPostStrCity(String type, String id, String city) {
        return null;
    }

    /**
     * Prefixes temp with a fixed label and the current user's phone number, joined by a colon. A
     * missing current user throws NullPointerException.
     */
    private static String getSendMessage(String temp) {
        StringBuffer sb = new StringBuffer();
        sb.append("【搭搭拼车】拼车信息：");
        sb.append(DaDaApplication.getInstance().getCurrentUser().getTel());
        sb.append(":");
        sb.append(temp);
        return sb.toString();
    }

    /**
     * Needs a current user; tel and vcode sit directly in param, while company, nickname and
     * gender go in a nested userinfo object. All of these are written as strings.
     */
    private static String getPhoneRegPostLast() {
        Person user = DaDaApplication.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(",\"param\":{\"");
        sb.append("tel\":\"" + user.getTel() + "\",\"");
        sb.append("vcode\":\"" + user.getVcode() + "\",\"userinfo\":{\"");
        sb.append("company\":\"" + user.getCompany() + "\",");
        sb.append("\"nickname\":\""+ user.getNickname() +"\",");
        sb.append("\"gender\":\"" + user.getGender()+ "\"");
        sb.append("}}}");
        return sb.toString();
    }

    /**
     * Returns an empty string for a null address. Otherwise, for lat 31.2, lng 121.5 and key K, it
     * gives {"location": {"lat": 31.2,"lng": 121.5},"address": "K"}.
     */
    public static String getLocationMessageContent(Address address) {
        if (address == null) return "";
        StringBuffer sb = new StringBuffer();
        sb.append("{");                                 // begin
        sb.append("\"location\": {");                   // 开始添加Location
        sb.append("\"lat\": " + address.getLat() + ","); // 添加纬度
        sb.append("\"lng\": " + address.getLng());      // 添加经度
        sb.append("},");                                // Location 结束
        sb.append("\"address\": " + "\"" + address.getKey() + "\""); // 添加地址
        sb.append("}");                                 // end
        return sb.toString();
    }

    /**
     * Every value, including ids and the price, is written as a JSON string. The finished JSON is
     * logged at info level before it is returned.
     */
    public static String getStartOrderStrings(String orderStatus, String orderPrice, String orderId,
                                              String fromAddr, String toAddr, String d_id,
                                              String p_id, String order_time) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"order_status\": "+ "\"" + orderStatus + "\",");
        sb.append("\"f_addr\": " + "\"" + fromAddr + "\",");
        sb.append("\"t_addr\": " + "\"" + toAddr + "\",");
        sb.append("\"order_id\": " + "\"" + orderId + "\",");
        sb.append("\"p_id\": " + "\"" + p_id + "\",");
        sb.append("\"d_id\": " + "\"" + d_id + "\",");
        sb.append("\"order_time\": " + "\"" + order_time + "\",");
        sb.append("\"order_price\": " + "\"" + orderPrice + "\"");
        sb.append("}");
        String result = sb.toString();
        LogUtils.i("VolleyStringHelper", "send order:" +  result);
        return result;
    }
}
