/*
 * Request for a user's packs that sends the user and session with a null payload.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class UserPacksDownloadRequest extends AppkRequest<Void>
{
  public UserPacksDownloadRequest(LocalUser localUser, UserSession userSession)
  {
    super(localUser, userSession, null);
  }
}
