/*
 * Request whose payload is the PackEntity to create, sent with the local user and session.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.system.UserSession;

public class PackCreateRequest extends AppkRequest<PackEntity>
{
  public PackCreateRequest(LocalUser localUser, UserSession userSession, PackEntity pack)
  {
    super(localUser, userSession, pack);
  }
}
