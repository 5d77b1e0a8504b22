/*
 * Asks a fixed UDP endpoint about one app at a time and records the answer on the CoAppInfo. The
 * first exchange sends a header, the device key and the file digest, and reads a one-byte verdict
 * back. Verdict 2 marks an unmarked app as detected. Verdict 3 or 0 on an app already marked
 * trusted triggers a second exchange carrying CRC values, the digest and the app's name. Each
 * exchange uses its own socket with a one-second timeout, and failures are only logged.
 */
package com.alvinix.pimsecure_lib.virus.model.scan;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alvinix.firstjni.Crc32;
import com.alvinix.pimsecure_lib.global.AppLog;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.util.BytesUtil;
import com.alvinix.pimsecure_lib.virus.util.StorageUtil;
import com.alvinix.pimsecure_lib.virus.util.VirusLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Looks an app up in the cloud over UDP and, for apps the cloud does not know, sends a detect request.
 */
public final class CloudScanner {


	/**
	 * Shared by all instances and filled only by the first constructor. The request builders read
	 * its length, so an instance must exist before scanWithCloud is called.
	 */
	private static byte[] deviceKey;


	public CloudScanner(Context context) {
		initDeviceKey(context);
	}
	


	public static void scanWithCloud(CoAppInfo app) {
		DatagramSocket sk = null;
		try {
			VirusLog.log("CloudScanWorker", "cloud scan___" + app.getUniqueKey());
			sk = new DatagramSocket();
			// If no reply arrives, receive throws after 1000 ms. The outer catch logs the
			// exception and the app stays unchanged.
			sk.setSoTimeout(1000);
			byte[] date = new byte[1024];
			int len = buildScanRequest(app, date);
			DatagramPacket dp = new DatagramPacket(date, len, InetAddress.getByName("cloudlookup.example"), 4447);
			sk.send(dp);// send request
			date = new byte[1024];
			dp = new DatagramPacket(date, date.length, InetAddress.getByName("cloudlookup.example"), 4447);
			sk.receive(dp);// get response
			byte res = parseScanResponse(app, date);
			if (res == 2) {
				VirusLog.log("CloudScanWorker", "cloud scan result:" + app.getUniqueKey() + ", " + app.getVersion() + "---sigid:" + app.getPath());
			}
			// An app the native engine already marked keeps its own verdict string.
			if (res == 2 && !app.isSystem()) { // if virus
				app.setSystem(true);
				app.setTrusted(true);
				app.setVersion("android.virus");
			} else if ((res == 3 || res == 0) && app.isTrusted()) {
				VirusLog.log("CloudScanWorker", "cloud detect___" + app.getUniqueKey());
				// Released before the second exchange. The outer finally closes it again, which
				// DatagramSocket allows.
				closeSocket(sk);
				// send a detect request for the app
				DatagramSocket sk2 = null;
				try {
					sk2 = new DatagramSocket();
					sk2.setSoTimeout(1000);
					date = new byte[1024];
					len = buildDetectRequest(app, date);
					dp = new DatagramPacket(date, len, InetAddress.getByName("cloudlookup.example"), 4447);
					sk2.send(dp);// send request
					date = new byte[1024];
					dp = new DatagramPacket(date, date.length, InetAddress.getByName("cloudlookup.example"), 4447);
					sk2.receive(dp);// get response
					// The reply is only logged; the detect exchange does not change the app's
					// fields.
					parseDetectResponse(app, date);
				} catch (Exception ee) {
					if (ee.getMessage() != null) {
						AppLog.error("CloudScanWorker", ee.getMessage());
					} else {
						AppLog.error("CloudScanWorker", "null");
					}
				} finally {
					closeSocket(sk2);
				}
			}

		} catch (Exception e) {
			if (e.getMessage() != null) {
				AppLog.error("CloudScanWorker", e.getMessage());
			} else {
				AppLog.error("CloudScanWorker", "null");
			}
		} finally {
			closeSocket(sk);
		}
	}

	private static void closeSocket(DatagramSocket sk) {
		try {
			if (sk != null) {
				sk.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills data from offset 0 and returns the byte count to send. With a 20-byte digest the
	 * request is 46 bytes: version, 4 serial bytes, one byte, 3 statistics bytes, 16 key bytes,
	 * the flag and the digest.
	 */
	private static int buildScanRequest(CoAppInfo app, byte[] data) throws IOException {
		int index = 0;

		// ***********************protocol head*****************************
		data[index++] = (byte) 4; // version
		byte[] bufserial = protocolHeader();
		for (int i = 0; i < bufserial.length; i++) {
			data[index++] = bufserial[i]; // serial number
		}
		data[index++] = 1; // dllinun

		// ***********************original data*****************************
		data[index++] = 0; // data version
		data[index++] = 3; // statistics flags is statistics_os_name_flag
		data[index++] = 7; // mac_os_type

		for (int i = 0; i < deviceKey.length; i++) {

			data[index++] = deviceKey[i];
		}
		data[index++] = 2; // statistics_md5_flag
		byte[] md5 = StorageUtil.sha1OfFile(app.getUniqueKey());
		for (int i = 0; i < md5.length; i++) {

			data[index++] = md5[i];
		}
		return index;
	}

	/**
	 * Reads a 4-byte big-endian serial, then a type byte, then the verdict byte at offset 5. The
	 * reply length is not checked; the buffer is freshly allocated, so a reply shorter than six
	 * bytes yields verdict 0.
	 */
	private static byte parseScanResponse(CoAppInfo app, byte[] response) {

		byte[] bufserial = new byte[4];
		int offset = 0;
		// *********************protocol head*****************
		for (int i = 0; i < bufserial.length; i++) {
			bufserial[i] = response[offset++];// virusFlag tag snid,4 bytes
		}

		int snid = BytesUtil.readBigEndianInt(bufserial);

		byte type = response[offset++];// virusFlag type,1 bytes

		byte virusFlag = response[offset++]; // virusFlag,1 bytes
		AppLog.info("CloudScanWorker", Thread.currentThread().getName() + "---" + app.getPackageName() + "---srid:" + snid + "---count" + type + "---result:"
				+ virusFlag);

		return virusFlag;
	}

	/**
	 * Layout: version, serial, four fixed bytes, 16 key bytes, the flag, a 4-byte CRC of the whole
	 * file, a 4-byte CRC of the digest, the digest, a 2-byte name length, the name and a final
	 * count byte. With a 20-byte digest and a 10-byte name that totals 67 bytes. The fixed part is
	 * 57 bytes, so a name over 967 bytes overruns the 1024-byte buffer and the exception ends the
	 * exchange.
	 */
	private static int buildDetectRequest(CoAppInfo app, byte[] data) throws IOException {
		int index = 0;

		// ***********************protocol head*****************************
		data[index++] = (byte) 6; // version
		byte[] bufserial = protocolHeader();
		for (int i = 0; i < bufserial.length; i++) {
			data[index++] = bufserial[i]; // serial number
		}
		data[index++] = (byte) 1; // dllinun
		data[index++] = (byte) 0; // dllinun
		data[index++] = (byte) 4; // token
		data[index++] = (byte) 7; // data version

		for (int i = 0; i < deviceKey.length; i++) {
			data[index++] = deviceKey[i];
		}

		data[index++] = 2; // statistics_md5_flag

		byte[] filecontent = readFileBytes(app);
		for (int i = 0; i < filecontent.length; i++) {
			data[index++] = filecontent[i]; // bufappbinay
		}
		byte[] md5 = StorageUtil.sha1OfFile(app.getUniqueKey());
		byte[] crc32li = intToBytes(Crc32.crc32(md5));
		for (int i = 0; i < crc32li.length; i++) {
			data[index++] = crc32li[i]; // bufappbinay
		}

		for (int i = 0; i < md5.length; i++) {
			data[index++] = md5[i]; // md5content
		}

		byte[] content = app.getPackageName().getBytes("UTF-8");
		// name length as an unsigned big-endian short
		short length = (short) content.length;
		byte[] stringlen = new byte[2];
		for (int i = 0; i < stringlen.length; i++) {
			// The shift is 8 for index 0 and 0 for index 1, so a length of 300 (0x012C) becomes
			// 0x01, 0x2C.
			int offset = (stringlen.length - 1 - i) * 8;
			stringlen[i] = (byte) ((length >>> offset) & 0xFF);
		}
		for (int i = 0; i < stringlen.length; i++) {
			data[index++] = stringlen[i];
		}
		for (int i = 0; i < content.length; i++) {
			data[index++] = content[i];
		}

		data[index++] = 1;// func_count

		return index;
	}

	private static void parseDetectResponse(CoAppInfo app, byte[] response) {

		byte[] bufserial = new byte[4];
		int offset = 0;
		// *********************protocol head*****************
		for (int i = 0; i < bufserial.length; i++) {
			bufserial[i] = response[offset++];// virusFlag tag snid,4 bytes
		}

		int snid = BytesUtil.readBigEndianInt(bufserial);

		byte type = response[offset++];// virusFlag type,1 bytes

		AppLog.info("DetectResponse", Thread.currentThread().getName() + "---" + app.getPackageName() + "---srid:" + snid + "---count" + type);

	}

	/**
	 * Returns the 4-byte little-endian CRC of the file's contents. A missing path throws
	 * IOException, and the stream is closed in all cases.
	 */
	private static byte[] readFileBytes(CoAppInfo app) throws IOException {

		InputStream is = null;
		try {
			File file = new File(app.getUniqueKey());
			if (file.exists()) {
				is = new FileInputStream(file);
			} else {
				throw new IOException("file not exists");
			}

			return intToBytes(Crc32.crc32(is));
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	private static byte[] protocolHeader() {
		return new byte[] { 0, 0, 0, 5 };
	}

	/**
	 * The body runs only while the key is null. It copies the first 16 bytes of the device ID
	 * string in the default charset and pads a shorter ID with zeros, so a 15-character ASCII ID
	 * fills bytes 0 to 14. The array is created before the lookup, so a failing lookup still
	 * leaves a 16-byte key.
	 */
	private static void initDeviceKey(Context context) {
		if (deviceKey == null) {
			deviceKey = new byte[16];
			try {
				String deviceID = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				byte[] bs = deviceID.getBytes();
				for (byte i = 0; i < deviceKey.length; i++) {
					if (bs != null && i < bs.length) {
						deviceKey[i] = bs[i % deviceKey.length];
					} else {
						deviceKey[i] = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Least significant byte first: 0x12345678 becomes 0x78, 0x56, 0x34, 0x12.
	 */
	private static byte[] intToBytes(int value) {
		byte[] arr = new byte[] { (byte) (value & 0x000000FF), (byte) ((value >> 8) & 0x000000FF), (byte) ((value >> 16) & 0x000000FF),
				(byte) (value >>> 24) };
		return arr;
	}

}
