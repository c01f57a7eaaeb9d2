/*
 * Root of the stored entities: keeps a local Integer id next to a remote String id and inherits
 * JSON data handling from JsonEntity. Only the remote id carries @Expose.
 */
package com.zenvario.appack.data.entity;

import com.google.gson.annotations.Expose;
import com.zenvario.appack.data.json.JsonEntity;

import java.io.Serializable;

public abstract class BaseEntity extends JsonEntity implements Serializable  {

	/**
	 * Local id, separate from the remote id that getRemoteId and setRemoteId use.
	 */
	private Integer entityId;
	@Expose
	private String id;
	
	public Integer getEntityId() {
		return entityId;
	}
	
	public void setEntityId(Integer id) {
		this.entityId = id;
	}
	
	public String getRemoteId() {
		return id;
	}
	
	public void setRemoteId(String id) {
		this.id = id;
	}
	
	protected BaseEntity() {
		super();
	}
	
	protected BaseEntity(Integer entityId, String remoteId) {
		super();
		this.entityId = entityId;
		this.id = remoteId;
	}
	
	protected BaseEntity(Integer entityId, String remoteId, String data) {
		super(data);
		this.entityId = entityId;
		this.id = remoteId;
	}
	
	/**
	 * Derives a short name from a class: the simple name is lower-cased and cut before its last
	 * "entity", so AppEntity gives "app" and PackEntity gives "pack".
	 */
	@SuppressWarnings("rawtypes")
	public static String getEntityName(Class cls) {
		String entity = cls.getSimpleName().toLowerCase();
		int index = entity.lastIndexOf("entity");
		if (index >= 0)
			entity = entity.substring(0, index);
		index = entity.lastIndexOf(".");
		if (index >= 0)
			entity = entity.substring(index + 1, entity.length() - 1);
		return entity;
		
	}
		
}
