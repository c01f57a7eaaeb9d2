/*
 * Sends an author's changes to the server as a POST to a URL built from the author's remote id.
 * The whole request object, serialized with the annotation-aware Gson, goes as the JSON body
 * together with the standard client and session headers. It returns the parsed
 * AuthorUpdateResponse, or null on a network failure or an empty or unparseable reply.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AuthorUpdateRequest;
import com.zenvario.appack.mobile.android.net.response.AuthorUpdateResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

public class RestAuthorUpdater extends RestBase<AuthorUpdateRequest, AuthorUpdateResponse>
{
   public RestAuthorUpdater( Context appContext, Context uiContext, IRemoteServiceCallback<AuthorUpdateResponse>... remoteServiceCallbacks )
   {
      super(appContext, uiContext, remoteServiceCallbacks);
   }

   @Override
   public AuthorUpdateResponse execute( AuthorUpdateRequest request )
   {
      AuthorUpdateResponse response = null;

      List<NameValuePair> headers = new ArrayList<NameValuePair>();
      // The remote id picks the author in the path; the body carries the changed data.
      String url = AppkApiUrlProvider.getAuthorUpdateUrl( request.getData().getRemoteId() );
      HttpPost post = new HttpPost(url);

      fillHeaders( headers, request.getLocalUser(), request.getUserSession() );

      try
      {
         // HttpPost encloses an entity, so executeRequest attaches the JSON as a UTF-8
         // application/json body.
         response = executeRequest( url, post, headers, Convert.getGsonWithAnnotations().toJson(request), AuthorUpdateResponse.class );
      }
      catch( AppkApiNetException ex )
      {
         Log.e(getClass().getName(), "Error updating author", ex);
      }

      return response;
   }
}
