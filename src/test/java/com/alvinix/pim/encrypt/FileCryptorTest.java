package com.alvinix.pim.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pim.backup.FileBean;
import com.alvinix.pim.backup.TempRecordStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FileCryptorTest {
	private FileCryptor cryptor;
	private File dir;

	@Before
	public void setUp() {
		cryptor = new FileCryptor(RuntimeEnvironment.getApplication());
		dir = new File(Environment.getExternalStorageDirectory(), "docs" + System.nanoTime());
		dir.mkdirs();
	}

	static byte[] randomBytes(int n) {
		byte[] data = new byte[n];
		new Random(n).nextBytes(data);
		return data;
	}

	static File write(File file, byte[] data) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(file);
		os.write(data);
		os.close();
		return file;
	}

	static FileBean bean(File file, int type) {
		FileBean bean = new FileBean();
		bean.srcPath = file.getPath();
		bean.type = type;
		return bean;
	}

	static List<FileBean> rows(int type) {
		EncryptDatabase db = new EncryptDatabase();
		db.createTables();
		try {
			return db.listByType(type);
		} finally {
			db.close();
		}
	}

	/** The row as the decode screen loads it (the database keeps external paths as "/sdcard/..."). */
	static FileBean row(String srcPath) {
		String tail = srcPath.substring(Environment.getExternalStorageDirectory().getPath().length());
		for (FileBean b : rows(0)) {
			if (b.srcPath.endsWith(tail)) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void encryptHidesTheFileAndDecryptGivesItBack() throws Exception {
		byte[] data = "a letter that nobody else may read".getBytes("UTF-8");
		File src = write(new File(dir, "letter.txt"), data);

		cryptor.encrypt(bean(src, 0));

		assertFalse(src.exists());
		FileBean stored = row(src.getPath());
		File enc = new File(FileCryptor.realPath(stored.path));
		assertTrue(stored.path.endsWith("/comodo/encrypt/.files/" + stored.name));
		assertEquals(data.length, stored.size);
		assertEquals("letter.txt", stored.srcName);
		assertFalse(Arrays.equals(data, Files.readAllBytes(enc.toPath())));

		cryptor.decrypt(stored);

		assertArrayEquals(data, Files.readAllBytes(src.toPath()));
		assertFalse(enc.exists());
		assertEquals(null, row(src.getPath()));
	}

	@Test
	public void largeFileHasOnlyItsHeadEncryptedAndComesBackWhole() throws Exception {
		byte[] data = randomBytes(1024 * 1024 + 5000);
		File src = write(new File(dir, "movie.bin"), data);

		cryptor.encrypt(bean(src, 0));

		FileBean stored = row(src.getPath());
		byte[] enc = Files.readAllBytes(new File(FileCryptor.realPath(stored.path)).toPath());
		assertEquals(FileCryptor.HEADER_LENGTH, stored.encryptLength);
		assertFalse(Arrays.equals(Arrays.copyOf(data, 10240), Arrays.copyOf(enc, 10240)));
		assertArrayEquals(Arrays.copyOfRange(data, 10240, data.length), Arrays.copyOfRange(enc, 10240, enc.length));
		assertFalse(new File(TempRecordStore.tempPath).exists());

		cryptor.decrypt(stored);

		assertArrayEquals(data, Files.readAllBytes(src.toPath()));
	}

	@Test
	public void folderIsOneEntryAndComesBackWithItsTree() throws Exception {
		File folder = new File(dir, "holiday");
		byte[] a = "first".getBytes("UTF-8");
		byte[] b = "second".getBytes("UTF-8");
		write(new File(folder, "a.txt"), a);
		write(new File(folder, "sub/b.txt"), b);

		cryptor.encrypt(bean(folder, 0));

		assertFalse(folder.exists());
		FileBean stored = row(folder.getPath());
		assertEquals(1, stored.fileType);
		assertEquals(a.length + b.length, stored.size);
		assertFalse(Arrays.equals(a, Files.readAllBytes(new File(FileCryptor.realPath(stored.path), "a.txt").toPath())));

		cryptor.decrypt(stored);

		assertArrayEquals(a, Files.readAllBytes(new File(folder, "a.txt").toPath()));
		assertArrayEquals(b, Files.readAllBytes(new File(folder, "sub/b.txt").toPath()));
	}

	@Test
	public void decryptKeepsAFileThatTookTheNameMeanwhile() throws Exception {
		byte[] data = "old".getBytes("UTF-8");
		File src = write(new File(dir, "note.txt"), data);
		cryptor.encrypt(bean(src, 0));
		FileBean stored = row(src.getPath());
		write(src, "new".getBytes("UTF-8"));

		cryptor.decrypt(stored);

		assertArrayEquals("new".getBytes("UTF-8"), Files.readAllBytes(src.toPath()));
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "note_1.txt").toPath()));
	}

	@Test
	public void deleteDropsFileRecordAndThumbnail() throws Exception {
		File src = write(new File(dir, "gone.txt"), "x".getBytes("UTF-8"));
		cryptor.encrypt(bean(src, 0));
		FileBean stored = row(src.getPath());
		File thumb = write(new File(BackupManager.ENCRYPT_DIR + stored.name + ".thumb"), new byte[] { 1 });

		cryptor.delete(stored);

		assertFalse(new File(FileCryptor.realPath(stored.path)).exists());
		assertFalse(thumb.exists());
		assertEquals(null, row(src.getPath()));
	}

	@Test
	public void imageGetsAThumbnailThatGoesWithIt() throws Exception {
		File src = new File(dir, "cat.png");
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream os = new FileOutputStream(src);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();

		cryptor.encrypt(bean(src, 1));

		FileBean stored = null;
		for (FileBean b : rows(1)) {
			if (b.srcName.equals("cat.png") && b.srcPath.endsWith(dir.getName() + "/cat.png")) {
				stored = b;
			}
		}
		File thumb = new File(BackupManager.ENCRYPT_DIR + stored.name + ".thumb");
		assertTrue(thumb.length() > 0);

		cryptor.decrypt(stored);

		assertFalse(thumb.exists());
		assertTrue(src.exists());
	}

	@Test(expected = java.io.FileNotFoundException.class)
	public void encryptingAMissingFileFails() throws Exception {
		cryptor.encrypt(bean(new File(dir, "missing.txt"), 0));
	}

	@Test
	public void viewingCopyIsDecryptedAndTheEncryptedFileStays() throws Exception {
		byte[] data = randomBytes(1024 * 1024 + 10);
		File src = write(new File(dir, "photo.jpg"), data);
		cryptor.encrypt(bean(src, 0));
		FileBean stored = row(src.getPath());
		byte[] enc = Files.readAllBytes(new File(FileCryptor.realPath(stored.path)).toPath());

		String temp = BackupManager.decryptToTemp(stored);

		assertArrayEquals(data, Files.readAllBytes(new File(temp).toPath()));
		assertArrayEquals(enc, Files.readAllBytes(new File(FileCryptor.realPath(stored.path)).toPath()));
	}
}
