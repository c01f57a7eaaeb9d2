/*
 * Posts a batch of entity changes to a fixed update URL. The whole request, serialized with the
 * annotation-aware Gson, is the body, and the standard client and session headers are added.
 * Unlike the other updaters, it sends the request through RestFacilitator.executeRequest rather
 * than through RestBase's own method.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.RestFacilitator;
import com.zenvario.appack.mobile.android.net.response.EntityUpdateRequest;
import com.zenvario.appack.mobile.android.net.response.EntityUpdateResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

public class RestEntityUpdater extends RestBase<EntityUpdateRequest, EntityUpdateResponse>
{
   /**
    * No UI context is given, so RestBase creates its RemoteServiceAsynchronizer with null for it.
    */
   public RestEntityUpdater( Context appContext, IRemoteServiceCallback<EntityUpdateResponse>... remoteServiceCallbacks )
   {
      super(appContext, remoteServiceCallbacks);
   }

   @Override
   public EntityUpdateResponse execute( EntityUpdateRequest request )
   {
      EntityUpdateResponse response = null;

      List<NameValuePair> headers = new ArrayList<NameValuePair>();
      String url = AppkApiUrlProvider.getEntityUpdateUrl();
      HttpPost post = new HttpPost(url);

      fillHeaders( headers, request.getLocalUser(), request.getUserSession() );

      try
      {
         // A network failure arrives as AppkApiNetException and is logged, which leaves the result
         // null.
         response = RestFacilitator.executeRequest( url, post, headers, Convert.getGsonWithAnnotations().toJson(request), EntityUpdateResponse.class );
      }
      catch( AppkApiNetException ex )
      {
         Log.e(getClass().getName(), "Error updating entities", ex);
      }

      return response;
   }
}
