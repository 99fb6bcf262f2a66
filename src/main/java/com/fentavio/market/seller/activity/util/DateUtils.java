package com.fentavio.market.seller.activity.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具 预约时间用
 */
public class DateUtils {

    /**
     * 获取当前年月日 yyyy-MM-dd
     */
    public static String StringData() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 根据日期(yyyy-MM-dd)获得是星期几
     */
    public static String getWeek(String date) {
        return WeekUtil.getWeek(date);
    }

    /**
     * 今天往后一周的日期 MM月dd日
     */
    public static List<String> getSevendate() {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            dates.add(format.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * 今天往后一周是星期几 第一天为今天
     */
    public static List<String> get7week() {
        List<String> weeks = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            weeks.add(i == 0 ? "今天" : getWeek(format.format(c.getTime())));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weeks;
    }

    /**
     * 今天往后一周 日期加星期 如 "05月06日 今天"
     */
    public static List<String> get7date() {
        List<String> dates = getSevendate();
        List<String> weeks = get7week();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(dates.get(i) + " " + weeks.get(i));
        }
        return list;
    }

    /**
     * 将时间戳(毫秒)转换为时间 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate(String s) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(s)));
    }
}
