/*
 * Stores a video as a JsonEntity whose object holds a type code and a videoId, and builds its
 * watch Uri from that id.
 */
package com.zenvario.appack.data.json;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.zenvario.appack.data.entity.support.VideoType;

/**
 * A video of a pack, an author or a company, kept in the entity's data as the "video" element.
 */
public class Video extends JsonEntity {

	private static final long serialVersionUID = -3412076125502358820L;

	private static final String YOUTUBE_URL = "https://www.youtube.com/watch?v=";

	/**
	 * A null element gives an invalid video, whose id is null.
	 */
	public Video(JsonObject element) {
		super(element != null ? element.toString() : null);
	}

	public Video(VideoType type, String videoId) {
		super();
		set("type", String.valueOf(type.getCode()));
		set("videoId", videoId);
	}

	public String getVideoId() {
		return get("videoId");
	}

	public Uri getUri() {
		// The id is encoded before it is joined, so characters such as & or # cannot end the query
		// value early.
		return Uri.parse(YOUTUBE_URL + Uri.encode(getVideoId()));
	}

	@Override
	public boolean isJsonEntityValid() {
		// Valid as soon as a videoId is present, whatever the stored type.
		return getVideoId() != null;
	}

	@Override
	public String toString() {
		return "Video [videoId=" + getVideoId() + "]";
	}
}
