/*
 * Sends a pack edit as an HTTP POST to the pack edition URL. The body is the whole request object
 * serialised to JSON by Convert's annotation-aware Gson, and fillHeaders adds the user and session
 * headers. A network failure surfaces as AppkApiNetException, which is logged at error level and
 * leaves the result null, so callers must handle a null response.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.PackEditRequest;
import com.zenvario.appack.mobile.android.net.response.PackResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

public class RestPackEditor extends RestBase<PackEditRequest, PackResponse> {
    public RestPackEditor(Context appContext, Context activityContext, IRemoteServiceCallback<PackResponse>... remoteServiceCallbacks) {
        super(appContext, activityContext, remoteServiceCallbacks);
    }

    @Override
    public PackResponse execute(PackEditRequest input) {
        PackResponse response = null;
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        final String url = AppkApiUrlProvider.getPackEditionUrl();
        final HttpPost httpPost = new HttpPost(url);
        fillHeaders(headers, input.getLocalUser(), input.getUserSession());
        try {
            // The header list must be filled before this call, because executeRequest receives
            // that same list.
            response = executeRequest(url, httpPost, headers, Convert.getGsonWithAnnotations().toJson(input), PackResponse.class);
        } catch (AppkApiNetException e) {
            Log.e(getClass().getName(), "Error editing pack", e);
        }
        return response;
    }
}
