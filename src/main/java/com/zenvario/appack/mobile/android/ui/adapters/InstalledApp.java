package com.zenvario.appack.mobile.android.ui.adapters;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.zenvario.appack.data.entity.IApp;
import com.zenvario.appack.data.entity.support.AppPlatform;

import java.io.Serializable;

/**
 * This is the app record behind installed-app rows. The drawable is transient, so it is null after
 * deserialization, while the selection flag is serialized.
 */
public class InstalledApp implements IApp, Serializable {
	private static final long serialVersionUID = 615854948564107512L;
	
	private int id;

	@Expose
	private String storeId, name, description, icon, publisher;
	@Expose
	private int platform;

	private transient Drawable drawable;
	private boolean selected;



	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/* (non-Javadoc)
	 * @see com.zenvario.appack.data.entity.IApp#getPlatform()
	 */
	@Override
	public AppPlatform getPlatform() {
		// The platform is kept as its int code and mapped back on each call.
		return AppPlatform.get(platform);
	}

	/* (non-Javadoc)
	 * @see com.zenvario.appack.data.entity.IApp#getPublisher()
	 */
	@Override
	public String getPublisher() {
		return publisher;
	}

	/**
	 * Gets the app name.
	 *
	 * @return the app name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Gets the app description.
	 *
	 * @return the app description
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * Gets the storeId.
	 *
	 * @return the storeId
	 */
	@Override
	public String getStoreId() {
		return storeId;
	}

	/**
	 * The field named icon holds the icon URL, not the drawable.
	 */
	@Override
	public String getAppIconUrl() {
		return icon;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.icon = appIconUrl;
	}

	/**
	 * Gets the icon drawable.
	 *
	 * @return the icon drawable
	 */
	public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * Sets the icon drawable.
	 */
	public void setDrawable(Drawable icon) {
		drawable = icon;
	}

	/**
	 * Whether the app is selected.
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Sets whether the app is selected.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	/**
	 * Instantiates a new, unselected app.
	 *
	 * @param name
	 *            the name.
	 * @param description
	 *            the description.
	 * @param packg
	 *            the storeId.
	 * @param icon
	 *            the icon drawable.
	 */
	public InstalledApp(String name, String description, String packg, 
			Drawable icon) {
		this(name, description, packg, icon, false);
	}
	/**
	 * Instantiates a new app.
	 *
	 * @param name the name
	 * @param description the description
	 * @param packg the storeId
	 * @param icon the icon drawable
	 * @param isSelected whether the app is selected or not
	 */
	public InstalledApp(String name, String description, String packg, 
			Drawable icon, boolean isSelected) {
		this.name = name;
		this.description = description;
		this.storeId = packg;
		this.drawable = icon;
		this.selected = isSelected;

		// Apps built this way are always ANDROID, with no publisher and no icon URL. BaseAppHolder
		// then relies on the local install for the icon.
		this.publisher = null;
		this.platform = AppPlatform.ANDROID.getCode();
		this.icon = null;
	}

	public InstalledApp(int id, String name, String description, String packg,
						String publisher,
						AppPlatform platform,
						String appIconUrl, boolean isSelected) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.storeId = packg;
		this.drawable = null;
		this.selected = isSelected;

		this.publisher = publisher;
		// platform must be non-null because its code is read here.
		this.platform = platform.getCode();
		this.icon = appIconUrl;
	}

	public InstalledApp(String name, String description,
						AppPlatform platform,
						String publisher,
						String storeId,
						String iconUrl, boolean isSelected) {
		// id defaults to 0. The delegate takes storeId before publisher and platform, unlike this
		// constructor's order.
		this(0, name, description, storeId, publisher, platform, iconUrl, isSelected);
	}


}
