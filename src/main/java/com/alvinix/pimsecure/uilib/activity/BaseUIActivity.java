/*
 * Lays out the common screen frame from layout_base. The frame has a header holding a TitleBar and
 * an optional secondary bar, a navigation bar built from the MenuItem2 list that
 * createNavigationItems returns, and a main container filled by createContentView. onCreate binds
 * the frame views and factories before building the bars, then calls refreshContent last, so
 * subclass content is created once everything else exists. Clicks on title bar items go through
 * onClick to onHeadViewClick. A bar selection restyles every item and records the chosen id in
 * currentId.
 */
package com.alvinix.pimsecure.uilib.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alvinix.ActionManager;
import com.alvinix.ActionManagerProvider;
import com.alvinix.ActivityState;
import com.alvinix.MenuItem2;
import com.alvinix.NavItemFactory;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.preference.ComodoViewFlipper;
import com.alvinix.pimsecure.uilib.view.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseUIActivity extends BaseActivityGroup implements OnClickListener {
    protected LinearLayout navigationBar, mainView, headerBarLayout;
    /**
     * Position of the selected tab; it stays -1 until a subclass sets it.
     */
    protected int currentIndex = -1;
    protected ComodoViewFlipper viewFlipper;
    public TitleBar titleBar;
    protected TitleBar secondaryBar;
    public ActionManager actionManager = ActionManagerProvider.get();
    public LayoutInflater inflater;
    /**
     * Id of the selected navigation item, set when a bar selection is restyled.
     */
    protected int currentId;
    protected NavItemFactory navItemFactory;
    protected ActivityState viewFactory;
    protected View contentView;

    private ImageView titleIcon;
    protected TextView titleText;
    protected LinearLayout tipsLayout, titleBarLayout;
    protected ImageView bigTitleIcon;
    private List cachedViews = new ArrayList();
    /**
     * MenuItem2 entries for the navigation bar. A subclass may fill this before onCreate, which
     * then skips createNavigationItems.
     */
    protected List tabs;

    protected void onInit() {
    }

    public void addToTitleBar(View view) { // 将view添加到TitleBar
        // viewFactory is created in onCreate, so this must not be called earlier.
        LinearLayout.LayoutParams lp = (LayoutParams)viewFactory.createLayoutParams(LayoutParams.FILL_PARENT);
        titleBarLayout.addView(view, lp);
    }

    public abstract View createContentView(); // 创建view

    public final View findNavigationItem(int id) { // 查找导航栏对应View
        return navigationBar.findViewById(id);
    }

    public final ActionManager getActionManager() {
        return actionManager;
    }

    public View getExtraView() {
        return null;
    }

    public final TitleBar getTitleBar() {
        return titleBar;
    }

    public final TitleBar getSecondaryBar() {
        return secondaryBar;
    }

    public abstract void onHeadViewClick(View view);

    public abstract void onNavigationBarItemClick(View view);

    public abstract List createNavigationItems();

    public abstract int getDefaultIndex();

    /**
     * Adds the view without clearing mainView first, so callers that switch content remove the old
     * views themselves. A null content view adds nothing.
     */
    public final void refreshContent() {
        contentView = createContentView();
        if (contentView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            mainView.addView(contentView, lp);
        }
    }

    protected TitleBar createSecondaryBar() {
        return null;
    }

    public final View createNavigationView(MenuItem2 item) {
        View itemView = viewFactory.createItemView(this, item);
        ViewGroup.LayoutParams lp = viewFactory.createLayoutParams(item.width);
        // The item goes into titleBarLayout, not the navigation bar, and its clicks reach
        // onHeadViewClick through onClick.
        titleBarLayout.addView(itemView, lp);
        itemView.setOnClickListener(BaseUIActivity.this);
        return itemView;
    }

    public boolean onTitleClick(View view) {
        return false;
    }

    public void onClick(View view) { // TitleBar 按钮事件
        // The view is unclickable while the handler runs, so a repeated tap during handling is not
        // delivered. It becomes clickable again afterwards.
        view.setClickable(false);
        onHeadViewClick(view);
        view.setClickable(true);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        navigationBar = (LinearLayout)findViewById(R.id.layout_navigationbar);
        titleBarLayout = (LinearLayout)findViewById(R.id.layout_titlebar);

        mainView = (LinearLayout)findViewById(R.id.layout_mainView);
        tipsLayout = (LinearLayout)findViewById(R.id.layout_tips);
        bigTitleIcon = (ImageView)findViewById(R.id.big_item_title_icon);
        titleIcon = (ImageView)findViewById(R.id.item_title_icon);
        titleText = (TextView)findViewById(R.id.item_title);
        viewFlipper = (ComodoViewFlipper)findViewById(R.id.item_flipper);
        inflater = LayoutInflater.from(this);
        navItemFactory = new NavItemFactory();
        viewFactory = new ActivityState();
        titleIcon.setVisibility(View.GONE);

        // Skipped when a subclass has already set tabs.
        if (tabs == null)
            tabs = createNavigationItems();

        if (tabs == null || tabs.size() == 0) {
            // With no items, the whole navigation bar is hidden.
            navigationBar.setVisibility(View.GONE);
        } else {
            for (Iterator iter = tabs.iterator(); iter.hasNext();) {
                MenuItem2 item = (MenuItem2)iter.next();
                LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                    // Each item gets weight 1, so the bar width is shared equally; with four tabs,
                    // each takes a quarter.
                    lp.weight = 1;
                    lp.gravity = Gravity.CENTER;
                View layout = navItemFactory.createItemView(this, item);
                layout.setOnClickListener(new NavItemClickListener(this, this));
                navigationBar.addView(layout, lp);
            }
        }
        headerBarLayout = (LinearLayout)findViewById(R.id.layout_headerbar);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // A title bar set earlier is kept; otherwise one is built from getDefaultIndex.
        if (titleBar == null) {
            int defaultIdex = getDefaultIndex();
            titleBar = new TitleBar(this, defaultIdex);
        }

        if (titleBar != null) {
            headerBarLayout.addView(titleBar, lp);
        }

        // The bar returned by createSecondaryBar is stored in the secondaryBar field and added.
        TitleBar createdSecondaryBar = createSecondaryBar();
        if (createdSecondaryBar != null) {
            secondaryBar = createdSecondaryBar;
            headerBarLayout.addView(secondaryBar, lp);
        }

        // This is the last step because createContentView may rely on the bars and containers
        // bound above.
        refreshContent();

    } // end of onCreate

    protected void onNavigationBarItemClickImlp(View view) {
        // The clicked view's tag must hold its MenuItem2, whose id is the item to select.
        int oldId = ((MenuItem2)view.getTag()).id;

        for (Iterator iter = tabs.iterator(); iter.hasNext();) {
            MenuItem2 item = (MenuItem2)iter.next();
            int id = item.id;
            // Each item view is looked up in navigationBar by the item's id. Every navigation view
            // must therefore carry its item's id and contain item_icon and item_text.
            View itemView = findNavigationItem(id);
            ImageView icon = (ImageView)(itemView.findViewById(R.id.item_icon));
            TextView titleText = (TextView)(itemView.findViewById(R.id.item_text));

            if (id != oldId) {
                {
                    icon.setImageResource(item.iconRes);
                    titleText.setTextColor(getResources().getColor(R.color.navigation_bar_text_color));
                }
            } else {
                icon.setImageResource(item.selectedIconRes);
                titleText.setTextColor(Color.WHITE);
                // Only the matching item updates currentId; if none matches, currentId keeps its
                // previous value.
                currentId = item.id;

            }
        }
    }

    public final void selectItem(int i) {

        // Takes an item id, not a position, and looks the view up in navigationBar. Subclasses
        // override onNavigationBarItemClickImlp, so this runs the overriding version, for example
        // the page switch in a navigation activity.
        onNavigationBarItemClickImlp(findNavigationItem(i));
    }

    public final void setViewVisibility(int viewId, int visibility) { // 设置该group中指定id的View的显示状态
        // Only views inside titleBarLayout are found. An unknown id gives null, and the call then
        // throws.
        titleBarLayout.findViewById(viewId).setVisibility(visibility);
    }

    public final void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public final void setTitleText(String title) {
        titleText.setText(title);
    }
}
