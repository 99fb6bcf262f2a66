package com.fentavio.market.seller.activity.util;

/**
 * 手机号和邮箱格式校验
 */
public class CheckEmailUtil {
    /**
     * 1开头,第二位3-9,共11位
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
