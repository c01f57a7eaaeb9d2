/*
 * Sends an Apache HttpClient request with optional data and headers, reads the whole response body
 * as UTF-8 and converts it with Gson into the requested class. Each call builds a new client whose
 * connection manager has an https scheme on port 443 backed by AppkSSLSocketFactory. Network and
 * protocol failures become AppkApiNetException, while an empty body or failed conversion yields
 * null.
 */
package com.zenvario.appack.mobile.android.net;

import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.ssl.AppkSSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class RestFacilitator {

	private final static String TAG = RestFacilitator.class.getSimpleName();
	
	public static <T> T executeRequest(String url, HttpUriRequest request, List<NameValuePair> headers, String data, Class<T> resultClass) throws AppkApiNetException {
		Log.v(RestFacilitator.class.getSimpleName(), "REST call to " + url);
		
		HttpClient httpClient = new DefaultHttpClient();
		// The client is replaced by one that shares the connection manager with the https scheme
		// registered.
		httpClient = sslClient(httpClient);
		HttpContext localContext = new BasicHttpContext();

		if (data != null) {
			try {
				if (request instanceof HttpEntityEnclosingRequestBase) {
					final StringEntity entity = new StringEntity(data, "UTF-8");
					entity.setContentType("application/json");
					((HttpEntityEnclosingRequestBase) request).setEntity(entity);
				} else if (request instanceof HttpGet) {
					((HttpGet) request).setURI(URI.create(url + "?" + data));
				}
			} catch (UnsupportedEncodingException ex) {
				Log.wtf(RestFacilitator.class.getName() + ":executeRequest()", "Error creating a StringEntity", ex);
			}
		}

		for (NameValuePair header : headers) {
			// addHeader appends rather than replaces, so a name listed twice is sent twice.
			request.addHeader(header.getName(), header.getValue());
		}

		String jsonResponse;
		try {
			// The HTTP status is not checked; the body of an error reply is converted like any
			// other.
			HttpResponse httpResponse = httpClient.execute(request, localContext);
			HttpEntity entity = httpResponse.getEntity();
			jsonResponse = readResponseData(entity);
		} catch (ClientProtocolException e) {
			throw new AppkApiNetException(e);
		} catch (IOException e) {
			throw new AppkApiNetException(e);
		}

		Log.v(RestFacilitator.class.getName(), "JSON response: " + jsonResponse);
		T targetObject = null;
		try {
			// A null or empty body skips conversion and the method returns null.
			if (StringUtils.isNotEmpty(jsonResponse)) {
				targetObject = Convert.getGson().fromJson(jsonResponse, resultClass);
			}
		} catch(Exception ex) {
			// Conversion errors are only logged, so a null result can mean an empty body or one
			// Gson could not convert.
			Log.e(TAG,"Could not convert from json:" + ex);
		}

		return targetObject;
	}
	
	/**
	 * Same as the full overload with no data, so the request is sent unchanged.
	 */
	public static <T> T executeRequest(String url, HttpRequestBase request, List<NameValuePair> headers, Class<T> resultClass) throws AppkApiNetException {
		return executeRequest(url, request, headers, null, resultClass);
	}
	
	private static String readResponseData(HttpEntity entity) throws IllegalStateException, IOException {
		int readNum = 0;
		byte[] data = new byte[4096];
		ByteArrayOutputStream json = new ByteArrayOutputStream();

		// A reply with no body, such as a no-content status, reads as empty.
		if (entity == null) {
			return "";
		}
		InputStream istream = entity.getContent();
		do {
			// Reads 4096-byte chunks until read returns -1 (or 0); the whole body is decoded as
			// UTF-8 at the end, so no character is split between chunks.
			readNum = istream.read(data);
			if (readNum > 0) {
				json.write(data, 0, readNum);
			}
		} while (readNum > 0);
		// The stream is closed only when the whole body has been read without an exception.
		istream.close();
		return json.toString("UTF-8");
	}
	
	/**
	 * Returns null when any step of the setup throws.
	 */
	private static HttpClient sslClient(HttpClient client) {
		HttpClient prepared = null;
		try {
			final SSLContext context = SSLContext.getInstance("TLS");
			// platform default trust managers verify the server's certificate chain
			context.init(null, null, null);
			SSLSocketFactory ssf = new AppkSSLSocketFactory(context);
			// The browser-compatible verifier lets a wildcard name such as *.example.com match
			// subdomains at any depth.
			ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			final ClientConnectionManager ccm = client.getConnectionManager();
			final SchemeRegistry sr = ccm.getSchemeRegistry();
			sr.register(new Scheme("https", ssf, 443));
			// Built on the same connection manager and parameters so that the https scheme
			// registered above takes effect.
			prepared = new DefaultHttpClient(ccm, client.getParams());
		} catch (Exception ex) {
			prepared = null;
		}
		return prepared;
	}
	
}
