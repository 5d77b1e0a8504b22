/*
 * Removes the tapped entry from the encode activity's selection. It drops the entry from
 * selectedMap by srcPath, rebuilds the selected list, resets the static selectedCount, unchecks
 * the matching bean in currentFiles and refreshes the adapter.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.backup.FileBean;

final class SecurityFileEncodeItemClickListener implements AdapterView.OnItemClickListener {
	final SecurityFileEncodeActivity activity;
    SecurityFileEncodeItemClickListener(SecurityFileEncodeActivity act) {
        this.activity = act;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // itemBean is read before refreshSelectedList rebuilds selectedFiles, because the position
        // refers to the old list.
        FileBean itemBean = this.activity.selectedFiles.get(position);
        this.activity.selectedMap.remove(itemBean.srcPath);
        SecurityFileEncodeActivity.refreshSelectedList(this.activity);
        SecurityFileEncodeActivity.selectedCount = this.activity.selectedMap.size();
        this.activity.updateBottomBar();
        for (int i = 0; i < this.activity.currentFiles.size(); i++) {
            FileBean fileBean = this.activity.currentFiles.get(i);
            if (fileBean.checked && fileBean.srcPath.equals(itemBean.srcPath)) {
                fileBean.checked = false;
            }
        }
        this.activity.fileAdapter.notifyDataSetChanged();
        // The popup closes once the last selected entry is removed.
        if (this.activity.selectedMap.size() == 0) {
            this.activity.popupMenu.dismiss();
        }
    }
}
