/*
 * Toggles the selection of a tapped image in the encode grid and keeps the activity's selected
 * count in step. It then refreshes the action button through updateButton.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pimsecure_lib.R;

final class EncodeItemClickListener implements AdapterView.OnItemClickListener {
    final SecurityImageEncodeActivity activity;

    EncodeItemClickListener(final SecurityImageEncodeActivity securityimageencodeactivity) {
        this.activity = securityimageencodeactivity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterview, final View view, final int i, final long l) {
        // Taps are ignored until the image list exists. The position indexes the list directly,
        // matching the order in which ImageEncodeAdapter builds its rows.
        if (this.activity.images != null) {
            final FileBean fileBean = this.activity.images.get(i);
            // An image whose size is 0 or less cannot be selected. The tap only shows a toast, and
            // the image's checked flag stays as it was.
            if (fileBean.size <= 0L) {
                Toast.makeText(this.activity.context, R.string.image_empty_toast, Toast.LENGTH_SHORT).show();
            } else {
                fileBean.checked = !fileBean.checked;
                // The tag is the checkbox ImageView that ImageEncodeAdapter.getView stores on each
                // row.
                final ImageView imageView = (ImageView) view.getTag();
                if (fileBean.checked) {
                    this.activity.selectedCount++;
                    imageView.setImageResource(R.drawable.checkbox_checked);
                } else {
                    this.activity.selectedCount--;
                    imageView.setImageResource(R.drawable.checkbox_unchecked);
                }
                // Keep the selection count within the bounds of the image list
                if (this.activity.selectedCount <= 0) {
                    // For example, a count of 0 that was just decremented to -1 is reset to 0
                    // here.
                    this.activity.selectedCount = 0;
                } else if (this.activity.selectedCount > this.activity.images.size()) {
                    this.activity.selectedCount = this.activity.images.size();
                }
                this.activity.updateButton();
            }
        }
    }
}
