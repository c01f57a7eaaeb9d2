/*
 * Lists connection outcomes, each tied to an int code, and maps codes back to constants through a
 * static table that is built once when the enum loads.
 */
package com.zenvario.appack.mobile.android.net.response;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AppkConnectionResult
{
  SUCCESS(0), DEFAULT(1), NETWORK_NOT_AVAILABLE(2), CANNOT_CONNECT(3), WRONG_PROTOCOL_VERSION(4);

  private int _result;
  /**
   * Enum constants are singletons, so a message set here is seen by every holder of that constant
   * until it is overwritten.
   */
  private String _errorMessage;

  private static final Map<Integer, AppkConnectionResult> _lookup = new HashMap<Integer, AppkConnectionResult>();
  static
  {
    for (AppkConnectionResult result : EnumSet.allOf(AppkConnectionResult.class))
    {
      _lookup.put(result.getCode(), result);
    }
  }

  private AppkConnectionResult(int result)
  {
    _result = result;
  }

  public int getCode()
  {
    return _result;
  }

  public static AppkConnectionResult get(int code)
  {
    // Returns null for a code with no constant, such as 5.
    return _lookup.get(code);
  }

  public void setErrorMessage(String errorMessage)
  {
    _errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return _errorMessage;
  }

  public boolean isSuccessful()
  {
    return _result == SUCCESS.getCode();
  }
}
