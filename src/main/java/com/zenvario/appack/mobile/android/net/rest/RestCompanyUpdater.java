/*
 * Sends a company's changes to the server as a POST to a URL built from the company's remote id.
 * The whole request object, serialized with the annotation-aware Gson, goes as the JSON body
 * together with the standard client and session headers. It returns the parsed
 * CompanyUpdateResponse, or null on a network failure or an empty or unparseable reply.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.CompanyUpdateRequest;
import com.zenvario.appack.mobile.android.net.response.CompanyUpdateResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

public class RestCompanyUpdater extends RestBase<CompanyUpdateRequest, CompanyUpdateResponse>
{
   public RestCompanyUpdater( Context appContext, Context uiContext, IRemoteServiceCallback<CompanyUpdateResponse>... remoteServiceCallbacks )
   {
      super(appContext, uiContext, remoteServiceCallbacks);
   }

   @Override
   public CompanyUpdateResponse execute( CompanyUpdateRequest request )
   {
      CompanyUpdateResponse response = null;

      List<NameValuePair> headers = new ArrayList<NameValuePair>();
      // The remote id picks the company in the path; the body carries the changed data.
      String url = AppkApiUrlProvider.getCompanyUpdateUrl( request.getData().getRemoteId() );
      HttpPost post = new HttpPost(url);

      fillHeaders( headers, request.getLocalUser(), request.getUserSession() );

      try
      {
         // HttpPost encloses an entity, so executeRequest attaches the JSON as a UTF-8
         // application/json body.
         response = executeRequest( url, post, headers, Convert.getGsonWithAnnotations().toJson(request), CompanyUpdateResponse.class );
      }
      catch( AppkApiNetException ex )
      {
         Log.e(getClass().getName(), "Error updating company", ex);
      }

      return response;
   }
}
