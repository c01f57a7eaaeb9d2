/*
 * Receives a typed result together with the connection outcome of a remote call.
 */
package com.zenvario.appack.mobile.android.net;

import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;

public interface IRemoteServiceCallback<T> {
	void processResult(T result, AppkConnectionResult serviceResult);
}
