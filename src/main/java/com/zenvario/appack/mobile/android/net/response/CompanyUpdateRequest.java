/*
 * Request whose payload is a CompanyEntity to update, sent together with the local user and
 * session.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.system.UserSession;

public class CompanyUpdateRequest extends AppkRequest<CompanyEntity>
{
  public CompanyUpdateRequest(LocalUser localUser, UserSession userSession, CompanyEntity companyEntity)
  {
    super(localUser, userSession, companyEntity);
  }
}
