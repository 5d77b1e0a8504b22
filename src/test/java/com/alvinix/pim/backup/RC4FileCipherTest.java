package com.alvinix.pim.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;

public class RC4FileCipherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(String name, byte[] data) throws Exception {
		File f = tmp.newFile(name);
		FileOutputStream os = new FileOutputStream(f);
		os.write(data);
		os.close();
		return f;
	}

	@Test
	public void sameKeyTwiceGivesThePlainTextAndOtherKeysDiffer() throws Exception {
		byte[] data = "attack at dawn, bring snacks".getBytes("UTF-8");
		File plain = file("p", data);
		String enc1 = new File(tmp.getRoot(), "e1").getPath();
		String enc2 = new File(tmp.getRoot(), "e2").getPath();
		String back = new File(tmp.getRoot(), "b").getPath();
		RC4FileCipher cipher = new RC4FileCipher();

		cipher.encrypt("key-one", plain.getPath(), enc1, null);
		cipher.encrypt("key-two", plain.getPath(), enc2, null);
		cipher.decrypt("key-one", enc1, back, null);

		assertArrayEquals(data, Files.readAllBytes(new File(back).toPath()));
		assertFalse(Arrays.equals(Files.readAllBytes(new File(enc1).toPath()), Files.readAllBytes(new File(enc2).toPath())));
	}

	@Test
	public void checksumCoversOnlyTheAskedLengthAndLargeMeansAboveOneMegabyte() throws Exception {
		byte[] data = new byte[(int) FileChecksum.LARGE_FILE_SIZE + 1];
		Arrays.fill(data, (byte) 3);
		File big = file("big", data);
		CRC32 crc = new CRC32();
		crc.update(data, 0, 100);

		assertEquals(crc.getValue(), FileChecksum.computeCrc(big.getPath(), 100));
		assertTrue(FileChecksum.isLargeFile(big.getPath()));
		assertFalse(FileChecksum.isLargeFile(file("small", new byte[(int) FileChecksum.LARGE_FILE_SIZE]).getPath()));
	}
}
