/*
 * Handles a tap on a row of the file-encode list. An unselected folder is opened: it becomes the
 * current path and currentFiles is reloaded for it. A file instead toggles its selection in
 * selectedMap and updates the shared count and the bottom bar.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pimsecure_lib.R;

final class FileEncodeItemClickListener implements AdapterView.OnItemClickListener {
	final SecurityFileEncodeActivity activity;
	FileEncodeItemClickListener(SecurityFileEncodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.currentFiles == null) {
			return;
		}
		FileBean bean = activity.currentFiles.get(position);
		if(bean.fileType == 1) {
			// A selected folder is not opened, so browsing never goes into a folder that is
			// already selected as a whole.
			if(!bean.checked) {
				activity.currentPath = bean.srcPath;
            	activity.pathText.setEnabled(true);
            	activity.pathText.setText(activity.currentPath);
            	activity.currentFiles = activity.listFiles(activity.currentPath);
            	activity.fileAdapter.notifyDataSetChanged();
			}
		} else {
			bean.checked = !bean.checked;
			// The row view's tag holds its check image, as set by FileEncodeListAdapter.getView.
			ImageView imageView = (ImageView) view.getTag();
    		if(bean.checked) {
    			imageView.setImageResource(R.drawable.check_on);
    			activity.selectedMap.put(bean.srcPath, bean);
    		}
    		else {
    			imageView.setImageResource(R.drawable.check_off);
    			activity.selectedMap.remove(bean.srcPath);
    		}
    		SecurityFileEncodeActivity.selectedCount = activity.selectedMap.size();
    		activity.updateBottomBar();
    	}
	}
}
