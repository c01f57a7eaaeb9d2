/*
 * Checked exception that wraps a lower-level network failure as its cause.
 */
package com.zenvario.appack.mobile.android.net;

public class AppkApiNetException extends Exception{
	private static final long serialVersionUID = -2671778206103874919L;

	public AppkApiNetException(Throwable ex){
		super(ex);
	}
}
