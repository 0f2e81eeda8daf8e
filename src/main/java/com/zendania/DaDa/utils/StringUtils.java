/*
 * Validates and formats strings: regex checks for phone, plate and email, masking of plate and
 * phone numbers, car and subway display text, MD5 hex hashing and a hand-written UTF-8 encoder.
 * isNull is the shared emptiness test that several helpers call first. getDeviceId hashes a device
 * identifier and stores the hash in preferences. getEmPassword derives a chat password and caches
 * it on the current user.
 */
package com.zendania.DaDa.utils;

import android.os.Build;
import android.provider.Settings;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.bean.model.SubwayPoint;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNum(String mobiles) {
		if(isNull(mobiles))return false;
		/* 第一位为1，第二位为3-9，其余9位为0-9 */
		String telRegex = "^(1[3-9])\\d{9}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		// For example, 13812345678 matches (11 digits, second digit 8), while 12812345678 fails on
		// its second digit.
		return m.matches();
	}
	
	/**
	 * 车牌号
	 * @param mobiles
	 * @return
	 */
	public static boolean isChepai(String mobiles) {
		if(isNull(mobiles))return false;
		// Requires exactly 7 characters: one CJK character, one Latin letter, four letters, digits
		// or underscores, then a last letter, digit, underscore or CJK character.
		String telRegex = "^[\u4E00-\u9FA5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4E00-\u9FA5]$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/** 验证邮箱格式 */
	public static boolean isEmail(String mobiles) {
		if(isNull(mobiles))return false;
		// Surrounding whitespace is allowed, and the TLD must be letters only; for example,
		// "a.b@x-y.cn" matches.
		String telRegex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	} 

	/**
	 * 判断空
	 */
	public static boolean isNull(String string) {
		// Null, blank, " null " and "NULL" all count as empty. " NULL " does not, because
		// toLowerCase runs on the untrimmed string.
		return null == string || "".equals(string.trim())
				|| "null".equals(string.trim())
				|| "null".equals(string.toLowerCase());
	}
	
	/**
	 * Title: stringToMD5
	 * 
	 * Description: 加密字符串
	 * 
	 * @param source_date
	 *            需要加密的字符串
	 * @return 加密后的字符串
	 */
	public static String stringToMD5(String source_date) {
		String result = null;
		// Null input yields "", but a caught exception leaves result null.
		if (source_date != null) {
			MessageDigest md5;
			try {
				md5 = MessageDigest.getInstance("MD5");
				byte source_bytes[] = md5.digest(source_date.getBytes("UTF-8"));
				StringBuilder sb = new StringBuilder(2 * source_bytes.length);
				for (byte b : source_bytes) {
					// Bytes below 0x10 get a leading zero, so 0x0a becomes "0a" and the 16-byte
					// digest always gives 32 hex characters.
					if ((b & 0xff) < 0x10)
						sb.append("0");
					sb.append(Integer.toHexString(b & 0xff));
				}
				result = sb.toString();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			/* 如果输入的字符串为空 则字符串加密后也是空 */
			result = "";
		}
		return result;
	}

	public static String getDeviceId() {
		String deviceId = null;
		
		// deviceId is still null here, so Build.SERIAL is always tried first.
		if(isNull(deviceId))deviceId = Build.SERIAL;
		// "unknown" is turned into null so that ANDROID_ID is used as the fallback.
		if(Build.UNKNOWN.equals(deviceId))deviceId = null;
		
		if(isNull(deviceId))deviceId = Settings.Secure.getString(DaDaApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
		
		return saveDiviceId(deviceId);
	}
	
	private static String saveDiviceId(String deviceId) {
		// The hash is stored and then recomputed for the return value, and both give the same
		// string. A null id hashes to "".
		SharedPreferenceUtil.save("DEVICE_ID", stringToMD5(deviceId));
		return stringToMD5(deviceId);
	}
	
	public static String getEmPassword() {
		String empassword = DaDaApplication.getInstance().getCurrentUser().getEmpassword();
		if(isNull(empassword)){
			String chat = DaDaApplication.getInstance().getCurrentUser().getEmchat_username();
			if(!isNull(chat)){
				// The password is MD5 of the chat username plus a fixed suffix. It is cached on
				// the current user so later calls skip this step.
				empassword = StringUtils.stringToMD5(chat+"PASSWORD_SALT_PLACEHOLDER");
				DaDaApplication.getInstance().getCurrentUser().setEmpassword(empassword);
			}
		}
		return empassword;
	}
	
	public static String getCarInfo(String color,String deseal,String serial){
		StringBuffer detailCar = new StringBuffer();
		if(!isNull(color))detailCar.append(color+"/");
		if(!isNull(deseal))detailCar.append(deseal+"/");
		if(!isNull(serial)){
			String starNum = null;
			try {
				// The first character is kept, the next three are masked and the rest is kept:
				// 京A12345 becomes 京***345. A serial shorter than 4 characters throws, so nothing
				// is appended.
				starNum = serial.substring(0,1)+"***"+serial.substring(4,serial.length());
				detailCar.append(starNum);
			} catch (StringIndexOutOfBoundsException e) {
			}
		}
		// This strips the trailing "/" left when the serial is absent or failed, so color 白 alone
		// gives "白".
		if(!isNull(detailCar.toString())&&detailCar.toString().endsWith("/")){
			try {
				detailCar.deleteCharAt(detailCar.length()-1);
			} catch (Exception e) {
			}
		}
		String result = detailCar.toString();
		// When every part is empty, the text 车辆信息未填写 is returned instead of "".
		if(isNull(result))result = "车辆信息未填写";
		return result;
	}
	
	/**获取一个车牌号 ***/
	public static String getCarSerial(String carSerial){
		String result = "";
		if(!isNull(carSerial))
			try {
				// Uses the same masking as getCarInfo, and a serial shorter than 4 characters
				// yields "".
				result = carSerial.substring(0,1)+"***"+carSerial.substring(4,carSerial.length());
			} catch (StringIndexOutOfBoundsException e) {
			}
		return result;
	}
	
	/** 品牌拼接车型
	*			brand品牌，detail车型
	*/
	public final static String branchAndCar(String brand,String detail){
		// A brand already at the start of the model is dropped: brand 大众 with detail "大众 朗逸" gives
		// 大众/朗逸.
		if(detail.startsWith(brand)){
			try {
				detail = detail.substring(brand.length(), detail.length()).trim();
			} catch (Exception e) {
			}
		}
		return brand+"/"+detail;
	}
	
	/** 格式化拼接地铁 */
	public final static String getSubways(List<SubwayPoint> sps){
		StringBuffer subway = new StringBuffer();
		for(SubwayPoint sp:sps){
			// Every name is followed by a comma, including the last, so A and B give "A,B,". An
			// empty list gives "".
			subway.append(sp.getName()+",");
		}
		return subway.toString();
	}
	
	public static String getTelWithStar(String tel) {
		String result = "";
		if(!isNull(tel))
			try {
				// The first three characters are kept and eight stars are always appended. Input
				// shorter than 3 characters yields "".
				result = tel.substring(0,3)+"********";
			} catch (StringIndexOutOfBoundsException e) {
			}
		return result;
	}
	
	public static byte[] getUTF8toGBKString(String gbkStr) {   
        int n = gbkStr.length();   
        // Three bytes per char is the upper bound, because a surrogate pair is 2 chars that become
        // 4 bytes.
        byte[] utfBytes = new byte[3 * n];   
        int k = 0;   
        for (int i = 0; i < n; i++) {   
            int m = gbkStr.charAt(i);   
            if (m < 128 && m >= 0) {   
                utfBytes[k++] = (byte) m;   
                continue;   
            }   
            // Two bytes are used below 0x800: é (0xE9) becomes C3 A9.
            if (m < 0x800) {
                utfBytes[k++] = (byte) (0xc0 | (m >> 6));
                utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
                continue;
            }
            // A valid surrogate pair becomes one 4-byte sequence, and i skips the low half. An
            // unpaired surrogate falls through to the 3-byte form.
            if (Character.isHighSurrogate((char) m) && i + 1 < n && Character.isLowSurrogate(gbkStr.charAt(i + 1))) {
                int cp = Character.toCodePoint((char) m, gbkStr.charAt(++i));
                utfBytes[k++] = (byte) (0xf0 | (cp >> 18));
                utfBytes[k++] = (byte) (0x80 | ((cp >> 12) & 0x3f));
                utfBytes[k++] = (byte) (0x80 | ((cp >> 6) & 0x3f));
                utfBytes[k++] = (byte) (0x80 | (cp & 0x3f));
                continue;
            }
            // Three bytes for the rest: 中 (U+4E2D) becomes E4 B8 AD.
            utfBytes[k++] = (byte) (0xe0 | (m >> 12));   
            utfBytes[k++] = (byte) (0x80 | ((m >> 6) & 0x3f));   
            utfBytes[k++] = (byte) (0x80 | (m & 0x3f));   
        }   
        // The array is trimmed to the bytes actually written.
        if (k < utfBytes.length) {   
            byte[] tmp = new byte[k];   
            System.arraycopy(utfBytes, 0, tmp, 0, k);   
            return tmp;   
        }   
        return utfBytes;   
	}  
	
	public static boolean isEnglish(String charaString) {  
        // Because of "*", the empty string also returns true.
        return charaString.matches("^[a-zA-Z]*");  
    }  
	
	public static boolean isChinese(String str) {
		String regEx = "[\\u4e00-\\u9fa5]+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// find needs only one CJK character anywhere, so "abc中" returns true.
		return m.find();
	}
}
