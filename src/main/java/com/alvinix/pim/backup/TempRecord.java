package com.alvinix.pim.backup;

/**
 * 保存文件信息
 */
public final class TempRecord {
	/** 原始文件名 **/
	public String srcFileName; 
	/** 文件名 **/
	public String fileName;
	/** 文件属性 **/
	public FileBean fileBean;
	/** 原始文件的校验码 **/
	public long srcCrc;
	/** 原始文件头 **/
	public byte[] srcHeader;
	/** 文件头 **/
	public byte[] header;
	/** 操作类型 **/
	int opType;
}
