package app.storage;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作
 */
public class FileUtils {

	/**
	 * 删除文件夹及其中所有文件
	 */
	public static void deleteDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file);
			}
		}
		dir.delete();
	}

	/**
	 * 建好上级文件夹和空文件，返回该文件；不能建立时返回null
	 */
	public static File getSafeFile(File file) {
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
			return file;
		} catch (IOException e) {
			return null;
		}
	}
}
