/*
 * Classifies a NIM account id string into one of nine integer account types. It compares the id's
 * leading characters with prefixes from AppOptions. It also extracts the numeric or name part that
 * follows a prefix. Ids with no matching prefix count as TYPE_USER.
 */
package com.renremex.catering.app.nim;

import com.renremex.catering.app.AppOptions;

public class AccountType {
    public static final int TYPE_USER = 1;
    public static final int TYPE_STATION = 2;
    public static final int TYPE_KITCHEN = 3;
    public static final int TYPE_ORDER = 4;
    public static final int TYPE_CUSTOMER_SERVICE = 5;
    public static final int TYPE_EXPERIENCE = 6;
    public static final int TYPE_WORK_ASSISTANT = 7;
    public static final int TYPE_INNER_ACCOUNT = 8;
    public static final int TYPE_SUB_STATION = 9;

    public static int getType(String accid) {
        // Checks run in order and compare the first 11 characters, or the whole id if it is
        // shorter. A configured prefix therefore matches only if it is 11 characters long or
        // equals a short id exactly.
        if (split(accid).equals(AppOptions.getNimStationPrefix())) {
            return TYPE_STATION;
        }

        if (split(accid).equals(AppOptions.getNimSubStationAccountPrefix())) {
            return TYPE_SUB_STATION;
        }

        if (split(accid).equals(AppOptions.getNimKitchenOrOrderPrefix())) {
            // Inside the kitchen-or-order prefix group, the first 12 characters choose kitchen or
            // order. Any other id in that group is treated as a user.
            if (splitKitOrOrder(accid).equals(AppOptions.getNimKitchenPrefix())) {
                return TYPE_KITCHEN;
            } else if (splitKitOrOrder(accid).equals(AppOptions.getNimOrderPrefix())) {
                return TYPE_ORDER;
            }
            return TYPE_USER;
        }

        if (split(accid).equals(AppOptions.getNimCustomerServicePrefix())) {
            return TYPE_CUSTOMER_SERVICE;
        }

        if (split(accid).equals(AppOptions.getNimExperiencePrefix())) {
            return TYPE_EXPERIENCE;
        }

        if (split(accid).equals(AppOptions.getNimWorkAssistantPrefix())) {
            return TYPE_WORK_ASSISTANT;
        }

        if (split(accid).equals(AppOptions.getNimInnerAccountPrefix())) {
            return TYPE_INNER_ACCOUNT;
        }

        return TYPE_USER;
    }

    private static String split(String accid) {
        if (accid.length() >= 11) {
            return accid.substring(0, 11);
        } else {
            return accid;
        }
    }

    public static int splitStationId(String accid) {
        if (accid.length() >= 11) {
            // Everything after the 11-character prefix must be a decimal integer, or parseInt
            // throws NumberFormatException. For example, a prefix followed by "123" gives 123. An
            // id exactly 11 characters long leaves an empty string and also throws. Shorter ids
            // are parsed whole.
            return Integer.parseInt(accid.substring(11, accid.length()));
        } else {
            return Integer.parseInt(accid);
        }
    }

    private static String splitKitOrOrder(String accid) {
        if (accid.length() >= 12) {
            return accid.substring(0, 12);
        } else {
            return accid;
        }
    }

    public static String getKitchenUserName(String accid) {
        // Drops the first 9 characters; ids shorter than 9 come back unchanged.
        if (accid.length() >= 9) {
            return accid.substring(9, accid.length());
        } else {
            return accid;
        }
    }
}
