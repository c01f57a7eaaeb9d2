/*
 * Request for deleting a user; it sends only the user and session, and the payload is null.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class UserDeleteRequest extends AppkRequest<Void>
{
  public UserDeleteRequest(LocalUser localUser, UserSession userSession)
  {
    super(localUser, userSession, null);
  }
}
