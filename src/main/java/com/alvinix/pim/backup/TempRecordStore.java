/*
 * Persists one TempRecord at a time as a JSON text file at tempPath, so that it can be read back
 * later. saveRecord replaces the file, loadRecord rebuilds a record from it, and deleteRecord
 * removes it. The nested FileBean is stored as the string from its toJson, and the two header byte
 * arrays as Base64 without line breaks.
 */
package com.alvinix.pim.backup;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 临时文件信息的存取
 *
 */
public final class TempRecordStore {
	
	/**
	 * A single fixed path, so each save overwrites the previous record.
	 */
	public static final String tempPath = BackupManager.ENCRYPT_DIR + "temp";
	
	public static TempRecord newRecord(String srcFileName, String fileName, long srcCmd, byte[] srcHeader, 
			byte[] header, int opType, FileBean fileBean) {
		TempRecord record = new TempRecord();
		record.srcFileName = srcFileName;
		record.fileName = fileName;
		record.fileBean = fileBean;
		// The srcCmd argument is stored as the record's srcCrc.
		record.srcCrc = srcCmd;
		record.srcHeader = srcHeader;
		record.header = header;
		record.opType = opType;
		return record;
	}
	
	/**
	 * 将临时文件记录写入到文件中
	 * @param record
	 */
	public static void saveRecord(TempRecord record) {
		try {
			JSONObject json = new JSONObject();
			try {
				// srcCrc is saved under the key srcCRC, the same key loadRecord reads.
				json.put("srcFileName", record.srcFileName);
				json.put("fileName", record.fileName);
				json.put("fileBean", record.fileBean.toJson());
				json.put("srcCRC", record.srcCrc);
				json.put("srcHeader", Base64.encodeToString(record.srcHeader, Base64.NO_WRAP));
				json.put("header", Base64.encodeToString(record.header, Base64.NO_WRAP));
				json.put("opType", record.opType);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			File file = new File(tempPath);
			// The old file is removed before writing, so a write that fails after this point
			// leaves no record on disk.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fileOutput = new FileOutputStream(file);
			fileOutput.write(json.toString().getBytes("UTF-8"));
			fileOutput.close();
			file.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取临时文件记录信息
	 * @return 返回临时文件记录信息
	 */
	public static TempRecord loadRecord() {
		try {
			File file = new File(tempPath);
			if (!file.exists()) {
				return null;
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			FileInputStream fis = new FileInputStream(file);
			// Reads the whole file into memory in 512-byte chunks before parsing.
			byte[] buf = new byte[512];
			int len = 0;
            while ((len = fis.read(buf)) != -1) {
            	buffer.write(buf, 0, len);
            }
            byte[] data = buffer.toByteArray();
            buffer.close();
            fis.close();
            // An empty file counts as no record.
            if (data == null || data.length == 0) {
            	return null;
            }
            TempRecord record = new TempRecord();
            
            try {
				JSONObject json = new JSONObject(new String(data, "UTF-8"));
                // getString throws when a key is missing, so a file without fileBean or any other
                // top-level key makes the method return null.
                String beanJson = json.getString("fileBean");
    			if (beanJson != null) {
    				record.fileBean = new FileBean();
    				try {
    					JSONObject object = new JSONObject(beanJson);
    					// Each FileBean field is read in its own try, so a missing key, such as a
    					// null string left out by toJson, keeps the default 0 or null.
    					try { record.fileBean.id = object.getInt("id"); } catch (Exception e2) {}
    					try { record.fileBean.name = object.getString("name"); } catch (Exception e2) {}
    					try { record.fileBean.srcName = object.getString("srcName"); } catch (Exception e2) {}
    					try { record.fileBean.path = object.getString("path"); } catch (Exception e2) {}
    					try { record.fileBean.srcPath = object.getString("srcPath"); } catch (Exception e2) {}
    					try { record.fileBean.crc = object.getLong("crc"); } catch (Exception e2) {}
    					try { record.fileBean.srcCrc = object.getLong("srcCrc"); } catch (Exception e2) {}
    					try { record.fileBean.time = object.getString("time"); } catch (Exception e2) {}
    					try { record.fileBean.size = object.getLong("size"); } catch (Exception e2) {}
    					try { record.fileBean.fileType = object.getInt("fileType"); } catch (Exception e2) {}
    					try { record.fileBean.type = object.getInt("type"); } catch (Exception e2) {}
    					try { record.fileBean.encryptType = object.getInt("encryptType"); } catch (Exception e2) {}
    					try { record.fileBean.encryptLength = object.getLong("encryptLength"); } catch (Exception e2) {}
    					try { record.fileBean.versionCode = object.getInt("versionCode"); } catch (Exception e2) {}
    					try { record.fileBean.versionName = object.getString("versionName"); } catch (Exception e2) {}
    				} catch (JSONException e1) {
    					e1.printStackTrace();
    				}
    			}
    			
    			record.srcFileName = json.getString("srcFileName");
    			
    			record.fileName = json.getString("fileName");
    			
    			record.srcCrc = json.getLong("srcCRC");
    			
    			String srcHeader = json.getString("srcHeader");
    			if (srcHeader != null) {
    				// Decoding uses the same NO_WRAP flag as saveRecord.
    				record.srcHeader = Base64.decode(srcHeader, Base64.NO_WRAP);
    			}
    			
    			String header = json.getString("header");
    			if (header != null) {
    				record.header = Base64.decode(header, Base64.NO_WRAP);
    			}
    			record.opType = json.getInt("opType");
            } catch (JSONException e1) {
            	e1.printStackTrace();
            	// Any parse failure returns null rather than a partly filled record.
            	return null;
            } catch (Exception e1) {
            	e1.printStackTrace();
            	return null;
            }
            
            return record;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 删除临时文件
	 */
	public static void deleteRecord() {
		File file = new File(tempPath);
		if (file.exists()) {
			// After deletion, loadRecord returns null until the next saveRecord.
			file.delete();
		}
	}
}
