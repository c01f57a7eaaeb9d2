/*
 * Downloads the packs owned by the current user with an HTTP GET to the own-packs URL. The user is
 * identified only through the local-user and session headers, since no data is passed. A network
 * failure is logged as a warning under the class tag and produces a null response.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.UserPacksDownloadRequest;
import com.zenvario.appack.mobile.android.net.response.UserPacksDownloadResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;

public class RestUserPacksDownloader extends RestBase<UserPacksDownloadRequest, UserPacksDownloadResponse> {
    private static final String TAG = RestUserPacksDownloader.class.getSimpleName();

    /**
     * Unlike the other REST helpers here, this takes exactly one callback rather than a varargs
     * list; it is still forwarded to the base constructor.
     */
    public RestUserPacksDownloader(Context appContext, Context activityContext,
            IRemoteServiceCallback<UserPacksDownloadResponse> remoteServiceCallbacks) {
        super(appContext, activityContext, remoteServiceCallbacks);
    }

    @Override
    public UserPacksDownloadResponse execute(UserPacksDownloadRequest input) {
        UserPacksDownloadResponse response = null;
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
                
        final String url = AppkApiUrlProvider.getDownloadOwnPacksUrl();
        final HttpGet httpGet = new HttpGet(url);
        
        fillHeaders(headers, input.getLocalUser(), input.getUserSession());

        try {
            // Passes null as the data string, so nothing is sent beyond the URL and headers.
            response =
                    executeRequest(url, httpGet, headers, null, UserPacksDownloadResponse.class);
        } catch (AppkApiNetException e) {
            Log.w(TAG, "cannot download packs for given user", e);
        }
        return response;    	
    }    
}
