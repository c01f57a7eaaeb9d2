/*
 * Payload of a pack download reply: one PackEntity and one AuthorEntity, both read-only through
 * getters.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.PackEntity;

public class PackDownloadResponseData
{
  private PackEntity pack;
  private AuthorEntity author;

  public PackEntity getPack()
  {
    return pack;
  }

  public AuthorEntity getAuthor()
  {
    return author;
  }
}
