/*
 * Payload of an entity update reply: a list of generic entities, marked with Gson's @Expose.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.google.gson.annotations.Expose;
import com.zenvario.appack.data.entity.GenericEntity;

import java.util.List;

public class EntityUpdateResponseData
{
  @Expose
  private List<GenericEntity> entities;

  public List<GenericEntity> getEntities()
  {
    return entities;
  }
}
