/*
 * Pairs an entity type code and a remote id string with an optional loaded BaseEntity. The code is
 * kept as an Integer and matched to a GenericEntityType by getById.
 */
package com.zenvario.appack.data.entity;

import com.google.gson.annotations.Expose;

import java.util.EnumSet;

public class GenericEntity {

	public enum GenericEntityType {
		PACK(1),
		APP(2),
		AUTHOR(3),
		COMPANY(4),;
		
		private final Integer _entityType;

		private GenericEntityType(Integer entityType) {
			this._entityType = entityType;
		}
		
		public Integer get() {
			return _entityType;
		}
		
		/**
		 * Linear search over every constant by code using equals. A null id matches nothing, and
		 * an unknown code such as 5 throws IllegalArgumentException.
		 */
		public static GenericEntityType getById(Integer id) {
	    	for (GenericEntityType element : EnumSet.allOf(GenericEntityType.class)) {
	    		if (element.get().equals(id))
	    			return element;
	    	}
			throw new IllegalArgumentException("Can't find " + id);
		}
	}
	
	@Expose
	private Integer entityType;
	@Expose
	private String entityId;
	private BaseEntity entity;
	
	public Integer getEntityType() {
		return entityType;
	}
	public String getEntityId() {
		return entityId;
	}
	public BaseEntity getEntity() {
		return entity;
	}
	
	public GenericEntity(Integer entityType, String entityId, BaseEntity entity) {
		this.entityType = entityType;
		this.entityId = entityId;
		this.entity = entity;
	}
	
	public GenericEntity(Integer entityType, String entityId) {
		this(entityType, entityId, null);
	}
	
}
