/*
 * Base envelope for server replies: status code and text, authentication flags, timestamp,
 * protocol versions, an optional user error and a typed payload. The fields have no setters, so
 * callers read them through getters and the status helpers below.
 */
package com.zenvario.appack.mobile.android.net.response;

import java.util.Date;

public class AppkResponse<T>
{
  private boolean isUserAuthenticated;
  private boolean isClientAuthenticated;
  private Date timestamp;
  private int statusCode;
  private String statusText;
  private int protocolVersion;
  private int minProtocolVersion;
  private T data;
  private UserError userError;

  public boolean isUserAuthenticated()
  {
    return isUserAuthenticated;
  }

  public boolean isClientAuthenticated()
  {
    return isClientAuthenticated;
  }

  public Date getTimestamp()
  {
    return timestamp;
  }

  public int getStatusCode()
  {
    return statusCode;
  }

  public String getStatusText()
  {
    return statusText;
  }

  public UserError getUserError()
  {
    return userError;
  }

  public T getData()
  {
    return data;
  }

  /**
   * Counts as fulfilled only on status 200; any other code, including other 2xx codes, does not.
   */
  public boolean isRequestFulfilled()
  {
    return statusCode == 200;
  }

  /**
   * Checks only that a payload is present, regardless of the status code.
   */
  public boolean isValid()
  {
    return data != null;
  }

  public boolean isProtocolVersionUnsupported()
  {
    return statusCode == 505;
  }

  public int getProtocolVersion()
  {
    return protocolVersion;
  }

  public int getMinProtocolVersion()
  {
    return minProtocolVersion;
  }

  /**
   * Copies every envelope field from a response with any payload type but sets data to null,
   * because the source payload need not be of type T.
   */
  protected void copyFrom(AppkResponse<?> appkResponse)
  {
    isClientAuthenticated = appkResponse.isClientAuthenticated;
    isUserAuthenticated = appkResponse.isUserAuthenticated;
    timestamp = appkResponse.timestamp;
    statusCode = appkResponse.statusCode;
    statusText = appkResponse.statusText;
    protocolVersion = appkResponse.protocolVersion;
    minProtocolVersion = appkResponse.minProtocolVersion;
    userError = (UserError) appkResponse.userError;
    data = null;
  }

  public class UserError
  {
    private int type;
    private int code;

    public int getType()
    {
      return type;
    }

    public int getCode()
    {
      return code;
    }
  }
}
