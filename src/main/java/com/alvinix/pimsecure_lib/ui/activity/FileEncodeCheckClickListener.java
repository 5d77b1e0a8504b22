/*
 * Toggles the selection of one file or folder row when its check image is tapped in the
 * file-encode list. The row position comes from the view's tag and the bean from
 * activity.currentFiles. The result is stored in activity.selectedMap, keyed by source path, and
 * after each change the static selectedCount and the bottom bar are refreshed. The refusal checks
 * run only when a bean is being selected, so unselecting is never blocked.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.backup.FileUtils;
import com.alvinix.pimsecure_lib.R;

import java.io.File;

final class FileEncodeCheckClickListener implements View.OnClickListener {
	final SecurityFileEncodeActivity activity;
	FileEncodeCheckClickListener(SecurityFileEncodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		try {
			// The tag is the Integer row position set by FileEncodeListAdapter; a missing tag or a
			// stale position throws here, the catch below ignores it and nothing changes.
			int position = (Integer) v.getTag();
			FileBean bean = activity.currentFiles.get(position);
			// fileType 0 is a plain file: a missing path, a directory and a zero-length file all
			// leave fileLength at 0 and are refused with a toast.
			if(bean.fileType == 0 && !bean.checked) {
				File targetFile = new File(bean.srcPath);
				long fileLength = 0;
				if(targetFile.exists() && targetFile.isFile()) {
					fileLength = targetFile.length();
				}
				if(fileLength == 0) {
					Toast.makeText(activity.context, R.string.file_empty, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if(bean.fileType == 1 && !bean.checked) {
				String targetPath;
				// The separator is appended so both path checks below get the same
				// separator-terminated form, e.g. /sdcard/a becomes /sdcard/a/, while hasFiles
				// still gets the raw srcPath.
				if(bean.srcPath.endsWith(File.separator)) {
					targetPath = bean.srcPath;
				} else {
					targetPath = bean.srcPath + File.separator;
				}
				if(SecurityFileEncodeActivity.containsEncryptDir(targetPath)) {
					Toast.makeText(activity.context, R.string.folder_protected, Toast.LENGTH_SHORT).show();
					return;
				}
				if(!FileUtils.hasFiles(bean.srcPath)) {
					Toast.makeText(activity.context, R.string.folder_no_files, Toast.LENGTH_SHORT).show();
					return;
				}
				if(SecurityFileEncodeActivity.isEncrypted(activity, targetPath)) {
					Toast.makeText(activity.context, R.string.folder_already_selected, Toast.LENGTH_SHORT).show();
					return;
				}
				
			}
			// Reached only after every check has passed; a refused selection returns earlier and
			// leaves the bean and the map unchanged.
			bean.checked = !bean.checked;
			ImageView checkImg = (ImageView) v;
			if( bean.checked ) {
				if(bean.fileType == 1) {
					// Selecting a folder drops the selections inside it, which the folder now covers.
					SecurityFileEncodeActivity.unselectUnderPath(activity, bean.srcPath);
				}
				checkImg.setImageResource(R.drawable.check_on);
				activity.selectedMap.put(bean.srcPath, bean);
			} else {
				checkImg.setImageResource(R.drawable.check_off);
				activity.selectedMap.remove(bean.srcPath);
			}
			// The count mirrors the map size, so selecting the same path twice still counts once.
			SecurityFileEncodeActivity.selectedCount = activity.selectedMap.size();
			activity.updateBottomBar();
		} catch (Exception e) {
		}
	}
}
