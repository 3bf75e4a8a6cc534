package com.renremex.catering.common.widget.input;

/**
 * One entry of the chat input's "+" panel: its menu id, icon and name.
 */
public class AppBean {

    private int id;
    private int icon;
    private String funcName;

    public AppBean(int id, int icon, String funcName) {
        this.id = id;
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
