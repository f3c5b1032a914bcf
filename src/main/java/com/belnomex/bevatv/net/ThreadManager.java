/*
 * Shares one lazily created pool proxy for running background Runnables. The proxy builds its
 * ThreadPoolExecutor only on the first execute or submit, and builds a new one if the current
 * executor was shut down. That means stop or shutdown ends only the current executor, not later
 * task submission. The queue is unbounded, so no more than the core thread count ever runs.
 */
package com.belnomex.bevatv.net;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
	private static final Object object = new Object();
	private static volatile ThreadPoolProxy mThreadPoolProxy;

	/**
	 * Double-checked locking: the volatile field lets threads that see a non-null value skip the
	 * lock.
	 */
	public static ThreadPoolProxy getThreadPoolProxy() {
		if (mThreadPoolProxy == null) {
			synchronized (object) {
				if (mThreadPoolProxy == null) {

					// Core and maximum are both 10, and keep-alive is 5. The executor reads that
					// value in milliseconds.
					int count = 10;
					mThreadPoolProxy = new ThreadPoolProxy(count, count, 5l);
				}
			}
		}
		return mThreadPoolProxy;
	}

	/**
	 * The name the nsdLib and bevaskin callers use for getThreadPoolProxy.
	 */
	public static ThreadPoolProxy getThreadProxyPool() {
		return getThreadPoolProxy();
	}

	public static class ThreadPoolProxy {
		private ThreadPoolExecutor mPoolExecutor;
		private int mCorePoolSize;
		private int mMaxPoolSize;
		private long mKeepAliveTime;

		public ThreadPoolProxy(int corePoolSize, int maximumPoolSize,
				long keepAliveTime) {
			mCorePoolSize = corePoolSize;
			mMaxPoolSize = maximumPoolSize;
			mKeepAliveTime = keepAliveTime;

		}

		public synchronized void execute(Runnable runn) {
			if (runn != null) {
				// The executor is created lazily here and replaced if it was shut down. Because of
				// that, an execute call after stop or shutdown starts a fresh pool.
				if (mPoolExecutor == null || mPoolExecutor.isShutdown()) {
					// 只有当阻塞队列满了 才会开启非核心线程
					mPoolExecutor = new ThreadPoolExecutor(mCorePoolSize, // 核心线程数
							mMaxPoolSize, // 最大线程数 工作线程=核心线程数+非核心线程数
							mKeepAliveTime, // 保持的存活时间
							TimeUnit.MILLISECONDS, // 时间单位
							new LinkedBlockingQueue<Runnable>(), // 阻塞队列
							Executors.defaultThreadFactory(), // 线程创建的工厂
							new ThreadPoolExecutor.AbortPolicy()); // 异常处理策略

				}
				mPoolExecutor.execute(runn);
			}
		}

		/**
		 * Does the same lazy setup as execute and returns the Future. It returns null when runn is
		 * null.
		 */
		public Future submit(Runnable runn) {
			Future future = null;
			if (runn != null) {
				if (mPoolExecutor == null || mPoolExecutor.isShutdown()) {
					// 只有当阻塞队列满了 才会开启非核心线程
					mPoolExecutor = new ThreadPoolExecutor(mCorePoolSize, // 核心线程数
							mMaxPoolSize, // 最大线程数 工作线程=核心线程数+非核心线程数
							mKeepAliveTime, // 保持的存活时间
							TimeUnit.MILLISECONDS, // 时间单位
							new LinkedBlockingQueue<Runnable>(), // 阻塞队列
							Executors.defaultThreadFactory(), // 线程创建的工厂
							new ThreadPoolExecutor.AbortPolicy()); // 异常处理策略
				}
				future = mPoolExecutor.submit(runn);
			}
			return future;
		}

		/**
		 * 取消执行结果是true 执行结果是false 执行完毕结果倒是无所谓
		 * 
		 * @param future
		 */
		public boolean cancelSubmit(Future future) {
			if (future != null) {
				// Returns Future.cancel(true), which interrupts the task if it is running. It
				// gives false when the task has already finished or was already cancelled.
				boolean isDone = future.cancel(true);
				if (isDone)
					return true;
				return false;
			}
			return false;
		}

		/**
		 * 取消任务
		 * 
		 * @param runn
		 */
		public synchronized void cancel(Runnable runn) {
			if (mPoolExecutor != null && (!mPoolExecutor.isShutdown()
					|| mPoolExecutor.isTerminating())) {
				// Removes the task only if it is still waiting in the queue. A task that is
				// already running keeps going.
				mPoolExecutor.getQueue().remove(runn);
			}
		}

		/**
		 * 判断下线程池中存不存在 这个任务
		 */
		public synchronized boolean contains(Runnable runn) {
			if (mPoolExecutor != null && (!mPoolExecutor.isShutdown()
					|| mPoolExecutor.isTerminating())) {
				// Checks only queued tasks, so a task that is already running is reported as
				// absent.
				return mPoolExecutor.getQueue().contains(runn);
			} else {
				return false;
			}
			
		}

		/**
		 * 等待线程池中的任务全部执行完毕 但是不再添加新的任务
		 */
		public void stop() {
			if (mPoolExecutor != null && (!mPoolExecutor.isShutdown()
					|| mPoolExecutor.isTerminating())) {
				// shutdown() lets running and queued tasks finish and refuses new ones until
				// execute or submit builds a new executor.
				mPoolExecutor.shutdown();
			}
		}

		/**
		 * 打断所有的任务 立即关闭
		 */
		public synchronized void shutdown() {
			if (mPoolExecutor != null && (!mPoolExecutor.isShutdown()
					|| mPoolExecutor.isTerminating())) {
				// shutdownNow() interrupts running tasks and discards the ones still queued.
				mPoolExecutor.shutdownNow();
			}
		}
	}

}
