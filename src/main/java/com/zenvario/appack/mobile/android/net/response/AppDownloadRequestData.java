/*
 * Holds an app download query: keywords, a platform kept as its numeric code, and size, offset and
 * fields values, all set once by the constructor.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.support.AppPlatform;

import java.util.List;

public class AppDownloadRequestData
{
  private List<String> keywords;
  private int platform;
  private int size;
  private int offset;
  private int fields;

  public List<String> getKeywords()
  {
    return keywords;
  }

  public int getPlatform()
  {
    return platform;
  }

  public int getSize()
  {
    return size;
  }

  public int getOffset()
  {
    return offset;
  }

  public int getFields()
  {
    return fields;
  }

  public AppDownloadRequestData(List<String> keywords, AppPlatform platform, int size, int offset, int fields)
  {
    this.keywords = keywords;
    // Keeps only the platform's int code, so a null platform throws NullPointerException here.
    this.platform = platform.getCode();
    this.size = size;
    this.offset = offset;
    this.fields = fields;
  }
}
