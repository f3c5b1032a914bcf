/*
 * Adapts OkHttp's callback to an onStart/onEnd pair. Background network results are parsed on
 * OkHttp's thread, then posted to a Handler that is bound to the looper of the thread that built
 * the callback, so onEnd runs there. Failures and non-2xx responses arrive as onEnd(null).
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
public abstract class HttpCallback<T> implements okhttp3.Callback {

    private static final int CALLBACK_SUCCESSFUL = 1;
    private static final int CALLBACK_FAILED = 2;
    private Parser<T> mParser;
    private Handler mHandler;
    /**
     * A no-op callback with a null parser. Because of that, a successful response delivers
     * nothing, and only failures reach its empty onEnd.
     */
    public static HttpCallback defaultCallback = new HttpCallback(null) {
        @Override
        public void onStart() {

        }

        @Override
        public void onEnd(Object bean) {

        }
    };

    /**
     * Looper.myLooper() is read here, so the callback must be built on a looper thread. Any
     * exception in this block is printed and leaves mHandler null.
     */
    public HttpCallback(Parser<T> parser) {
        try {
            this.mParser = parser;
            mHandler = new ResponseHandler<T>(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only the failure code is sent. The IOException is not passed on to onEnd.
        mHandler.sendEmptyMessage(CALLBACK_FAILED);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // With a null parser, a successful response sends no message at all, so onEnd never
            // fires for it.
            if (mParser != null) {
                T result = mParser.parse(response);
                Message message = Message.obtain();
                message.what = CALLBACK_SUCCESSFUL;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }else{
            mHandler.sendEmptyMessage(CALLBACK_FAILED);
        }
    }

    public abstract void onStart();

    /**
     * 请求结束后，要做的工作
     * T 是解析后的对应的数据类型，请求失败时为 null
     *
     * @param bean
     */
    public abstract void onEnd(T bean);

    /**
     * 异步处理
     */
    private static class ResponseHandler<T> extends Handler {
        private final HttpCallback<T> mCallback;

        public ResponseHandler(HttpCallback<T> callback) {
            super(Looper.myLooper());
            this.mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper thread that was captured at construction time.
            switch (msg.what) {
                case CALLBACK_SUCCESSFUL:
                    T result = (T) msg.obj;
                    if (null != mCallback) {
                        mCallback.onEnd(result);
                    }
                    break;
                case CALLBACK_FAILED:
                    if (null != mCallback) {
                        mCallback.onEnd(null);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}
