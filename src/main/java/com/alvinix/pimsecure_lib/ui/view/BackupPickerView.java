/*
 * Builds the backup or restore picker screen. onRefresh creates four rows (contacts, SMS, private
 * data, filters) whose check boxes and BackupWorker items share positions 0 to 3.
 * updateCheckStates pre-selects those rows from BackupLog in restore mode, or from each worker's
 * availability in backup mode. The per-row listeners and BackupClickListener read those lists and
 * the mode field, so setMode must be called before onRefresh. Dialog and progress helpers post
 * their work to a Handler, which lets other threads ask for UI changes. scanBackupFiles hands the
 * entries of the backup folder to EncryptedFileManager.transfer.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.backup.BackupLog;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.backup.ContactsBackup;
import com.alvinix.pim.sbackup.backup.FilterBackup;
import com.alvinix.pim.sbackup.backup.PrivateDataBackup;
import com.alvinix.pim.sbackup.backup.SmsBackup;
import com.alvinix.pim.sbackup.history.BackupStatus;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.thumb.FileUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.BaseLinearView;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * backup picker interface
 *
 */
public final class BackupPickerView extends BaseLinearView {

	// mode 0 restores the selected items, any other mode backs them up
	static final int MODE_RESTORE = 0;
	// index of the SMS item, which is never pre-selected from API level 19 on
	private static final int ITEM_SMS = 1;
	
	/**
	 * Created and initialised in onRefresh and handed to each worker's getInstance; it is null
	 * until onRefresh runs.
	 */
	protected BackupManager backup;
	/**
	 * The activity given to the constructor; used for strings, dialogs and both file-manager
	 * helpers.
	 */
	protected Context context;

	public BackupPickerView(BaseUIActivity activity) {
		super(activity);
		context = activity;
	}

	
	private View contentView;
	private View bottomBar;
	private ButtonView actionButton;
	/**
	 * Both paths end in a separator, and scanBackupFiles compares directory paths plus a separator
	 * against these strings. comodoDir must be declared first because backupDir's initializer
	 * reads it.
	 */
	private String comodoDir = Environment.getExternalStorageDirectory().getPath() + "/comodo/";
	private String backupDir =comodoDir + "backup/";
	@Override
	public final ListView getListView() {
		return null;
	}

	@Override
	public final boolean canClose() {
		return false;
	}

	/**
	 * Package-visible so the row listeners and BackupClickListener can branch on it. getTitleResId
	 * and getSummaryResId compare it with the literal 0, the same value as MODE_RESTORE.
	 */
	int mode;
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the view, so every
	 * Runnable posted below runs on that thread, in posting order.
	 */
	protected Handler handler = new Handler();
	public final void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu) {
	}

	@Override
	public final boolean onPrepareMenu(Menu menu) {
		return false;
	}

	@Override
	public final void onStop() {
		super.onStop();

	}


	
	@Override
	public final void logOut() {
		super.logOut();

	}

	@Override
	public final void onViewClicked(View view) {
	}

	@Override
	public final void onMenuItemSelected(MenuItem item) {
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		return false;
	}

	@Override
	public final void onResume2() {		
		super.onResume2();
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	/**
	 * Only re-applies the check rules and does not rebuild rows, so onRefresh must have run first.
	 */
	public final void refresh() {
		updateCheckStates();
	}

	/**
	 * items and checkBoxes are parallel lists filled in onRefresh; BackupClickListener refills
	 * selectedItems from the checked positions.
	 */
	ArrayList<BackupWorker> items = new ArrayList<BackupWorker>();
	ArrayList<BackupWorker> selectedItems = new ArrayList<BackupWorker>();
	ArrayList<CheckBoxView> checkBoxes = new ArrayList<CheckBoxView>();

	/**
	 * Flips a box only when its state disagrees with the data, so choices that are still valid
	 * survive a refresh. For example, in backup mode an unchecked box 2 whose worker isAvailable()
	 * becomes checked, while a checked box 3 whose worker has no data is cleared.
	 */
	private void updateCheckStates() {
		for (int idx = 0; idx < checkBoxes.size(); ++idx) {
			CheckBoxView checkBox = checkBoxes.get(idx);
			if (MODE_RESTORE == mode) {
				if (!checkBox.getChecked() && BackupLog.getInstance().isBackedUp(idx)) {
					// Index 1 (SMS) stays unchecked on API level 19 and later even when it
					// qualifies, matching SecondItemClickListener, which refuses to toggle it
					// there.
					if(ITEM_SMS == idx && ComodoPimApplication.sdkVersion >= 19)
						checkBox.setChecked(false);
					else
						checkBox.setChecked(true);
				} else if (checkBox.getChecked() && !BackupLog.getInstance().isBackedUp(idx)) {
					checkBox.setChecked(false);
				}
			} else {
				if (!checkBox.getChecked() && items.get(idx).isAvailable()) {
					if(ITEM_SMS == idx && ComodoPimApplication.sdkVersion >= 19)
						checkBox.setChecked(false);
					else
						checkBox.setChecked(true);
				} else if (checkBox.getChecked() && !items.get(idx).isAvailable()) {
					checkBox.setChecked(false);
				}
			}
		}

		// Bar visibility depends on the final box states, so it is recomputed after the loop.
		updateBottomBar();
	}

	@Override
	public final void onRefresh() {
		// BackupManager and BackupLog are set up before the rows because the worker instances and
		// the closing updateCheckStates call read them.
		backup = new BackupManager();

		backup.init();

		BackupLog.getInstance().init(context);

		contentView = inflater.inflate(R.layout.backup_select, null);
		// Weight 1 lets the content fill the space left in this linear view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 1.0f;
		addView(contentView, params);

		bottomBar = contentView.findViewById(R.id.bottom_bar);
		actionButton = (ButtonView) contentView.findViewById(R.id.action_button);

		if (mode == MODE_RESTORE) {
			actionButton.setText(R.string.restore_action);
		} else {
			actionButton.setText(R.string.backup_action);
		}

		actionButton.setOnClickListener(new BackupClickListener(this));

		final int mode = this.mode;
		LinearLayout rootView = (LinearLayout) contentView.findViewById(R.id.item_container);
		// First item
		LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.backup_select_item, null);
		itemView.setClickable(true);
		ImageView icon = (ImageView) itemView.findViewById(R.id.item_icon);
		TextView title = (TextView) itemView.findViewById(R.id.item_title);
		TextView summary = (TextView) itemView.findViewById(R.id.item_summary);

		CheckBoxView checkBox = (CheckBoxView) itemView.findViewById(R.id.item_checkbox);

		// Each row's view and check box get the same listener, so a tap on either toggles the box.
		// The order of the four add calls fixes each row's index, which the listeners (0 to 3),
		// ITEM_SMS and BackupLog.isBackedUp(idx) all assume.
		rootView.addView(itemView);
		checkBoxes.add(checkBox);

		items.add(ContactsBackup.getInstance(backup));

		View.OnClickListener itemClickListener = new FirstItemClickListener(this);
		itemView.setOnClickListener(itemClickListener);
		checkBox.setOnClickListener(itemClickListener);

		// Second item
		itemView = (LinearLayout) inflater.inflate(R.layout.backup_select_item, null);
		itemView.setClickable(true);
		ImageView icon2 = (ImageView) itemView.findViewById(R.id.item_icon);
		TextView title2 = (TextView) itemView.findViewById(R.id.item_title);
		TextView summary2 = (TextView) itemView.findViewById(R.id.item_summary);
		checkBox = (CheckBoxView) itemView.findViewById(R.id.item_checkbox);
		rootView.addView(itemView);
		checkBoxes.add(checkBox);

		items.add(SmsBackup.getInstance(backup));

		itemClickListener = new SecondItemClickListener(this);
		itemView.setOnClickListener(itemClickListener);
		checkBox.setOnClickListener(itemClickListener);

		// Third item
		itemView = (LinearLayout) inflater.inflate(R.layout.backup_select_item, null);
		itemView.setClickable(true);
		ImageView icon3 = (ImageView) itemView.findViewById(R.id.item_icon);
		TextView title3 = (TextView) itemView.findViewById(R.id.item_title);
		TextView summary3 = (TextView) itemView.findViewById(R.id.item_summary);
		checkBox = (CheckBoxView) itemView.findViewById(R.id.item_checkbox);
		rootView.addView(itemView);
		checkBoxes.add(checkBox);

		items.add(PrivateDataBackup.getInstance(backup));

		itemClickListener = new ThirdItemClickListener(this);

		itemView.setOnClickListener(itemClickListener);
		checkBox.setOnClickListener(itemClickListener);

		// Forth item
		itemView = (LinearLayout) inflater.inflate(R.layout.backup_select_item, null);
		itemView.setClickable(true);
		ImageView icon4 = (ImageView) itemView.findViewById(R.id.item_icon);
		TextView title4 = (TextView) itemView.findViewById(R.id.item_title);
		TextView summary4 = (TextView) itemView.findViewById(R.id.item_summary);
		checkBox = (CheckBoxView) itemView.findViewById(R.id.item_checkbox);
		rootView.addView(itemView);
		checkBoxes.add(checkBox);

		items.add(FilterBackup.getInstance(backup));

		itemClickListener = new FourthItemClickListener(this);
		itemView.setOnClickListener(itemClickListener);
		checkBox.setOnClickListener(itemClickListener);

		// Only the summary text differs between the two modes; icons and titles are the same.
		if (mode == MODE_RESTORE) {
			icon.setImageResource(R.drawable.ic_contacts);
			title.setText(context.getString(R.string.contacts_title));
			summary.setText(context.getString(R.string.contacts_restore_summary));

			icon2.setImageResource(R.drawable.ic_sms);
			title2.setText(context.getString(R.string.sms_title));
			summary2.setText(context.getString(R.string.sms_restore_summary));

			icon3.setImageResource(R.drawable.ic_private_data);
			title3.setText(context.getString(R.string.private_data_title));
			summary3.setText(context.getString(R.string.private_data_restore_summary));

			icon4.setImageResource(R.drawable.ic_filter);
			title4.setText(context.getString(R.string.filter_title));
			summary4.setText(context.getString(R.string.filter_restore_summary));
		} else {
			icon.setImageResource(R.drawable.ic_contacts);
			title.setText(context.getString(R.string.contacts_title));
			summary.setText(context.getString(R.string.contacts_backup_summary));

			icon2.setImageResource(R.drawable.ic_sms);
			title2.setText(context.getString(R.string.sms_title));
			summary2.setText(context.getString(R.string.sms_backup_summary));

			icon3.setImageResource(R.drawable.ic_private_data);
			title3.setText(context.getString(R.string.private_data_title));
			summary3.setText(context.getString(R.string.private_data_backup_summary));

			icon4.setImageResource(R.drawable.ic_filter);
			title4.setText(context.getString(R.string.filter_title));
			summary4.setText(context.getString(R.string.filter_backup_summary));
		}

		// Runs once all four rows exist, pre-selecting them and showing or hiding the bottom bar.
		updateCheckStates();
	}

	/**
	 * it updates the bottom bar layout.
	 * will be called when user select or unselect any item
	 */
	final void updateBottomBar() {
		boolean containsAny = false;
		for (CheckBoxView cb : checkBoxes) {
			if (cb.getChecked()) {
				containsAny = true;
				break;
			}
		}

		// GONE also removes the bar from layout, so the content takes its space when nothing is
		// checked.
		if (containsAny) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	protected final void postToHandler(Runnable task) {
		handler.post(task);
	}

	/**
	 * Replaced by ShowProgressRunnable3 and dismissed by DismissProgressRunnable. Both run on the
	 * handler thread in posting order, so a dismissProgress posted after showProgress closes that
	 * dialog.
	 */
	BackupProgressDialog progressDialog;

	protected final void dismissProgress() {
		postToHandler(new DismissProgressRunnable(this));
	}
	
	public final BackupProgressDialog getProgressDialog(){
		return progressDialog;
	}

	protected final void showProgress(int mode, BackupManager backup) {
		postToHandler(new ShowProgressRunnable3(this, mode, backup));

	}

	/**
	 * Resource strings are resolved on the calling thread; only the dialog work is posted.
	 */
	protected final void showMessage(int titleResId, int messageResId) {
		String title = context.getString(titleResId);
		String message = context.getString(messageResId);		
		postToHandler(new ShowMessageRunnable2(this,title,message));
	}

	long startTime;
	long endTime;
	/**
	 * Shared by the message and list dialogs. Each new dialog dismisses whatever is showing here
	 * before taking its place, so at most one is shown at a time, and the OK listeners dismiss
	 * whatever this field holds when clicked.
	 */
	BaseDialog dialog;

	protected final void showListDialog(String title, List<List<BackupStatus>> items, String message, int mode) {
		postToHandler(new ShowListDialogRunnable(this,title,items,message, mode));

	}

	protected final int getTitleResId() {
		return (mode == 0) ? R.string.restore_title : R.string.backup_title;
	}

	protected final int getSummaryResId() {
		return (mode == 0) ? R.string.restore_summary : R.string.backup_summary;
	}

	
	/**
	 * Lists backupDir once, without recursion, skipping names starting with a dot, thumbnail files
	 * and any directory whose path plus separator equals backupDir or comodoDir. Directories
	 * become FileBeans of type 1, and files of type 0 with their length. Each bean goes to
	 * transfer, directories first, and any exception stops the rest and is only logged.
	 */
	public final void scanBackupFiles() {
		com.alvinix.pim.backup.EncryptedFileManager m = new com.alvinix.pim.backup.EncryptedFileManager(context);
        try {
           
           String desPath=backupDir;
            ArrayList<FileBean> list = new ArrayList<FileBean>();
    		List<String> ds = new ArrayList<String>();
    		List<String> fs = new ArrayList<String>();
    		
    			File d = new File(desPath);
    			// File.list returns null when the path is not a readable directory, and then
    			// nothing is transferred.
    			String[] files = d.list();
    			if (files != null) {
    				for (int i = 0; i < files.length; i++) {
    					if (files[i].startsWith(".")){    						
    						continue;
    					}
    					File f;
    					// The separator check avoids a doubled or missing separator; backupDir as
    					// built already ends in one.
    					if (desPath.endsWith(File.separator))
    						f = new File(desPath + files[i]);
    					else
    						f = new File(desPath + File.separator + files[i]);
    					if (f.isDirectory()) {
    						if (backupDir.equals(f.getPath()
    								+ File.separator)){
    							
    							continue;
    						}
    						if (comodoDir.equals(f.getPath()
    								+ File.separator)){
    							
    							continue;
    						}
    						ds.add(files[i]);
    					} else {
    						if(FileUtils.isThumbFile(files[i])){
    							
    							continue;
    						}

    						fs.add(files[i]);
    					}
    					
    				}
    			}
    			
    	
    			list.clear();
    			for (String dir : ds) {
    				String newPath;
    				if (desPath.endsWith(File.separator))
    					newPath = desPath + dir;
    				else
    					newPath = desPath + File.separator + dir;
    				File folder = new File(newPath);
    				FileBean fileBean = new FileBean();
    				fileBean.srcName=folder.getName();
    				fileBean.fileType=1;
    				fileBean.srcPath=folder.getPath();
    				list.add(fileBean);
    				
    			}
    			
    			
    			for (String file : fs) {
    				String newPath;
    				if (desPath.endsWith(File.separator))
    					newPath = desPath + file;
    				else
    					newPath = desPath + File.separator + file;
    				File f = new File(newPath);
    				FileBean fileBean = new FileBean();
    				fileBean.srcName=f.getName();
    				fileBean.fileType=0;
    				fileBean.srcPath=f.getPath();
    				fileBean.size=f.length();
    				list.add(fileBean);
    				
    			}
    			
    			for (FileBean file : list) {
    				m.transfer(file);
    				 
    			}
    	
    		
        
            } catch (Exception e) {
            	
                Log.e("errorrr", "Encrypting");
                
            }
      }

	/**
	 * Passes each stored type-0 entry whose path contains both "comodo" and "backup" to
	 * EncryptedFileManager.restore. An entry that fails is logged and the remaining entries are still restored.
	 */
	public final void deleteBackupFiles() {

		com.alvinix.pim.backup.EncryptedFileManager m = new com.alvinix.pim.backup.EncryptedFileManager(context);
		try {

			 // loadBackupItems returns an empty list when the database fails, so nothing is
			 // restored then.
			 List<FileBean> list = loadBackupItems();
				for (FileBean item : list) {
					String fileLocation = item.srcPath;

					boolean hasComodo = fileLocation.contains("comodo");
					boolean hasbackup = fileLocation.contains("backup");
					hasComodo = hasComodo & hasbackup;
					if(hasComodo){
					try {
						m.restore(item);
					} catch (Exception e) {
						Log.e("BackupPickerView", "Restoring " + fileLocation + " failed", e);
					}
					}
				}
		

		} catch (Exception e) {
			Log.e("BackupPickerView", "Restoring backup files failed", e);
		}

		
	}

	/**
	 * Opens EncryptDatabase, makes sure its tables exist, reads every type-0 entry and closes it.
	 * Type 0 is the type scanBackupFiles gives plain files, and any exception yields an empty list
	 * instead of null.
	 */
	private List<FileBean> loadBackupItems() {
		List<FileBean> list = null;
		try {
			EncryptDatabase database = new EncryptDatabase();

			database.createTables();
			list = database.listByType(0);
			database.close();

		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<FileBean>();
		}

		return list;
	}

}
