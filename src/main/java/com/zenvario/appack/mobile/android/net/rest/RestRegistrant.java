/*
 * Registers a client in two round trips. First, an HTTP GET fetches a login token for the client
 * id, sent with local-user headers only. If that token is valid, an HTTP PUT sends the
 * JSON-serialised request to the registration URL, with the token, a hash derived from it and the
 * client id as extra headers, and the parsed PUT response becomes the returned session key. A
 * token that reports an unsupported protocol version is passed back as a session key instead. The
 * remaining outcomes, including a network error on either step, yield null.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.helpers.Crypto;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.LoginToken;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.net.response.UserRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.message.BasicNameValuePair;

public class RestRegistrant extends RestBase<UserRequest, SessionKey> {
    /**
     * Set-up the service instance.
     * 
     * @param remoteServiceCallbacks
     * Zero or more response callbacks.
     */
    public RestRegistrant(Context appContext, Context activityContext, IRemoteServiceCallback<SessionKey>... remoteServiceCallbacks) {
        super(appContext, activityContext, remoteServiceCallbacks);
    }

    @Override
    public SessionKey execute(UserRequest input) {
        SessionKey result = null;
        LoginToken loginToken = null;
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        // No session is sent yet: the token request identifies only the local user.
        fillHeaders(headers, input.getLocalUser(), null);
        // get login token
        String url = AppkApiUrlProvider.getAuthTokenUrl(input.getData().getClientId());
        final HttpGet httpGet = new HttpGet(url);
        try {
            loginToken = executeRequest(url, httpGet, headers, LoginToken.class);
        } catch (AppkApiNetException e) {
            // A failed token request leaves loginToken null, which skips both branches below.
            Log.e(this.getClass().getName(), "Error requesting the login token", e);
        }
        // do actual login
        if (loginToken != null && loginToken.isValid()) {
            // The hash combines the token just received, the name from ActionStarter, the client
            // id and the password, so a new hash is computed on every call.
            String hash =
                    Crypto.generateLoginHash(loginToken.getData().getLoginToken(), ActionStarter.getName(null), input.getData()
                            .getClientId(), input.getData().getPassword());
            // Clears the first request's headers so the PUT carries one fresh set, now including
            // the session, rather than duplicates.
            headers.clear();
            fillHeaders(headers, input.getLocalUser(), input.getUserSession());
            headers.add(new BasicNameValuePair("appk-login-token", loginToken.getData().getLoginToken()));
            headers.add(new BasicNameValuePair("appk-login-hash", hash));
            headers.add(new BasicNameValuePair("appk-client-id", input.getData().getClientId()));
            url = AppkApiUrlProvider.getRegistrationUrl();
            final HttpPut httpPut = new HttpPut(url);
            try {
                result = executeRequest(url, httpPut, headers, Convert.getGsonWithAnnotations().toJson(input), SessionKey.class);
            } catch (AppkApiNetException e) {
                Log.e(this.getClass().getName(), "Error obtaining a session key");
            }
        } else if (loginToken != null && loginToken.isProtocolVersionUnsupported()) {
            // newer protocol version is required
            result = SessionKey.copyLoginToken(loginToken);
        }
        return result;
    }
}
