/*
 * Holds one text list row: a title, optional content, an optional left icon id and whether that
 * icon shows. The four constructors decide visibility by whether an icon id is passed. Those
 * taking an id set isVisibilityLeftIcon to true, and the others set it to false and leave leftIcon
 * at 0.
 */
package com.renremex.catering.bean;

public class SingTextListModel {
    private int leftIcon;
    private String title;
    private String content;
    private boolean isVisibilityLeftIcon;

    /**
     * Title and icon with no content, so content stays null while the icon shows.
     */
    public SingTextListModel(String title, int id) {
        this.leftIcon = id;
        this.title = title;
        setVisibilityLeftIcon(true);
    }

    public SingTextListModel(String title, String content, int id) {
        this.leftIcon = id;
        this.title = title;
        this.content = content;
        setVisibilityLeftIcon(true);
    }

    /**
     * Content without an icon; for example, new SingTextListModel("A", "B") gives leftIcon 0 and
     * no visible icon.
     */
    public SingTextListModel(String title, String content) {
        this.title = title;
        this.content = content;
        setVisibilityLeftIcon(false);
    }

    /**
     * Title only, so content stays null and no icon shows.
     */
    public SingTextListModel(String title) {
        this.title = title;
        setVisibilityLeftIcon(false);
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    /**
     * Setting an icon later does not turn on visibility; setVisibilityLeftIcon(true) has to be
     * called as well.
     */
    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isVisibilityLeftIcon() {
        return isVisibilityLeftIcon;
    }

    public void setVisibilityLeftIcon(boolean visibilityLeftIcon) {
        isVisibilityLeftIcon = visibilityLeftIcon;
    }
}
