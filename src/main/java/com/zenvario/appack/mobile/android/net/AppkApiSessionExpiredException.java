/*
 * Checked exception for an expired session with a fixed message, keeping the server response that
 * triggered it for handlers to read through getResponse.
 */
package com.zenvario.appack.mobile.android.net;

import com.zenvario.appack.mobile.android.net.response.AppkResponse;

public class AppkApiSessionExpiredException extends Exception{
	private static final long serialVersionUID = -3753282206337878950L;
	
	private AppkResponse<?> _response;

	public AppkResponse<?> getResponse() {
		return _response;
	}

	public AppkApiSessionExpiredException(AppkResponse<?> response){
		super("Session expired");
		_response = response;		
	}
}
