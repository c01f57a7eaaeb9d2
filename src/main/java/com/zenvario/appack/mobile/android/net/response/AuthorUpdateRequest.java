/*
 * Request whose payload is an AuthorEntity to update, sent together with the local user and
 * session.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class AuthorUpdateRequest extends AppkRequest<AuthorEntity>
{
  public AuthorUpdateRequest(LocalUser localUser, UserSession userSession, AuthorEntity authorEntity)
  {
    super(localUser, userSession, authorEntity);
  }
}
