/*
 * Holds the signed-in user's email, name and password, together with a client id and the ids of
 * the user's own author record. A user counts as registered once an email is stored.
 */
package com.zenvario.appack.data.entity;

import com.google.gson.annotations.Expose;

import org.apache.commons.lang3.StringUtils;

public class LocalUser {
	
	@Expose
	private String email;
	@Expose
	private String name;
	@Expose
	private String password;
	private String personalRemoteAuthorId;
	private Integer personalLocalAuthorId;
	private String clientId;
	
	public LocalUser() {
		super();
	}
	
	public LocalUser(String clientId) {
		this.clientId = clientId;
	}
	
	/**
	 * Stores the credentials only and sets both author ids to null.
	 */
	public void storeUserInfo(String email, String password, String fullName) {
		this.storeUserInfo(email, password, fullName, null, null, null, null);
	}
	
	/**
	 * Overwrites email, password, name and both author ids, null values included; clientId is left
	 * as it is.
	 */
	public void storeUserInfo(String email, String password, String name, Integer personalLocalAuthorId, String personalRemoteAuthorId, Integer personalLocalCompanyId, String personalRemoteCompanyId) {
		this.email = email;
		this.password = password;
		this.name = name;
		this.personalRemoteAuthorId = personalRemoteAuthorId;
		this.personalLocalAuthorId = personalLocalAuthorId;
	}
	
	public String getClientId() {
		return clientId;
	}
	
	public Integer getPersonalLocalAuthorId() {
		return personalLocalAuthorId;
	}
	
	public String getPersonalRemoteAuthorId() {
		return personalRemoteAuthorId;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Only the email decides: a null or empty email means not registered, and a name or password
	 * on its own does not count.
	 */
	public boolean isRegistered() {
		return StringUtils.isNotEmpty(email);
	}

}
