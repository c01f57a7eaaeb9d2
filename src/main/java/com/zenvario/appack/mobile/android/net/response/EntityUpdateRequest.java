/*
 * Request that wraps a batch of changed generic entities in EntityUpdateRequestData, with the
 * local user and session.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class EntityUpdateRequest extends AppkRequest<EntityUpdateRequestData>
{
  public EntityUpdateRequest(LocalUser localUser, UserSession userSession, EntityUpdateRequestData data)
  {
    super(localUser, userSession, data);
  }
}
