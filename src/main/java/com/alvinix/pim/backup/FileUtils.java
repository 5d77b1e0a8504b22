/*
 * Static helpers for file names and folders: finding a free name beside an existing file, building
 * a hidden dot-name, copying a file, checking whether a folder tree holds any file, and summing
 * sizes. resolveNameConflict and buildHiddenTarget both go through uniqueTarget, which probes the
 * file system and appends _1, _2 and so on until a name is free.
 */
package com.alvinix.pim.backup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class FileUtils {
	
	public static void resolveNameConflict(FileBean bean){
		if (bean == null || bean.srcPath == null) {
			return;
		}
		// uniqueTarget returns both values unchanged when nothing exists at srcPath, so a new name
		// is chosen only when that file is already present.
		String[] conflictResolve = uniqueTarget(bean.srcPath, bean.srcName);
		bean.srcPath = conflictResolve[0];
		bean.srcName = conflictResolve[1];
	}
	
	/**
	 * 文件名同名检查，输出唯一名称
	 * 
	 * @param srcPath
	 * @param srcName
	 * @return [0] = 带路径的源文件路径; [1] = 只有名称的源文件名称
	 */
	private static String[] uniqueTarget(String srcPath, String srcName) {
		String[] result = new String[2];
		result[0] = srcPath;
		result[1] = srcName;
		if (srcPath == null) {
			return result;
		}
		File srcFile = new File(srcPath);
		if (!srcFile.exists()) {
			return result;
		}
		String root = srcFile.getParent();
		int index = srcName.lastIndexOf("."); // 以最后一个"."分割文件名和后缀名
		String name, ext;
		// Index 0 means a leading dot, as in .nomedia; such a name counts as having no extension,
		// so its next free name is .nomedia_1.
		if (index <= 0) { // 不存在后缀名
			name = srcName;
			ext = "";
		} else {
			name = srcName.substring(0, index);
			ext = srcName.substring(index);
		}
		int i = 1;
		File targetFile = new File(root + File.separator + srcName);
		// Example: for photo.jpg, with photo.jpg and photo_1.jpg present, the result is
		// photo_2.jpg; the counter starts again at 1 on each call.
		while (targetFile.exists()) {
			srcName = name + "_" + i + ext;
			i++;
			targetFile = new File(root + File.separator + srcName);
		}
		result[1] = srcName;
		result[0] = targetFile.getAbsolutePath();
		return result;
	}
	
	//生成特定Hidden文件路径
	public static String[] buildHiddenTarget(String path){
		File source = new File(path);
		File root = source.getParentFile();
		// replaceAll takes a regex, hence the escaped dot. Example: /a/b/report.v2.pdf gives
		// /a/b/.report_v2_pdf, and if that exists uniqueTarget yields .report_v2_pdf_1, since the
		// only dot left is the leading one.
		String name = "." + source.getName().replaceAll("\\.", "_");
		String target = root + File.separator + name;
		return uniqueTarget(target, name);
	}
	
	/**
	 * 文件拷贝
	 * @param sourceFileName  待拷贝的源文件全路径
	 * @param targetFileName 拷贝目标的全路径
	 * @return 
	 */
	public static boolean copyFile(String sourceFileName, String targetFileName) {
		boolean result = false;
		File source = new File(sourceFileName);
		File target = new File(targetFileName);

		if (!source.exists()) {
			return false;
		}
		// An existing target is deleted before copying starts, whatever the outcome of the copy.
		if (target.exists()) {
			target.delete();
		}

		FileInputStream input = null;
		FileOutputStream output = null;
		try {
			input = new FileInputStream(source);
			output = new FileOutputStream(target);
			byte[] data = new byte[2048];
			int len;
			while((len=input.read(data))!=-1){ 
				output.write(data,0,len); //从读取的位置开始写入数据  
			}
			// Set only after the whole stream has been copied; any IO error leaves the result
			// false.
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * 遍历目录，当目录下存在文件，返回true，如果没有文件，只有目录，则返回false
	 * 
	 * @param srcFolder
	 * @return
	 */
	public static boolean hasFiles(String srcFolder) {
		boolean result = false;
		// 从根目录按广度优先的方式遍历文件目录
		File source = new File(srcFolder);
		if (!source.exists())
			return result;
		if (!source.isDirectory())
			return result;
		ArrayList<File> stack = new ArrayList<File>();
		stack.add(source);
		// The list works as a queue: remove(0) takes the oldest entry, so folders are visited
		// level by level and the walk stops at the first regular file.
		while (!result && stack.size() > 0) {
			File file = stack.remove(0); // 每次取出第一个元素
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					// 如果为文件，则退出遍历并返回结果
					if (files[i].isFile()) {
						result = true;
						break;
					}
					// Any entry that is not a regular file is queued; listFiles gives null for
					// non-folders, so such entries add nothing.
					stack.add(files[i]);
				}
			}
		}
		return result;
	}
	
	/**
	 * 遍历目录下的文件大小
	 * 
	 * @param file
	 * @return
	 */
	public static long folderSize(File file) {
		long size = 0;
		if (!file.exists())
			return size;
		// A file passed in directly returns its own length; a folder adds only the lengths of the
		// files beneath it.
		if (file.isFile()){
			size = file.length();
		}else{
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					// 文件直接累加大小，目录则递归计算
					if (files[i].isFile()) {
						size = size + files[i].length();
					}else{
						size = size + folderSize(files[i]);
					}			
				}
			}	
		}
		return size;
	}
}
