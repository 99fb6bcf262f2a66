/*
 * Stateless static helpers: they mask phone and card numbers, pad price strings to two decimals,
 * format numbers and timestamps, test character ranges and roll over yyyyMM month values. Each
 * method stands alone and shares no state with the others.
 */
package com.fentavio.market.seller.activity.util;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
    /**
     * 显示的手机号中间4位带*
     *
     * @param phone
     */
    public static String getPhonenumber(String phone) {
        // Null or empty input yields an empty string.
        String phoneNumber = "";
        if (phone != null && !"".equals(phone)) {
            StringBuilder str = new StringBuilder(phone);

            String star = "***";
            String morePhone;
            //拼接前3位
            morePhone = str.substring(0, 3);
            morePhone += star;
            //拼接后4位
            String moreMorePhone = str.substring(7, 11);
            morePhone += moreMorePhone;

            phoneNumber = morePhone;
        }
        return phoneNumber;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // Returns true for control characters other than 0, tab, LF and CR, for anything above
        // 0xD7FF, and for the 0xE000 to 0xFFFD range; 'A' (0x41) gives false and 0xD83D gives
        // true.
        return ((codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF))) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static boolean isXmlCharacter(char codePoint) {
        // Returns true for 0, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }



     //将年月字符串(yyyyMM)中越界的月份换算到相邻年份
     public static String normalizeYearMonth(String onetextTime) {
     //月份为0，取上一年12月
     if (Integer.valueOf(onetextTime.substring(4)) == 0) {
     //加12个月
     int month = Integer.valueOf(onetextTime.substring(4)) + 12;
     //减一年
     int year = Integer.valueOf(onetextTime.substring(0, 4)) - 1;

     // Month 00 rolls back one year: "202400" gives month 12 and year 2023, so the result is
     // "202312".
     String monthStr = "" + (month);
     String yearStr = "" + (year);

     onetextTime = yearStr + monthStr.substring(monthStr.length() - 2);
     Log.e("TAG", "onetextTime " + onetextTime);
     //yyyyMM减过了1月(如202401-2=202399),年已减一,月份99/98即11月/10月
     } else if (Integer.valueOf(onetextTime.substring(4)) > 88) {
     // The year is left as it is here: "202399" gives 99 minus 88, which is 11, and the result is
     // "202311".
     String monthStr = "0" + (Integer.valueOf(onetextTime.substring(4)) - 88);
     onetextTime = onetextTime.substring(0, 4) + monthStr.substring(monthStr.length() - 2);
     //过了12个月要加1年
     } else if (Integer.valueOf(onetextTime.substring(4)) > 12) {
     //减12个月
     int month = Integer.valueOf(onetextTime.substring(4)) - 12;
     //加一年
     int year = Integer.valueOf(onetextTime.substring(0, 4)) + 1;

     // Months 13 to 88 roll forward: "202413" gives month 1 and year 2025, and the "0" prefix plus
     // the last two characters give "202501".
     String monthStr = "0" + (month);
     String yearStr = "" + (year);

     onetextTime = yearStr + monthStr.substring(monthStr.length() - 2);
     Log.e("TAG", "onetextTime " + onetextTime);
     }
     // Months 01 to 12 come back unchanged; the input needs at least five characters, and the year
     // part and month part must be numeric.
     return onetextTime;
     }

    public static String CheckPrice(String Price) {
        // Examples: "5" becomes "5.00", "5.5" becomes "5.50", "12.5" (point at 2, not length minus
        // 3, which is 1) becomes "12.50", and "12.50" stays as it is.
        if (Price.contains(".")) {
            if (Price.length() == 3) {
                if (Price.indexOf(".") == 1) {
                    Price = Price + "0";
                }
            } else {
                if (Price.indexOf(".") != ((Price.length()) - 3)) {
                    Price = Price + "0";
                }
            }
        } else {
            Price = Price + ".00";
        }
        return Price;
    }

    /*
   * 将时间戳转换为时间
   */

    public static String stampToDate(long s) {
        // A new formatter is built on each call, using the default time zone and locale; s is in
        // milliseconds since the epoch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return simpleDateFormat.format(new Date(s));
    }


    //只显示卡号的后7 位
    public static String getCardNo(String cardNo) {
        // Null or empty input yields ""; otherwise the result is "No.*****" plus the last 7
        // characters, and input shorter than 7 characters makes substring throw.
        String maskedCardNo = "";
        if (cardNo != null && !"".equals(cardNo)) {
            StringBuilder str = new StringBuilder(cardNo);

            String star = "No.*****";
            String lastDigits = str.substring(cardNo.length() - 7, cardNo.length());

            maskedCardNo = star + lastDigits;
        }
        return maskedCardNo;

    }

    //只显示卡号的后3 位
    public static String getCardNo02(String cardNo) {
        // Same as getCardNo but keeps only the last 3 characters, and input shorter than 3
        // characters throws.
        String maskedCardNo = "";
        if (cardNo != null && !"".equals(cardNo)) {
            StringBuilder str = new StringBuilder(cardNo);

            String star = "No.**** ****";
            String lastDigits = str.substring(cardNo.length() - 3, cardNo.length());

            maskedCardNo = star + lastDigits;
        }
        return maskedCardNo;

    }

    //保留两位数,float类型
    public static String getFormatFloat(float f) {
        // The "#.00" pattern drops a zero integer part, so 0.5 formats as ".50" and the prefix
        // turns it into "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String p = decimalFormat.format(f);
        if (p.startsWith(".")) {
            p = "0" + p;
        }
        return p;
    }


    //保留两位数,double类型
    public static String getFormatDouble(double d) {
        // Same steps as getFormatFloat, applied to a double.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String p = decimalFormat.format(d);
        if (p.startsWith(".")) {
            p = "0" + p;
        }
        return p;
    }

    //保留两位数,int类型
    public static String getFormatInt(int i) {
        // An int always gets two zero decimals: 5 gives "5.00", and 0 gives ".00", which becomes
        // "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String p = decimalFormat.format(i);
        if (p.startsWith(".")) {
            p = "0" + p;
        }
        return p;
    }

}
