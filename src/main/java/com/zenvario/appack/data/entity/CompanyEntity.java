/*
 * Contact of type COMPANY; apart from the fixed type and a toString that shows the name, it adds
 * nothing to BaseContactEntity.
 */
package com.zenvario.appack.data.entity;

public class CompanyEntity extends BaseContactEntity implements IContact{

	private static final long serialVersionUID = -7788284579730321549L;

	public CompanyEntity(Integer entityId, String remoteId, String name, String description, String data) { 
		super(entityId, remoteId, ContactType.COMPANY, name, description, data);
	}
	
	public CompanyEntity() {
		super(ContactType.COMPANY);
	}
	
	/**
	 * Id-only placeholder, the kind AuthorEntity builds for its company reference.
	 */
	public CompanyEntity(Integer companyId) {
		super(ContactType.COMPANY, companyId);
	}
	
	public String toString(){
		return "CompanyEntity [getName()=" + getName() + "]";
	}
		
}
