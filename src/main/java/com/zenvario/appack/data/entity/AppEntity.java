/*
 * Holds one app from a pack: its store data, icon URL, publisher, user status and platform, in
 * fields Gson can read or write. Status and platform are kept as int codes. The getters, the
 * setter and the constructors convert them to and from the LocalAppStatus and AppPlatform enums,
 * so the fields hold only numbers. The shorter constructor sets both dates to the current time and
 * delegates to the full one.
 */
package com.zenvario.appack.data.entity;

import com.google.gson.annotations.Expose;
import com.zenvario.appack.data.entity.support.AppPlatform;
import com.zenvario.appack.data.entity.support.LocalAppStatus;

import java.util.Date;

public class AppEntity extends BaseEntity implements IApp{

	private static final long serialVersionUID = -3596733355986649995L;

	@Expose
	private String name;
	@Expose
	private String description;
	@Expose
	private String storeId;
	@Expose
	private Date addedOn;
	@Expose
	private Date lastUpdatedOn;
	/**
	 * Holds the LocalAppStatus code rather than the enum; getStatus maps it back and setStatus
	 * stores the code of the given value.
	 */
	@Expose
	private int status;						//user status
	@Expose
	private String icon;					//URL of App's Icon in Store
	/**
	 * Holds the AppPlatform code; getPlatform turns it back into the enum through AppPlatform.get.
	 */
	@Expose
	private int platform;					//mobile platform
	@Expose
	private String publisher;
	
	@Expose
	private String comment;
			

	@Override
	public AppPlatform getPlatform() {
		return AppPlatform.get(platform);
	}
	
	@Override
	public String getAppIconUrl() {
		return icon;
	}
	
	@Override
	public String getPublisher() {
		return publisher;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getDescription() {
		return description;
	}
		
	@Override
	public String getStoreId() {
		return storeId;
	}
	
	public LocalAppStatus getStatus() {
		return LocalAppStatus.get(status);
	}
	
	public void setStatus(LocalAppStatus status) {
		this.status = status.getCode();
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public Date getAddedOn() {
		return addedOn;
	}
	
	public Date getLastUpdatedOn() {
		return lastUpdatedOn;
	}
	
	public AppEntity() {
		super();
	}
			
	/**
	 * status and platform must be non-null, because their codes are read here; comment is left
	 * unset by both constructors.
	 */
	public AppEntity(Integer entityId, String remoteId, String name, String description, String storeId, Date addedOn, Date lastUpdatedOn, LocalAppStatus status, String appIconUrl, String publisher, AppPlatform platform) {
		super(entityId, remoteId);
		this.name = name;
		this.description = description;
		this.storeId = storeId;
		this.addedOn = addedOn;
		this.lastUpdatedOn = lastUpdatedOn;
		this.status = status.getCode();
		this.icon = appIconUrl;
		this.platform = platform.getCode();
		this.publisher = publisher;
	}
		
	public AppEntity(Integer entityId, String remoteId, String name, String description, String storeId, LocalAppStatus status, String appIconUrl, String publisher, AppPlatform platform) {
		this(entityId, remoteId, name, description, storeId, new Date(), new Date(), status, appIconUrl, publisher, platform);
	}
	
}
