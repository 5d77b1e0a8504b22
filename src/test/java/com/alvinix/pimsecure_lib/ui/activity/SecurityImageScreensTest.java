package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.encrypt.FileCryptor;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Encrypting gallery images and decrypting them back (the gallery is a small MediaStore stand-in),
 * drawn in native graphics as the README's start draws them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecurityImageScreensTest {

	/** Answers MediaStore.Images queries for the "media" authority from a list of real files. */
	public static class Gallery extends ContentProvider {
		static final List<File> files = new ArrayList<File>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "_size", "_data"});
			for (int i = 0; i < files.size(); i++) {
				File f = files.get(i);
				if (f != null && (args == null || args[0].equals(f.getAbsolutePath()))) {
					cursor.addRow(new Object[] {i + 1, f.getName(), f.length(), f.getPath()});
				}
			}
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			files.set((int) ContentUris.parseId(uri) - 1, null);
			return 1;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Real PNG files in a new camera folder, all in the gallery; a mounted card with 200 MB free. */
	private static File gallery(String... names) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM" + System.nanoTime());
		dir.mkdirs();
		Gallery.files.clear();
		for (String name : names) {
			File f = new File(dir, name);
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
			Gallery.files.add(f);
		}
		Robolectric.setupContentProvider(Gallery.class, "media");
		// The screens refuse to start below 10 MB free.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		return dir;
	}

	@Test
	public void checkedImageIsEncryptedLeavesTheGalleryAndIsListedForDecoding() throws Exception {
		File dir = gallery("beach.png", "cat.png");
		final SecurityImageEncodeActivity screen =
				Robolectric.buildActivity(SecurityImageEncodeActivity.class).setup().get();
		assertEquals(2, screen.images.size());
		assertFalse(screen.encodeButton.isEnabled());

		screen.imageGrid.performItemClick(screen.imageAdapter.getView(1, null, screen.imageGrid), 1, 1);
		assertTrue(screen.encodeButton.isEnabled());
		screen.encodeButton.performClick();
		PrivacyTestSupport.idleUntil(() -> screen.successCount == 1 && screen.images.size() == 1);

		assertNull("its gallery row is deleted", Gallery.files.get(1));
		assertFalse(new File(dir, "cat.png").exists());
		assertTrue(new File(dir, "beach.png").exists());
		assertEquals(0, screen.selectedCount);

		SecurityImageDecodeActivity decode =
				Robolectric.buildActivity(SecurityImageDecodeActivity.class).setup().get();
		FileBean listed = null;
		for (FileBean b : decode.images) {
			if (b.srcPath.endsWith(dir.getName() + "/cat.png")) {
				listed = b;
			}
		}
		assertNotNull(listed);
		assertTrue(new File(BackupManager.ENCRYPT_DIR + listed.name).exists());
		assertTrue(new File(BackupManager.ENCRYPT_DIR + listed.name + ".thumb").exists());
	}

	@Test
	public void selectedImageIsDecryptedBackToItsPlace() throws Exception {
		File dir = gallery("dog.png");
		File dog = Gallery.files.get(0);
		byte[] data = Files.readAllBytes(dog.toPath());
		FileBean bean = new FileBean();
		bean.srcPath = dog.getPath();
		bean.type = 1;
		new FileCryptor(RuntimeEnvironment.getApplication()).encrypt(bean);
		assertFalse(dog.exists());

		final SecurityImageDecodeActivity screen =
				Robolectric.buildActivity(SecurityImageDecodeActivity.class).setup().get();
		int position = -1;
		for (int i = 0; i < screen.images.size(); i++) {
			if (screen.images.get(i).srcPath.endsWith(dir.getName() + "/dog.png")) {
				position = i;
			}
		}
		final int before = screen.images.size();
		screen.imageGrid.getOnItemLongClickListener().onItemLongClick(screen.imageGrid, null, position, position);
		assertEquals(View.VISIBLE, screen.decodeButton.getVisibility());
		screen.decodeButton.performClick();
		PrivacyTestSupport.idleUntil(() -> screen.successCount == 1 && screen.images.size() == before - 1);

		assertArrayEquals(data, Files.readAllBytes(dog.toPath()));
		assertEquals(0, screen.selectedCount);
		assertEquals(View.VISIBLE, screen.selectButton.getVisibility());
	}

	@Test
	public void withNoCardOrAFullCardTheImageScreensSayWhich() throws Exception {
		gallery("a.png");
		SecurityImageEncodeActivity screen = Robolectric.buildActivity(SecurityImageEncodeActivity.class).setup().get();
		screen.imageGrid.performItemClick(screen.imageAdapter.getView(0, null, screen.imageGrid), 0, 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		screen.encodeButton.performClick();
		assertEquals(screen.getString(R.string.storage_unavailable), ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
		screen.encodeButton.performClick();
		assertEquals(screen.getString(R.string.storage_insufficient), ShadowToast.getTextOfLatestToast());
	}
}
