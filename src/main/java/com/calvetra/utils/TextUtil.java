/*
 * String helpers: a whitelist check on input characters, a byte-length count that weighs wide
 * characters as three, and a builder that applies four text-appearance styles at fixed offsets
 * from the start and end of a string.
 */
package com.calvetra.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.wljr.wanglibao.R;

import java.util.regex.Pattern;

/**
 * String功能类
 */

public class TextUtil {
    /**
     * 判断字符串是否只包含数字、字母、中文、下划线和横线（含全角），是时返回 true
     * @param text 输入的文本
     * @return true/false
     */
    public static boolean isValidInput(String text) {
        // Accepts \w (ASCII letters, digits, underscore), hyphen, the full-width hyphen,
        // underscore, digits and letters, and CJK ideographs from 一 to 龥. The + rejects an empty
        // string, and the pattern is compiled on every call.
        return matchesRegex("^[\\w\\-－＿[０-９]一-龥Ａ-Ｚａ-ｚ]+$",text);
    }

    /**
     * 一个英文一个字节,一个汉字多个字节
     * 获取字符串的总字节数（英文1字节，汉字3个字节）
     * @param str 用户输入的字符串
     * @return 字符串的字节数
     */
    public static int getByteLength(String str) {
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]"; //匹配一个双字节字符
        // For example, "ab中" counts 1 + 1 + 3 = 5. The test runs per char, so a character stored
        // as two surrogate chars, both inside the range, counts 6. A null str throws.
        for (int i = 0; i < str.length(); i++) {
            final String temp = str.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 3;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    private static boolean matchesRegex(String pattern, String str) {
        // matches() requires the whole string to fit the pattern, and a null str throws.
        return Pattern.compile(pattern).matcher(str).matches();
    }
    /**
     * 设置不同样式的string
     * @param mContext
     * @param textContent
     * @return
     */
    public static SpannableString buildStyledText(Context mContext,String textContent) {
        //用文本创建一个SpannableString对象
        SpannableString mSpannableText = new SpannableString(textContent);
        //创建一个字符表里样式的对象
        TextAppearanceSpan redSpan =  new TextAppearanceSpan(mContext,R.style.tv_size_15_color_666);
        //将字符设置给对象的指定范围
        mSpannableText.setSpan(redSpan,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //创建一个字符表里样式的对象
        TextAppearanceSpan yellowSpan =  new TextAppearanceSpan(mContext,R.style.tv_size_20_color_E83C25);
        //将字符设置给对象的指定范围
        mSpannableText.setSpan(yellowSpan,5,textContent.length()-6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //创建一个字符表里样式的对象
        TextAppearanceSpan greenSpan =  new TextAppearanceSpan(mContext,R.style.tv_size_12_color_E83C25);
        //将字符设置给对象的指定范围
        mSpannableText.setSpan(greenSpan,textContent.length()-6,textContent.length()-5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //创建一个字符表里样式的对象
        TextAppearanceSpan blueSpan =  new TextAppearanceSpan(mContext,R.style.tv_size_15_color_666);
        //将字符设置给对象的指定范围
        mSpannableText.setSpan(blueSpan,textContent.length()-4,textContent.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The four ranges are [0,4), [5,len-6), [len-6,len-5) and [len-4,len). For a 16-char text
        // that is [0,4), [5,10), [10,11) and [12,16), so indices 4 and 11 keep the view's default
        // style. A text shorter than 11 chars makes the second range run backwards, which setSpan
        // rejects.
        return mSpannableText;
    }
}
