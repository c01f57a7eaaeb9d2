/*
 * Checked exception with only a no-argument constructor, so it carries no message or cause.
 */
package com.zenvario.appack.mobile.android.net;

public class AuthenticationException extends Exception {
	/**
	 * UID
	 */
	private static final long serialVersionUID = 1L;
	
	public AuthenticationException() {
		super();
	}

}
