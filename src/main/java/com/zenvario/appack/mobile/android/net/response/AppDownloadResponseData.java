/*
 * Payload holding a list of InstalledApp entries; no constructor argument or setter fills it.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;

import java.util.List;

public class AppDownloadResponseData
{
  private List<InstalledApp> apps;

  public List<InstalledApp> getApps()
  {
    return apps;
  }
}
