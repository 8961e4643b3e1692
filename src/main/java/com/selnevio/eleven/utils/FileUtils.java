/*
 * Builds File objects for a directory and a name after making sure the directory exists; neither
 * method creates the file itself. createFile joins the strings directly, so dirPath needs a
 * trailing separator, while createFileInDirectory uses the two-argument File constructor.
 */
package com.selnevio.eleven.utils;

import java.io.File;

public class FileUtils {

	public static File createFile(String dirPath, String fileName) { // 快速生成文件方法
		ensureDirectory(dirPath);
		File file = null;
		try {
			file = new File(dirPath + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * mkdirs creates the missing parent levels too, and any failure is ignored.
	 */
	public static void ensureDirectory(String dirPath) {
		try {
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
		}
	}

	public static File createFileInDirectory(String dirPath, String fileName) {
		ensureDirectory(dirPath);
		File file = null;
		try {
			file = new File(dirPath, File.separator + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
}
