/*
 * Creates, edits, imports, fetches, counts and removes packs through Storage, opening a fresh
 * Storage per call and closing it in a finally block. Instance methods use the held Context
 * together with AppManager, which supplies the reconciled app list during removal, and
 * UserManager, which saves contacts before a pack is inserted; static helpers take a Context
 * directly. Packs created or edited here get status MY, as do inserted packs whose remote author
 * matches the registered user. Imported packs are linked to locally stored authors, and packs
 * whose author cannot be resolved are skipped.
 */
package com.zenvario.appack.mobile.android.logic;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.IContact;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.data.json.PackUrls;
import com.zenvario.appack.data.json.Video;
import com.zenvario.appack.mobile.android.data.Storage;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackManager {

	private static final String TAG = PackManager.class.getSimpleName();
	private final Context _context;
	private final AppManager _appManager;
	private final UserManager _userManager;

	public PackManager(Context context) {
		_context = context;
		_appManager = new AppManager(_context, false);
		_userManager = new UserManager(_context);
	}

	/**
	 * Looks up the author from the local user's personal author id, builds the pack with its apps
	 * converted from InstalledApp, marks it MY and inserts it, returning the entity.
	 */
	public PackEntity create(String name, String description,
			LocalUser localUser, List<InstalledApp> apps, Video video,
			PackUrls packUrls) {
		Storage storage = null;
		PackEntity pack;
		try {
			storage = new Storage(_context, false);

			AuthorEntity author = storage.fetchAuthor(localUser
					.getPersonalLocalAuthorId());

			pack = new PackEntity(name, description, author, video, packUrls);
			pack.setApps(Convert.toApps(apps));
			pack.setStatus(LocalPackStatus.MY);
			storage.insertPack(pack);
		} finally {
			if (storage != null)
				storage.close();
		}
		return pack;
	}

	/**
	 * Loads the stored pack without apps or author, then overwrites its fields in memory only;
	 * nothing is written back here, so the changes persist only if the caller stores the returned
	 * pack.
	 */
	public PackEntity getPackForEdit(int packId, String name,
			String description, LocalUser user, List<InstalledApp> apps,
			Video video, PackUrls packUrls) {
		Storage storage = null;
		PackEntity pack;
		try {
			storage = new Storage(_context, false);
			AuthorEntity author = storage
					.fetchAuthor(user.getPersonalLocalAuthorId());
			pack = storage.fetchPack(packId, false, false);
			pack.setAuthor(author);
			pack.setApps(Convert.toApps(apps));
			pack.setStatus(LocalPackStatus.MY);
			pack.setName(name);
			pack.setDescription(description);
			pack.setVideo(video);
			pack.setPackUrls(packUrls);
		} finally {
			if (storage != null)
				storage.close();
		}
		return pack;
	}

	public void insertPacks(List<PackEntity> packsToInsert,
			LocalPackStatus status) {
		final List<PackEntity> downloadedPacksWithAuthorSet = new ArrayList<PackEntity>();
		Storage storage = null;

		try {
			storage = new Storage(_context, true);

			// Caches author lookups by remote author id so several packs by one author hit storage
			// once; a null result is stored too, but get returns null for it, so that author is
			// looked up again for the next pack.
			final Map<String, AuthorEntity> cachedAuthorEntities = new HashMap<String, AuthorEntity>();
			for (PackEntity pack : packsToInsert) {
				String remoteId = pack.getRemoteAuthorId();

				AuthorEntity author = cachedAuthorEntities.get(remoteId);
				if (author == null) {
					IContact authorLight = storage.fetchContactByRemoteId(
							IContact.ContactType.AUTHOR, remoteId);
					author = storage.fetchAuthor(authorLight.getEntityId());
					cachedAuthorEntities.put(remoteId, author);
				}

				// Packs without a resolvable local author are only logged and are never inserted.
				if (author != null) {
					pack.setAuthor(author);
					downloadedPacksWithAuthorSet.add(pack);
				} else {
					Log.w(PackManager.TAG, "could not find author in local db");
				}

				// A null status keeps each pack's own status.
				if (status != null)
					pack.setStatus(status);

			}

			Log.v(PackManager.TAG,
					String.format("updated authors for #%d packs",
							downloadedPacksWithAuthorSet.size()));

			if (downloadedPacksWithAuthorSet.size() > 0) {
				Log.v(PackManager.TAG,
						"there are packs to add/merge to local db, size: "
								+ downloadedPacksWithAuthorSet.size());
				// Each pack is inserted or merged with an existing row one at a time through the
				// same Storage.
				for (PackEntity packToInsertOrUpdate : downloadedPacksWithAuthorSet)
					storage.insertOrUpdate(packToInsertOrUpdate);
			}
		} finally {
			if (storage != null)
				storage.close();
		}
	}

	public void insertPack(PackEntity pack, AuthorEntity author,
			CompanyEntity company, LocalUser user) {
		Storage storage = null;

		// Saves company and author first, so the author attached to the pack is already stored
		// locally.
		_userManager.updateContacts(author, company);
		pack.setAuthor(author);

		for (AppEntity app : pack.getApps()) {
			switch (app.getStatus()) {
			// UNDEFINED app statuses become INSTALLABLE and fall through to the break, so they are
			// accepted; any status not listed throws before anything is stored.
			case UNDEFINED:
				app.setStatus(LocalAppStatus.INSTALLABLE);
			case IGNORED:
			case INSTALLED:
			case UNINSTALLED:
			case INSTALLABLE:
				break;
			default:
				throw new InvalidParameterException(
						"Unexpected pack status: UNDEFINED");
			}
		}

		try {
			// A registered user whose personal remote author id equals the pack's remote author id
			// owns the pack, so it is marked MY; otherwise the pack keeps its status.
			if (user.isRegistered()
					&& user.getPersonalRemoteAuthorId().compareTo(
							pack.getRemoteAuthorId()) == 0) {
				pack.setStatus(LocalPackStatus.MY);
			}

			storage = new Storage(_context, false);
			storage.insertOrUpdate(pack);
		} finally {
			if (storage != null)
				storage.close();
		}
	}

	/**
	 * Delegates to Storage.updatePack by local id, passing removeAppsFromPack through and fixing
	 * the third argument to false.
	 */
	public static PackEntity updatePack(Context context, Integer packId,
			PackEntity pack, boolean removeAppsFromPack) {
		Storage storage = null;
		PackEntity updatedPack;
		try {
			storage = new Storage(context, false);
			updatedPack = storage.updatePack(packId, pack, false, removeAppsFromPack);
		} finally {
			if (storage != null)
				storage.close();
		}
		return updatedPack;
	}

	/**
	 * Same as the id overload but locates the pack by its remote id.
	 */
	public static PackEntity updatePack(Context context, String packRemoteId,
			PackEntity pack, boolean removeAppsFromPack) {
		Storage storage = null;
		PackEntity updatedPack;
		try {
			storage = new Storage(context, false);
			updatedPack = storage.updatePack(packRemoteId, pack, false,
					removeAppsFromPack);
		} finally {
			if (storage != null)
				storage.close();
		}
		return updatedPack;
	}

	/**
	 * Fetches with both boolean flags true; fetchPackByPackCode lets the caller choose them.
	 */
	public static PackEntity fetchPack(Context context, int id) {
		Storage storage = null;
		PackEntity pack;
		try {
			storage = new Storage(context, true);
			pack = storage.fetchPack(id, true, true);
		} finally {
			if (storage != null)
				storage.close();
		}
		return pack;
	}

	public static PackEntity fetchDefaultPack(Context context, Integer authorId) {
		Storage storage = null;
		PackEntity pack;
		try {
			storage = new Storage(context, true);
			pack = storage.fetchDefaultPack(authorId);
		} finally {
			if (storage != null)
				storage.close();
		}
		return pack;
	}

	public static PackEntity fetchPackByPackCode(Context context,
			String packCode, boolean fetchApps, boolean fetchAuthor) {
		Storage storage = null;
		PackEntity pack;
		try {
			storage = new Storage(context, true);
			pack = storage.fetchPackByPackCode(packCode, fetchApps, fetchAuthor);
		} finally {
			if (storage != null)
				storage.close();
		}
		return pack;
	}

	public static List<PackEntity> getAllPacks(Context context) {
		Storage storage = null;
		List<PackEntity> packs;
		try {
			storage = new Storage(context, true);
			packs = storage.getPacks();
		} finally {
			if (storage != null)
				storage.close();
		}
		return packs;
	}

	/**
	 * Same order as AppManager.moveStatusTo: the change is stored before the entity's status is
	 * set.
	 */
	public static PackEntity moveStatusTo(Context context, PackEntity pack,
			LocalPackStatus status) {
		Storage storage = null;
		try {
			storage = new Storage(context, false);
			storage.moveStatusTo(pack, status);
			pack.setStatus(status);
		} finally {
			if (storage != null)
				storage.close();
		}
		return pack;
	}

	/**
	 * Takes the reconciled app list from AppManager, which may first update app statuses, then
	 * unlinks each app from this pack and deletes the app itself once no pack references it; the
	 * pack row is removed last.
	 */
	public void removePack(PackEntity pack) {
		Storage storage = null;
		try {
			storage = new Storage(_context, false);
			List<AppEntity> apps = _appManager.getPackApps(pack);
			for (AppEntity app : apps) {
				storage.removeAppFromPack(app, pack);
				int count = storage.countAppInstances(app);
				if (count == 0)
					storage.removeApp(app);
			}
			storage.removePack(pack);
		} finally {
			if (storage != null)
				storage.close();
		}
	}

	public Map<LocalPackStatus, Integer> countPacks() {
		Storage storage = null;
		Map<LocalPackStatus, Integer> counters = Collections.emptyMap();
		try {
			storage = new Storage(_context, false);
			counters = storage.countPacks();
		} finally {
			storage.close();
		}
		// Adds a zero for every status storage returned no count for, so callers can read any
		// status without a null check.
		for (LocalPackStatus status : LocalPackStatus.values()) {
			if (!counters.containsKey(status))
				counters.put(status, 0);
		}
		return counters;
	}

	/**
	 * Keeps packs that contain every keyword, in input order; an empty keyword array keeps all
	 * packs.
	 */
	public static List<PackEntity> filterPacks(List<PackEntity> packs,
			String[] keywords) {
		List<PackEntity> filteredPacks = new ArrayList<PackEntity>();
		for (PackEntity pack : packs) {
			boolean match = true;
			for (String keyword : keywords) {
				if (!pack.hasKeyword(keyword)) {
					match = false;
					break;
				}
			}
			if (match)
				filteredPacks.add(pack);
		}
		return filteredPacks;
	}
}
