package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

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
		for (FileBean b : screen.fileItems) {
			if (b.srcPath.equals(src.getPath())) {
				listed = b;
			}
		}
		assertNotNull(listed);
		listed.checked = true;
		screen.selectedCount = 1;

		SecurityFileDecodeActivity.processSelectedFiles(screen, 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertArrayEquals(data, Files.readAllBytes(src.toPath()));
		assertFalse(screen.fileItems.contains(listed));
		assertEquals(1, screen.doneCount);
	}
}
