package com.ww.appcore.bean;

/**
 * One row of the "Mine" menu. type 1 opens a screen, type 2 holds a switch.
 */
public class MineItem {

    private String id;
    private int iconId;
    private String title;
    private String sub;
    private int type;

    public MineItem(String id, int iconId, String title, String sub, int type) {
        this.id = id;
        this.iconId = iconId;
        this.title = title;
        this.sub = sub;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public String getSub() {
        return sub;
    }

    public int getType() {
        return type;
    }
}
