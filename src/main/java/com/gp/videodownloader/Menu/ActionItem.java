package com.gp.videodownloader.Menu;

/**
 * One entry of a QuickAction: the id handed back when it is picked, its title and its icon.
 */
public class ActionItem {
    final int actionId;
    final String title;
    final int icon;

    public ActionItem(int actionId, String title, int icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
