/*
 * Holds one tb_encrypt_files row as public fields; EncryptDatabase.queryFiles fills these beans
 * and insertFile stores them. toJson writes the fields to a JSON string whose keys
 * TempRecordStore.loadRecord reads back.
 */
package com.alvinix.pim.backup;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileBean {

	/** 加密文件ID **/
	public int id;
	/** 加密后的文件名称 **/
	public String name;
	/** 原始文件名称 **/
	public String srcName;
	/** 加密后的文件路径 **/
	public String path;
	/** 原始文件路径 **/
	public String srcPath;
	/** 加密后的文件校验码 **/
	public long crc;
	/** 原始文件校验码 **/
	public long srcCrc;
	/** 时间 **/
	public String time;
	/** 文件原始大小 **/
	public long size;
	/** 文件类型 **/
	public int fileType;
	/** 加密类型 **/
	public int type;
	/** 加密算法 **/
	public int encryptType;
	/** 加密长度 **/
	public long encryptLength;
	/** 版本号 **/
	public int versionCode;
	/** 版本名称 **/
	public String versionName;
	/**
	 * Kept only in memory: neither the table nor toJson includes it.
	 */
	public boolean checked;
	
	/**
	 * Each put has its own catch, so one failure cannot drop the later fields; org.json's put with
	 * a null value removes the key, so null strings are left out and read back as null.
	 */
	public final String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", this.id);
		} catch (JSONException e) {}
		try {
			json.put("name", this.name);
		} catch (JSONException e) {}
		try {
			json.put("srcName", this.srcName);
		} catch (JSONException e) {}
		try {
			json.put("path", this.path);
		} catch (JSONException e) {}
		try {
			json.put("srcPath", this.srcPath);
		} catch (JSONException e) {}
		try {
			json.put("crc", this.crc);
		} catch (JSONException e) {}
		try {
			json.put("srcCrc", this.srcCrc);
		} catch (JSONException e) {}
		try {
			json.put("time", this.time);
		} catch (JSONException e) {}
		try {
			json.put("size", this.size);
		} catch (JSONException e) {}
		try {
			json.put("fileType", this.fileType);
		} catch (JSONException e) {}
		try {
			json.put("type", this.type);
		} catch (JSONException e) {}
		try {
			json.put("encryptType", this.encryptType);
		} catch (JSONException e) {}
		try {
			json.put("encryptLength", this.encryptLength);
		} catch (JSONException e) {}
		try {
			json.put("versionCode", this.versionCode);
		} catch (JSONException e) {}
		try {
			json.put("versionName", this.versionName);
		} catch (JSONException e) {}
		// Returns a compact single-line string with no indentation.
		return json.toString();
	}
}
