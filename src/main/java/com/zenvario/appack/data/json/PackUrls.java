/*
 * Wraps a pack's list of PackUrl links, read from or written to a Gson JsonArray with the
 * annotation-aware Gson from Convert. The two filters split the same list by whether
 * SystemStatus.extractValidPackId finds a pack id in a link's url, so every link lands in exactly
 * one of them.
 */
package com.zenvario.appack.data.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.system.SystemStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The links of a pack, kept in the pack's data as the "pack_urls" array. Links to other packs are
 * the pack's people; the rest are its links.
 */
public class PackUrls implements Iterable<PackUrl>, Serializable {

	private static final long serialVersionUID = -1925804719473530142L;

	private final List<PackUrl> links;

	public PackUrls(List<PackUrl> links) {
		// Copies the list, so later changes to the caller's list do not reach this one.
		this.links = new ArrayList<PackUrl>(links);
	}

	/**
	 * A null array gives no links.
	 */
	public PackUrls(JsonArray array) {
		links = new ArrayList<PackUrl>();
		if (array != null) {
			for (JsonElement element : array)
				links.add(Convert.getGsonWithAnnotations().fromJson(element, PackUrl.class));
		}
	}

	public JsonArray exportJsonArray() {
		return Convert.getGsonWithAnnotations().toJsonTree(links).getAsJsonArray();
	}

	public List<PackUrl> getPackLinksOnly() {
		return filter(true);
	}

	public List<PackUrl> getLinksOnly() {
		return filter(false);
	}

	private List<PackUrl> filter(boolean packLinks) {
		List<PackUrl> result = new ArrayList<PackUrl>();
		for (PackUrl link : links) {
			// A url that yields a pack id marks a pack link; comparing the result with packLinks
			// keeps one side of the split.
			if ((SystemStatus.extractValidPackId(link.getUrl()) != null) == packLinks)
				result.add(link);
		}
		return result;
	}

	@Override
	public Iterator<PackUrl> iterator() {
		return links.iterator();
	}

	@Override
	public String toString() {
		return "PackUrls " + links;
	}
}
