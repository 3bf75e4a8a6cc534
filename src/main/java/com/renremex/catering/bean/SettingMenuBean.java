/*
 * Describes one settings menu entry with an icon int, a title, a message count and a type, all set
 * by the only constructor and changeable through setters. The class also declares the constants
 * ITEM_ACCOUNT and ITEM_COMMON, plus a TYPE_MENU_ set whose values cover -1 to 15 with each value
 * used once. Every instance needs all four values up front.
 */
package com.renremex.catering.bean;

public class SettingMenuBean {

    private int icon;

    private String title;

    private int messageCount;

    private int type;

    /**
     * 0x64 and 0x65 are 100 and 101, outside the -1 to 15 range of the TYPE_MENU_ constants, so
     * the two sets never share a value.
     */
    public static final int ITEM_ACCOUNT = 0x64;

    public static final int ITEM_COMMON = 0x65;

    public static final int TYPE_MENU_STORE = 0;

    public static final int TYPE_MENU_ACCOUNT = -1;

    /**
     * 10 falls between TYPE_MENU_SHARE (9) and TYPE_MENU_ABOUT (11) even though it is declared
     * earlier; a new type needs an unused value, and 16 is the next free one above the range.
     */
    public static final int TYPE_MENU_AUTO_CONFIGURE = 10;

    public static final int TYPE_MENU_CONFIGURATION = 1;

    public static final int TYPE_MENU_ADMIN = 2;

    public static final int TYPE_MENU_KITCHEN = 3;

    public static final int TYPE_MENU_ORDER = 4;

    public static final int TYPE_MENU_NOTIFICATION = 5;

    public static final int TYPE_MENU_CUSTOMER_SERVICE = 6;

    public static final int TYPE_MENU_PAY_SERVICE = 7;

    public static final int TYPE_MENU_WIFI = 8;

    public static final int TYPE_MENU_SHARE = 9;

    public static final int TYPE_MENU_ABOUT = 11;

    public static final int TYPE_MENU_LEARNING_CENTER = 12;

    public static final int TYPE_MENU_ORGANIZATIONAL = 13;

    public static final int TYPE_MENU_GLOBAL_RANK = 14;

    public static final int TYPE_MENU_GIFT_SHOPPING_MALL = 15;


    /**
     * Nothing ties type to the constants above, so any int is stored.
     */
    public SettingMenuBean(int icon, String title, int messageCount, int type) {
        this.icon = icon;
        this.title = title;
        this.messageCount = messageCount;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
