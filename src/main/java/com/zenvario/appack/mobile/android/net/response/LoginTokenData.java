/*
 * Payload holding the login token string from a login reply.
 */
package com.zenvario.appack.mobile.android.net.response;

public class LoginTokenData
{
  private String loginToken;

  public String getLoginToken()
  {
    return loginToken;
  }
}
