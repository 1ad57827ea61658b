package app.storage.callback;

/**
 * 解压缩回调
 * 
 */
public interface UnzipListener {
	public void onStart();
	public void onProgress(int progress);
	public void onDone(int total, int failed);
	public void onError();
}
