/*
 * Prioritized Runnable: run calls doTask, and tasks sort highest priority first.
 */
package tsou.lib.task;

/**
 * 后台任务，由 TaskManager 在工作线程中执行 doTask()
 */
public abstract class Task implements Runnable, Comparable<Task> {

	public static final int TASK_PRIORITY_HEIGHT = 10;

	private final int mPriority;

	public Task(int priority) {
		mPriority = priority;
	}

	protected abstract void doTask();

	@Override
	public void run() {
		doTask();
	}

	@Override
	public int compareTo(Task another) {
		// Example: this task at 10 and another at 1 give 1 - 10 = -9, so the priority-10 task
		// sorts first.
		return another.mPriority - mPriority;
	}
}
