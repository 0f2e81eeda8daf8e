/*
 * Converts between Calendar, millisecond and string forms of dates and times for display and
 * parsing. Many helpers build zero-padded text by hand from Calendar fields, while the parse
 * helpers fall back to the current time or null on empty or bad input. getTomorrowText and
 * getTwentyMinutesLateCalendar change the Calendar they are given. One static flag,
 * currentShangban, is shared through its setter and getter, and isBannerShouldFresh reads a
 * timestamp stored in shared preferences.
 */
package com.zendania.DaDa.utils;

import com.zendania.DaDa.DaDaApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils
{


	private static final String TAG = "DateUtils";
	/**
	 * Process-wide flag; it holds only what the last setCurrentShangban call stored and defaults
	 * to false.
	 */
	private static boolean currentShangban = false;


    /**
     * 格式化日期
     * @param userdate
     * @return
     */
    public static String formatDateTime(long userdate)
    {
        String str = "";
        // A zero timestamp yields an empty string instead of the epoch; other millis become "MM-dd
        // HH:mm" in the default time zone.
        if (0 == userdate)
        {
            str = "";
        } else
        {
            DaDaApplication.getDateFormatInstance();
            str = (String) android.text.format.DateFormat.format("MM-dd HH:mm",
                    new Date(userdate));
        }
        return str;
    }

	public static String formatDateTimeWithYear(long userdate)
	{
		String str = "";
		if (0 == userdate)
		{
			str = "";
		} else
		{
			DaDaApplication.getDateFormatInstance();
			str = (String) android.text.format.DateFormat.format("yy_MM-dd HH:mm:ss",
					new Date(userdate));
		}
		return str;
	}

	/**
	 * yyyy-MM-dd HH:mm:00
	 * @param c
	 * @return
	 */
	public static String getYYMMDDMMHHSS(Calendar c){
		// MONTH is zero-based, so getMMDDDate adds one, and seconds are always written as :00; a
		// calendar at 07:05 on March 3 gives "<year>-03-03 07:05:00".
		return c.get(Calendar.YEAR) + "-" +  getMMDDDate(c) + " " + getHHMMTime(c) + ":00";
	}


    /**
     * A day in a later year gives "明天". Otherwise DAY_OF_YEAR is compared: a past day is moved
     * onto today by mutating c, and any later day, even several ahead, gives "明天".
     */
    public static String getTomorrowText(Calendar c){
        Calendar currentC = Calendar.getInstance();
        if (c.get(Calendar.YEAR) > currentC.get(Calendar.YEAR))
            return "明天";
        int day1 = currentC.get(Calendar.DAY_OF_YEAR);
        int day2 = c.get(Calendar.DAY_OF_YEAR);
        int diff = day2 - day1;
        if(diff < 0)
        {
            c.set(Calendar.DAY_OF_YEAR,day1);
        }
        return diff == 0 ? "今天" : diff < 0 ? "今天" : "明天";
    }

	/**
	 * Only DAY_OF_YEAR is compared, so the same day number in another year also counts as today.
	 */
	public static boolean isToday(Calendar c){
		Calendar currentC = Calendar.getInstance();
		int day1 = currentC.get(Calendar.DAY_OF_YEAR);
		int day2 = c.get(Calendar.DAY_OF_YEAR);
		int diff = day2 - day1;
		return diff == 0;
	}

    /**
     * 是否晚于现在
     * @param c
     * @return
     */
    public static boolean isBefore(Calendar c){
        // Returns true only when c is strictly later than now at minute precision. An earlier
        // year, month, day or hour, or an equal or earlier minute in the current hour, gives
        // false, and a later year or month gives true at once. Seconds are ignored, so a time 30
        // seconds ahead within the current minute gives false. Once year and month match,
        // DAY_OF_YEAR stands in for the day.
        boolean isBefore = true;
        Calendar currentC = Calendar.getInstance();

		int yearC         = currentC.get(Calendar.YEAR);
		int year          = c.get(Calendar.YEAR);
		int monthC        = currentC.get(Calendar.MONTH);
		int month         = c.get(Calendar.MONTH);
        int dayC		  = currentC.get(Calendar.DAY_OF_YEAR);
        int day			  = c.get(Calendar.DAY_OF_YEAR);
        int hourC		  = currentC.get(Calendar.HOUR_OF_DAY);
        int hour		  = c.get(Calendar.HOUR_OF_DAY);
        int miniteC       = currentC.get(Calendar.MINUTE);
        int minite		  = c.get(Calendar.MINUTE);

		if(year < yearC)
		{
			isBefore = false;
		}
		else if(year == yearC && month <= monthC)
		{
			if(month < monthC)
			{
                isBefore = false;
			}
			else if(day <= dayC)
			{
				if(day < dayC)
				{
					isBefore = false;
				}
				else if(hour <= hourC)
				{
					if(hour < hourC)
					{
						isBefore = false;
					}
					else if(minite <= miniteC)
					{
						isBefore = false;
					}
				}
			}
		}
        return isBefore;
    }
    /**
     * 得到时分
     * @param mill
     * @return
     */
    public static String getMMSSTime(long mill){
        String ret = "";
        // 0 gives an empty string; other millis are formatted by getHHMMTime as "HH:mm".
        if(0 == mill)
        {
            ret = "";
        } else
        {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(mill);
            ret = getHHMMTime(c);

        }
        return ret;
    }


    public static String getHHMMTime(Calendar c){
        StringBuffer sb = new StringBuffer();
        // Single-digit values get a leading zero, so 9 hours 5 minutes becomes "09:05".
        String hour = "" + c.get(Calendar.HOUR_OF_DAY);
        if(hour.length() < 2){
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        String temp = "" + c.get(Calendar.MINUTE);
        if(temp.length() < 2){
            sb.append("0");
        }
        sb.append(temp);
        return sb.toString();
    }

	public static String getMMDDDate(Calendar c){
		StringBuffer sb = new StringBuffer();
		// MONTH is zero-based, hence the +1; March 7 becomes "03-07".
		String hour = "" + (c.get(Calendar.MONTH) + 1);
		if(hour.length() < 2){
			sb.append("0");
		}
		sb.append(hour);
		sb.append("-");
		String temp = "" + c.get(Calendar.DATE);
		if(temp.length() < 2){
			sb.append("0");
		}
		sb.append(temp);
		return sb.toString();
	}

	public static String getYYMMDDDate(Calendar c){
		StringBuffer sb = new StringBuffer();
		// The year is written unpadded, then month and day are padded as in getMMDDDate.
		String year = "" + c.get(Calendar.YEAR);
		sb.append(year);
		sb.append("-");
		String hour = "" + (c.get(Calendar.MONTH) + 1);
		if(hour.length() < 2){
			sb.append("0");
		}
		sb.append(hour);
		sb.append("-");
		String temp = "" + c.get(Calendar.DATE);
		if(temp.length() < 2){
			sb.append("0");
		}
		sb.append(temp);
		return sb.toString();
	}

	public static String getYYMMDDDateIfNotCurruntYear(Calendar c){
		if(c == null){
			return null;
		}
		Calendar currentC = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		// A calendar outside the current year gets "yyyy-MM-dd", one inside it gets the Chinese
		// form such as "03月07日", and null input gives null.
		if(c.get(Calendar.YEAR) != currentC.get(Calendar.YEAR)){
			String year = "" + c.get(Calendar.YEAR);
			sb.append(year);
			sb.append("-");
			String hour = "" + (c.get(Calendar.MONTH) + 1);
			if(hour.length() < 2){
				sb.append("0");
			}
			sb.append(hour);
			sb.append("-");
			String temp = "" + c.get(Calendar.DATE);
			if(temp.length() < 2){
				sb.append("0");
			}
			sb.append(temp);
		}else{
			sb.append(getMMDDChineseDate(c));
		}
		return sb.toString();
	}


	public static String getMMDDChineseDate(Calendar c){
        StringBuffer sb = new StringBuffer();
        // Same padding as getMMDDDate with 月 and 日 as separators: month index 2 and day 7 give
        // "03月07日".
        String hour = "" + (c.get(Calendar.MONTH) + 1);
        if(hour.length() < 2){
            sb.append("0");
        }
        sb.append(hour);
        sb.append("月");
        String temp = "" + c.get(Calendar.DATE);
        if(temp.length() < 2){
            sb.append("0");
        }
        sb.append(temp);
        sb.append("日");
        return sb.toString();
    }

    public static String getMMSSTime(String time){
        String ret = "";
        // Parsing and reformatting with HH:mm normalises the text, e.g. "9:5" becomes "09:05".
        // Unparseable text gives null, while input that StringUtils.isNull rejects gives an empty
        // string.
        if(!StringUtils.isNull(time))
        {
            String pat1 = "HH:mm";
            SimpleDateFormat sdf1= new SimpleDateFormat(pat1);
            try
            {
                Date d= sdf1.parse(time);
                ret = sdf1.format(d);
            } catch (Exception e)
            {
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 设置时间是否相等
     * @param temp
     * @param temp2
     * @return
     */
    public static boolean isTimeEquals(String temp,String temp2){
        Calendar c1 = HHSSTIME2CALANDER(temp);
        Calendar c2 = HHSSTIME2CALANDER(temp2);
        // Only hour and minute are compared, and false is returned if either string fails to
        // parse. Two empty strings both become the current time and so compare equal.
        if(c1 != null && c2 != null){
            if(c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE) && c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY)){
                return true;
            }
        }
        return false;
    }

    public static Calendar HHSSTIME2CALANDER(String temp){
        Calendar c = Calendar.getInstance();
        // Empty input returns the current time unchanged; otherwise hour and minute are set on
        // today's date, keeping the current seconds. A non-number, or text with no colon so
        // items[1] is missing, is caught and gives null: "8:30" gives today at 08:30, "830" gives
        // null.
        if(!StringUtils.isNull(temp))
        {
            try{
                String[] items = temp.split(":");
                if(items == null)
                {
                    c = null;
                }else{
                    c.set(Calendar.HOUR_OF_DAY,Integer.valueOf(items[0]));
                    c.set(Calendar.MINUTE,Integer.valueOf(items[1]));
                }
            }catch (Exception e){
                e.printStackTrace();
                c = null;
            }
        }
        return c;
    }

    /**
     * 时间应该是2015-07-01 13:09:12 这样格式的
     * @param temp
     * @return
     */
    public static Calendar getCalendarWithYYMMDDHHMMSSTime(String temp){
        // Empty input yields the current time rather than null.
        if(StringUtils.isNull(temp)){
            return Calendar.getInstance();
        }else{
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try
            {
                date = sdf.parse(temp);
            } catch (ParseException e)
            {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        }
    }

    /**
     * 时间格式为MM:dd
     * @param
     * @return
     */
    public static Calendar dateToCalender(String temp){
        Calendar c = Calendar.getInstance();
        // Empty input gives the current time; text that does not match "MM:dd" gives null. Fields
        // absent from the pattern, such as the year, take SimpleDateFormat's defaults, not today's
        // values.
        if(!StringUtils.isNull(temp))
        {
            SimpleDateFormat format = new SimpleDateFormat("MM:dd");
            try
            {
                Date date = format.parse(temp);
                c.setTime(date);
            } catch (ParseException e)
            {
                e.printStackTrace();
                c = null;
            }
        }
        return c;
    }

    public static boolean isShangban(){
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Hour 12 counts as true, so everything up to 12:59 returns true and 13:00 onward returns
        // false.
        return hour <= 12;
    }

    public static boolean isCurrentShangban(){
        return currentShangban;
    }

    public static void setCurrentShangban(boolean current){
        currentShangban = current;
    }


	public static String getDayOfWeekChinese(Calendar c){
		// null input, or a DAY_OF_WEEK value outside the seven constants, leaves "未知".
		String day = "未知";
		if(c != null){
			int currentDay = c.get(Calendar.DAY_OF_WEEK);
			if (Calendar.MONDAY == currentDay)
			{
				day = "周一";
			} else if (Calendar.TUESDAY == currentDay)
			{
				day = "周二";
			} else if (Calendar.WEDNESDAY == currentDay)
			{
				day = "周三";
			} else if (Calendar.THURSDAY == currentDay)
			{
				day = "周四";
			} else if (Calendar.FRIDAY == currentDay)
			{
				day = "周五";
			} else if (Calendar.SATURDAY == currentDay)
			{
				day = "周六";
			} else if (Calendar.SUNDAY == currentDay)
			{
				day = "周日";
			}
		}
		return day;
	}

    public static boolean isBannerShouldFresh(){
        boolean ret = true;
        // A stored millisecond value less than 120 minutes old gives false, while a missing, empty
        // or non-numeric value gives true. A value stored 90 minutes ago gives diffMinutes 90 <
        // 120, so false; one stored 150 minutes ago gives true.
        String oldTimeStr = SharedPreferenceUtil.read("KEY_TIME_BANNER");
        if(!StringUtils.isNull(oldTimeStr)){
            try{
                long oldTime = Long.valueOf(oldTimeStr);
                long newTime = System.currentTimeMillis();
                long diffMinutes = (newTime - oldTime)/(60 * 1000);
				LogUtils.i(TAG,"diffMinutes:"+diffMinutes);
				if (diffMinutes < 2 * 60){
                    ret = false;
                }
            }catch (Exception e){

            }
        }
        return ret;
    }

	public static boolean isEqualDate(Calendar a, Calendar b){
		// Only month and day of month are compared, so the same date in different years counts as
		// equal; either argument null gives false.
		if(a == null || b == null) return false;
		int monthA = a.get(Calendar.MONTH);
		int monthB = b.get(Calendar.MONTH);
		int dayA = a.get(Calendar.DATE);
		int dayB = b.get(Calendar.DATE);
		return monthA == monthB && dayA == dayB;
	}

	public static String getLastDayOfNextYear(){
		SimpleDateFormat  sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		// After moving to day 1 of next year, rolling back one day wraps within that year, because
		// roll leaves larger fields alone; the result is December 31 of next year as "yyyy-MM-dd".
		calendar.set(Calendar.DAY_OF_YEAR,1);
		calendar.roll(Calendar.DAY_OF_YEAR,-1);
		return sDateFormat.format(calendar.getTime());
	}

	public static String YMDHMS2YMDWithDotes(String create_time)
	{
		//2015-12-03 12:21:12
		Calendar calendar = getCalendarWithYYMMDDHHMMSSTime(create_time);
		// The input is parsed as "yyyy-MM-dd HH:mm:ss" and printed as "yyyy.MM.dd"; empty input
		// prints the current date.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return sDateFormat.format(calendar.getTime());
	}

	public static String getYYMMDDDateNoSimaple(String create_time){
		// Strips dashes, colons and spaces, so "yyyy-MM-dd HH:mm:ss" becomes the 14 digits
		// yyyyMMddHHmmss.
		return create_time.replace("-","").replace(":","").replace(" ","");
	}

	public static Calendar changeOlderCalendarTOToday(Calendar olderOne){
		// Keeps today's date with olderOne's hour, minute and second, while milliseconds stay
		// those of now; null returns the current time.
		Calendar newOne = Calendar.getInstance();
		if(olderOne != null){
			newOne.set(Calendar.HOUR_OF_DAY,olderOne.get(Calendar.HOUR_OF_DAY));
			newOne.set(Calendar.MINUTE,olderOne.get(Calendar.MINUTE));
			newOne.set(Calendar.SECOND,olderOne.get(Calendar.SECOND));
		}
		return newOne;
	}

	public static Calendar getTwentyMinutesLateCalendar(Calendar calender_new)
	{
		int minute = calender_new.get(Calendar.MINUTE);
		int hour = calender_new.get(Calendar.HOUR_OF_DAY);
		LogUtils.i("aaa","hour"+hour+",minute:"+minute);
		// The argument itself is changed and returned: 10:15 becomes 10:35, while 10:13 becomes
		// 10:38.
		if(minute%5==0){
			calender_new.add(Calendar.MINUTE, 20);//在当前时间加20分钟
		}else{
			calender_new.add(Calendar.MINUTE, 25);//在当前时间加25分钟
		}
		return calender_new;
	}
}
