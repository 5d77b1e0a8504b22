/*
 * Shows the images held in the encrypted store as a grid and lets the user check some, then
 * decrypt or delete them. onCreate loads the list from EncryptDatabase and wires the grid and
 * three buttons to listener classes that call back into this activity. selectedCount decides which
 * buttons show. processSelected walks the shared images list and posts progress, refresh and
 * result runnables to handler2. taskRunner carries the cancel flag that onDestroy sets and the
 * loop checks.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.backup.BitmapCache;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pim.encrypt.FileCryptor;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.util.MediaUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.BackupProgressDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecurityImageDecodeActivity extends SecurityBaseAcvivity {

	Context context;
	GridView imageGrid;
	ImageDecodeListAdapter imageAdapter;
	List<FileBean> images;
	/**
	 * Created with the activity, so its runnables run on the activity's thread; processSelected
	 * hands every UI update back through it.
	 */
	Handler handler2 = new Handler();
	ButtonView selectButton, deleteButton, decodeButton;
	BitmapCache dataManager;
	boolean selectionMode = false;
	/**
	 * Number of checked images. updateButtons reads it, processSelected lowers it by one per
	 * success, and leaving selection mode resets it to zero.
	 */
	int selectedCount = 0;

	private final int requestDecode = 1001;
	private final int requestDelete = 1002;
	BackupProgressDialog dialog;
	/**
	 * Shared cancel flag: the loop in processSelected checks it before each image, and onDestroy
	 * cancels it.
	 */
	BackupManager taskRunner = new BackupManager();
	/**
	 * When a requestDelete result comes back, this file is deleted if it still exists.
	 */
	File tempFile;
	/**
	 * Per-run tallies, zeroed at the start of processSelected and passed on for the result dialog.
	 */
	int successCount = 0;
	int failCount = 0;
	private TextView hintView;

	private OnClickListener clickListener = new ImageDecodeClickListener(this);

	private OnItemLongClickListener longClickListener = new ImageDecodeLongClickListener(
			this);

	private OnItemClickListener itemClickListener = new ImageDecodeItemClickListener(
			this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = this;

		if (dataManager == null) {
			dataManager = new BitmapCache();
		}

		LayoutInflater inflater = this.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.security_image_decode, null);

		selectButton = (ButtonView) contentView
				.findViewById(R.id.select_button);
		selectButton.setOnClickListener(clickListener);

		deleteButton = (ButtonView) contentView
				.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(clickListener);

		decodeButton = (ButtonView) contentView
				.findViewById(R.id.decode_button);
		decodeButton.setOnClickListener(clickListener);

		imageGrid = (GridView) contentView
				.findViewById(R.id.image_grid);

		// Must run after imageGrid is assigned, because loadImages sets the grid's visibility.
		images = loadImages();

		// If the layout has no hint_text view, setText throws on null and the catch lets onCreate
		// carry on.
		try {
			hintView = (TextView) contentView
					.findViewById(R.id.hint_text);

			hintView.setText(R.string.image_decode_hint);
		} catch (Exception e) {
			e.printStackTrace();
		}

		imageAdapter = new ImageDecodeListAdapter(this, (byte) 0);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(itemClickListener);
		imageGrid.setOnItemLongClickListener(longClickListener);

		// In debug mode the back button leads to SecurityMainActivity instead of the default
		// behaviour.
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, SecurityMainActivity.class));
		}

		setTitleRes(R.string.image_decode_title);
		LayoutParams contentLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayoutParam.weight = 1;
		contentContainer.addView(contentView, contentLayoutParam);

		// Sets the first button state; with selectedCount at zero only the select button shows.
		updateButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling first makes a running processSelected loop stop before its next image; the
		// cache is then emptied and dropped.
		taskRunner.cancel();
		dataManager.clear();
		dataManager = null;
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public final View getCurrentView() {
		return null;
	}

	/**
	 * Example: with selectedCount at 2, select is hidden and decode and delete show; at 0 only
	 * select shows.
	 */
	final void updateButtons() {
		if (selectedCount > 0) {
			selectButton.setVisibility(View.GONE);
			decodeButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			selectButton.setVisibility(View.VISIBLE);
			decodeButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case requestDecode:
			// Rereads the store after a decode request returns, and the adapter is then told to
			// redraw.
			images = loadImages();
			imageAdapter.notifyDataSetChanged();

			break;
		case requestDelete:
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}

			break;
		}
	}

	/**
	 * Reads records of type 1, the type the encode screen gives images, from a new EncryptDatabase
	 * and closes it. On any exception it returns an empty list; a null from listByType is returned
	 * as is. Both cases hide the grid.
	 */
	private List<FileBean> loadImages() {
		List<FileBean> list = null;

		try {
			EncryptDatabase db = new EncryptDatabase();
			db.createTables();
			list = db.listByType(1);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<FileBean>();
		}

		if (list == null || list.size() == 0) {
			imageGrid.setVisibility(View.GONE);
		} else {
			imageGrid.setVisibility(View.VISIBLE);
		}

		return list;
	}

	void showImage(String path, ImageView view) {
		new Thread(new ImageLoadTask(this, path, view)).start();
	}

	// Handles every checked image until the task is cancelled, then reports the counts.
	void processSelected(int action) {
		// Counts are reset before the progress runnable is posted, so each run reports only its
		// own results.
		successCount = 0;
		failCount = 0;
		handler2.post(new ImageDecodeProgressDialogTask(this, action));

		if (images != null) {
			// Cancellation is checked before each item. Handled images leave the list in the
			// finish runnable, on the UI thread.
			List<FileBean> done = new ArrayList<FileBean>();
			for (int i = 0; i < images.size() && !taskRunner.isCancelled(); i++) {
				FileBean bean = images.get(i);
				if (bean.checked) {
					handler2.post(new ImageDecodeProgressUpdateTask(this, bean));
					FileCryptor manager = new FileCryptor(context);
					try {
						// Action 1 deletes the stored copy; any other action decrypts it.
						if (action == 1) {
							manager.delete(bean);
						} else {
							manager.decrypt(bean);
							MediaUtils.scanFile(context, bean.srcPath);
							// Below API 19 a media-mounted broadcast for the whole external
							// storage root is sent. From 19 on, only the MediaStore row whose
							// _data matches the restored path is notified, and nothing happens if
							// no row matches.
							if (Build.VERSION.SDK_INT < 19) {
								sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
										Uri.parse("file://" + Environment.getExternalStorageDirectory())));
							} else {
								File file = new File(bean.srcPath);
								String[] projection = {"_id"};
								String[] selectionArgs = {file.getAbsolutePath()};
								Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
								ContentResolver contentResolver = getContentResolver();
								Cursor cursor = contentResolver.query(uri, projection, "_data = ?", selectionArgs, null);
								try {
									if (cursor.moveToFirst()) {
										long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
										contentResolver.notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												id), null);
									}
								} finally {
									cursor.close();
								}
							}
						}
						// Reached only if no step above threw. A failed image stays checked, is
						// left out of done and raises failCount. Example: three checked images
						// where the second throws give successCount 2, failCount 1 and
						// selectedCount lowered by 2.
						done.add(bean);
						selectedCount--;
						successCount++;
					} catch (Exception e) {
						e.printStackTrace();
						failCount++;
					}
				}
			}

			// Runs whether the loop ended normally or by cancellation.
			taskRunner.reset();
			handler2.post(new ImageDecodeRefreshViewTask(this, done));
			// Posted 200 ms after the refresh runnable, so it runs after done has been taken out
			// of the list.
			handler2.postDelayed(new ImageDecodeScanTask(this, action), 200L);
		}
	}

	/**
	 * Does nothing unless the activity is in the foreground. Example: action 1 with success 4 and
	 * fail 1 gives the formatted delete-success text, a comma, the delete-fail text and a period.
	 * With fail 0 the fail part is left out.
	 */
	void showResultDialog(int success, int fail, int action) {
		if (isForeground) {
			MessageDialog resultDialog = new MessageDialog(context);
			StringBuffer buffer = new StringBuffer();
			if (action == 1) {
				buffer.append(String.format(context.getString(R.string.delete_success_count), Integer.valueOf(success)));
				if (fail > 0) {
					buffer.append(", "
							+ String.format(context.getString(R.string.delete_fail_count), Integer.valueOf(fail)));
				}
				buffer.append(".");
				resultDialog.setTitle(R.string.delete_result_title);
			} else {
				buffer.append(String.format(context.getString(R.string.decode_success_count), Integer.valueOf(success)));
				if (fail > 0) {
					buffer.append(", "
							+ String.format(context.getString(R.string.decode_fail_count), Integer.valueOf(fail)));
				}
				buffer.append(".");
				resultDialog.setTitle(R.string.decode_result_title);
			}
			resultDialog.setMessage(buffer.toString(), null);
			resultDialog.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Debug mode always leaves for the main screen. Otherwise back first leaves selection mode
		// by clearing every check; only outside selection mode does it fall through to the
		// default.
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, SecurityMainActivity.class);
		} else if (selectionMode) {
			if (images != null) {
				for (FileBean bean : images) {
					bean.checked = false;
				}
			}

			selectionMode = false;
			imageAdapter.notifyDataSetChanged();
			selectedCount = 0;
			updateButtons();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onNavigationBarItemClick(View sender) {
	}

}
