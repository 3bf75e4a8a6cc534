package com.renremex.catering.bean;

import java.io.Serializable;

/**
 * An entry of the find tab's menu.
 */
public class FindMenuModel implements Serializable {

    private int icon;
    private String title;
    private int type;

    public FindMenuModel(int icon, String title, int type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
