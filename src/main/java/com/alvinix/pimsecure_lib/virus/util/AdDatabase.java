/*
 * Loads ad signatures from ad.bin in the app's files directory: the file is read, decrypted with
 * DES in CBC mode, parsed as JSON, and flattened into a map keyed by individual signature. Read or
 * decryption failures are printed and become an empty string, so JSON parsing then throws, the
 * JSONException is logged and the caller receives an empty map.
 */
package com.alvinix.pimsecure_lib.virus.util;

import android.content.Context;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdDatabase {

	private static byte[] key = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	private static byte[] iv = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 };

	/**
	 * Uses the fixed key and iv with PKCS5 padding, so data must be a whole number of 8-byte
	 * blocks; the plaintext is decoded with the platform default charset.
	 */
	private static String decryptBytes(byte[] data) {
		String ret_str;
		try {
			IvParameterSpec param =  new IvParameterSpec(iv);
			byte[] bytes = key;
			SecretKeySpec keySpec = new SecretKeySpec(bytes, "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, param);
			byte[] ret_bytes = cipher.doFinal(data);
			ret_str = new String(ret_bytes);
			return ret_str;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	
	private static String readDecryptedFile(final String filename) {
		File file = new File(filename);
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			byte[] read_bytes = new byte[is.available()];
			int read_len = is.read(read_bytes);
			if(read_len != -1) {
				String decrypted_s = decryptBytes(read_bytes);
				return decrypted_s;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if(is != null) is.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static Map<String, Map<String, String>> loadAdSignatures(Context ctx) {
		Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
		try {
			final String adFileName = ctx.getFilesDir().getAbsolutePath() + '/' + "ad.bin";
			String readRet = readDecryptedFile(adFileName);
			JSONObject jsonArray = new JSONObject(readRet);
			JSONArray adlist = jsonArray.getJSONArray("adlist");
			for(int i=0; i<adlist.length(); i++) {
				JSONObject explorer = (JSONObject) adlist.opt(i);
				String adname = explorer.getString("adname");
				String des = explorer.getString("des");
				String behavior = explorer.getString("behavior");
				String sig = explorer.getString("sig");
				// A sig field may hold several signatures separated by semicolons; each becomes
				// its own key pointing at a fresh map that repeats the entry's name, description
				// and behavior, e.g. sig "a;b" yields keys a and b. A signature seen again in a
				// later entry replaces the earlier mapping.
				String[] sigSplit = sig.split(";");

				for(int m=0; m<sigSplit.length; m++) {
					String s = sigSplit[m];
					Map<String, String> adMap = new HashMap<String, String>();
					adMap.put("adname", adname);
					adMap.put("des", des);
					adMap.put("behavior", behavior);
					adMap.put("sig", s);

					result.put(s, adMap);
				}
			}
			return result;
		} catch(JSONException ex) {
			AppLogger.logError("AdUtils", ex.toString(), ex);
		}
		return result;
	}
}
