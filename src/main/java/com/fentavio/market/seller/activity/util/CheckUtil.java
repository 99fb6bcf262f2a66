package com.fentavio.market.seller.activity.util;

/**
 * 输入校验
 */
public class CheckUtil {
    /**
     * 11位数字
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("\\d{11}");
    }

    /**
     * 不为空 (密码和验证码)
     */
    public static boolean checkPassWord(String passWord) {
        return passWord != null && passWord.length() > 0;
    }
}
