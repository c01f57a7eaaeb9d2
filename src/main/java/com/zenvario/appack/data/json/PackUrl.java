/*
 * Keeps one pack link: six fields carrying @Expose that come from or go to JSON, plus a selected
 * flag without @Expose that the app sets itself. The getters return the fields unchanged, and
 * isExpired compares the expiry date with the clock at call time.
 */
package com.zenvario.appack.data.json;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

/**
 * One link of a pack. A link to another pack is told apart by its url. A new link is selected, so
 * that it is kept when the pack is saved.
 */
public class PackUrl implements Serializable {

	private static final long serialVersionUID = 6130594783218853470L;

	@Expose
	private String url;
	@Expose
	private String name;
	@Expose
	private String description;
	@Expose
	private String type;
	@Expose
	private Date expiresOn;
	@Expose
	private String image;
	/**
	 * Starts true for every instance, since the field initializer runs in both constructors.
	 */
	private boolean selected = true;

	/**
	 * Gson builds links through this, so a link read from JSON is selected too.
	 */
	private PackUrl() {
	}

	public PackUrl(String url, String name, String description, String type, Date expiresOn, String image) {
		this.url = url;
		this.name = name;
		this.description = description;
		this.type = type;
		this.expiresOn = expiresOn;
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public Date getExpiresOn() {
		return expiresOn;
	}

	public String getImage() {
		return image;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * A link without an expiry date never expires.
	 */
	public boolean isExpired() {
		// Compares with the current time on each call, so a held link can become expired later; a
		// date equal to now is not yet expired, because before is strict.
		return expiresOn != null && expiresOn.before(new Date());
	}

	@Override
	public String toString() {
		return "PackUrl [url=" + url + ", name=" + name + ", type=" + type + ", expiresOn=" + expiresOn + "]";
	}
}
