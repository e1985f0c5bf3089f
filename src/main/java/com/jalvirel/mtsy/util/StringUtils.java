/*
 * String helpers for emptiness and equality checks, colored and HTML-styled text, human-readable
 * byte sizes, and removal of HTML tags or escaped HTML fragments. Every method is static and
 * stands alone, except isEquals, which relies on isEmpty's idea of empty.
 */
package com.jalvirel.mtsy.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

/**
 * 字符串操作工具包
 *
 */
public class StringUtils {
    /**
     * utf-8
     */
    public final static String UTF_8 = "utf-8";
    /**
     * 判断字符串是否为null或全为空格
     *
     * @param str 待校验字符串
     * @return 是否为null或全空格
     */
    public static boolean isEmpty(final String str) {
        // The string is trimmed first, so "   " counts as empty; the literal text null in any
        // case, such as " NULL ", counts too.
        return str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim());
    }
    /**
     * 比较两个字符串是否相等，判断顺序，判非空，再判相等
     *
     * @param string
     */
    public static boolean isEquals(String... string) {
        // Each argument must be non-empty by isEmpty and equal, ignoring case, to the one before
        // it. So ("a", "A") is true and ("a", " ") is false; with no arguments the loop never runs
        // and the result is true.
        String tmp = null;
        for (int i = 0; i < string.length; i++) {
            if (!isEmpty(string[i])) {
                if (tmp != null) {
                    if (!string[i].equalsIgnoreCase(tmp)) {
                        return false;
                    }
                }
                tmp = string[i];
            } else {
                return false;
            }
        }
        return true;
    }
    /**
     * 获取高亮文本
     *
     * @param color 高亮文本的字体颜色
     * @param subStart 高亮部分的起始位置
     * @param subEnd 高亮部分的末尾位置
     * @return
     */
    public static CharSequence getHighLightText(String text, int color, int subStart, int subEnd) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Out-of-range bounds are pulled in: a start below 0 becomes 0, and an end past the text
        // becomes its length, so ("abc", c, -2, 10) colors all three characters.
        if (subStart < 0) {
            subStart = 0;
        }
        if (subEnd > text.length()) {
            subEnd = text.length();
        }
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge of the range
        // uncolored.
        ss.setSpan(span, subStart, subEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
    /**
     * 给wxPayText 字符串 添加标签
     *
     * @return
     */
    public static Spanned getHtmlStyleString(int wxPayText) {
        // The string for the resource id comes from UIUtils.getString and is wrapped in link,
        // underline and bold tags, with a trailing space, before Html.fromHtml parses it.
        return Html.fromHtml("<a href=\"\"><u><b>" + UIUtils.getString(wxPayText) + " </b></u></a>");
    }
    /**
     * 文件大小约定
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {
        return formatFileSize(size, false);
    }
    /**
     * 文件大小约定
     *
     * @param size
     * @param isShowFloat 是否用固定小数位格式化MB值
     * @return
     */
    public static String formatFileSize(long size, boolean isShowFloat) {
        // The flag only changes the MB ranges below 100 MB, which then go through DecimalFormat;
        // for example, 1572864 bytes gives 1.50MB instead of 1.5MB.
        if (isShowFloat) {
            DecimalFormat df = new DecimalFormat("#.00");
            DecimalFormat dfGb = new DecimalFormat("#.0");
            String fileSizeString;
            if (size < 1024) {
                fileSizeString = size + "B";
            } else if (size < 10 * 1024) {
                // Integer division truncates before the float division, keeping two decimals
                // without rounding: 1535 * 100 / 1024 is 149, giving 1.49KB.
                fileSizeString = (size * 100 / 1024) / 100f + "KB";
            } else if (size < 100 * 1024) {
                // From 10 KB up, one decimal is kept: 15872 * 10 / 1024 is 155, giving 15.5KB.
                fileSizeString = (size * 10 / 1024) / 10f + "KB";
            } else if (size < 1024 * 1024) {
                fileSizeString = (size / 1024) + "KB";
            } else if (size < 10 * 1024 * 1024) {
                fileSizeString = df.format((size * 100 / (1024 * 1024)) / 100f) + "MB";
            } else if (size < 100 * 1024 * 1024) {
                fileSizeString = dfGb.format((size * 10 / (1024 * 1024)) / 10f) + "MB";
            } else if (size < 1024 * 1024 * 1024) {
                fileSizeString = (size / (1024 * 1024)) + "MB";
            } else {
                // From 1 GB up, two decimals are kept, and a float prints at least one, so
                // 2147483648 bytes gives 2.0GB.
                fileSizeString = (size * 100 / (1024 * 1024 * 1024)) / 100f + "GB";
            }
            return fileSizeString;
        } else {
            String fileSizeString;
            if (size < 1024) {
                fileSizeString = size + "B";
            } else if (size < 10 * 1024) {
                fileSizeString = (size * 100 / 1024) / 100f + "KB";
            } else if (size < 100 * 1024) {
                fileSizeString = (size * 10 / 1024) / 10f + "KB";
            } else if (size < 1024 * 1024) {
                fileSizeString = (size / 1024) + "KB";
            } else if (size < 10 * 1024 * 1024) {
                fileSizeString = String.valueOf((size * 100 / (1024 * 1024)) / 100f) + "MB";
            } else if (size < 100 * 1024 * 1024) {
                fileSizeString = String.valueOf((size * 10 / (1024 * 1024)) / 10f) + "MB";
            } else if (size < 1024 * 1024 * 1024) {
                fileSizeString = (size / (1024 * 1024)) + "MB";
            } else {
                fileSizeString = String.valueOf((size * 100 / (1024 * 1024 * 1024)) / 100f) + "GB";
            }
            return fileSizeString;
        }
    }

    //删除<br/>
    public static String deleteHtmlTag(String str) {
        // The checks run in order, and only the first token found is removed, at every place it
        // occurs, so "a<br/>b<p>c" becomes "ab<p>c" and other tokens need further calls. A null
        // string throws NullPointerException.
        if (str.contains("<br/>") && !str.equals("")) {
            return str.replace("<br/>", "");
        } else if (str.contains("<br") && !str.equals("")) {
            return str.replace("<br", "");
        } else if (str.contains("<p>") && !str.equals("")) {
            return str.replace("<p>", "");
        } else if (str.contains("<div>") && !str.equals("")) {
            return str.replace("<div>", "");
        } else if (str.contains("</div>") && !str.equals("")) {
            return str.replace("</div>", "");
        } else if (str.contains("</p>") && !str.equals("")) {
            return str.replace("</p>", "");
        } else if (str.contains("<") && !str.equals("")) {
            return str.replace("<", "");
        } else if (str.contains("<b") && !str.equals("")) {
            return str.replace("<b", "");
        } else if (str.contains("p>") && !str.equals("")) {
            return str.replace("p>", "");
        } else if (str.contains(">") && !str.equals("")) {
            return str.replace(">", "");
        } else if (str.contains("/>") && !str.equals("")) {
            return str.replace("/>", "");
        } else if (str.contains("p>") && !str.equals("")) {
            return str.replace("p>", "");
        } else if (str.contains("/p>") && !str.equals("")) {
            return str.replace("/p>", "");
        } else if (str.contains("Panmure Gordon &amp;") && !str.equals("")) {
            return str.replace("Panmure Gordon &amp;", "");
        } else {
            return str;
        }
    }

    //删除&lt;div class=TRS_Editor&gt;&lt;p&gt;
    public static String deleteEscapedEditorStart(String str) {
        // Removes every occurrence of this entity-escaped opening sequence and returns str
        // unchanged when it is absent. The two methods below do the same for their own sequences.
        if (str.contains("&lt;div class=TRS_Editor&gt;&lt;p&gt;") && !str.equals("")) {
            return str.replace("&lt;div class=TRS_Editor&gt;&lt;p&gt;", "");
        } else {
            return str;
        }
    }

    //删除&lt;/p&gt;&lt;p&gt;
    public static String deleteEscapedParagraphBreak(String str) {
        if (str.contains("&lt;/p&gt;&lt;p&gt;") && !str.equals("")) {
            return str.replace("&lt;/p&gt;&lt;p&gt;", "");
        } else {
            return str;
        }
    }

    //删除&lt;/p&gt;&lt;/div&gt;
    public static String deleteEscapedParagraphEnd(String str) {
        if (str.contains("&lt;/p&gt;&lt;/div&gt;") && !str.equals("")) {
            return str.replace("&lt;/p&gt;&lt;/div&gt;", "");
        } else {
            return str;
        }
    }
}
