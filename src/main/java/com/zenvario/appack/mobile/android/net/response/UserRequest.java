/*
 * Request that passes the same local user as both sender and payload, along with the session.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class UserRequest extends AppkRequest<LocalUser>
{
  public UserRequest(LocalUser localUser, UserSession userSession)
  {
    super(localUser, userSession, localUser);
  }
}
