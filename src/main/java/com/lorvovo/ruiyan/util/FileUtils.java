/*
 * Creates dir with any missing parents, then an empty file in it if absent. An IO failure is
 * printed and the File is still returned.
 */
package com.lorvovo.ruiyan.util;

import java.io.File;
import java.io.IOException;

/**
 * SD 卡文件
 */
public class FileUtils {

	/**
	 * 在目录 dir 下建文件 name(目录不存在时一并建立)
	 */
	public File createSDFILE(String dir, String name) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, name);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
