/*
 * Holds a pack: its code, texts, dates, status, author and apps, plus a video and a list of pack
 * URLs. The video and URLs are kept both as fields and as elements of the inherited JSON data. The
 * data-based constructor rebuilds them from that data, and the setters write changes back into it
 * so the two stay in step. Status is stored as a LocalPackStatus code, and hasKeyword searches the
 * pack and its related records for a text.
 */
package com.zenvario.appack.data.entity;

import com.google.gson.annotations.Expose;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.data.json.PackUrls;
import com.zenvario.appack.data.json.Video;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PackEntity extends BaseEntity {

	private static final long serialVersionUID = -4084986119248286577L;

	@Expose
	private String packCode;
	@Expose
	private String name;
	@Expose
	private String description;
	/**
	 * Remote id of the author, copied from author.getRemoteId() whenever the author is set through
	 * the new-pack constructor or setAuthor.
	 */
	@Expose
	private String authorId;
	@Expose
	private Date publishedOn;
	@Expose
	private Date lastUpdatedOn;
	private Date downloadedOn;
	@Expose
	private int status;
	@Expose
	private AuthorEntity author;
	/**
	 * Starts as an empty list rather than null.
	 */
	@Expose
	private List<AppEntity> apps = new ArrayList<AppEntity>(0);
	private Video video;
	private PackUrls packUrls;

	public PackEntity() {
		super();
		this.downloadedOn = new Date();
	}
	
	/**
	 * The Integer authorId is taken as the author's local id and wrapped in an id-only
	 * AuthorEntity; the String authorId field stays unset. status must be non-null.
	 */
	public PackEntity(Integer entityId, String remoteId, Integer authorId, String packCode, String name, String description, Date publishedOn, Date lastUpdatedOn, Date downloadedOn, LocalPackStatus status, String data) {
		super(entityId, remoteId, data);
		
		this.packCode = packCode;
		this.name = name;
		this.description = description;
		this.publishedOn = publishedOn;
		this.lastUpdatedOn = lastUpdatedOn;
		this.downloadedOn = downloadedOn;
		this.status = status.getCode();
		
		// Placeholder author with only the local id; its name, contact data and company stay null
		// until a fuller author replaces it.
		this.author = new AuthorEntity(authorId);
		this.video = new Video(getDataElement("video"));
		this.packUrls = new PackUrls(getDataArrayElement("pack_urls"));
	}

	
	/**
	 * Builds a new local pack with no ids or data yet and both dates set to now, leaving packCode
	 * and status at their defaults; author must be non-null, since its remote id is read.
	 */
	public PackEntity(String name, String description, AuthorEntity author, Video video, PackUrls packUrls) {
		super(null, null, null);
		this.name = name;
		this.description = description;
		this.publishedOn = new Date();
		this.lastUpdatedOn = new Date();
		
		this.author = author;
		this.authorId = author.getRemoteId();
		this.downloadedOn = new Date();
		// A given video is written into the data; otherwise the field is rebuilt from whatever the
		// data holds, so field and data agree.
		if (video != null)
			setVideo(video);
		else
			this.video = new Video(getDataElement("video"));
		
		if (packUrls != null)
			setPackUrls(packUrls);
		else
			this.packUrls = new PackUrls(getDataArrayElement("pack_urls"));
	}
	
	
	public Date getDownloadDate() {
		return downloadedOn;
	}
	
	public String getPackCode() {
		return packCode;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getRemoteAuthorId() {
		return authorId;
	}
		
	public Date getPublishedOn() {
		return publishedOn;
	}
	
	public Date getLastUpdatedOn() {
		return lastUpdatedOn;
	}
	
	public void setLastUpdatedOn(Date lastUpdatedOn) {
		this.lastUpdatedOn = lastUpdatedOn;
	}
	
	public LocalPackStatus getStatus() {
		return LocalPackStatus.get(status);
	}
	
	public void setStatus(LocalPackStatus status) {
		this.status = status.getCode();
	}
	
	public AuthorEntity getAuthor() {
		return author;
	}
	
	public void setAuthor(AuthorEntity author) {
		this.author = author;
		this.authorId = author.getRemoteId();
	}
	
	public List<AppEntity> getApps() {
		return apps;
	}
	
	public void setApps(List<AppEntity> apps) {
		this.apps = apps;
	}
	
	public Video getVideo() {
		return video;
	}
	
	public void setVideo(Video video) {
		if (video != null)
			this.setDataElement("video", video);
		else
			this.removeDataElement("video");
		this.video = video;
	}

	/**
	 * packUrls must be non-null, because its JSON array is exported into the data under
	 * "pack_urls".
	 */
	public void setPackUrls(PackUrls packUrls) {
		this.packUrls = packUrls;
		this.setDataArrayElement("pack_urls", packUrls.exportJsonArray());
	}
	
	public PackUrls getPackUrls() {
		return packUrls;
	}
	
	/**
	 * A pack counts as valid exactly when JSON details are present.
	 */
	@Override
	public boolean isJsonEntityValid() {
		return hasJsonEntityDetails(); 
	}
	
	@Override
	public String toString() {
		return "PackEntity [packCode=" + packCode + ", name=" + name + ", description=" + description + ", authorId=" + authorId + ", publishedOn=" + publishedOn + ", lastUpdatedOn=" + lastUpdatedOn + ", downloadedOn=" + downloadedOn + ", status=" + status + ", author=" + author + ", apps=" + apps + ", video=" + video + ", packUrls=" + packUrls + "]";
	}

	/**
	 * Case-insensitive search in a fixed order: pack name and description, then the author's name,
	 * description, address and email, then the company's same four fields, then each pack URL's
	 * name, description and url, and last each app name. A null field does not match, since
	 * StringUtils.containsIgnoreCase returns false for null. For example, a keyword found only in
	 * an app name fails every earlier check and returns true from the app loop.
	 */
	public boolean hasKeyword(String keyword) {
		boolean found = StringUtils.containsIgnoreCase(getName(), keyword) || StringUtils.containsIgnoreCase(getDescription(), keyword);
		// Author fields are checked only when the pack's own texts do not match.
		if (!found) {
			AuthorEntity author = getAuthor();
			found = StringUtils.containsIgnoreCase(author.getName(), keyword) ||  StringUtils.containsIgnoreCase(author.getDescription(), keyword) || StringUtils.containsIgnoreCase(author.getAddress(), keyword) || StringUtils.containsIgnoreCase(author.getEmail(), keyword); 
			if (!found) {
				CompanyEntity company = author.getCompany();
				// A missing company is skipped, and the search goes on to the URLs and apps.
				if (company != null) {
					found = StringUtils.containsIgnoreCase(company.getName(), keyword) ||  StringUtils.containsIgnoreCase(company.getDescription(), keyword) || StringUtils.containsIgnoreCase(company.getAddress(), keyword) || StringUtils.containsIgnoreCase(company.getEmail(), keyword);
					if (found)
						return true;
				}
				for (PackUrl item : getPackUrls()) {
					found = StringUtils.containsIgnoreCase(item.getName(), keyword) || StringUtils.containsIgnoreCase(item.getDescription(), keyword) || StringUtils.containsIgnoreCase(item.getUrl(), keyword);
					if (found)
						return true;
				}
					
				for (AppEntity app : getApps()) 
					if (StringUtils.containsIgnoreCase(app.getName(), keyword))
						return true;
					
			}
		}
		return found;
	}
	
}
