package app.storage.unzip;

import app.storage.FileUtils;
import app.storage.MainHandler;
import app.storage.callback.UnzipListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipTask {
	private File archive;
	private String targetDir;
	UnzipListener listener;
	private boolean callbackOnMain;

	/**
	 * @param archive
	 * 			需要解压的文件
	 * @param targetDir
	 * 			目标文件夹，若为null，将新建基于ZIP文件名的文件夹
	 * @param listener
	 * 			回调
	 * @param callbackOnMain
	 * 			回调是否需要在主线程中执行
	 */
	public UnzipTask(File archive, String targetDir, UnzipListener listener,
					 boolean callbackOnMain) {
		this.archive = archive;
		if (targetDir != null) {
			this.targetDir = targetDir;
		} else {
			try {
				this.targetDir = archive.getParent() + File.separator + archive.getName().split("\\.")[0];
			} catch (Throwable t) {
				this.targetDir = archive.getParent() + File.separator + System.currentTimeMillis();
			}
		}
		this.listener = listener;
		this.callbackOnMain = callbackOnMain;
	}

	private void notifyProgress(int progress) {
		if (!callbackOnMain) {
			if (listener != null) {
				listener.onProgress(progress);
			}
		} else {
			if (MainHandler.isMainThread()) {
				if (listener != null) {
					listener.onProgress(progress);
				}
			} else {
				MainHandler.getInstance().post(new ProgressNotifier(this, progress));
			}
		}
	}

	private void notifyDone(int total, int failed) {
		if (!callbackOnMain) {
			if (listener != null) {
				listener.onDone(total, failed);
			}
		} else {
			if (MainHandler.isMainThread()) {
				if (listener != null) {
					listener.onDone(total, failed);
				}
			} else {
				MainHandler.getInstance().post(new DoneNotifier(this, total, failed));
			}
		}
	}

	private void notifyStart() {
		if (!callbackOnMain) {
			if (listener != null) {
				listener.onStart();
			}
		} else {
			if (MainHandler.isMainThread()) {
				if (listener != null) {
					listener.onStart();
				}
			} else {
				MainHandler.getInstance().post(new StartNotifier(this));
			}
		}
	}

	private void notifyError() {
		if (!callbackOnMain) {
			if (listener != null) {
				listener.onError();
			}
		} else {
			if (MainHandler.isMainThread()) {
				if (listener != null) {
					listener.onError();
				}
			} else {
				MainHandler.getInstance().post(new ErrorNotifier(this));
			}
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.equals(base) || path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 执行解压缩
	 */
	public boolean extract() {
		@SuppressWarnings("resource")
		ZipFile zip = null;
		int failed = 0;
		boolean is_error = false;
		int total = 0;
		try {
			Enumeration<?> entries;
			File target_dir_file = new File(targetDir);
			FileUtils.deleteDirectory(target_dir_file);
			target_dir_file.mkdir();
			zip = new ZipFile(archive);
			entries = zip.entries();
			if (zip.size() > 0) {
				total = zip.size();
				int zip_entry_count = 0;
				notifyStart();
				while (entries.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					zip_entry_count++;
					notifyProgress(zip_entry_count * 100 / zip.size());
					// 条目名按GBK编码后再以默认字符集重建
					File destination = new File(targetDir, (new String(entry.getName().getBytes("GBK"))));
					if (!isInsideDir(target_dir_file, destination)) {
						++failed;
						continue;
					}
					if (entry.isDirectory()) {
						// make empty dir for directory entry
						if (!destination.mkdir())
							++failed;
						continue;
					}
					InputStream zip_input = null;
					BufferedOutputStream destination_output = null;
					try {
						File dest_file = FileUtils.getSafeFile(destination);
						if (dest_file != null && dest_file.exists() && dest_file.isFile()) {
							destination_output = new BufferedOutputStream(new FileOutputStream(dest_file));
							zip_input = new BufferedInputStream(zip.getInputStream(entry));
							byte[] buff = new byte[2048];
							int readCount;
							while ((readCount = zip_input.read(buff, 0, 1024)) != -1) {
								destination_output.write(buff, 0, readCount);
							}
						}
					} catch (Exception e) {
						++failed;
					} finally {
						try {
							if (zip_input != null)
								zip_input.close();
							zip_input = null;
						} catch (Throwable t) {
							// ignore
						}
						try {
							if (destination_output != null)
								destination_output.close();
							destination_output = null;
						} catch (Throwable t) {
							// ignore
						}
					}
				}
			}
		} catch (Throwable e) {
			is_error = true;
			notifyError();
		} finally {
			try {
				if (zip != null)
					zip.close();
				zip = null;
			} catch (Throwable t) {
				// ignore
			}
			if (!is_error) {
				notifyDone(total, failed);
			}
		}
		return !is_error && failed <= 0;
	}
}
