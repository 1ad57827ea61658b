package app.store;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors: one for downloads, one for cache housekeeping.
 */
public class ThreadPool {

	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static final ExecutorService cacheExecutor = Executors.newSingleThreadExecutor();

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static ExecutorService getCacheExecutor() {
		return cacheExecutor;
	}

}
