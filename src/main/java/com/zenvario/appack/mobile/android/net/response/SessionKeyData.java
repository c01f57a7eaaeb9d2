/*
 * Payload of a session reply: the session key string, a LocalUser and a list of AuthorEntity
 * records, all read-only through getters.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.LocalUser;

import java.util.List;

public class SessionKeyData
{
  private String sessionKey;
  private LocalUser user;
  private List<AuthorEntity> authors;

  public String getSessionKey()
  {
    return sessionKey;
  }

  public LocalUser getUser()
  {
    return user;
  }

  public List<AuthorEntity> getAuthors()
  {
    return authors;
  }
}
