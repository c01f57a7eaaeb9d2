/*
 * Request that wraps a pack code and a last-updated date in PackDownloadRequestData, with the
 * local user and session.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class PackDownloadRequest extends AppkRequest<PackDownloadRequestData>
{
  public PackDownloadRequest(LocalUser localUser, UserSession userSession, PackDownloadRequestData data)
  {
    super(localUser, userSession, data);
  }
}
