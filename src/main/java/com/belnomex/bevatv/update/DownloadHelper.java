/*
 * Downloads a file from a URL to a given path with Retrofit and RxJava, and reports progress,
 * success and failure to a ProgressListener. The constructor builds a NetHelper whose
 * DownloadInterceptor gets this object, so byte counts reach progress() while download() reads the
 * body. The isCurrentThread flag, set through setCurrentThread before download(), chooses between
 * two modes: run everything on the calling thread, or read on the io scheduler and deliver results
 * on the Android main thread. Progress callbacks set isDownloading, and finishing, failing or
 * stop() clear it.
 */
package com.belnomex.bevatv.update;

import android.content.Context;

import com.belnomex.bevatv.net.NetHelper;
import com.belnomex.bevatv.net.interceptor.UserAgentInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 下载管理类
 */
public class DownloadHelper implements DownloadProgressListener {
    private NetHelper mNetHelper;
    private ProgressListener mListener;

    /**
     * Handle of the running download subscription; each download() call replaces it and stop()
     * disposes it.
     */
    private Disposable mDisposable;
    private boolean isDownloading;
    /**
     * When true, work and callbacks stay on the thread that calls download(); it must be set
     * before download(), because the schedulers are chosen when download() runs.
     */
    private boolean isCurrentThread;

    public DownloadHelper(Context context) {
        NetHelper.Builder builder = new NetHelper.Builder(context);
        builder.addInterceptor(new UserAgentInterceptor(builder.getHeader("application/x-www-form-urlencoded")));
        // The progress interceptor gets this helper as its callback target, so every read of a
        // response body through this NetHelper reports to progress().
        builder.addInterceptor(new DownloadInterceptor(this));
        mNetHelper = builder.build();
    }

    @Override
    public void progress(final long read, final long contentLength) {
        // In same-thread mode the listener is called directly on the reading thread. Otherwise the
        // call moves to the main thread by subscribing an empty Observable there, whose subscribe
        // side effect runs the callback.
        if (isCurrentThread) {
            isDownloading = true;
            if (mListener != null) {
                mListener.onProgress(read, contentLength);
            }
        } else {
            Observable.empty().doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    isDownloading = true;
                    if (mListener != null) {
                        mListener.onProgress(read, contentLength);
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    /**
     * 下载
     */
    public void download(final DownloadInfo info) {
        // A null info is ignored, and the listener is not notified.
        if (info == null) {
            return;
        }

        // The request streams the body (DownloadService is marked @Streaming), and flatMap copies
        // it to info's path in 4 KB chunks, overwriting any existing file.
        mDisposable = mNetHelper.getRetrofit().create(DownloadService.class)
                .download(info.getUrl())
                .flatMap(new Function<ResponseBody, Observable<File>>() {
                    @Override
                    public Observable<File> apply(ResponseBody body) throws Exception {
                        try {
                            long contentLength = body.contentLength();
                            InputStream inputStream = body.byteStream();
                            File file = new File(info.getPath());
                            FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                            byte[] buffer = new byte[1024 * 4];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            inputStream.close();
                            fos.close();

                            // Success needs the written file length to equal the reported content
                            // length. For example, if the body reports 1,048,576 bytes and only
                            // 1,000,000 were written, the stream fails with "download fail". A
                            // body of unknown length (-1) never matches.
                            if (file.exists() && file.length() == contentLength) {
                                return Observable.just(file);
                            } else {
                                return Observable.error(new Exception("download fail"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(isCurrentThread ? Schedulers.trampoline() : Schedulers.io())
                .unsubscribeOn(isCurrentThread ? Schedulers.trampoline() : Schedulers.io())
                .observeOn(isCurrentThread ? Schedulers.trampoline() : AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Both outcomes clear the flag before calling the listener.
                        isDownloading = false;
                        if (mListener != null) {
                            mListener.onSuccess(file);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isDownloading = false;
                        if (mListener != null) {
                            // onFail receives only the throwable's message, which can be null.
                            mListener.onFail(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 停止下载
     */
    public void stop() {
        // Disposing cancels the subscription, so no success or failure callback follows. The flag
        // is cleared even when nothing was running.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        isDownloading = false;
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setCurrentThread(boolean currentThread) {
        isCurrentThread = currentThread;
    }

    /**
     * Callbacks arrive on the thread chosen by setCurrentThread.
     */
    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength);

        void onSuccess(File file);

        void onFail(String message);
    }
}
