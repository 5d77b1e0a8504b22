package com.alvinix;

/**
 * One entry of a screen's navigation bar: ItemViewFactory.createItemView builds its view (type 2),
 * the view's id is the item's id, and the pages show titleRes as the screen title.
 */
public class NavigationItem {

    /** The only type that createItemView builds a view for. */
    public static final int TYPE_NAVIGATION = 2;

    public int id;
    public int type = TYPE_NAVIGATION;
    public int iconRes;
    /** String resource shown under the icon. */
    public int title;
    /** String resource the screen shows as its title while this item is selected. */
    public int titleRes;
    /** Shown as a badge under the title; 0 hides it. */
    public int count;

    public NavigationItem(int id, int iconRes, int title, int count) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.titleRes = title;
        this.count = count;
    }
}
