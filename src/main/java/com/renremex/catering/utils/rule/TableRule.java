package com.renremex.catering.utils.rule;

/**
 * Table name rules: the display form of a table name, and a sort key in which numbers compare
 * by value.
 */
public class TableRule {

    /** Width that every number in a sort key is padded to. */
    private static final int NUMBER_LENGTH = 8;

    private TableRule() {
    }

    /**
     * The sort key of a table name: every run of digits is padded with leading zeros to a fixed
     * length, so that plain string order puts "9" before "10" and "A2" before "A10". A null name
     * gives "".
     */
    public static String changeIntToSpecifyLength(String tableName) {
        if (tableName == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < tableName.length()) {
            char c = tableName.charAt(i);
            if (c >= '0' && c <= '9') {
                int j = i;
                while (j < tableName.length() && tableName.charAt(j) >= '0' && tableName.charAt(j) <= '9') {
                    j++;
                }
                for (int k = j - i; k < NUMBER_LENGTH; k++) {
                    sb.append('0');
                }
                sb.append(tableName, i, j);
                i = j;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * The display name of a table: a name made only of digits is shown as a number with "号"
     * ("12" and "012" show as "12号"); any other name is shown as it is. Null gives "".
     */
    public static String getFormatName(String tableName) {
        if (tableName == null) {
            return "";
        }
        if (tableName.matches("[0-9]+")) {
            String number = tableName.replaceFirst("^0+(?=.)", "");
            return number + "号";
        }
        return tableName;
    }
}
