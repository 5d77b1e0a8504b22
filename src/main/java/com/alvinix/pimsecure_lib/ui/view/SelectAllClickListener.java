/*
 * Toggles selection of all items in an ApkSelectView. If not every item is selected, it selects
 * all and sets selectedCount to the size; if all are already selected, it clears them and sets the
 * count to 0. For example, 2 of 5 selected becomes 5 of 5, and 5 of 5 becomes 0. It then refreshes
 * the list and the buttons, and an empty list is left untouched.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.item.ListItem;

final class SelectAllClickListener implements View.OnClickListener {
    final ApkSelectView host;

    SelectAllClickListener(ApkSelectView owner) {
        this.host = owner;
    }

    @Override
    public void onClick(View view) {
        if(this.host.items.size() != 0) {
            // The decision rests only on selectedCount, so that count must stay in step with the
            // items' selected flags for the toggle to pick the right direction.
            boolean smartFlag = this.host.selectedCount != this.host.items.size();
            if(smartFlag) {
                this.host.selectedCount = this.host.items.size();
            } else {
                this.host.selectedCount = 0;
            }

            for(int i = 0; i < this.host.items.size(); ++i) {
                if(smartFlag) {
                    this.host.items.get(i).selected = true;
                } else {
                    this.host.items.get(i).selected = false;
                }
            }

            // The list is redrawn and the buttons are updated only after every flag and the count
            // are set.
            this.host.notifyListChanged();
            this.host.updateButtons();
        }
    }
}
