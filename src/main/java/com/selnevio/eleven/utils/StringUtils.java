/*
 * Static string helpers that format and parse values for display: dates, profile labels, image
 * names, version codes, distances and #topic# tags. None of them keep state; buildProfileLabel
 * relies on isNotEmpty and SystemServiceUtils.getZodiacSign, and normalizeTopicTags relies on
 * isBlank to choose between clearing and trimming a tag body.
 */
package com.selnevio.eleven.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 格式化时间日期的返回字符串，达到统一风格，补0操作
     *
     * @param num
     * @return string
     */
    public static String padTwoDigits(int num) {
        // 7 gives "07" and 12 gives "12"; any value below 10, negatives included, gets the leading
        // zero.
        return num < 10 ? "0" + num : "" + num;
    }

    /**
     * Joins gender, zodiac sign and mood with ·, leaving out empty parts; gender 2 gives 女生 and
     * any other value gives 男生. With no sign and no mood the result is 11分 plus the gender.
     * Example: 1, "1990-03-25", "ok" gives 男生·白羊座·ok.
     */
    public static String buildProfileLabel(int gender, String birthday, String mood) {
        String labelStr = "";

        String sexStr = "";
        if (gender == 2)
            sexStr = "女生";
        else sexStr = "男生";

        String birthdayStr = "";
        if (isNotEmpty(birthday) && !birthday.equals("0000-00-00")) {
            // Expects yyyy-MM-dd, with chars 5-6 as the month and 8-9 as the day; a shorter or
            // non-numeric string throws.
            int month = Integer.parseInt(birthday.substring(5, 7));
            int day = Integer.parseInt(birthday.substring(8, 10));
            birthdayStr = SystemServiceUtils.getZodiacSign(month, day);
        }

        String moodStr = "";
        if (mood != null) moodStr = mood;

        if (birthdayStr.equals("") && moodStr.equals(""))
            labelStr = "11分" + sexStr;
        else {

            labelStr = sexStr;

            if (!birthdayStr.equals(""))
                labelStr += "·" + birthdayStr;

            if (!moodStr.equals(""))
                labelStr += "·" + moodStr;
        }

        return labelStr;
    }


    /**
     * Returns a string with all occurrences of another string removed
     *
     * @param str                要处理的字符串
     * @param stringToBeReplaced 要删除的字符串
     * @return 返回一个将字符串中的全部匹配删除后的字符串
     */
    public static String removeAll(String str, String stringToBeReplaced) {
        if (str == null || str.equals("")) return "";

        StringBuffer sbuffer = new StringBuffer();
        int i = 0;
        int k;
        // Each pass appends the text before the next match and moves i past it, so matches never
        // overlap: "aaa" minus "aa" gives "a".
        while (str.indexOf(stringToBeReplaced, i) != -1) {
            k = str.indexOf(stringToBeReplaced, i);
            sbuffer.append(str.substring(i, str.indexOf(stringToBeReplaced, i)));
            i = k + stringToBeReplaced.length();

        }
        sbuffer = sbuffer.append(str.substring(i, str.length()));
        String s = new String(sbuffer);
        return s;
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.equals("");
    }

    public static boolean isEmptyDate(String date) {
        return date == null || date.equals("") || date.equals("0000-00-00");
    }

    public static String formatMonth(int month) {
        return month + 1 < 10 ? "0" + (month + 1) : "" + (month + 1);
    }

    /**
     * 返回大图命名规则：在扩展名前面加了"_large"
     *
     * @param filename 文件名
     * @return 带有"_large"的大图名称
     */
    public static String toLargeImageName(String filename) {
        // Inserts _large before the last dot: "a.b.jpg" gives "a.b_large.jpg"; a name with no dot
        // comes back unchanged.
        if (!isNotEmpty(filename)) return null;

        String[] strs = filename.split("\\.");
        String largeName = "";
        for (int i = 0; i < strs.length; i++) {
            largeName += strs[i];
            if (i == strs.length - 2) largeName += "_large";
            if (i != strs.length - 1) largeName += ".";
        }
        return largeName;
    }

    /**
     * 格式化版本号
     *
     * @return 格式化版本 例如：2.0.1（按每天计尾数）
     */
    public static String formatVersionCode(String code) {
        // Reads the number from the right as version, day and build: 201005 gives 2.1.5 (201005 %
        // 1000 = 5, 201 % 100 = 1, 201 / 100 = 2). Zero padding is lost, and a non-numeric code
        // throws NumberFormatException.
        int vc = Integer.parseInt(code);
        int buildNumber = vc % 1000;// 最后三位为每天版本
        int remainder = vc / 1000;
        int days = remainder % 100;
        int versionCode = remainder / 100;// 版本号
        return versionCode + "." + days + "." + buildNumber;
    }

    /**
     * Only the space character counts as blank; a tab or newline makes the result false.
     */
    public static boolean isBlank(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        StringBuffer bu = new StringBuffer(str);
        boolean f = true;
        for (int i = 0; i < bu.length(); i++) {
            if (' ' != bu.charAt(i)) {
                f = false;
            }
        }
        return f;
    }

    /**
     * Up to 100, negatives included, gives the nearby text; up to 10000 shows metres; up to 100000
     * shows whole kilometres by integer division, so 15500 gives 15.
     */
    public static String formatDistance(int d) {
        String distance = "";
        if (d <= 100) distance = "呀！Ta已经到你附近啦~";
        else if (d > 100 && d <= 1000) distance = "嘘！Ta离你只有" + d + "米";
        else if (d > 1000 && d <= 10000) distance = "Ta和你相距" + d + "米";
        else if (d > 10000 && d <= 100000) distance = "Ta和你相距" + d / 1000 + "公里";
        else distance = "Ta和你相差十万八千里";

        return distance;
    }

    public static int[] parseIntArray(String str) {
        // Splits on commas without trimming: "1,2,3" gives {1,2,3} and "1, 2" throws
        // NumberFormatException. Null or empty input returns null.
        if (!isNotEmpty(str)) return null;

        String[] strArray = str.split(",");
        int[] intArray = new int[strArray.length];
        for (int i = 0; i < intArray.length; i++)
            intArray[i] = Integer.parseInt(strArray[i]);

        return intArray;
    }

    public static String topicTagRegex = "\\#[^\\#]+\\#";

    public static String normalizeTopicTags(String source) {
        StringBuffer result = new StringBuffer(source);
        Pattern p = Pattern.compile(topicTagRegex);
        Matcher m = p.matcher(source);
        // removeLength counts the characters already removed from result, so a source index p sits
        // at p - removeLength in result. Example: for "#  abc  # x" the match runs from 0 to 8,
        // the body is trimmed to "abc", removeLength becomes 4, and the result is "#abc# x".
        int start = 0, end = 0;
        int preLength = 0;
        int currentLength = 0;
        int removeLength = 0;
        // A blank body is cleared to leave "##", and the search resumes at its closing #, which
        // can then open the next match. A non-blank body resumes after the closing #, and the loop
        // stops once that position reaches the end.
        while (m.find(end)) {
            start = m.start();
            end = m.end() - 1;// 不包含标识
            String text = source.substring(start + 1, end);
            if (isBlank(text)) {// 如果输入为空格，直接替换
                result.replace(start + 1 - removeLength, end - 1 + 1 - removeLength, "");
                // 删除关键词的长度，-2去掉两个#号
                removeLength += end - start + 1 - 2;
            } else {// 去掉#号内容的左右空格
                // 临时变量，输出删除左右空白后的一段字符串
                text = source.substring(start + 1, end).trim();
                result.replace(start + 1 - removeLength, end - 1 + 1 - removeLength, text);

                // 删除多余空格：【#  abc  #】--》【#abc#】
                preLength = end - start + 1;

                text = source.substring(start + 1, end).trim();
                currentLength = text.length() + 2;// 文本长度+2个#
                removeLength += (preLength - currentLength);
                // 从结束的#号之后继续查找
                end++;
            }

            if (end >= source.length()) break;
        }
        return result.toString();
    }

}
