package com.renremex.catering.utils.other;

/**
 * Steps a table name that is not a plain number: the number it ends with goes one up or one
 * down, keeping its width ("A09" -> "A10", "B10" -> "B09").
 */
public class NextTableNumber {

    /**
     * The name after this one: its trailing number plus one ("A12" -> "A13", "A99" -> "A100").
     * A name with no trailing number gets "1" appended ("大厅" -> "大厅1").
     */
    public String nextStr(String name) {
        int start = numberStart(name);
        if (start == name.length()) {
            return name + "1";
        }
        return step(name, start, 1);
    }

    /**
     * The name before this one: its trailing number minus one ("A12" -> "A11"). A trailing number
     * of 0, or no trailing number, leaves the name as it is.
     */
    public String lastStr(String name) {
        int start = numberStart(name);
        if (start == name.length()) {
            return name;
        }
        return step(name, start, -1);
    }

    /** Index where the run of digits at the end of the name starts (the length when none). */
    private int numberStart(String name) {
        int i = name.length();
        while (i > 0 && name.charAt(i - 1) >= '0' && name.charAt(i - 1) <= '9') {
            i--;
        }
        return i;
    }

    private String step(String name, int start, int delta) {
        String digits = name.substring(start);
        java.math.BigInteger value = new java.math.BigInteger(digits).add(java.math.BigInteger.valueOf(delta));
        if (value.signum() < 0) {
            return name;
        }
        StringBuilder number = new StringBuilder(value.toString());
        while (number.length() < digits.length()) {
            number.insert(0, '0');
        }
        return name.substring(0, start) + number;
    }
}
