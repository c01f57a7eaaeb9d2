/*
 * Shared base for author and company contacts. Name and description are plain fields, but website,
 * phone, social links, profession, image and address are named keys in the inherited JSON data,
 * read through get and written through set. The video is kept both as a field and as a "video"
 * element in that data: setVideo updates both, and the full constructor rebuilds the field from
 * the data. Subclasses fix the ContactType through the protected constructors.
 */
package com.zenvario.appack.data.entity;

import com.google.gson.annotations.Expose;
import com.zenvario.appack.data.json.Video;

public abstract class BaseContactEntity extends BaseEntity implements IContact{
	
	private static final long serialVersionUID = 617994343300187210L;
	
	private ContactType contactType;
	@Expose
	private String name;
	@Expose
	private String description;
	private Video video;

	//Used for retrieval
	@Override
	public ContactType getContactType() {
		return contactType;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getDescription() {
		return description;
	}
	
	/**
	 * Each contact detail from here on is a key in the inherited data, not a field; the key
	 * strings must match the ones the setters below use.
	 */
	@Override
	public String getWebsite() {
		return get("website");
	}
		
	@Override
	public String getPhone() {
		return get("phoneNumber");
	}
	
	@Override
	public String getEmail() {
		return get("email");
	}
	
	@Override
	public String getFacebook() {
		return get("facebook");
	}
	
	@Override
	public String getGooglePlus() {
		return get("googlePlus");
	}
	
	@Override
	public String getTwitter() {
		return get("twitter");
	}
		
	@Override
	public String getLinkedIn() {
		return get("linkedIn");
	}
		
	@Override
	public String getWebCustom1() {
		return get("webCustom1");
	}
	
	@Override
	public String getWebCustom2() {
		return get("webCustom2");
	}
	
	@Override
	public String getProfession() {
		return get("profession");
	}
	
	@Override
	public String getImage() {
		return get("image");
	}
	
	@Override
	public String getAddress() {
		return get("address");
	}
	
	@Override
	public Video getVideo() {
		return video;
	}
	
	//Used for update
	public void setName(String name) {
		// An empty string leaves the current name in place, so an update that sends a blank value
		// keeps the old name; name must not be null, since equals is called on it.
		if (!name.equals(""))
			this.name = name;
	}
	
	/**
	 * Same rule as setName: an empty value keeps the old description, and null must not be passed.
	 */
	public void setDescription(String description) {	
		if (!description.equals(""))
		this.description = description;
	}
	
	public void setWebsite(String website) {
		set("website", website);
	}
		
	public void setPhone(String phoneNumber) {
		set("phoneNumber", phoneNumber);
	}
	
	public void setEmail(String email) {
		set("email", email);
	}
	
	public void setFacebook(String facebook) {
		set("facebook", facebook);
	}
	
	public void setGooglePlus(String googlePlus) {
		set("googlePlus", googlePlus);
	}
	
	public void setTwitter(String twitter) {
		set("twitter", twitter);
	}
		
	public void setLinkedIn(String linkedIn) {
		set("linkedIn", linkedIn);
	}
		
	public void setWebCustom1(String webCustom1) {
		set("webCustom1", webCustom1);
	}
	
	public void setWebCustom2(String webCustom2) {
		set("webCustom2", webCustom2);
	}
	
	public void setProfession(String profession) {
		set("profession", profession);
	}
	
	public void setImage(String image) {
		set("image", image);
	}
	
	public void setAddress(String address) {
		set("address", address);
	}
	
	/**
	 * Keeps the data and the field in step: a non-null video is written under "video", null
	 * removes that key, and the field takes the same value either way.
	 */
	public void setVideo(Video video) {
		if (video != null)
			this.setDataElement("video", video);
		else
			this.removeDataElement("video");
		this.video = video;
	}
	
	protected BaseContactEntity(Integer entityId, String remoteId, ContactType contactType, String name, String description, String data) {
		super(entityId, remoteId, data);
		this.contactType = contactType;
		this.name = name;
		this.description = description;
		// Rebuilds the video from the stored data, so getVideo matches what the data holds.
		video = new Video(getDataElement("video"));
	}
	
	protected BaseContactEntity(ContactType contactType) {
		this(contactType, null);
	}
	
	/**
	 * Builds a contact with only a local id and no remote id or data; name, description and video
	 * stay null.
	 */
	protected BaseContactEntity(ContactType contactType, Integer entityId) {
		super(entityId, null);
		this.contactType = contactType;
	}
	
}
