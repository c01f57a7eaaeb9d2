/*
 * Fetches a page of apps that match the keywords in a request, given by offset and size. execute
 * puts every query value into a GET URL, adds the standard client headers and parses the JSON
 * reply into an AppDownloadResponse. A network failure is logged and gives null, which
 * RestBase.processResult passes to each callback as CANNOT_CONNECT.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppDownloadRequest;
import com.zenvario.appack.mobile.android.net.response.AppDownloadResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;

/**
 * Simple gateway to the server to download apps by keywords
 */
public class RestAppDownloader
    extends
   RestBase<AppDownloadRequest, AppDownloadResponse>
{

   /**
    * The callbacks go to RestBase, which calls each non-null one with the result and its
    * connection outcome.
    */
   public RestAppDownloader( Context appContext, Context uiContext, IRemoteServiceCallback<AppDownloadResponse> remoteServiceCallbacks )
   {
      super(appContext, uiContext, remoteServiceCallbacks);
   }

   @Override
   public AppDownloadResponse execute( AppDownloadRequest request )
   {
      List<NameValuePair> headers = new ArrayList<NameValuePair>();
      // The query travels only in the URL, so no JSON body is passed to executeRequest.
      String url = AppkApiUrlProvider.getAppDownloadByKeywords(request.getData().getPlatform(),
                                                               request.getData().getFields(),
                                                               request.getData().getOffset(),
                                                               request.getData().getSize(),
                                                               request.getData().getKeywords());     // get URL for app downloading
      HttpGet get = new HttpGet(url);

      // The session-key header is added only when the request's session holds session data.
      fillHeaders( headers, request.getLocalUser(), request.getUserSession() );
      
      AppDownloadResponse response = null;
      try
      {
         // This gives null rather than throwing when the reply body is empty or is not valid JSON.
         response = executeRequest( url, get, headers, AppDownloadResponse.class);
      }
      catch( AppkApiNetException e )
      {
         Log.w(getClass().getName(), "IO error downloading apps by keyword: ", e);
      }
      
      return response;
   }

}
