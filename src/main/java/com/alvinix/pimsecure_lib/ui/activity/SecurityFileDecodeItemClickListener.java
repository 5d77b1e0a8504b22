/*
 * Toggles the checked flag of the tapped FileBean, swaps its checkbox image, keeps selectedCount
 * in step and refreshes the buttons.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pimsecure_lib.R;

final class SecurityFileDecodeItemClickListener implements AdapterView.OnItemClickListener {
    
    final SecurityFileDecodeActivity activity;

    SecurityFileDecodeItemClickListener(SecurityFileDecodeActivity act) {
        this.activity = act;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    	FileBean bean;
    	ImageView icon;
        // With no list, nothing is toggled or counted.
        if (this.activity.fileItems == null) {
            return;
        }
        bean = this.activity.fileItems.get(position);
        bean.checked = !bean.checked;
        // The row's tag holds its checkbox ImageView, set by the adapter's getView.
        icon = (ImageView) arg1.getTag();
        if (bean.checked) {
            this.activity.selectedCount=this.activity.selectedCount + 1;
            icon.setImageResource(R.drawable.checkbox_checked);
        } else {
            this.activity.selectedCount=this.activity.selectedCount - 1;
            icon.setImageResource(R.drawable.checkbox_unchecked);
        }
        // selectedCount is clamped to 0..fileItems.size(). For example, with 3 items a count of 4
        // drops to 3, and a count of -1 rises to 0.
        if (this.activity.selectedCount <= 0) {
        	this.activity.selectedCount = 0;
        } else if (this.activity.selectedCount > this.activity.fileItems.size()) {
        	this.activity.selectedCount = this.activity.fileItems.size();
        }
        this.activity.updateButtons();
    }
}
