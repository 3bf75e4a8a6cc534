package com.renremex.catering.utils.kit;

import com.renremex.catering.utils.other.CharacterParser;

/**
 * String rules: index letters, digits, mobile numbers and Chinese numerals.
 */
public class StrKit {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    private StrKit() {
    }

    /**
     * The index letter of a name: the first letter of its pinyin spelling in upper case, A to Z,
     * or "#" when the spelling starts with anything else (a digit, a sign). A null or empty name
     * is indexed by the spelling of "unknown".
     */
    public static String getFirstNum(String name) {
        CharacterParser parser = CharacterParser.getInstance();
        String spelling = (name == null || name.isEmpty()) ? parser.getSelling("unknown") : parser.getSelling(name);
        if (spelling.isEmpty()) {
            return "#";
        }
        String first = spelling.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    /**
     * At most the first count characters of a text, for labels with a fixed width; null gives "".
     */
    public static String getFixedQuantityStr(String text, int count) {
        if (text == null) {
            return "";
        }
        return text.length() > count ? text.substring(0, count) : text;
    }

    /**
     * True when the text is one or more digits 0-9 and nothing else.
     */
    public static boolean isDigit(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * True for a mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9][0-9]{9}");
    }

    /**
     * The text with every blank (spaces, tabs, line breaks) removed; null gives "".
     */
    public static String replaceSpace(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s", "");
    }

    /**
     * Reads every run of digits in the text as a Chinese number for speech, e.g. "12" gives
     * "十二", "A105" gives "A一百零五". A run with a leading zero ("007") or longer than eight
     * digits is read digit by digit. Other characters stay as they are.
     */
    public static String purenumberToChinese(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                int j = i;
                while (j < text.length() && text.charAt(j) >= '0' && text.charAt(j) <= '9') {
                    j++;
                }
                String run = text.substring(i, j);
                if ((run.length() > 1 && run.charAt(0) == '0') || run.length() > 8) {
                    for (int k = 0; k < run.length(); k++) {
                        sb.append(DIGITS[run.charAt(k) - '0']);
                    }
                } else {
                    sb.append(numberToChinese(Integer.parseInt(run)));
                }
                i = j;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /** 0 <= n < 100000000 */
    private static String numberToChinese(int n) {
        if (n == 0) {
            return DIGITS[0];
        }
        String result;
        if (n >= 10000) {
            int low = n % 10000;
            result = below10000(n / 10000) + "万";
            if (low != 0) {
                result += (low < 1000 ? DIGITS[0] : "") + below10000(low);
            }
        } else {
            result = below10000(n);
        }
        // 10 to 19 are read "十", "十一" ... rather than "一十".
        if (result.startsWith("一十")) {
            result = result.substring(1);
        }
        return result;
    }

    /** 0 < n < 10000 */
    private static String below10000(int n) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int pos = 3; pos >= 0; pos--) {
            int d = (n / (int) Math.pow(10, pos)) % 10;
            if (d == 0) {
                if (sb.length() > 0) {
                    zero = true;
                }
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[pos]);
            }
        }
        return sb.toString();
    }
}
