package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.backup.TempRecordStore;
import com.alvinix.pim.encrypt.FileCryptor;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The encryption hub and the encrypted-files screen. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScreensTest {

	private static File newFile(String name, byte[] data) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), "t" + System.nanoTime() + "/" + name);
		f.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(f);
		os.write(data);
		os.close();
		return f;
	}

	@Test
	public void hubOpensTheEncryptedFilesAndImages() {
		TempRecordStore.deleteRecord();
		SecurityMainActivity hub = Robolectric.buildActivity(SecurityMainActivity.class).setup().get();

		hub.findViewById(R.id.file_entry).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(SecurityFileDecodeActivity.class.getName(), next.getComponent().getClassName());

		hub.findViewById(R.id.image_entry).performClick();
		next = shadowOf(hub).getNextStartedActivity();
		assertEquals(SecurityImageDecodeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void hubOffersAnInterruptedJobFirst() throws Exception {
		File src = newFile("big.bin", new byte[1024 * 1024 + 1]);
		FileBean bean = new FileBean();
		bean.srcPath = src.getPath();
		bean.name = "pending";
		bean.path = BackupManager.ENCRYPT_DIR + "pending";
		new File(BackupManager.ENCRYPT_DIR).mkdirs();
		byte[] head = new byte[10240];
		byte[] enc = new byte[10240];
		enc[0] = 1;
		TempRecordStore.saveRecord(TempRecordStore.newRecord(src.getPath(), src.getPath(),
				com.alvinix.pim.backup.FileChecksum.computeCrc(src.getPath(), 10240), head, enc, 0, bean));

		Robolectric.buildActivity(SecurityMainActivity.class).setup();

		assertNotNull(ShadowDialog.getLatestDialog());
		TempRecordStore.deleteRecord();
	}

	@Test
	public void encryptedFileIsListedAndDecryptedBack() throws Exception {
		byte[] data = "secret plans".getBytes("UTF-8");
		File src = newFile("plans.txt", data);
		FileBean bean = new FileBean();
		bean.srcPath = src.getPath();
		new FileCryptor(RuntimeEnvironment.getApplication()).encrypt(bean);

		SecurityFileDecodeActivity screen = Robolectric.buildActivity(SecurityFileDecodeActivity.class).setup().get();
		FileBean listed = null;
		String tail = src.getPath().substring(Environment.getExternalStorageDirectory().getPath().length());
		for (FileBean b : screen.fileItems) {
			// The database keeps external storage paths as "/sdcard/...".
			if (b.srcPath.endsWith(tail)) {
				listed = b;
			}
		}
		assertNotNull(listed);
		listed.checked = true;
		screen.selectedCount = 1;

		SecurityFileDecodeActivity.processSelectedFiles(screen, 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertArrayEquals(data, Files.readAllBytes(src.toPath()));
		assertTrue(screen.fileItems.isEmpty());
		assertEquals("the empty text shows once the list is empty", View.VISIBLE, screen.emptyView.getVisibility());
		assertEquals(1, screen.doneCount);
	}

	private static int position(SecurityFileEncodeActivity screen, File file) {
		for (int i = 0; i < screen.currentFiles.size(); i++) {
			if (screen.currentFiles.get(i).srcPath.equals(file.getPath())) {
				return i;
			}
		}
		return -1;
	}

	private static void tapCheck(SecurityFileEncodeActivity screen, int position) {
		ImageView check = new ImageView(screen);
		check.setTag(Integer.valueOf(position));
		screen.pathClickListener.onClick(check);
	}

	@Test
	public void checkedFileIsEncryptedAndLeavesTheListing() throws Exception {
		byte[] data = "diary".getBytes("UTF-8");
		File src = new File(Environment.getExternalStorageDirectory(), "diary" + System.nanoTime() + ".txt");
		FileOutputStream os = new FileOutputStream(src);
		os.write(data);
		os.close();
		File emptyFolder = new File(Environment.getExternalStorageDirectory(), "empty" + System.nanoTime());
		emptyFolder.mkdirs();
		SecurityFileEncodeActivity screen = Robolectric.buildActivity(SecurityFileEncodeActivity.class).setup().get();

		tapCheck(screen, position(screen, emptyFolder));
		tapCheck(screen, position(screen, src));
		assertEquals(1, screen.selectedMap.size());

		SecurityFileEncodeActivity.encryptSelectedFiles(screen, screen.fileAdapter, screen.encryptTask,
				screen.currentFiles, screen.selectedMap);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(src.exists());
		assertEquals(-1, position(screen, src));
		assertEquals(0, screen.selectedMap.size());
		assertEquals(1, SecurityFileEncodeActivity.successCount);
	}
}
