package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * A row of the user's own information screen: a text row or an icon row.
 */
public class ItemUserMessageBean implements Serializable {

    private int type;
    private String title;
    private String data;
    private int icon;

    public ItemUserMessageBean(int type, String title, String data) {
        this.type = type;
        this.title = title;
        this.data = data;
    }

    public ItemUserMessageBean(int type, String title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public int getIcon() {
        return icon;
    }
}
