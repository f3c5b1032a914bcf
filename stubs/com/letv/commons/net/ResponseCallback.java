// Stand-in for the Letv commons network library's ResponseCallback: receives a request's result on
// the main thread: the answer's "data" read as the given type, or the answer's error code and
// message.
package com.letv.commons.net;

import java.lang.reflect.Type;

public abstract class ResponseCallback<T> {

	private final Type type;

	public ResponseCallback(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public abstract void onSuccess(T result);

	public abstract void onFailure(String errorCode, String errorMessage);
}
