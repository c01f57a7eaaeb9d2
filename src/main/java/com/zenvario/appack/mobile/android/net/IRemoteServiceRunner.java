/*
 * A callback that also performs the call, mapping a parameter T to a result M.
 */
package com.zenvario.appack.mobile.android.net;

public interface IRemoteServiceRunner<T, M> extends IRemoteServiceCallback<M> {
	M execute(T param);
}
