/*
 * Process-wide singleton holding a fixed pool of two threads: tasks passed to executeTask run at
 * most two at a time while the rest wait in the pool's queue.
 */
package com.lorlenix.admin.printUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 프린트 작업을 실행하는 작은 스레드 풀
 */
public class ThreadPoolManager {
	private static final ThreadPoolManager instance = new ThreadPoolManager();
	private final ExecutorService pool = Executors.newFixedThreadPool(2);

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void executeTask(Runnable runnable) {
		pool.execute(runnable);
	}
}
