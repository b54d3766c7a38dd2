/*
 * Makes threads for an executor, naming them name-1, name-2 and so on, and giving each one the
 * same priority.
 */
package netlib.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂：给线程命名（name-序号）并设置优先级
 */
public class PriorityThreadFactory implements ThreadFactory {

	private final String name;
	// Thread.MIN_PRIORITY ~ Thread.MAX_PRIORITY
	private final int priority;
	private final AtomicInteger number = new AtomicInteger(1);

	public PriorityThreadFactory(String name, int priority) {
		this.name = name;
		this.priority = priority;
	}

	@Override
	public Thread newThread(Runnable r) {
		// The atomic counter gives each thread its own number even when threads are made
		// concurrently, and the first thread gets 1.
		Thread thread = new Thread(r, name + "-" + number.getAndIncrement());
		thread.setPriority(priority);
		return thread;
	}

}
