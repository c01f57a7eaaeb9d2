/*
 * Names a pack by its code and carries a last-updated date; the author code comes from its field
 * initializer and no constructor argument sets it.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class PackDownloadRequestData
{
  private String authorCode = "000";
  private String packCode;

  @Expose
  private Date lastUpdatedOn;

  public String getAuthorCode()
  {
    return authorCode;
  }

  public String getPackCode()
  {
    return packCode;
  }

  public Date getLastUpdatedOn()
  {
    return lastUpdatedOn;
  }

  public PackDownloadRequestData(String packCode, Date lastUpdatedOn)
  {
    this.packCode = packCode;
    this.lastUpdatedOn = lastUpdatedOn;
  }
}
