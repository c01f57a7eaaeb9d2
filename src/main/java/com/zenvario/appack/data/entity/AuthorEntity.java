package com.zenvario.appack.data.entity;

public class AuthorEntity extends BaseContactEntity implements IContact{

	private static final long serialVersionUID = 5223577768990264275L;
	
	private boolean showProfile;
	private CompanyEntity company;

	public boolean showProfile() {
		return showProfile;
	}
	
	/**
	 * Returns null when no company is attached.
	 */
	public Integer getCompanyId() {
		return company != null ? company.getEntityId() : null;
	}
	
	public CompanyEntity getCompany() {
		return company;
	}
	public void setCompany(CompanyEntity company) {
		this.company = company;
	}
	
	/**
	 * The company is an id-only placeholder, so its name and contact data stay unset. A null
	 * companyId gives no company.
	 */
	public AuthorEntity(Integer entityId, String remoteId, String name, String description, String data, Integer companyId, boolean showProfile) {
		super(entityId, remoteId, ContactType.AUTHOR, name, description, data);
		this.showProfile = showProfile;
		company = companyId != null ? new CompanyEntity(companyId) : null;
	}
			
	public AuthorEntity() {
		super(ContactType.AUTHOR);
	}
	
	public AuthorEntity(Integer entityId) {
		super(ContactType.AUTHOR, entityId);
	}
	
	public String toString(){
		return "AuthorEntity [company=" + company + ", showProfile=" + showProfile + "]";
	}
}
