/*
 * Process-wide singleton that runs Tasks on at most three worker threads; tasks waiting for a free
 * thread are taken highest priority first.
 */
package tsou.lib.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务管理：按优先级在工作线程中执行任务
 */
public class TaskManager {

	private static TaskManager sInstance;
	private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>());

	public static synchronized TaskManager getInstance() {
		if (sInstance == null) {
			sInstance = new TaskManager();
		}
		return sInstance;
	}

	public void submit(Task task) {
		// execute queues the Task itself, which the priority queue needs in order to compare it.
		mExecutor.execute(task);
	}
}
