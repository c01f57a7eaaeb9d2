/*
 * Creates a pack on the server with a PUT to the pack creation URL. The serialized request is the
 * JSON body, sent with the standard client and session headers, and the reply is parsed into a
 * PackResponse.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.PackCreateRequest;
import com.zenvario.appack.mobile.android.net.response.PackResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPut;

public class RestPackCreator extends RestBase<PackCreateRequest, PackResponse>
{
   public RestPackCreator(Context appContext, Context uiContext, IRemoteServiceCallback<PackResponse>... remoteServiceCallbacks)
   {
      super(appContext, uiContext, remoteServiceCallbacks);
   }

   @Override
   public PackResponse execute(PackCreateRequest request)
   {
      PackResponse response = null;

      List<NameValuePair> headers = new ArrayList<NameValuePair>();
      String url = AppkApiUrlProvider.getPackCreationUrl();
      // HttpPut encloses an entity, so executeRequest sends the JSON as a UTF-8 application/json
      // body.
      HttpPut put = new HttpPut(url);

      fillHeaders(headers, request.getLocalUser(), request.getUserSession());

      try
      {
         response = executeRequest(url, put, headers, Convert.getGsonWithAnnotations().toJson(request), PackResponse.class);
      }
      catch (AppkApiNetException ex)
      {
         Log.e(getClass().getName(), "Error creating pack", ex);
      }

      // When the call runs through RestBase, a null result reaches the callbacks as
      // CANNOT_CONNECT.
      return response;
   }

}
