/*
 * Read-only view of an app's platform, icon URL, publisher, name, description and store id;
 * AppEntity implements it.
 */
package com.zenvario.appack.data.entity;

import com.zenvario.appack.data.entity.support.AppPlatform;

public interface IApp {

	public AppPlatform getPlatform();
	public String getAppIconUrl();
	public String getPublisher();
	public String getName();
	public String getDescription();	
	public String getStoreId();
		
}
