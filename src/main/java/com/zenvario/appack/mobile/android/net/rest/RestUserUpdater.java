/*
 * Pushes a user update to the server as an HTTP POST. The body is the user request serialised to
 * JSON by Convert's annotation-aware Gson, and the local user and session go into headers. The
 * parsed UserUpdateResponse is returned; an AppkApiNetException is logged as an error and yields
 * null.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.UserRequest;
import com.zenvario.appack.mobile.android.net.response.UserUpdateResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

public class RestUserUpdater extends RestBase<UserRequest, UserUpdateResponse> {
    public RestUserUpdater(Context appContext, Context activityContext, IRemoteServiceCallback<UserUpdateResponse>... remoteServiceCallbacks) {
        super(appContext, activityContext, remoteServiceCallbacks);
    }

    @Override
    public UserUpdateResponse execute(UserRequest input) {
        UserUpdateResponse response = null;
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        final String url = AppkApiUrlProvider.getUserUpdateUrl();
        final HttpPost httpPost = new HttpPost(url);

        // The header values come from the same request object that is serialised as the body.
        fillHeaders(headers, input.getLocalUser(), input.getUserSession());
        try {
            response = executeRequest(url, httpPost, headers, Convert.getGsonWithAnnotations().toJson(input), UserUpdateResponse.class);
        } catch (AppkApiNetException e) {
            Log.e(getClass().getName(), "Error updating user", e);
        }
        return response;
    }
}
