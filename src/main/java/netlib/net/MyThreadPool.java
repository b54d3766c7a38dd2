/*
 * Runs submitted tasks on a ThreadPoolExecutor whose threads come from PriorityThreadFactory with
 * this pool's priority, and logs the queue length after each submit.
 */
package netlib.net;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class MyThreadPool {

	// 等待队列
	BlockingQueue<Runnable> workQueue;
	private final Executor mExecutor;
	
	// 核心池的大小
	private static final int POOL_SIZE = 6;
	// 线程池最大线程数
	private static final int MAX_POOL_SIZE = 8;
	// 线程池最大空闲时间
	private static final int KEEP_ALIVE_TIME = 2;

	// 线程池的优先级 优先级有：MAX_PRIORITY、NORM_PRIORITY、MIN_PRIORITY
	private int priority;

	public MyThreadPool(int priority) {
		this.priority = priority;
		// 自定义的ThreadFactory，就是设置优先级
		ThreadFactory sThreadFactory = new PriorityThreadFactory("thread-pool",
				this.priority);
		// 使用了一个阻塞双端队列，按先进先出取任务
		workQueue = new LinkedBlockingDeque<Runnable>();
		// The queue has no set capacity, so surplus tasks wait in it instead of starting threads
		// beyond the six core ones.
		mExecutor = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
				TimeUnit.SECONDS, workQueue, sThreadFactory);
	}

	/**
	 * 提交线程到线程池执行
	 */
	public void submit(Thread thread) {
		// The Thread is used only as a Runnable; a worker calls its run method and never starts
		// the Thread itself.
		mExecutor.execute(thread);
		// 输出 priority 和线程队列大小
		int size = workQueue.size();
		Log.e("R:", this.priority + ":线程队列大小为" + "-->" + size);
	}
}
