package com.renremex.catering.utils.other;

/**
 * Splits IM account ids and shortens names for the round text icons.
 * An account id is an 11-character type prefix followed by the contact's number or id.
 */
public class SplitString {

    private static final int PREFIX_LENGTH = 11;

    private static SplitString instance;

    private SplitString() {
    }

    public static synchronized SplitString getInstance() {
        if (instance == null) {
            instance = new SplitString();
        }
        return instance;
    }

    /**
     * The type prefix of an account id (its first 11 characters); a shorter id is returned whole.
     */
    public String getStationName(String account) {
        if (account == null) {
            return "";
        }
        return account.length() >= PREFIX_LENGTH ? account.substring(0, PREFIX_LENGTH) : account;
    }

    /**
     * The contact part of an account id (what follows the 11-character prefix, for a user the
     * phone number); a shorter id is returned whole.
     */
    public String getContactId(String account) {
        if (account == null) {
            return "";
        }
        return account.length() >= PREFIX_LENGTH ? account.substring(PREFIX_LENGTH) : account;
    }

    /**
     * The icon text of a person: the last two characters of the name (the given name).
     */
    public String getContactName(String name) {
        if (name == null) {
            return "";
        }
        return name.length() > 2 ? name.substring(name.length() - 2) : name;
    }

    /**
     * The icon text of a team or contact list row: the first two characters of the name.
     */
    public String getName(String name) {
        if (name == null) {
            return "";
        }
        return name.length() > 2 ? name.substring(0, 2) : name;
    }

    /**
     * The first character of the name.
     */
    public String getFirstStr(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.substring(0, name.offsetByCodePoints(0, 1));
    }
}
