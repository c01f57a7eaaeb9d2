/*
 * Adapts a javax SSLContext to the Apache HttpClient SSLSocketFactory type, so connections made
 * through this factory get their sockets from that context.
 */
package com.zenvario.appack.mobile.android.net.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory of the REST clients: its sockets come from the given SSLContext.
 */
public class AppkSSLSocketFactory extends SSLSocketFactory {

	private final SSLContext _sslContext;

	public AppkSSLSocketFactory(SSLContext sslContext) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
		// The parent needs a KeyStore argument and is given null; both overrides below take their
		// sockets from _sslContext instead.
		super((KeyStore) null);
		_sslContext = sslContext;
	}

	@Override
	public Socket createSocket() throws IOException {
		return _sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over a socket that is already connected; autoClose decides whether closing
		// the TLS socket also closes the one under it.
		return _sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
