/*
 * Lists the device's external images from MediaStore in a grid and encrypts the ones the user
 * checks. onCreate builds the images list once from a MediaStore query, keeping only rows whose
 * file exists. Grid clicks and the encode button go to listener classes that call back here, and
 * selectedCount enables or disables the button. encodeSelected walks the list, posting start,
 * per-item, finish and delayed runnables to handler. After each success it removes the image's
 * MediaStore entry.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.backup.BitmapCache;
import com.alvinix.pim.encrypt.FileCryptor;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.BackupProgressDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecurityImageEncodeActivity extends SecurityBaseAcvivity {

	Context context;
	/**
	 * Built once in onCreate; encodeSelected walks it, and the finish runnable removes handled
	 * items.
	 */
	ArrayList<FileBean> images;
	GridView imageGrid;
	ImageEncodeAdapter imageAdapter;
	ButtonView encodeButton;
	/**
	 * Created with the activity, so its runnables run on the activity's thread.
	 */
	Handler handler = new Handler();
	int selectedCount = 0;
	BitmapCache dataManager;
	BackupProgressDialog dialog;
	/**
	 * Cancel flag checked before each image in encodeSelected and set by onDestroy.
	 */
	BackupManager taskRunner = new BackupManager();
	int successCount = 0;
	int failCount = 0;

	private OnClickListener clickListener = new ImageEncodeClickListener(this);

	private OnItemClickListener itemClickListener = new EncodeItemClickListener(this);
	private TextView hintView;
	private LinearLayout emptyLayout;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = this;

		if (dataManager == null) {
			dataManager = new BitmapCache();
		}

		LayoutInflater inflater = this.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.security_image_encode, null);

		emptyLayout = (LinearLayout) contentView.findViewById(R.id.empty_layout);

		encodeButton = (ButtonView) contentView.findViewById(R.id.encode_button);
		encodeButton.setOnClickListener(clickListener);

		imageGrid = (GridView) contentView.findViewById(R.id.image_grid);

		images = new ArrayList<FileBean>();
		FileBean bean = null;
		ContentResolver cr = getContentResolver(); 
		// Queries every external image sorted by bucket_display_name. Rows whose file no longer
		// exists are skipped, so the list can be shorter than the cursor.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id", "title", "_size", "_data"}, null, null,
		                "bucket_display_name"); 
		while (cursor.moveToNext() == true) { 
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
		    
		    String name = cursor.getString(cursor.getColumnIndex("title")); 
		    String filePath = cursor.getString(cursor.getColumnIndex("_data")); 
		    long fileSize = cursor.getLong(cursor.getColumnIndex("_size"));
		    
		    if (new File(filePath).exists()) {
		    	bean = new FileBean();
		    	bean.id = id;
		    	// The name is the part after the last separator; for example /sdcard/DCIM/a.jpg
		    	// gives a.jpg.
		    	bean.srcName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
		    	// Type 1 is the type the decode screen reads back from its store.
		    	bean.type = 1;
		    	bean.srcPath = filePath;
				bean.size = fileSize;
				images.add(bean);
		    }
		} 
		cursor.close();
		
		if (images.size() == 0) {// 图片为空
			imageGrid.setVisibility(View.GONE);
		} else {
			imageGrid.setVisibility(View.VISIBLE);
		}
		
		imageAdapter = new ImageEncodeAdapter(this, (byte) 0);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(itemClickListener);

		// If the layout has no hint_text view, setText throws on null and the catch lets onCreate
		// carry on.
		try {
			hintView = (TextView) contentView
					.findViewById(R.id.hint_text);

			hintView.setText(R.string.image_encode_hint);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// In debug mode the back button leads to the decode screen.
		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		} else {
			setBackButtonIntent(new Intent(this, SecurityImageDecodeActivity.class));
		}

		setTitleRes(R.string.image_encode_title);
		LayoutParams contentLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayoutParam.weight = 1;
		contentContainer.addView(contentView, contentLayoutParam);

		// With selectedCount at zero the encode button starts disabled.
		updateButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling first makes a running encodeSelected loop stop before its next image; the
		// cache is then emptied and dropped.
		taskRunner.cancel();
		dataManager.clear();
		dataManager = null;
	}

	@Override
	public void onBackPressed() {
		if (ComodoPimApplication.debugMode) {
			startActivityAndFinish(this, SecurityImageDecodeActivity.class);
		} else {
			super.onBackPressed();
		}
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
	 * Example: selectedCount 1 enables the button; 0 disables it.
	 */
	final void updateButton() {
		if (selectedCount > 0) {
			encodeButton.setEnabled(true);
		} else {
			encodeButton.setEnabled(false);
		}
	}

	void showImage(String path, ImageView view) {
		new Thread(new EncodeImageLoadTask(this, path, view)).start();
	}

	// Encodes every checked image until the task is cancelled, then reports the counts.
	void encodeSelected() {
		// Counts are reset before the start runnable is posted, so each run reports only its own
		// results.
		successCount = 0;
		failCount = 0;
		handler.post(new StartEncodeTask(this));

		if (images != null) {
			// Cancellation is checked before each item, and a running encrypt always completes.
			// Handled images leave the list in the finish runnable, on the UI thread.
			List<FileBean> done = new ArrayList<FileBean>();
			for (int i = 0; i < images.size() && !taskRunner.isCancelled(); i++) {
				FileBean bean = images.get(i);
				if (bean.checked) {
					handler.post(new EncodeItemTask(this, bean));
					FileCryptor manager = new FileCryptor(context);
					try {
						manager.encrypt(bean);
						// Below API 19 a media-mounted broadcast for the external storage root is
						// sent. From 19 on, the MediaStore row whose _data matches the original
						// path is deleted, so the media index no longer lists that file. If no row
						// matches, nothing changes.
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
									contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											id), null, null);
								}
							} finally {
								cursor.close();
							}
						}
						// Reached only if encrypt and the MediaStore step did not throw. Example:
						// two checked images where one throws give successCount 1, failCount 1,
						// and selectedCount lowered by 1.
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
			handler.post(new FinishEncodeTask(this, done));
			// Posted 200 ms after the finish runnable, so it runs after done has been removed.
			handler.postDelayed(new DelayedEncodeTask(this), 200L);
		}
	}

	/**
	 * Does nothing unless the activity is in the foreground. Example: success 3 and fail 0 gives
	 * only the formatted success text and a period. A fail above zero adds a comma and the fail
	 * text first.
	 */
	void showResultDialog(int success, int fail) {
		if (isForeground) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(context.getString(R.string.encode_success_count), Integer.valueOf(success)));
			if (fail > 0) {
				buffer.append(", "
						+ String.format(context.getString(R.string.encode_fail_count), Integer.valueOf(fail)));
			}
			buffer.append(".");
			MessageDialog resultDialog = new MessageDialog(context);
			resultDialog.setTitle(R.string.encode_result_title);
			resultDialog.setMessage(buffer.toString(), null);
			resultDialog.show();
		}
	}

	@Override
	public void onNavigationBarItemClick(View sender) {
	}


}
