package com.alvinix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.LayoutHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemViewFactory {

    protected List<NavigationItem> items = null;

    public ItemViewFactory() {
        items = new ArrayList<NavigationItem>();
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public final List<NavigationItem> getItems() {
        return items;
    }

    /**
     * Create view object from item
     * 
     * @param context
     * @param item
     * @return view object
     */
    public static View createItemView(Context context, NavigationItem item) {
        // Only type 2 builds a view; every other type returns null, so callers must check for
        // null.
        View retView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        LayoutHolder holder = new LayoutHolder();

        switch (item.type) {
        case 2:
            // With a null root, the layout parameters of the layout's root element are not
            // applied.
            retView = inflater.inflate(R.layout.comodo_navigation_item, null);
            holder.topPanel = (LinearLayout) retView.findViewById(R.id.root);
            holder.bottomPanel = (LinearLayout) retView
                    .findViewById(R.id.summary_root);
            holder.iconView = (ImageView) retView.findViewById(R.id.icon);
            holder.titleView = (TextView) retView.findViewById(R.id.title);
            holder.summaryView = (TextView) retView.findViewById(R.id.summary);

            if (null != holder.iconView) {
                holder.iconView.setImageResource(item.iconRes);
            }

            if (null != holder.titleView) {
                holder.titleView.setText(item.title);
            }

            if (null != holder.summaryView) {
                // A count of 0 hides the summary; any other count is shown as decimal text.
                if (item.count == 0) {
                    holder.summaryView.setVisibility(View.GONE);
                } else {
                    holder.summaryView.setText(item.count + "");
                }
            }

            holder.topPanel
                    .setBackgroundResource(R.drawable.item_top_panel_bg);
            // The view id is item.id, the plain tag is the item and the holder sits under
            // R.id.layout_holder, so callers fetch each with the matching getter.
            retView.setId(item.id);
            retView.setTag(item);
            retView.setTag(R.id.layout_holder, holder);
            break;
        default:
            retView = null;
        }

        return retView;
    }
    

    protected final void addItem(int id, int iconRes, int title, int count) {
        items.add(new NavigationItem(id, iconRes, title, count));
    }

    /**
     * Uses a count of 0, which hides the summary view.
     */
    protected final void addItem(int id, int iconRes, int title) {
        items.add(new NavigationItem(id, iconRes, title, 0));
    }

    protected final void clearItems() {
        items.clear();
    }

}
