/*
 * Common view of author and company contacts: their ids, type, name, description, raw data, and
 * the detail getters that BaseContactEntity reads from that data. ContactType ties each kind of
 * contact to a lower-case name that its get method returns.
 */
package com.zenvario.appack.data.entity;

import com.zenvario.appack.data.json.Video;

public interface IContact {

	public enum ContactType{
		AUTHOR("author"),
		COMPANY("company"),;
		
		private String _name;
		private ContactType(String name) {
			this._name = name;
		}
		
		public String get() {
			return _name;
		}
	} 

	public String getRemoteId();
	public Integer getEntityId();
	/**
	 * Lets callers assign the local id after the contact has been built.
	 */
	public void setEntityId(Integer entityId);
	public ContactType getContactType();
	public String getName();
	public String getDescription();
	public String getData();
	public boolean hasJsonEntityDetails();	
	
	public String getWebsite();	
	public String getPhone();
	public String getEmail();
	public String getFacebook();
	public String getGooglePlus();
	public String getTwitter();
	public String getLinkedIn();
	public String getWebCustom1();
	public String getWebCustom2();
	public String getProfession();
	public String getImage();
	public String getAddress();
	public Video getVideo();
	
}
