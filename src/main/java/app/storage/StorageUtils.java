package app.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	}

	public static boolean isStorageAvailable(Context c) {
		try {
			String state = Environment.getExternalStorageState();
			return state.equals(Environment.MEDIA_MOUNTED) && com.quametec.activity.util.DeviceUtil.isNetworkAvailable(c);
		} catch (Throwable e) {
			// ignore
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static boolean hasEnoughSpace(Context c, long spaceRequired) {
		try {
			if (isStorageAvailable(c)) {
				String external_path = Environment.getExternalStorageDirectory().getPath();
				StatFs statFs = new StatFs(external_path);
				long block_size = statFs.getBlockSize();
				long available_block_number = statFs.getAvailableBlocks();
				if (block_size * available_block_number < 0) {
					return (Math.abs(block_size * available_block_number) >= spaceRequired);
				} else
					return (block_size * available_block_number >= spaceRequired);
			}
		} catch (Throwable e) {
			// ignore
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static long getTotalSpace() {
		try {
			String external_path = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(external_path);
			long block_size = statFs.getBlockSize();
			long all_block_number = statFs.getBlockCount();
			if (block_size * all_block_number < 0) {
				return Math.abs(block_size * all_block_number);
			} else
				return block_size * all_block_number;
		} catch (Throwable e) {
			// ignore
		}
		return 0L;
	}

	@SuppressWarnings("deprecation")
	public static long getAvailableSpace(Context c) {
		try {
			if (isStorageAvailable(c)) {
				String external_path = Environment.getExternalStorageDirectory().getPath();
				StatFs statFs = new StatFs(external_path);
				long block_size = statFs.getBlockSize();
				long available_block_number = statFs.getAvailableBlocks();
				if (block_size * available_block_number < 0) {
					return Math.abs(block_size * available_block_number);
				} else
					return (block_size * available_block_number);
			}
		} catch (Throwable e) {
			// ignore
		}
		return 0L;
	}

	public static String getExternalStoragePath() {
		try {
			return Environment.getExternalStorageDirectory().getPath();
		} catch (Throwable e) {
			// ignore
		}
		return null;
	}
}
