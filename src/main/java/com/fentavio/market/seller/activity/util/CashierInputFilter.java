/*
 * Filters typing in money fields. It accepts only digits and one decimal point, allows at most two
 * digits after the point, blocks a leading point and a zero followed by a digit, and caps the
 * value at Integer.MAX_VALUE. Returning "" discards the typed text, and returning
 * dest.subSequence(dstart, dend) keeps the text that would have been replaced.
 */
package com.fentavio.market.seller.activity.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    //小数点后最多2位
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    /**
     * source ：输入内容
     * start ：开始位置
     * end ：
     * dest ：之前内容
     * dstart ：之前内容开始位置
     * dend ：
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");//[0-9]|\\.代表匹配0-9数字和.   *代表可以有多个数字和.

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, and returning empty lets that deletion through.
            return "";
        }

        Matcher matcher = mPattern.matcher(source);//根据字符串内容内容，dest以前内容，判断是否有小数点以及所处位置
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {//如果之前内容有点 .
            if (!matcher.matches()) {//不是数字和. ，就return空
                return "";
            } else {
                if (sourceText.contains(POINTER)) {// .点号，return空
                    return "";
                }
            }
            //验证小数点精度，保证小数点后只能输入两位
            int index = destText.indexOf(POINTER);
            // This is the distance from the point to the edit position: in "12.34" with the point
            // at index 2, typing at the end (dend 5) gives 3 and is refused, while typing before
            // the point (dend 1) gives -1 and is allowed.
            int length = dend - index;
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        }//还没有存在小数点（输入第一位的情况为0或.的情况）
        else {
            //没有小数点
            if (!matcher.matches()) {
                return "";
            } else {
                // If the first and last index of the point differ, the source holds two or more
                // points.
                if (sourceText.indexOf(POINTER) != sourceText.lastIndexOf(POINTER)) {
                    return "";
                }
                // A lone point typed into an empty field is refused, so an amount cannot start
                // with a point.
                if ((POINTER.equals(source.toString())) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                //第一个字符如果为0则无效
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }

            }
        }
        //验证输入金额的大小
        double sumText = Double.parseDouble(destText + sourceText);
        if (sumText > MAX_VALUE) {
            // If the cap is exceeded, the replaced text is kept and the new input is dropped.
            return dest.subSequence(dstart, dend);
        }
        // For a plain insertion dstart equals dend, so the result is just the source text.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
