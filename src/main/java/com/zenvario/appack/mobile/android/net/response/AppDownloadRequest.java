/*
 * Wraps an app download query in the common request envelope together with the sending local user
 * and session.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class AppDownloadRequest extends AppkRequest<AppDownloadRequestData>
{
  public AppDownloadRequest(LocalUser localUser, UserSession userSession, AppDownloadRequestData data)
  {
    super(localUser, userSession, data);
  }
}
