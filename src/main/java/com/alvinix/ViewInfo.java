package com.alvinix;

import android.view.View;

/**
 * A page view shown in a BaseUIActivity body, with the id of the navigation item it belongs to.
 */
public class ViewInfo {
    public int id;
    public View view;

    public ViewInfo(int id, View view) {
        this.id = id;
        this.view = view;
    }
}
