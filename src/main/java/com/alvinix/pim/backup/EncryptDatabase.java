/*
 * Stores records of encrypted files and a device/pwd/type config row in an SQLite database on
 * external storage, along with two backup log tables. createTables must run first: it opens or
 * creates the database file, creates any missing tables and assigns the shared database field that
 * the query and update methods use, so calling them earlier dereferences null. Paths are rewritten
 * by toSdcardPath before they are stored or matched, and queryFiles turns result rows into
 * FileBean objects. close releases the connection and clears the opened flag.
 */
package com.alvinix.pim.backup;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class EncryptDatabase {
	
	/**
	 * Set only after createTables gets a database; close checks it, so a connection is closed only
	 * when it was opened here.
	 */
	private boolean opened = false;
	
	private SQLiteDatabase database = null;
	
	/**
	 * 打开数据库
	 */
	private static SQLiteDatabase openDatabase() {
		// Returns null instead of throwing when the folder or the database cannot be opened;
		// createTables treats null as failure.
		SQLiteDatabase db = null;
		try {
			//数据库路径
	    	String dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
	    			"/comodo/encrypt/data/";
	    	//目录不存在时创建
	    	File path = new File(dataPath);
	    	// mkdirs also creates any missing parent folders.
	    	if (!path.exists()) {
	    		path.mkdirs();
	    	}
	    	
	    	String databasePath = dataPath + "db_encrypt_file";
			db = SQLiteDatabase.openDatabase(databasePath, null, 
					SQLiteDatabase.CREATE_IF_NECESSARY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}
	
	/**
	 * 清空数据库
	 */
	public final void dropTables() {
		// Removes only the file and config tables; the two backup log tables created in
		// createTables remain. SQL errors here are ignored.
		try {
			database.execSQL("DROP TABLE IF EXISTS tb_encrypt_files");
			database.execSQL("DROP TABLE IF EXISTS tb_encrypt_config");
		} catch (SQLException e) {
		}
	}
	
	/**
	 * 创建数据库
	 */
	public final SQLiteDatabase createTables() {
		try {
			database = openDatabase();
			// On this path the method returns null with opened still false, so close will not
			// touch the field.
			if (database == null) {
				return null;
			}
			
			// Each CREATE runs in its own try, so one failing statement does not stop the rest; IF
			// NOT EXISTS leaves existing tables and their rows untouched on repeated calls.
			try {
				/*创建文件表*/
				/** tb_encrypt_files列描述：
				 * id 自增
				 * name 存储名
				 * srcName 原始名
				 * path 存储路径
				 * srcPath 原始路径
				 * time 时间
				 * versionName 版本名称
				 * versionCode 版本号
				 * encryptType 加密算法类型
				 * encryptLength 算法长度
				 * type 加密类型
				 * fileType 文件类型
				 * size 文件大小
				 */
	        	final String CREATE_FILE_TABLE = 
	        			"CREATE TABLE IF NOT EXISTS tb_encrypt_files (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	        			"name VARCHAR(128), " + 
	        			"src_name VARCHAR(128), " + 
	        			"path VARCHAR(256), " + 
	        			"src_path VARCHAR(256), " + 
	        			"crc INTEGER, " + 
	        			"src_crc INTEGER, " + 
	        			"version_name VARCHAR(32), " + 
	        			"version_code INTEGER, " + 
	        			"encrypt_type INTEGER, " + 
	        			"encrypt_length INTEGER, " + 
	        			"size INTEGER, " + 
	        			"type INTEGER, " + 
	        			"file_type INTEGER, " + 
	        			"time DATETIME)";
	        	database.execSQL(CREATE_FILE_TABLE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			try {
				/*创建密码表*/
	        	final String CREATE_CONFIG_TABLE = 
	        			"CREATE TABLE IF NOT EXISTS tb_encrypt_config (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	        			"device VARCHAR(128), " + 
	        			"pwd VARCHAR(256), " + 
	        			"type VARCHAR(8));";
	        	database.execSQL(CREATE_CONFIG_TABLE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
        	
			try {
				database.execSQL("create table if not exists tb_backup_log_date (_id integer primary key autoincrement,date text, type integer);");
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				database.execSQL("create table if not exists tb_backup_log (mid integer primary key autoincrement,threadid integer , bData text , bType integer , bName text , bStatus text , bCount text , date text );");
			} catch (SQLException e) {
				e.printStackTrace();
			}
        	opened = true;
		} catch (Exception e) {
			throw e;
		}
		return database;
	}
	
	/**
	 * 关闭数据库连接
	 */
	public final void close() {
		// After close the field still points at the closed database, so createTables must run
		// again before further use.
		if (database != null && opened) {
			database.close();
		}
		opened = false;
	}
	
	/**
	 * 插入新文件
	 * @param bean 文件描述对象
	 */
	public final void insertFile(FileBean bean) {
		// Paths are normalized so stored rows match countBySrcPath, which normalizes its argument
		// the same way.
		String srcPath = toSdcardPath(bean.srcPath);
		String path = toSdcardPath(bean.path);
		final String SQL_INSERT_FILE = "INSERT INTO tb_encrypt_files(" +
				"name, src_name, path, src_path, crc, src_crc, time, " +
				"version_name, version_code, encrypt_type, encrypt_length, " +
				"type, file_type, size" +
				") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		//字符串值按文本保存（null 保存为 "null"）
		Object[] args = new Object[] {
    			String.valueOf(bean.name), String.valueOf(bean.srcName), String.valueOf(path), String.valueOf(srcPath), 
    			bean.crc, bean.srcCrc, String.valueOf(bean.time), 
    			String.valueOf(bean.versionName), bean.versionCode, 
    			bean.encryptType, bean.encryptLength, 
    			bean.type, bean.fileType, bean.size };
    	try {
    		database.execSQL(SQL_INSERT_FILE, args);
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * 删除一个文件
	 * @param id
	 */
	public final void deleteFile(int id) {
		// The int id is concatenated into the SQL; an id with no row deletes nothing and raises no
		// error.
		final String SQL_DELETE_FILE = "DELETE FROM tb_encrypt_files WHERE _id=" + id;
		try {
			database.execSQL(SQL_DELETE_FILE);
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * 按类型获取文件个数
	 * @param type 类型
	 * @return 文件总数
	 */
	public final int countByType(int type) {
		// count(*) always yields exactly one row, holding 0 when no file has the type.
		final String SQL_COUNT_FILE = "SELECT count(*) FROM tb_encrypt_files WHERE " + 
			"type=" + type;
		if (SQL_COUNT_FILE != null && SQL_COUNT_FILE.length() != 0) {
			Cursor cursor = database.rawQuery(SQL_COUNT_FILE, null);
			cursor.moveToFirst();
			int count = 0;
			if (cursor != null) {
				count = cursor.getInt(0);
				cursor.close();
			}
			return count;
		} 
		return 0;
	}
	
	/**
	 * 按类型遍历查询
	 * @param type 
	 * @return 遍历的结果文件列表
	 */
	public final List<FileBean> listByType(int type) {
		final String SQL_LIST_FILE_TYPE = "SELECT * FROM tb_encrypt_files WHERE " + 
			"type=" + type;
		// Matches the type column, not file_type; returns an empty list when nothing matches.
		return queryFiles(SQL_LIST_FILE_TYPE);
	}
	
	/**
	 * 保存一条记录
	 * @param config 要保存的密保数据
	 * @return 返回是否成功
	 */
	public final boolean saveConfig(String[] config) {
		// Only the first three elements are used, stored as device, pwd and type; null elements
		// become the text null through String.valueOf.
		if (config == null || config.length < 3) return false;
		// The table is emptied first so that at most one config row exists; a failed delete is
		// only logged and the insert still runs.
		try {
			//将所有数据都删除
			database.execSQL("delete from tb_encrypt_config");
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		final String SQL_INSERT_FILE = "INSERT INTO tb_encrypt_config(" +
				"device, pwd, type" +
				") VALUES (?, ?, ?)";
    	// The result is false only here or for a short array; whether the delete above succeeded
    	// does not affect it.
    	try {
    		//插入设备唯一码和对应的密码
    		database.execSQL(SQL_INSERT_FILE, new Object[] {
    				String.valueOf(config[0]), String.valueOf(config[1]), String.valueOf(config[2]) });
    	} catch (SQLException e) {
    		e.printStackTrace();
    		return false;
    	}
    	return true;
	}
	
	/**
	 * 获取密保数据，也就是唯一码和对应的密码
	 * @return
	 */
	public final String[] loadConfig() {
		final String SQL_QUERY_CONFIG = 
			"SELECT * FROM tb_encrypt_config;";
		Cursor cursor = database.rawQuery(SQL_QUERY_CONFIG, null);
		if (cursor != null) {
			String[] pwd = null;
			// Only the first row is read; an empty table returns null, and the array order device,
			// pwd, type matches saveConfig.
			if (cursor.moveToFirst()) {
				pwd = new String[3];
				pwd[0] = cursor.getString(cursor.getColumnIndex("device"));
				pwd[1] = cursor.getString(cursor.getColumnIndex("pwd"));
				pwd[2] = cursor.getString(cursor.getColumnIndex("type"));
			}
			cursor.close();
			return pwd;
		} else {
			return null;
		}
	}
	
	/**
	 * 获取指定文件夹下的加密文件个数
	 * @param srcDirPath
	 * @return
	 */
	public final int countBySrcPath(String srcDirPath) {
		if (srcDirPath == null || srcDirPath.length() == 0) {
			return 0;
		}
		String srcPath = toSdcardPath(srcDirPath);
		final String SQL_QUERY_NUM = 
			"SELECT count(*) FROM tb_encrypt_files WHERE " + 
			"src_path like ?";
		// Example: with external storage at /storage/emulated/0, the folder
		// /storage/emulated/0/DCIM becomes /sdcard/DCIM, and the pattern /sdcard/DCIM% counts
		// every stored src_path that begins with that text, including files in nested folders.
		Cursor cursor = database.rawQuery(SQL_QUERY_NUM, new String[] { srcPath + "%" });
		if (cursor != null) {
			int num = 0;
			if (cursor.moveToFirst()) {
				num = cursor.getInt(0);
			}
			cursor.close();
			return num;
		} else {
			return 0;
		}
	}
	
	/**
	 * 当要操作的文件是外部存储卡的路径时，转换为统一的路径
	 * @param src 原路径
	 * @return 统一后的路径
	 */
	private static String toSdcardPath(final String src) {
		if (src == null || src.length() == 0) {
			return src;
		}
		//这里需要根据外部存储卡的路径，将路径转换为以“/sdcard”开头
		String external = Environment.getExternalStorageDirectory().getPath();
		// Dropping a trailing separator keeps the prefix test and the cut position consistent, so
		// /mnt/sdcard/ and /mnt/sdcard behave the same.
		if (external.endsWith(File.separator)) {
			external = external.substring(0, external.length() - 1);
		}
		// Example: external /storage/emulated/0 and src /storage/emulated/0/DCIM/a.jpg give
		// /sdcard/DCIM/a.jpg; paths outside external storage come back unchanged.
		if (external.length() > 0 && src.startsWith(external)) {
			return "/sdcard" + 
    			src.substring(external.length(), src.length());
		}
		return src;
	}
	/**
	 * 执行查询
	 */
	private List<FileBean> queryFiles(final String sql) {
		// Returns null only for an empty SQL string; a query with no rows gives an empty list.
		if (sql == null || sql.length() == 0) return null;
		List<FileBean> fileList = new ArrayList<FileBean>();
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					FileBean bean = new FileBean();
					// Columns are found by name, so the mapping does not depend on column order in
					// SELECT *; checked is left false.
					int index = cursor.getColumnIndex("_id");
					bean.id = cursor.getInt(index);
					index = cursor.getColumnIndex("name");
					bean.name = cursor.getString(index);
					index = cursor.getColumnIndex("src_name");
					bean.srcName = cursor.getString(index);
					index = cursor.getColumnIndex("path");
					bean.path = cursor.getString(index);
					index = cursor.getColumnIndex("src_path");
					bean.srcPath = cursor.getString(index);
					index = cursor.getColumnIndex("crc");
					bean.crc = cursor.getLong(index);
					index = cursor.getColumnIndex("src_crc");
					bean.srcCrc = cursor.getLong(index);
					index = cursor.getColumnIndex("time");
					bean.time = cursor.getString(index);
					index = cursor.getColumnIndex("version_name");
					bean.versionName = cursor.getString(index);
					index = cursor.getColumnIndex("version_code");
					bean.versionCode = cursor.getInt(index);
					index = cursor.getColumnIndex("encrypt_type");
					bean.encryptType = cursor.getInt(index);
					index = cursor.getColumnIndex("encrypt_length");
					bean.encryptLength = cursor.getLong(index);
					index = cursor.getColumnIndex("type");
					bean.type = cursor.getInt(index);
					index = cursor.getColumnIndex("file_type");
					bean.fileType = cursor.getInt(index);
					index = cursor.getColumnIndex("size");
					bean.size = cursor.getLong(index);
					
					fileList.add(bean);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return fileList;
	}
}
