package com.zenvario.appack.mobile.android.net.rest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.helpers.AppPackConstants;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiNetException;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.IRemoteServiceRunner;
import com.zenvario.appack.mobile.android.net.RemoteServiceAsynchronizer;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.AppkResponse;
import com.zenvario.appack.mobile.android.net.ssl.AppkSSLSocketFactory;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Subclasses implement execute synchronously. run() hands it to a background worker, and runSync()
 * calls it on the current thread. Both report to the callbacks.
 */
public abstract class RestBase<TInput, TOutput> implements IRemoteServiceRunner<TInput, TOutput>
{
   private static final String TAG = RestBase.class.getSimpleName(); 
   /**
    * Both statics are shared by all subclasses and filled by the first constructor. fillHeaders
    * reads them, so an instance must exist before it is called.
    */
   private static String _clientVersion = null;  // saved app version, to avoid requesting it from Android manager at every request
   private static Integer _deviceType = null; // saved device type, to avoid requesting it at every service call

   private RemoteServiceAsynchronizer<TInput, TOutput> _asyncWorker;
   private final Context _appContext;
   private final Context _uiContext;
   
   private final IRemoteServiceCallback<TOutput>[] _remoteServiceCallbacks;

   
   protected Context getUIContext()
   {
      return _uiContext;
   }
   protected Context getAppContext()
   {
      return _appContext;
   }
   protected IRemoteServiceCallback<TOutput>[] getRemoteServiceCallbacks()
   {
      return _remoteServiceCallbacks;
   }

   /**
    * Every request gets these headers. The session key is added only when session, session value
    * and its data are all non-null; otherwise the header is left out.
    */
   protected static void fillHeaders(List<NameValuePair> headers, LocalUser user, UserSession userSession)
   {
      headers.add(new BasicNameValuePair("appk-client-version", _clientVersion));       // send app version
      headers.add(new BasicNameValuePair("appk-device-type", _deviceType.toString()));  // send device type
      headers.add(new BasicNameValuePair("appk-os-version", Build.VERSION.RELEASE));   // send Android OS version
      headers.add(new BasicNameValuePair("appk-protocol-version", AppPackConstants.APPK_PROTOCOL_VERSION.toString()));   // send REST protocol version number
      headers.add(new BasicNameValuePair("appk-client-id", user.getClientId()));         // send unique client id
      headers.add(new BasicNameValuePair("appk-device-platform", AppPackConstants.DevicePlatform.ANDROID.getCode().toString()));
      if (userSession != null && userSession.getSession() != null  && userSession.getSession().getData() != null)     // careful! user session may contain nulls
         headers.add(new BasicNameValuePair("appk-session-key", userSession.getSession().getData().getSessionKey()));   // send session key
   }

   public RestBase( Context appContext, Context uiContext, IRemoteServiceCallback<TOutput>... remoteServiceCallbacks )
   {
      _appContext = appContext;
      _uiContext = uiContext;

      _remoteServiceCallbacks = remoteServiceCallbacks;
      // The worker gets the UI context, which is null when the shorter constructor is used.
      _asyncWorker = new RemoteServiceAsynchronizer<TInput, TOutput>( uiContext, this);
      
      // If the package lookup fails, the version stays null and the next instance tries again.
      if (_clientVersion == null)
         try
         {
            _clientVersion = appContext.getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName; // get app version
         }
         catch (PackageManager.NameNotFoundException e)
         {
            Log.e(getClass().getName(), "Error getting client version");
         }
      if (_deviceType == null)
         _deviceType = (AppPackApplication.isTablet(appContext) ? AppPackConstants.DeviceType.TABLET.getCode() : AppPackConstants.DeviceType.PHONE.getCode());
   }

   public RestBase( Context appContext, IRemoteServiceCallback<TOutput>... remoteServiceCallbacks )
   {
      this(appContext, null, remoteServiceCallbacks);
   }

   /**
    * Asynchronously performs an action that is described by the subclass.
    * 
    * @param data
    */
   public void run( TInput data )
   {
      _asyncWorker.execute( data );
   }
   
   /**
    * Run this operation synchronously in current thread
    * 
    * @param data Data to process
    * @return Output converted to the expected data type
    */
   public TOutput runSync( TInput data )
   {
      // processResult ignores the outcome passed here. Callbacks get a status worked out from the
      // output.
      TOutput serverOutput = execute(data);
      processResult(serverOutput, AppkConnectionResult.SUCCESS);
      return serverOutput;
   }
   
   /**
    * Subclass must implement this method to perform its action synchronously.
    * 
    * @param data
    * @return Output converted to the expected data type
    */
   @Override
   public abstract TOutput execute( TInput data );

   /**
    * Override this function to perform preprocessing on the data.
    * Make sure to call super.processResult();
    * 
    * @param output
    * @param outcome
    */
   @Override
   public void processResult( TOutput output, AppkConnectionResult outcome )
   {
      // Null callbacks are skipped. Null output is reported as CANNOT_CONNECT, because execute
      // returns null for network errors, empty bodies and bad JSON alike.
      for (IRemoteServiceCallback<TOutput> cb : getRemoteServiceCallbacks())
      {
         if( cb != null )
         {
            if( output != null )
            {
               if( output instanceof AppkResponse &&
                   ( (AppkResponse) output ).isProtocolVersionUnsupported() )
                  cb.processResult( output, AppkConnectionResult.WRONG_PROTOCOL_VERSION );
               else
                  cb.processResult( output, AppkConnectionResult.SUCCESS );
            }
            else
            {
               cb.processResult( output, AppkConnectionResult.CANNOT_CONNECT );
            }
         }
      }
   }


   /**
    * Network and protocol errors are thrown as AppkApiNetException. An empty body or a Gson
    * failure returns null instead.
    */
   public static <T> T executeRequest( String url, HttpUriRequest request, List<NameValuePair> headers, String jsonData, Class<T> type)
      throws AppkApiNetException
   {
      T obj = null;
      Log.v(TAG, "REST call to " + url);

      HttpClient client = new DefaultHttpClient();
      client = sslClient(client);
      HttpResponse response;
      String json;
      HttpContext localContext = new BasicHttpContext();

      // For a GET the data is added as the query string as it stands: "/apps" with "a=1" becomes
      // "/apps?a=1". Other request types without an entity send no data.
      if (jsonData != null)
      {
         if (request instanceof HttpEntityEnclosingRequestBase)     // insert data in the request body if we are POSTing or PUTing
         {
            try
            {
               StringEntity jsonEntity = new StringEntity(jsonData, "UTF-8");   // data that is transferred must be in UTF-8
               jsonEntity.setContentType("application/json");
               ((HttpEntityEnclosingRequestBase) request).setEntity(jsonEntity);
            }
            catch (UnsupportedEncodingException e)
            {
               Log.wtf(TAG + ":executeRequest()", "Error creating a StringEntity", e);   //  should never arise
            }
         }
         else if (request instanceof HttpGet)
         {
             ((HttpGet) request).setURI(URI.create(url + "?" + jsonData));   // insert request data as the URI part
         }
      }
      
      for (NameValuePair header : headers)
         request.addHeader(header.getName(), header.getValue());
      try
      {
         response = client.execute(request, localContext);
         HttpEntity entity = response.getEntity();
         json = readResponseData(entity);
      }
      catch (ClientProtocolException e)
      {
         throw new AppkApiNetException(e);
      }
      catch (IOException e)
      {
         throw new AppkApiNetException(e);
      }

      Log.v(TAG, "JSON response length: " + json.length());   // the body may carry tokens or session keys
      try
      {
         // An empty body is not parsed and the result stays null.
         if( StringUtils.isNotEmpty( json ) )
            obj = Convert.getGson().fromJson( json, type );
      }
      catch(Exception ex)
      {
         Log.e(TAG, "Could not convert from json:" + ex);
      }

      return obj;
   }

   public static <T> T executeRequest( String url, HttpRequestBase request, List<NameValuePair> headers, Class<T> type )
      throws AppkApiNetException
   {
      return executeRequest( url, request, headers, null, type );
   }

   // reads the response body
   private static String readResponseData(HttpEntity entity) throws IllegalStateException, IOException
   {
      // Reads until read returns no bytes. A 10000-byte body takes reads of 4096, 4096 and 1808.
      byte[] buffer = new byte[4096];
      int bread = 0;
      final ByteArrayOutputStream out = new ByteArrayOutputStream();

      if (entity == null)   // a reply with no body, such as a no-content status
         return "";
      InputStream in = entity.getContent();
      do
      {
         bread = in.read(buffer);
         if (bread > 0)
             out.write(buffer, 0, bread);
      } while (bread > 0);

      in.close();
      return out.toString("UTF-8");   // decoded whole, so no character is split between reads
   }

   // creates an HTTP client that uses the custom SSL socket factory for https
   private static HttpClient sslClient(HttpClient client)
   {
      // Registers the custom factory for https on port 443 in the client's own scheme registry. It
      // then builds a new client over the same connection manager and params.
      DefaultHttpClient ret = null;
      try
      {
         SSLContext ctx = SSLContext.getInstance("TLS");
         ctx.init(null, null, null);   // platform default trust managers
         SSLSocketFactory ssf = new AppkSSLSocketFactory(ctx);
         ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
         ClientConnectionManager ccm = client.getConnectionManager();
         SchemeRegistry sr = ccm.getSchemeRegistry();
         sr.register(new Scheme("https", ssf, 443));
         ret = new DefaultHttpClient(ccm, client.getParams());
      }
      catch (Exception ex)
      {
      }
      return ret;
   }
}
