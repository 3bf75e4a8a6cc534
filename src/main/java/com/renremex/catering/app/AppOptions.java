package com.renremex.catering.app;

/**
 * IM account prefixes and intercom channel tables.
 * <p>
 * Every IM account is an 11-character prefix followed by the owner's id (a phone number, a
 * station id, ...); {@link com.renremex.catering.app.nim.AccountType} tells the kinds apart by
 * that prefix. Kitchen and order screens log in as users whose name starts with "k" or "o", so
 * their 11-character prefix is the phone prefix and the 12th character picks the kind.
 */
public class AppOptions {

    private static final String NIM_PHONE_PREFIX = "intertalkus";
    private static final String NIM_STATION_PREFIX = "intertalkcc";
    private static final String NIM_SUB_STATION_PREFIX = "intertalksc";
    private static final String NIM_CUSTOMER_SERVICE_PREFIX = "intertalkcs";
    private static final String NIM_EXPERIENCE_PREFIX = "intertalkex";
    private static final String NIM_WORK_ASSISTANT_PREFIX = "intertalkwa";
    private static final String NIM_INNER_ACCOUNT_PREFIX = "intertalkin";

    /**
     * Intercom channels (MHz, "left.right") in the row order of R.array.intercom: 20 channels
     * 12.5 kHz apart from 409.7500.
     */
    public static final String[] MINI2 = channels(20);

    /** The same for the MINI4 intercom types (4 and 5), in the row order of R.array.intercom_mini4. */
    public static final String[] MINI4 = channels(10);

    private static String[] channels(int count) {
        String[] list = new String[count];
        for (int i = 0; i < count; i++) {
            // 409.7500 MHz + i * 12.5 kHz, in units of 0.1 kHz
            int tenthKhz = 4097500 + i * 125;
            list[i] = (tenthKhz / 10000) + "." + String.format("%04d", tenthKhz % 10000);
        }
        return list;
    }

    public static String getNimPhonePrefix() {
        return NIM_PHONE_PREFIX;
    }

    public static String getNimStationPrefix() {
        return NIM_STATION_PREFIX;
    }

    public static String getNimSubStationAccountPrefix() {
        return NIM_SUB_STATION_PREFIX;
    }

    public static String getNimKitchenOrOrderPrefix() {
        return NIM_PHONE_PREFIX;
    }

    public static String getNimKitchenPrefix() {
        return NIM_PHONE_PREFIX + "k";
    }

    public static String getNimOrderPrefix() {
        return NIM_PHONE_PREFIX + "o";
    }

    public static String getNimCustomerServicePrefix() {
        return NIM_CUSTOMER_SERVICE_PREFIX;
    }

    public static String getNimExperiencePrefix() {
        return NIM_EXPERIENCE_PREFIX;
    }

    public static String getNimWorkAssistantPrefix() {
        return NIM_WORK_ASSISTANT_PREFIX;
    }

    public static String getNimInnerAccountPrefix() {
        return NIM_INNER_ACCOUNT_PREFIX;
    }
}
