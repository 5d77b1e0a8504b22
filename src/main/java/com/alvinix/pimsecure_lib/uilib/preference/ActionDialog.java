/*
 * Builds a list dialog with a positive and a negative button. The button containers come from the
 * content view that ListDialog inflates. The list is drawn with DoubleTextInputPairAdapter instead
 * of the parent's TextItemAdapter. Each button setter builds a fresh ButtonView and puts it in its
 * own container, replacing the button from an earlier call.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.adapter.DoubleTextInputPairAdapter;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.ArrayList;
import java.util.List;

public class ActionDialog extends ListDialog {
    protected LinearLayout positiveContainer;
    protected LinearLayout negativeContainer;
    protected ButtonView positiveButton;
    protected ButtonView negativeButton;

    public ActionDialog(Context context) {
        super(context);
        // The lookups need contentView, which the ListDialog constructor has already inflated by
        // the time this body runs.
        positiveContainer = (LinearLayout) contentView.findViewById(R.id.positive_container);
        negativeContainer = (LinearLayout) contentView.findViewById(R.id.negative_container);
    }

    @Override
    public void setItems(ArrayList<ListItem> $items) {
        // A null list is ignored, and the adapter and items from before stay in place.
        if($items != null) {
            List<GroupedListModel> models = new ArrayList<GroupedListModel>();
            // All items go into a single group. Unlike ListDialog.setItems, no
            // DialogItemClickListener is attached, so taps do nothing unless a listener is set
            // through setItemClickListener.
            models.add(new GroupedListModel($items, 2));

            adapter = new DoubleTextInputPairAdapter(context, models);
            listView.setAdapter(adapter);
            ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
            // The field is assigned after the adapter is installed, so it always holds the list
            // that the adapter shows.
            items = $items;
        }
    }

    public final void setPositiveButton(int $titleId, View.OnClickListener $buttonClickListener) {
        // Removes the button added by an earlier call, so repeated calls replace the button
        // instead of stacking a second one.
        positiveContainer.removeView(positiveButton);
        positiveButton = new ButtonView(context, 31);
        // The new button stays disabled until it has been added to the container and given its
        // text, and is enabled as the last step.
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener($buttonClickListener);
        positiveButton.setVisibility(View.VISIBLE);
        // The button fills its container, is centred vertically, has 6 px margins on each side and
        // weight 1.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(6, 6, 6, 6);
        lp.weight = 1;
        positiveContainer.removeView(positiveButton);
        positiveContainer.addView(positiveButton, lp);
        positiveButton.setText($titleId);
        positiveButton.setEnabled(true);
    }

    /**
     * This mirrors setPositiveButton, except that the negative button is never disabled while it
     * is being built.
     */
    public final void setNegativeButton(int $titleId, View.OnClickListener $buttonClickListener) {
        negativeContainer.removeView(negativeButton);
        negativeButton = new ButtonView(context, 31);
        negativeButton.setOnClickListener($buttonClickListener);
        negativeButton.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(6, 6, 6, 6);
        lp.weight = 1;
        negativeContainer.removeView(negativeButton);
        negativeContainer.addView(negativeButton, lp);
        negativeButton.setText($titleId);
    }
}
