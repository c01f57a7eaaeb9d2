/*
 * Gets a session key for a local user in two GET round trips. The first asks for a login token for
 * the user's client id. The second sends that token and a hash derived from it, and gets a session
 * key back. Registered users hash with their password and also send their email. Unregistered
 * users get through only when the instance was built with authentication not required. Most
 * failure paths leave the result null; a token reply flagged as an unsupported protocol version is
 * passed on as a SessionKey instead.
 */
package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.Crypto;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.LoginToken;
import com.zenvario.appack.mobile.android.net.response.SessionKey;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;

public class RestAuthenticator
   extends
   RestBase<LocalUser, SessionKey>
{

   /**
    * When this is false, unregistered users may authenticate without a password; the short
    * constructor sets it to true.
    */
   private final boolean _userAuthenticationRequired;

   public RestAuthenticator( Context appContext, Context uiContext, boolean userAuthenticationRequired, IRemoteServiceCallback<SessionKey>... remoteServiceCallbacks )
   {
      super(appContext, uiContext, remoteServiceCallbacks);
      _userAuthenticationRequired = userAuthenticationRequired;
   }
   /**
    * This form has no UI context and requires authentication, so an unregistered user gets null.
    */
   public RestAuthenticator( Context appContext, IRemoteServiceCallback<SessionKey>... remoteServiceCallbacks )
   {
      this(appContext, null, true, remoteServiceCallbacks);
   }


   @Override
   public SessionKey execute( LocalUser user )
   {
      SessionKey key = null;
      // An unregistered user, with authentication required, skips all network work and gets null.
      if( user.isRegistered() || !_userAuthenticationRequired )
      {
         List<NameValuePair> headers = new ArrayList<NameValuePair>();
         // No session exists yet, so null is passed and no session-key header is sent.
         fillHeaders( headers, user, null );

         String url = AppkApiUrlProvider.getAuthTokenUrl( user.getClientId() );
         HttpGet get = new HttpGet( url );

         LoginToken token = null;
         try
         {
            token = executeRequest( url, get, headers, LoginToken.class );
         }
         catch( AppkApiNetException e )
         {
            Log.e( this.getClass().getName(), "Error requesting the login token", e );
         }

         //We have received the login token
         if( token != null && token.isValid() )
         {
            // The hash combines the token, the ActionStarter.getName(null) value and the client
            // id, and adds the password only for a registered user.
            String hash = null;
            
            if( user.isRegistered() )
               hash = Crypto.generateLoginHash( token.getData().getLoginToken(), ActionStarter.getName( null ), user.getClientId(), user.getPassword() );
            else
               hash = Crypto.generateLoginHash( token.getData().getLoginToken(), ActionStarter.getName( null ), user.getClientId() );

            // The headers are rebuilt so the second request carries the base set once, followed by
            // the three login headers.
            headers.clear();
            fillHeaders( headers, user, null );

            headers.add( new BasicNameValuePair( "appk-login-token", token.getData().getLoginToken() ) );
            headers.add( new BasicNameValuePair( "appk-login-hash", hash ) );
            if( user.isRegistered() )
               headers.add( new BasicNameValuePair( "appk-login-user", user.getEmail() ) );

            url = AppkApiUrlProvider.getAuthSessionKeyUrl();
            get = new HttpGet( url );

            try
            {
               key = executeRequest( url, get, headers, SessionKey.class );
            }
            catch( AppkApiNetException e )
            {
               Log.e( this.getClass().getName(), "Error obtaining a session key" );
            }
         }
         else if( token != null && token.isProtocolVersionUnsupported() )
         {
            // A token that reports an unsupported protocol version is handed on, copied into a
            // SessionKey, instead of null.
            key = SessionKey.copyLoginToken( token );
         }
      }
      return key;
   }

}
