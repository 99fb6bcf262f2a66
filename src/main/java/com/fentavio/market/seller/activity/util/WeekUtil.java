/*
 * Maps a yyyy-MM-dd date string to its Chinese weekday label, which is 周 followed by one
 * character.
 */
package com.fentavio.market.seller.activity.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeekUtil {

    public static String getWeek(String time){
        String Week = "周" ;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Log.e("TAG","curDate :"+curDate);
        String pTime = format.format(curDate);
        Log.e("TAG","pTime :"+pTime);
        Calendar c = Calendar.getInstance();
        try {
            // parse reads from the start of the string and ignores trailing text, and the lenient
            // default rolls out-of-range fields over; if parsing fails, the Calendar keeps the
            // current time, so today's weekday is returned.
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a Sunday, for example, yields 周日.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                Week += "一";
                break;
            case Calendar.TUESDAY:
                Week += "二";
                break;
            case Calendar.WEDNESDAY:
                Week += "三";
                break;
            case Calendar.THURSDAY:
                Week += "四";
                break;
            case Calendar.FRIDAY:
                Week += "五";
                break;
            case Calendar.SATURDAY:
                Week += "六";
                break;
            case Calendar.SUNDAY:
                Week += "日";
                break;
        }
        return Week;
    }
}
