/*
 * Keeps an in-memory map of user-installed applications, keyed by store id, for lookups by other
 * parts of the app. initialize builds the single shared instance from a Context and fills the map
 * at once; getInstance returns null until then. reloadApps rebuilds the map from the
 * PackageManager, and the lookups, the count over AppEntity lists and loadIcon all read that same
 * map.
 */
package com.zenvario.appack.mobile.android.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class InstalledAppEnumerator {

    private static InstalledAppEnumerator _instance;

    private static final boolean SHOW_SYSTEM_APPLICATIONS = true;

    private final PackageManager _packageManager;
    private final String _appPackPackageName;
    private final HashMap<String, InstalledApp> _apps;

    public static void initialize(Context context) {
        InstalledAppEnumerator._instance = new InstalledAppEnumerator(context);
    }

    public static InstalledAppEnumerator getInstance() {
        return _instance;
    }

    private InstalledAppEnumerator(Context context) {
        _apps = new HashMap<String, InstalledApp>();
        _packageManager = context.getPackageManager();
        _appPackPackageName = context.getPackageName();

        reloadApps();
    }

    public Collection<InstalledApp> getApps() {
        return _apps.values();
    }

    /**
     * Hands out the internal map itself, so callers see later reloads and any change they make
     * alters this enumerator's state.
     */
    public HashMap<String, InstalledApp> getAppsMap() {
        return _apps;
    }

    public boolean isInstalled(String storeId) {
        return _apps.containsKey(storeId);
    }

    public InstalledApp getInstalledApp(String storeId) {
        return _apps.get(storeId);
    }

    public void reloadApps() {
        // Clearing first means apps uninstalled since the last load drop out of the map.
        this._apps.clear();

        List<PackageInfo> appInfos = _packageManager.getInstalledPackages(0);
        for (PackageInfo appInfo : appInfos) {
            // The application's own package is always skipped.
            if( appInfo.applicationInfo.packageName.equals(this._appPackPackageName))
                continue;

            String label = appInfo.applicationInfo.loadLabel(_packageManager).toString();
            // Objects.toString with a null default keeps description null, rather than the text
            // null, when the app has no description.
            String description = Objects.toString(appInfo.applicationInfo.loadDescription(_packageManager), null);

            if (!StringUtils.isEmpty(label)) {
                // Bitmask test: only apps without the FLAG_SYSTEM bit are stored, so system apps
                // and apps with an empty label never enter the map.
                if ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                    InstalledApp app = new InstalledApp(label, description, appInfo.packageName, appInfo.applicationInfo.loadIcon(this._packageManager));
                    this._apps.put(app.getStoreId(), app);
                }
            }
        }
    }

    // count the number of apps in the list that are installed on the device.
    public int countInstalled(List<AppEntity> apps, boolean skipIgnored) {
        int count = 0;

        for (AppEntity app : apps) {
            // Example: with skipIgnored true, an IGNORED app is not counted even if installed; any
            // other app counts when its remote id is a key of the map.
            if( skipIgnored && app.getStatus() == LocalAppStatus.IGNORED )
                continue;
            if (this._apps.containsKey(app.getRemoteId()))
                count++;
        }
        return count;
    }

    public Drawable loadIcon(String storeId) {
        Drawable icon = null;

        if (isInstalled(storeId)) {
            InstalledApp theApp = this.getInstalledApp(storeId);

            try {
                // The store id is passed as a package name; a loaded icon is also stored on the
                // InstalledApp, while a package gone since the last reload leaves the result null.
                icon = _packageManager.getApplicationIcon(storeId);
                theApp.setDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing.
            }
        }

        return icon;
    }
}
