/*
 * Lists stored encrypted file records and lets the user decrypt or delete the checked ones.
 * loadFiles reads type 0 records from a new EncryptDatabase into fileItems, and onActivityResult
 * reloads them for request 1001. processSelectedFiles walks fileItems and handles each checked
 * file with a FileCryptor. Through updateHandler it posts a dialog runnable, per-file progress
 * runnables and a finish runnable carrying the handled files, then a delayed update.
 * selectedCount, doneCount, failCount and backupTask's cancel flag are the state this loop shares
 * with those runnables and with updateButtons, which switches the bottom buttons between
 * select-all and decrypt/delete.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.encrypt.FileCryptor;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SecurityFileDecodeActivity extends SecurityBaseAcvivity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is later used by processSelectedFiles for each FileCryptor and by
		// showResultDialog for strings and the dialog.
		context = this;

		View contentView = getLayoutInflater().inflate(R.layout.security_file_decode, null);

		selectAllButton = (ButtonView) contentView.findViewById(R.id.select_all_button);
		selectAllButton.setOnClickListener(buttonClickListener);

		decodeButton = (ButtonView) contentView.findViewById(R.id.decode_button);
		decodeButton.setOnClickListener(buttonClickListener);

		deleteButton = (ButtonView) contentView.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(buttonClickListener);

		// fileList must be assigned before loadFiles runs, because loadFiles sets its visibility.
		fileList = (ListView) contentView.findViewById(R.id.file_list);

		fileItems = loadFiles();
		// If the layout has no empty_text view, setText on the null result throws, the exception
		// is logged, and emptyView stays null.
		try {
			emptyView = (TextView) contentView.findViewById(R.id.empty_text);
			emptyView.setText(R.string.decode_empty_text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		fileAdapter = new SecurityFileDecodeAdapter(this, (byte) 0);
		fileList.setAdapter(fileAdapter);
		fileList.setOnItemClickListener(itemClickListener);

		// In debugMode the title back button leads to SecurityMainActivity, matching what
		// onBackPressed does.
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, SecurityMainActivity.class));
		}
		setTitleRes(R.string.file_decode_title);

		contentContainer.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// selectedCount starts at 0, so the first call shows select-all and hides decrypt and
		// delete.
		updateButtons();
	}

	private View.OnClickListener buttonClickListener = new SecurityFileDecodeClickListener(this);

	ListView fileList;
	ButtonView selectAllButton, decodeButton, deleteButton;
	List<FileBean> fileItems;
	SecurityFileDecodeAdapter fileAdapter;
	Handler updateHandler = new Handler();
	int selectedCount = 0;
	Context context;
	TextView emptyView;
	/**
	 * Matches the 1001 case in onActivityResult; that switch reads the parameter of the same name,
	 * which shadows this field.
	 */
	private final int requestCode = 1001;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backupTask.release();
	}

	/**
	 * Example: with selectedCount 2, select-all is hidden and delete and decrypt are shown; at 0
	 * it is the reverse.
	 */
	final void updateButtons() {
		if (selectedCount > 0) {
			selectAllButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			decodeButton.setVisibility(View.VISIBLE);
		} else {
			selectAllButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			decodeButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			// fileItems is replaced by a new list before the adapter is notified.
			fileItems = loadFiles();
			fileAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new SecurityFileDecodeItemClickListener(this);

	com.alvinix.pimsecure_lib.ui.view.BackupProgressDialog progressView;
	com.alvinix.pim.sbackup.BackupManager backupTask = new com.alvinix.pim.sbackup.BackupManager();
	/**
	 * Both counters are reset at the start of each processSelectedFiles run and count its
	 * successes and failures.
	 */
	int doneCount = 0, failCount = 0;

	/**
	 * Any exception while reading gives an empty list. The list view is hidden when the result is
	 * empty or null. A null from listByType is returned as is, which is why processSelectedFiles
	 * checks fileItems for null.
	 */
	private List<FileBean> loadFiles() {
		List<FileBean> fileItems2;
		try {
			Context context = this.context;
			EncryptDatabase database = new EncryptDatabase();
			database.createTables();
			fileItems2 = database.listByType(0);
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
			fileItems2 = new ArrayList<FileBean>();
		}
		if (fileItems2 == null || fileItems2.size() == 0) {
			fileList.setVisibility(View.GONE);
		} else {
			fileList.setVisibility(View.VISIBLE);
		}
		return fileItems2;
	}

	// mode 1 (the delete button, after its confirmation) deletes the checked files, any other mode decrypts them
	static void processSelectedFiles(SecurityFileDecodeActivity activity, int mode) {
		activity.doneCount = 0;
		activity.failCount = 0;
		// The dialog runnable is posted first, so it runs on the handler's thread before the
		// progress and finish runnables posted later from this same thread.
		activity.updateHandler.post(new SecurityFileDecodeDialogRunnable(activity, mode));
		if (activity.fileItems != null) {
			// A cancel stops the loop between files. Files already handled leave the list in the
			// finish runnable, on the UI thread.
			List<FileBean> done = new ArrayList<FileBean>();
			// Indexing is stable because nothing in this loop removes entries from fileItems.
			for (int i = 0; i < activity.fileItems.size() && !activity.backupTask.isCancelled(); i++) {
				FileBean file = activity.fileItems.get(i);
				if (file.checked) {
					// Progress for a file is posted before its cryptor call, so the dialog names
					// the file being worked on.
					activity.updateHandler.post(new SecurityFileDecodeProgressRunnable(activity, file));
					FileCryptor cryptor = new FileCryptor(activity.context);
					try {
						if (mode != 1) {
							cryptor.decrypt(file);
						} else {
							cryptor.delete(file);
						}
						// Failed files stay in the list, still checked.
						done.add(file);
						// selectedCount drops only on success. Example: with 3 checked and 1
						// failing, it falls by 2, doneCount is 2 and failCount is 1, leaving a
						// count of 1 for the file that is still checked.
						activity.selectedCount--;
						activity.doneCount++;
					} catch (Exception e) {
						e.printStackTrace();
						activity.failCount++;
					}
				}
			}
			// complete() is also reached after a cancel. When fileItems is null, only the dialog
			// runnable is posted.
			activity.backupTask.complete();
			activity.updateHandler.post(new SecurityFileDecodeFinishRunnable(activity, done));
			// The update runs 200 ms later, after the finish runnable posted just before it.
			activity.updateHandler.postDelayed(new SecurityFileDecodeUpdateRunnable(activity, mode), 200L);
		}
	}

	/**
	 * Does nothing once the activity is finishing. Example: done 3, failed 1 and mode 0 give the
	 * formatted decrypt success count for 3, then ", " and the fail count for 1, then "."
	 */
	static void showResultDialog(SecurityFileDecodeActivity activity, int done, int failed, int mode) {
		if (activity.active) {
			MessageDialog dialog = new MessageDialog(activity.context);
			StringBuffer buffer = new StringBuffer();
			if (mode != 1) {
				buffer.append(String.format(activity.context.getString(R.string.decrypt_success_count), done));
				if (failed > 0) {
					buffer.append(", "
							+ String.format(activity.context.getString(R.string.decrypt_fail_count), failed));
				}
				buffer.append(".");
				dialog.setTitle(R.string.decrypt_result_title);
			} else {
				buffer.append(String.format(activity.context.getString(R.string.delete_success_count), done));
				if (failed > 0) {
					buffer.append(", "
							+ String.format(activity.context.getString(R.string.delete_fail_count), failed));
				}
				buffer.append(".");
				dialog.setTitle(R.string.delete_result_title);
			}
			dialog.setMessage(buffer.toString(), null);
			dialog.show();
		}
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View item) {

	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// In debugMode, back goes to SecurityMainActivity through startActivityAndFinish instead
		// of the default back handling.
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, SecurityMainActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
