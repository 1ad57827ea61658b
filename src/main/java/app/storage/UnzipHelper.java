package app.storage;

import app.storage.callback.UnzipListener;
import app.storage.unzip.UnzipTask;

import java.io.File;

/**
 * 解压缩文件
 * 
 */
public class UnzipHelper {

	/**
	 * @param archive
	 * 			需要解压的文件
	 * @param targetDir
	 * 			目标文件夹
	 * @param listener
	 * 			回调
	 * @param callbackOnMain
	 * 			回调是否需要在主线程中执行
	 */
	public static final void unzip(File archive, String targetDir, UnzipListener listener,
			boolean callbackOnMain) {
		new UnzipTask(archive, targetDir, listener, callbackOnMain).extract();
	}
}
