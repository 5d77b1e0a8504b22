/*
 * Browses external storage so the user can pick files and folders to encrypt. currentPath starts
 * at the storage root. listFiles builds the entries of one directory, and onBackPressed climbs one
 * level at a time until it reaches the root. Selections live in selectedMap, keyed by srcPath,
 * alongside the static selectedCount. refreshSelectedList copies them into selectedFiles for the
 * list shown through the title bar's popup. encryptSelectedFiles encrypts every mapped entry,
 * posting dialog, progress and finish runnables to mainHandler. It then drops the successes from
 * the map and the checked entries no longer mapped from the list. The count fields are static, so
 * all instances share them.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.encrypt.FileCryptor;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.thumb.FileUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.BackupProgressDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SecurityFileEncodeActivity extends SecurityBaseAcvivity {

	/**
	 * Read once when the activity is constructed; it is both the starting path and the point where
	 * climbing stops.
	 */
	private final String storageRoot = Environment.getExternalStorageDirectory().getPath();
	ArrayList<FileBean> currentFiles;
	Handler mainHandler = new Handler();
	String currentPath = storageRoot;
	TextView pathText;
	ListView fileList;
	FileEncodeListAdapter fileAdapter;
	Context context;
	ButtonView encryptButton;
	com.alvinix.pimsecure_lib.ui.view.AnchoredPopup popupMenu;
	ArrayList<FileBean> selectedFiles;
	ListView selectedList;
	FileEncodeFolderAdapter selectedAdapter;
	BackupManager encryptTask = new BackupManager();
	/**
	 * Keys are srcPath values: listFiles restores checks by key, and unselectUnderPath removes by
	 * key.
	 */
	HashMap<String, FileBean> selectedMap = new HashMap<String, FileBean>();
	private LinearLayout bottomBar2;
	private TextView emptyView;
	/**
	 * Static, so one reference is shared by every instance of this activity.
	 */
	static BackupProgressDialog sharedProgressView;
	/**
	 * Both directory constants end with a separator, which listFiles relies on when comparing them
	 * to a directory path plus a separator.
	 */
	public static String comodoDir = Environment.getExternalStorageDirectory()
			.getPath() + "/comodo/";
	public static String encryptDir = Environment.getExternalStorageDirectory()
			.getPath() + "/comodo/encrypt/.files/";

	/**
	 * selectedFiles follows HashMap iteration order, not the order in which items were selected.
	 */
	static void refreshSelectedList(SecurityFileEncodeActivity activity) {
		activity.selectedFiles.clear();
		for (Map.Entry<String, FileBean> entry : activity.selectedMap.entrySet()) {
			FileBean file = entry.getValue();
			activity.selectedFiles.add(file);
		}
		activity.selectedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		itemsCache = new ArrayList<FileBean>();
		View contentView = getLayoutInflater().inflate(R.layout.security_file_encode, null);

		pathText = (TextView) contentView.findViewById(R.id.path_text);
		pathText.setText(currentPath);

		fileList = (ListView) contentView.findViewById(R.id.file_list);

		// fileList is assigned just above because listFiles sets its visibility.
		currentFiles = listFiles(currentPath);
		fileAdapter = new FileEncodeListAdapter(this, (byte) 0);
		fileList.setAdapter(fileAdapter);
		fileList.setOnItemClickListener(itemClickListener);

		try {
			emptyView = (TextView) contentView.findViewById(R.id.empty_text);
			emptyView.setText(R.string.encode_empty_text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// bottomBar2 must be set before updateBottomBar runs at the end of onCreate.
		bottomBar2 = (LinearLayout) contentView.findViewById(R.id.bottom_bar);

		encryptButton = (ButtonView) contentView.findViewById(R.id.encrypt_button);
		encryptButton.setOnClickListener(encryptClickListener);

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			Intent intent = new Intent(this, SecurityFileDecodeActivity.class);
			ImageView view = new ImageView(this);
			view.setImageResource(R.drawable.title_left_icon);
			view.setOnClickListener(new FileEncodeBackClickListener(this));
			titleBar.setLeftView(view);
		}
		setTitleRes(R.string.file_encode_title);

		contentContainer.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		// The selection list is built in code and is not added to contentView here.
		selectedList = new ListView(context);
		selectedFiles = new ArrayList<FileBean>();
		selectedAdapter = new FileEncodeFolderAdapter(this, (byte) 0);
		selectedList.setAdapter(selectedAdapter);
		selectedList.setOnItemClickListener(selectionItemClickListener);
		ImageView view = new ImageView(this);
		popupMenu = new com.alvinix.pimsecure_lib.ui.view.AnchoredPopup(this, view);
		view.setImageResource(R.drawable.title_right_icon);
		view.setOnClickListener(new FileEncodeStartClickListener(this));
		titleBar.setRightView(view);

		// selectedCount is static, so this reflects whatever value it already holds, including one
		// set by an earlier instance.
		updateBottomBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		encryptTask.release();
	}

	@Override
	public void onBackPressed() {
		// Example: from root + "/DCIM/Camera", back moves to root + "/DCIM" with the path text
		// enabled. The next back reaches the root and disables it, and a further back leaves the
		// screen, or opens the decode screen in debugMode. If getParent returns null, nothing is
		// relisted.
		boolean shouldBack = currentPath != null
				&& !currentPath.equals(storageRoot);
		if (shouldBack) {
			File f = new File(currentPath);
			currentPath = f.getParent();
			if (currentPath != null) {
				if (currentPath.equals(storageRoot)) {
					pathText.setEnabled(false);
				} else {
					pathText.setEnabled(true);
				}
				pathText.setText(currentPath);
				currentFiles = listFiles(currentPath);
				fileAdapter.notifyDataSetChanged();
			}
		} else {
			if (ComodoPimApplication.debugMode) {
				startActivityAndFinish(this, SecurityFileDecodeActivity.class);
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Driven by the static selectedCount, not by the size of selectedMap.
	 */
	final void updateBottomBar() {
		if (selectedCount > 0) {
			bottomBar2.setVisibility(View.VISIBLE);
		} else {
			bottomBar2.setVisibility(View.GONE);
		}
	}

	/**
	 * Skips dot-prefixed entries, thumbnail files, comodoDir and encryptDir. Lists folders first,
	 * then files, each sorted with FileNameComparator, and restores checks from selectedMap. An
	 * unreadable path gives an empty list.
	 */
	public final ArrayList<FileBean> listFiles(String path) {
		ArrayList<FileBean> items = new ArrayList<FileBean>();
		List<String> folders = new ArrayList<String>();
		List<String> files = new ArrayList<String>();
		// File.list returns null for a path that is not a readable directory; that case yields an
		// empty list.
		String[] fileList = new File(path).list();

		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				// Dot-prefixed names are dropped before any File is built for them.
				if (fileList[i].startsWith(".")) {
					continue;
				}

				File file;
				// Joining this way avoids a doubled separator: "/a/" + "b" and "/a" + "/" + "b"
				// both give "/a/b".
				if (path.endsWith(File.separator)) {
					file = new File(path + fileList[i]);
				} else {
					file = new File(path + File.separator + fileList[i]);
				}
				if (file.isDirectory()) {
					// A directory path has no trailing separator, so one is appended before
					// comparing with the excluded directory constants.
					if (!encryptDir
							.equals(file.getPath() + File.separator)
							&& !comodoDir.equals(file.getPath()
									+ File.separator)) {
						folders.add(fileList[i]);
					}
				} else {
					// The thumbnail check applies only to plain files, not to folders.
					if (FileUtils.isThumbFile(fileList[i])) {
						continue;
					}
					files.add(fileList[i]);
				}
			}
		}
		sortNames(folders);
		sortNames(files);
		items.clear();

		for (String fn : folders) {
			File f;
			if (path.endsWith(File.separator)) {
				f = new File(path + fn);
			} else {
				f = new File(path + File.separator + fn);
			}
			FileBean item = new FileBean();
			item.srcName = f.getName();
			// fileType 1 marks folders and 0 marks files; only files get a size.
			item.fileType = 1;
			item.srcPath = f.getPath();
			items.add(item);

			// Restoring the check from the map keeps selections marked when the user navigates
			// away and back.
			if (selectedMap.containsKey(item.srcPath)) {
				item.checked = true;
			}
		}

		for (String fn : files) {
			File f;
			if (path.endsWith(File.separator)) {
				f = new File(path + fn);
			} else {
				f = new File(path + File.separator + fn);
			}
			FileBean item = new FileBean();
			item.srcName = f.getName();
			item.fileType = 0;
			item.srcPath = f.getPath();
			item.size = f.length();
			items.add(item);

			if (selectedMap.containsKey(item.srcPath)) {
				item.checked = true;
			}
		}
		if (items.size() == 0) {
			this.fileList.setVisibility(View.GONE);
		} else {
			this.fileList.setVisibility(View.VISIBLE);
		}
		return items;
	}

	/**
	 * The ordering comes from FileNameComparator, which is built with this activity.
	 */
	private void sortNames(List<String> names) {
		Collections.sort(names, new FileNameComparator(this));
	}

	/**
	 * Does nothing when path is null or selectedCount is 0. A separator is appended so that "/a/b"
	 * matches "/a/b/c" but not "/a/bc". The folder's own entry "/a/b" is not removed either.
	 */
	static void unselectUnderPath(SecurityFileEncodeActivity activity, String path) {
		if (path != null && selectedCount != 0) {
			if (!path.endsWith(File.separator)) {
				path = path + File.separator;
			}
			// Matching keys are collected first and removed afterwards, since removing while
			// iterating entrySet would throw ConcurrentModificationException.
			ArrayList<String> paths = new ArrayList<String>();
			for (Map.Entry<String, FileBean> entry : activity.selectedMap.entrySet()) {
				FileBean file = entry.getValue();
				if (file.srcPath.startsWith(path)) {
					paths.add(file.srcPath);
				}
			}
			for (int i = 0; i < paths.size(); i++) {
				activity.selectedMap.remove(paths.get(i));
				// selectedCount is set to the map size only when something is removed; with no
				// matches it keeps its old value.
				selectedCount = activity.selectedMap.size();
			}
		}
	}

	/**
	 * context must be a SecurityFileEncodeActivity, because it is cast to reach mainHandler.
	 * Encryption walks the map, not the files list. When map is null, only the progress dialog
	 * task is posted.
	 */
	static void encryptSelectedFiles(Context context, FileEncodeListAdapter adapter, BackupManager task,
			ArrayList<FileBean> files, HashMap<String, FileBean> map) {
		int index = 0;
		successCount = 0;
		failureCount = 0;
		((SecurityFileEncodeActivity) context).mainHandler.post(new FileEncodeProgressDialogTask(context, task));
		if (map != null) {
			ArrayList<String> donePaths = new ArrayList<String>();
			Iterator<Map.Entry<String, FileBean>> iterator = map.entrySet().iterator();
			// Cancellation is checked between entries; the entry in progress always finishes.
			while (iterator.hasNext() && !task.isCancelled()) {
				FileBean file = iterator.next().getValue();
				((SecurityFileEncodeActivity) context).mainHandler.post(new FileEncodeProgressUpdateTask(file));
				FileCryptor cryptor = new FileCryptor(context);
				try {
					cryptor.encrypt(file);
					donePaths.add(file.srcPath);
					successCount++;
				} catch (Exception e) {
					e.printStackTrace();
					failureCount++;
				}
			}
			// Successes are removed after iteration ends, so the map is not changed while it is
			// being iterated.
			for (int i = 0; i < donePaths.size(); i++) {
				map.remove(donePaths.get(i));
			}
			// Example: with files [A checked, B checked, C unchecked] and map {A, B}, where A
			// succeeds and B fails, the map becomes {B}. A is removed, while B (still mapped) and
			// C (unchecked) stay. The index-- rechecks the slot an item shifted into.
			for (; index < files.size(); index++) {
				FileBean item = files.get(index);
				// If the map is empty, every checked item leaves the list.
				if (item.checked && (map.size() <= 0 || !map.containsKey(item.srcPath))) {
					files.remove(index);
					index--;
				}
			}
			// complete() is also reached after a cancel.
			task.complete();
			((SecurityFileEncodeActivity) context).mainHandler.post(new SecurityFileEncodeRunnable(adapter, map, context, files));
			((SecurityFileEncodeActivity) context).mainHandler.postDelayed(new SecurityFileEncodeContextRunnable(context), 200L);
		}
	}

	/**
	 * Does nothing once the activity is finishing. Example: done 4 and failed 0 give only the
	 * formatted success count followed by ".".
	 */
	static void showResultDialog(SecurityFileEncodeActivity activity, int done, int failed) {
		if (activity.active) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(activity.context.getString(R.string.encrypt_success_count), done));
			if (failed > 0) {
				buffer.append(", "
						+ String.format(activity.context.getString(R.string.encrypt_fail_count), failed));
			}
			StringBuffer message = buffer.append(".");
			MessageDialog dialog = new MessageDialog(activity.context);
			dialog.setTitle(R.string.encrypt_result_title);
			dialog.setMessage(message.toString(), null);
			dialog.show();
		}
	}

	private AdapterView.OnItemClickListener selectionItemClickListener = new SecurityFileEncodeItemClickListener(this);

	private View.OnClickListener encryptClickListener = new SecurityFileEncodeClickListener(this);

	/**
	 * All three counts are static and shared by every instance; successCount and failureCount are
	 * reset at the start of each encryptSelectedFiles run.
	 */
	static int selectedCount = 0;
	static int successCount = 0;
	static int failureCount = 0;
	/**
	 * Package-visible and not attached to any view in this class.
	 */
	View.OnClickListener pathClickListener = new FileEncodeCheckClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new FileEncodeItemClickListener(this);
	private List<FileBean> itemsCache;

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

	// true when the encrypted files directory lies at or below the given path
	static boolean containsEncryptDir(String path) {
		// This uses FileCryptor's encryptDir, not this class's field. The test is a plain string
		// prefix with no separator check.
		return FileCryptor.encryptDir.startsWith(path);
	}

	/**
	 * Opens a new EncryptDatabase on the calling thread and counts records whose srcPath equals
	 * path; exceptions from the database are not caught here.
	 */
	static boolean isEncrypted(SecurityFileEncodeActivity activity, String path) {
		Context context = activity.context;
		EncryptDatabase database = new EncryptDatabase();
		database.createTables();
		int count = database.countBySrcPath(path);
		database.close();
		return count > 0;
	}
}
