package com.alvinix.pim.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * A large file's cipher job cut off after its journal was written and before its head was: the
 * security screens offer to restore or to finish it.
 */
@RunWith(RobolectricTestRunner.class)
public class CipherDialogControllerTest {
	private byte[] data;
	private File src;
	private FileBean bean;
	private CipherDialogController controller;

	@Before
	public void interruptedEncryption() throws Exception {
		data = new byte[1024 * 1024 + 100];
		new Random(7).nextBytes(data);
		new File(BackupManager.ENCRYPT_DIR).mkdirs();
		src = new File(Environment.getExternalStorageDirectory(), "big" + System.nanoTime() + ".bin");
		FileOutputStream os = new FileOutputStream(src);
		os.write(data);
		os.close();
		bean = new FileBean();
		bean.srcPath = src.getPath();
		bean.srcName = src.getName();
		bean.name = "job" + System.nanoTime();
		bean.path = BackupManager.ENCRYPT_DIR + bean.name;
		byte[] head = Arrays.copyOf(data, 10240);
		byte[] encHead = new byte[10240];
		for (int i = 0; i < encHead.length; i++) {
			encHead[i] = (byte) (head[i] ^ 0x5a);
		}
		TempRecordStore.saveRecord(TempRecordStore.newRecord(src.getPath(), src.getPath(),
				FileChecksum.computeCrc(src.getPath(), 10240), head, encHead, 0, bean));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		controller = new CipherDialogController(activity);
		controller.showConfirmDialog();
	}

	@Test
	public void pendingJobIsOfferedAndRestoreLeavesTheOriginal() throws Exception {
		assertTrue(controller.dialog.isShowing());

		new RestoreClickListener(controller, TempRecordStore.loadRecord()).onClick(null);

		assertArrayEquals(data, Files.readAllBytes(src.toPath()));
		assertFalse(new File(TempRecordStore.tempPath).exists());
	}

	@Test
	public void finishWritesTheEncryptedHeadAndRecordsTheFile() throws Exception {
		new EncryptClickListener(controller, TempRecordStore.loadRecord()).onClick(null);

		byte[] now = Files.readAllBytes(src.toPath());
		assertEquals((byte) (data[0] ^ 0x5a), now[0]);
		assertEquals(data[10240], now[10240]);
		EncryptDatabase db = new EncryptDatabase();
		db.createTables();
		List<FileBean> rows = db.listByType(0);
		db.close();
		boolean found = false;
		for (FileBean row : rows) {
			found |= bean.name.equals(row.name);
		}
		assertTrue(found);
		assertFalse(new File(TempRecordStore.tempPath).exists());
	}

	@Test
	public void theJournalKeepsTheFileType() throws Exception {
		bean.fileType = 1;
		TempRecordStore.saveRecord(TempRecordStore.newRecord(src.getPath(), src.getPath(), 0L,
				new byte[1], new byte[1], 0, bean));

		assertEquals(1, TempRecordStore.loadRecord().fileBean.fileType);
	}

	@Test
	public void noJournalShowsNothing() throws Exception {
		TempRecordStore.deleteRecord();
		CipherDialogController idle = new CipherDialogController(Robolectric.buildActivity(Activity.class).setup().get());
		idle.showConfirmDialog();
		assertEquals(null, idle.dialog);
	}
}
