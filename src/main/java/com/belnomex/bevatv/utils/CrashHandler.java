/*
 * Installs itself as the process-wide default uncaught exception handler. A pluggable
 * ExceptionHandler may consume each crash; otherwise the crash goes to the handler that was
 * installed before init.
 */
package com.belnomex.bevatv.utils;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private ExceptionHandler mExceptionHandler;
    private final String TAG="CrashHandler";
    private CrashHandler(){
    }

    public static CrashHandler getInstance(){
        if(instance == null)
            instance = new CrashHandler();
        return instance;
    }

    public void init(ExceptionHandler handler){
        // The previous default is captured before it is replaced, so unhandled crashes can still
        // be passed along to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mExceptionHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If no handler is set, or the handler returns false, the crash goes to the previous
        // default; if there was none, nothing else happens.
        if( mExceptionHandler==null|| !mExceptionHandler.handleException(ex)){
            if(mDefaultHandler!=null){
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }

    }

    public interface ExceptionHandler {
        boolean handleException(Throwable obj);
    }
}
