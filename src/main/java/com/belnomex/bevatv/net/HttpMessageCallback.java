/*
 * Works like HttpCallback, but it also passes a message to onEnd. The message is "" on success,
 * the exception's toString on a transport failure, and "code:message" for a non-2xx response.
 * Parsing runs on OkHttp's thread, and delivery runs on the looper of the thread that built the
 * callback.
 */
package com.belnomex.bevatv.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnomex.bevatv.net.parser.Parser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * describe : Http请求的回调类
 */

@SuppressWarnings("all")
public abstract class HttpMessageCallback<T> implements okhttp3.Callback {

    private static final int CALLBACK_SUCCESSFUL = 1;
    private static final int CALLBACK_FAILED = 2;
    private Parser<T> mParser;
    private Handler mHandler;
    /**
     * A no-op callback with a null parser. Successful responses deliver nothing, and failures
     * reach its empty onEnd.
     */
    public static HttpMessageCallback defaultCallback = new HttpMessageCallback(null) {
        @Override
        public void onStart() {

        }

        @Override
        public void onEnd(Object bean, String errormessage) {

        }
    };

    /**
     * Must be built on a thread that has a Looper. Any exception here is printed and leaves
     * mHandler null.
     */
    public HttpMessageCallback(Parser<T> parser) {
        try {
            this.mParser = parser;
            mHandler = new ResponseHandler<T>(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        Message message = Message.obtain();
        message.what = CALLBACK_FAILED;
        // Only the exception's toString is kept, so the stack trace does not reach onEnd.
        message.obj = e.toString();
        mHandler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // With a null parser, a successful response sends no message, so onEnd never runs for
            // it.
            if (mParser != null) {
                T result = mParser.parse(response);
                Message message = Message.obtain();
                message.what = CALLBACK_SUCCESSFUL;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }else{
            Message message = Message.obtain();
            message.what = CALLBACK_FAILED;
            // For example, a 404 with the reason "Not Found" reaches onEnd as (null, "404:Not
            // Found").
            message.obj = response.code()+":"+response.message();
            mHandler.sendMessage(message);
        }

    }

    public abstract void onStart();

    /**
     * 请求结束后，要做的工作
     * T 是解析后的对应的数据类型，请求失败时为 null
     *
     * @param bean
     * @param message 成功时为空字符串，失败时为错误信息
     */
    public abstract void onEnd(T bean, String message);

    /**
     * 异步处理
     */
    private static class ResponseHandler<T> extends Handler {
        private final HttpMessageCallback<T> mCallback;

        public ResponseHandler(HttpMessageCallback<T> callback) {
            super(Looper.myLooper());
            this.mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the captured looper thread. A success always sends "" as the message, never
            // null.
            switch (msg.what) {
                case CALLBACK_SUCCESSFUL:
                    T result = (T) msg.obj;
                    if (null != mCallback) {
                        mCallback.onEnd(result, "");
                    }
                    break;
                case CALLBACK_FAILED:
                    String message = (String) msg.obj;
                    if (null != mCallback) {
                        mCallback.onEnd(null, message);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}
