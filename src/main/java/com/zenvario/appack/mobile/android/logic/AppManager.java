/*
 * Reconciles the stored status of a pack's apps with the apps the device reports as installed,
 * using InstalledAppEnumerator's map keyed by store id. Each method opens its own Storage and
 * closes it in a finally block, so no connection is shared between calls. getPackApps corrects
 * stored statuses through moveStatusTo, while countPackAppsByStatus only tallies and writes
 * nothing.
 */
package com.zenvario.appack.mobile.android.logic;

import android.content.Context;

import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.mobile.android.data.Storage;
import com.zenvario.appack.mobile.android.system.InstalledAppEnumerator;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AppManager {

	private final Context _context;
	private final InstalledAppEnumerator _appEnumerator;

	public AppManager(Context context, boolean autoLoadApps) {
		_context = context;
		_appEnumerator = InstalledAppEnumerator.getInstance();
	}

	public int countInstalledApps(List<AppEntity> apps) {
		return _appEnumerator.countInstalled(apps, true);
	}

	public Collection<InstalledApp> getInstalledApp() {
		return _appEnumerator.getApps();
	}

	public List<AppEntity> getPackApps(PackEntity pack) {
		Storage storage = null;
		HashMap<String, InstalledApp> installedApps = _appEnumerator
				.getAppsMap();

		List<AppEntity> storedApps;
		try {
			storage = new Storage(_context, true);
			storedApps = storage.getPackApps(pack.getEntityId());

			for (AppEntity app : storedApps) {
				// UNINSTALLED or INSTALLABLE apps found on the device become INSTALLED, and
				// INSTALLED apps missing from it become UNINSTALLED; other statuses are left as
				// stored.
				switch (app.getStatus()) {
				case UNINSTALLED:
				case INSTALLABLE:
					if (installedApps.containsKey(app.getStoreId()))
						moveStatusTo(app, LocalAppStatus.INSTALLED);
					break;
				case INSTALLED:
					if (!installedApps.containsKey(app.getStoreId()))
						moveStatusTo(app, LocalAppStatus.UNINSTALLED);
				default:
					break;
				}
			}
		} finally {
			if (storage != null)
				storage.close();
		}
		
		return storedApps;
	}

	/**
	 * Persists first and only then sets the status on the passed entity, so if storage throws, the
	 * in-memory status is unchanged; the same instance is returned.
	 */
	public AppEntity moveStatusTo(AppEntity app, LocalAppStatus status) {
		Storage storage = null;
		try {
			storage = new Storage(_context, false);
			storage.moveStatusTo(app, status);
			app.setStatus(status);
		} finally {
			 if (storage != null)
				 storage.close();
		}
		return app;
	}
	
	public HashMap<LocalAppStatus, Integer> countPackAppsByStatus(PackEntity pack) {
		Storage storage = null;
		HashMap<LocalAppStatus, Integer> appStatusCounters = new HashMap<LocalAppStatus, Integer>();
		// One slot per LocalAppStatus value, indexed by each status's code.
		int[] counters = new int[LocalAppStatus.values().length];
		HashMap<String, InstalledApp> installedApps = _appEnumerator.getAppsMap();
		
		try {
			storage = new Storage(_context, false);
			List<AppEntity> storedApps = storage.getPackApps(pack.getEntityId());
			for (AppEntity app : storedApps) {
				switch(app.getStatus()) {
				case IGNORED:
					counters[LocalAppStatus.IGNORED.getCode()]++;
					break;
				// Non-ignored apps are counted by what the device shows: an app present on the
				// device counts as INSTALLED whatever its stored status, otherwise its stored
				// status is counted. For example, a stored UNINSTALLED app now on the device adds
				// one to INSTALLED.
				default:
					if(installedApps.containsKey(app.getStoreId())) {
						counters[LocalAppStatus.INSTALLED.getCode()]++;
						break;
					}
					counters[app.getStatus().getCode()]++;
					break;
				}
			}
			
			for (LocalAppStatus status : LocalAppStatus.values()) {
				int index = status.getCode();
				// Statuses with a negative code have no slot and are left out of the result map.
				if (index < 0) continue;
				appStatusCounters.put(status, counters[index]);
			}
		} finally {
			if (storage != null)
				storage.close();
		} 
		return appStatusCounters;
	}
}
