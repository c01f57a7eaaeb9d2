/*
 * Holds the list of changed generic entities sent in an update request.
 */
package com.zenvario.appack.mobile.android.net.response;

import com.google.gson.annotations.Expose;
import com.zenvario.appack.data.entity.GenericEntity;

import java.util.ArrayList;
import java.util.List;

public class EntityUpdateRequestData
{
  @Expose
  private final List<GenericEntity> updatedEntities;

  public List<GenericEntity> getUpdatedEntities()
  {
    return updatedEntities;
  }

  public EntityUpdateRequestData()
  {
    // Starts with a new empty ArrayList, so callers can add entities through the getter.
    this(new ArrayList<GenericEntity>());
  }

  public EntityUpdateRequestData(List<GenericEntity> updatedEntities)
  {
    this.updatedEntities = updatedEntities;
  }
}
