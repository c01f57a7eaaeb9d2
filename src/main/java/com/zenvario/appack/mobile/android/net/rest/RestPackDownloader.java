/*
 * Fetches one pack, identified by author code and pack code, with an HTTP GET built from the URL
 * provider, and attaches header pairs for the request's local user and session. When the request
 * carries a last-updated date, that date is passed as a form-encoded data string; otherwise the
 * data stays null. The inherited executeRequest performs the call and parses the response. An
 * AppkApiNetException is logged as a warning and turns into a null result, so callers must handle
 * null.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.PackDownloadRequest;
import com.zenvario.appack.mobile.android.net.response.PackDownloadResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;

public class RestPackDownloader extends RestBase<PackDownloadRequest, PackDownloadResponse> {
    public RestPackDownloader(Context appContext, Context activityContext,
            IRemoteServiceCallback<PackDownloadResponse>... remoteServiceCallbacks) {
        super(appContext, activityContext, remoteServiceCallbacks);
    }

    /**
     * Creates a downloader with no activity context; the callbacks go straight to the base
     * constructor.
     */
    public RestPackDownloader(Context appContext,
            IRemoteServiceCallback<PackDownloadResponse>... remoteServiceCallbacks) {
        this(appContext, null, remoteServiceCallbacks);
    }

    @Override
    public PackDownloadResponse execute(PackDownloadRequest request) {
        PackDownloadResponse response = null;
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        final String url =
                AppkApiUrlProvider.getPackDownloadByAuthorUrl(request.getData().getAuthorCode(), request.getData().getPackCode());
        final HttpGet httpGet = new HttpGet(url);
        fillHeaders(headers, request.getLocalUser(), request.getUserSession());

        try {
            String data = null;
            if (request.getData().getLastUpdatedOn() != null) {
                // Builds a single key=value pair whose value is the ISO-8601 form of the date,
                // URL-encoded so its characters survive form encoding.
                data = "data[lastUpdatedOn]=" + URLEncoder.encode(Convert.formatIso8601(request.getData().getLastUpdatedOn(), false));
            }
            response = executeRequest(url, httpGet, headers, data, PackDownloadResponse.class);
        } catch (AppkApiNetException e) {
            Log.w(getClass().getName(), "IO error downloading pack by author. Is the service running?", e);
        }
        return response;
    }
}
