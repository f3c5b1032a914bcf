/*
 * Provides a process-wide holder for one ThreadProxyPool, which runs database work off the calling
 * thread. getThreadProxyPool creates the pool on first use. submit lazily builds a single-thread
 * executor, so submitted tasks run one at a time in submission order. cancelSubmit interrupts a
 * task through its Future.
 */
package com.belnomex.bevatv.db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * des: 数据库操作单独管理线程池
 */
public class DBThreadManager {

    /**
     * Created on first call to getThreadProxyPool and then shared by every caller.
     */
    private static volatile ThreadProxyPool threadProxyPool;


    private DBThreadManager() {}

    public static ThreadProxyPool getThreadProxyPool() {
        if (threadProxyPool == null) {
            threadProxyPool = new ThreadProxyPool();
        }
        return threadProxyPool;
    }

    public static class ThreadProxyPool {

        /**
         * Built inside submit rather than up front, and rebuilt there whenever it has been shut
         * down.
         */
        ExecutorService singleThreadExecutor;

        /**
         * 提交之后可以获取future，runnable为null的时候Future 就是null
         */
        public Future submit(Runnable runnable){
            Future future = null;

            // A null task returns a null Future and does not create the executor.
            if (runnable != null) {
                if (singleThreadExecutor == null || singleThreadExecutor.isShutdown()) {
                    singleThreadExecutor = Executors.newSingleThreadExecutor();
                }
                future = singleThreadExecutor.submit(runnable);
            }
            return future;
        }

        /**
         * mayInterruptIfRunning  true表示运行的时候也可以取消
         */
        public boolean cancelSubmit(Future future) {
            if (future != null) {
                // Passing true interrupts the task if it is already running. cancel returns false
                // when the task has already finished or was already cancelled.
                return future.cancel(true);
            }
            return false;
        }
    }
}
