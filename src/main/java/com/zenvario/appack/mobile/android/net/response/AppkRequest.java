/*
 * Base envelope for outgoing requests: it pairs the local user and session with a typed payload,
 * all fixed when a subclass constructor runs.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.google.gson.annotations.Expose;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class AppkRequest<T>
{
  private final LocalUser localUser;
  private final UserSession userSession;
  @Expose
  private final T data;

  public LocalUser getLocalUser()
  {
    return localUser;
  }

  public UserSession getUserSession()
  {
    return userSession;
  }

  public T getData()
  {
    return data;
  }

  protected AppkRequest(LocalUser localUser, UserSession userSession, T data)
  {
    this.localUser = localUser;
    this.userSession = userSession;
    this.data = data;
  }
}
