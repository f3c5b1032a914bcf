/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * one. On any uncaught throwable it first asks the application singleton to finish all activities.
 * It then passes the throwable to the supplied callback, and falls back to the previous handler
 * when no callback is set or the callback returns false.
 */
package com.belnomex.bevatv.base;

import android.content.Context;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler{
	private Context mContext;
	private ExceptionHandler mExceptionHandler;
	private static CrashHandler instance;
	private UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler()
	{

	}

	public static CrashHandler getInstance()
	{
		if(null == instance)
		{
			synchronized (CrashHandler.class)
			{
				if(null == instance)
				{
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	public void init(Context context,ExceptionHandler exceptionHandler)
	{
		this.mContext = context;
		// Read before the replacement below so the earlier handler can still be reached as the
		// fallback.
		this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.mExceptionHandler = exceptionHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		BVApplication.getInstance().finishAllActivity();
		if(null != mExceptionHandler)
		{
			if(!mExceptionHandler.handleException(ex))
			{
				if(null != mDefaultHandler)
				{
					mDefaultHandler.uncaughtException(thread,ex);
				}
			}
		}
		else
		{
			if(null != mDefaultHandler)
			{
				mDefaultHandler.uncaughtException(thread,ex);
			}
		}
	}

	public interface ExceptionHandler
	{
		boolean handleException(Throwable ex);
	}
}
