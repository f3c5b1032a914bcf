/*
 * Turns an HTTP response body into an object of the given class with Gson, logging the raw JSON
 * first; any failure returns null instead of throwing.
 */
package com.belnomex.bevatv.net.parser;

import com.belnomex.bevatv.log.Logger;
import com.google.gson.Gson;

import okhttp3.Response;

public class BeanParser<T>  implements  Parser<T>{

    private Class<T> mClass = null;

    public BeanParser(Class<T> clazz){
        if (clazz==null){
            throw new IllegalArgumentException("Class can't be null");
        }
        mClass = clazz;
    }

    @Override
    public T parse(Response response) {
        T t =null;
        try {
            // string() reads the whole body and closes it, so the response cannot be read again
            // after parse.
            String jsonStr = response.body().string();
            Logger.d("BevaTv3JSon==",mClass.getName()+"==="+jsonStr);
            Gson gson = new Gson();
            t = gson.fromJson(jsonStr, mClass);
        } catch (Exception e) {
        }
        return t;
    }
}
