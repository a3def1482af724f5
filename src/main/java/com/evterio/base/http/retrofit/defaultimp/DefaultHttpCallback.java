package com.evterio.base.http.retrofit.defaultimp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives one answer on the main thread. T is read from the anonymous subclass: String gets the raw
 * body, any other type the body parsed by fastjson.
 */
public abstract class DefaultHttpCallback<T> {

    public abstract void handleResponse(T result);

    public abstract void onResponseError(Throwable e);

    Type responseType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
