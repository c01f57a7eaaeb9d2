/*
 * Session-key reply. copyLoginToken builds one from a login token reply that keeps only the status
 * fields and leaves data null, so such a copy never counts as valid.
 */
package com.zenvario.appack.mobile.android.net.response;

import org.apache.commons.lang3.StringUtils;

public class SessionKey extends AppkResponse<SessionKeyData>
{
  @Override
  public boolean isValid()
  {
    // Checks for data before reading its key, so a missing payload returns false instead of
    // throwing.
    return super.isValid() && StringUtils.isNotEmpty(getData().getSessionKey());
  }


  public static SessionKey copyLoginToken(LoginToken loginToken)
  {
    SessionKey sessionKey = new SessionKey();
    sessionKey.copyFrom(loginToken);
    return sessionKey;
  }
}
