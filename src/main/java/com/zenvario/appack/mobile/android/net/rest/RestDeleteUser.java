/*
 * Asks the server to delete a user by sending an HTTP DELETE to a fixed URL, carrying the standard
 * client headers and, when a session is present, its session key. It returns the parsed
 * UserDeleteResponse. A null result means a network failure or an empty or unparseable reply, and
 * callbacks see it as CANNOT_CONNECT.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.UserDeleteRequest;
import com.zenvario.appack.mobile.android.net.response.UserDeleteResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpDelete;

/**
 * Sends a request to delete a user and returns success or failure
 * 
 */
public class RestDeleteUser extends RestBase<UserDeleteRequest, UserDeleteResponse>
{
   /**
    * This log tag belongs to this class and is separate from RestBase's private TAG.
    */
   private static final String TAG = RestDeleteUser.class.getSimpleName();
   
   public RestDeleteUser( Context appContext, Context uiContext, IRemoteServiceCallback<UserDeleteResponse>... remoteServiceCallbacks )
   {
      super(appContext, uiContext, remoteServiceCallbacks);
      Log.v(TAG, "create RestDeleteUser, callback: " + remoteServiceCallbacks);
   }

   @Override
   public UserDeleteResponse execute( UserDeleteRequest request )
   {
      List<NameValuePair> headers = new ArrayList<NameValuePair>();
      // The user is identified through the client id, and the session key when there is one,
      // placed in these headers.
      fillHeaders( headers, request.getLocalUser(), request.getUserSession() );
      String url = AppkApiUrlProvider.getDeleteUserUrl();
      HttpDelete delete = new HttpDelete(url);
      UserDeleteResponse response = null;
      try
      {
         response = executeRequest( url, delete, headers, Convert.getGsonWithAnnotations().toJson(request), UserDeleteResponse.class );
      }
      catch (AppkApiNetException e)
      {
         Log.e(this.getClass().getName(), "Error executing delete user request", e);
      }
      // This is logged whether the call succeeded or not, so a null logged here marks a failed or
      // empty reply.
      Log.i(TAG, "response: " + response);
      return response;
   }
}
