/*
 * Sets up app-wide services at process start and keeps per-install state in the private appk-prefs
 * SharedPreferences. onCreate initialises analytics, storage, the API base URL and other helpers.
 * It then compares the installed version code with the last stored one and, on a change, queues
 * the built-in packs through AutoPackDownloader and records which were queued. The instance
 * methods read and write preference entries as JSON or comma-joined strings: the local user,
 * custom URLs and user-added link types. Static helpers classify link types and screen size.
 */
package com.zenvario.appack.mobile.android.system;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.data.Storage;
import com.zenvario.appack.mobile.android.helpers.ClientIdGenerator;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.AppkBroker;
import com.zenvario.appack.mobile.android.net.IAppPackBroker;
import com.zenvario.appack.mobile.android.net.ImageDownloader;
import com.zenvario.appack.service.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class AppPackApplication extends Application {
    public static final String APPK_BASE_URL_PROD = "https://api.packhost.example:443";
    // Always "CURRENT" must be HTTPS :)    
    public static final String APPK_CURRENT_BASE_URL = APPK_BASE_URL_PROD;
    public static final String APPK_BASE_URL_STAGE = "http://203.0.113.20:8000";
    public static final String APPK_BASE_URL_DEV = "http://10.0.2.2:8000";
    private static final String TAG = AppPackApplication.class.getSimpleName();
    public static final String APPK_ME_URL = "http://packhost.example";
    public static final String APPK_ME_SUFFIX =  "packhost.example";
    /**
     * Set once in onCreate from a fixed marker in the package name and read through the static
     * getter; it is false until then.
     */
    private static boolean _isCollegePower;
    private static final String LAST_APP_VERSION = "lastAppVersion";
    private static final String AUTO_DOWNLOADED_PACK_CODES = "autoDownloadedPackCodes";
    private static final String HTTPS_PREFIX = "https://";
    private static final String HTTP_PREFIX = "http://";
    /**
     * Null until onCreate runs. getLocalUser and getCustomUrls return null in that case, while the
     * other accessors dereference it directly.
     */
    private SharedPreferences _preferences;
    private final AppLifecycle _appLifecycle = new AppLifecycle();

    public static boolean isCollegePower() {
        return _isCollegePower;
    }

    /**
     * Creates a new broker on every call; nothing is cached.
     */
    public static IAppPackBroker getAppPackBroker(Context context) {
        return new AppkBroker(context);
    }

    /**
     * Get instance for application-wide state.
     * 
     * @param applicationContext
     * Any Context.
     * @return The application instance.
     */
    public static AppPackApplication get(Context applicationContext) {
        // The cast holds only when the process's Application object is this class; otherwise a
        // ClassCastException is thrown.
        return (AppPackApplication) applicationContext.getApplicationContext();
    }

    @Override
    public void onCreate() {
        Analytics.initialize(this);
        registerComponentCallbacks(_appLifecycle);
        _isCollegePower = getApplicationContext().getPackageName().toLowerCase().contains("collegepower");

        try {
            // Loads AsyncTask's class from onCreate, which runs on the main thread, so its static
            // initialisation happens there; a missing class is only logged.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "Class not found", e);
        }

        Storage.upgrade(this);
        _preferences = this.getSharedPreferences("appk-prefs", Context.MODE_PRIVATE);
        // The appk.api.url system property can override the base URL; otherwise the constant
        // current base URL is used.
        AppkApiUrlProvider.initialize(System.getProperty("appk.api.url", APPK_CURRENT_BASE_URL));
        ImageDownloader.initialize(getApplicationContext());
        InstalledAppEnumerator.initialize(getApplicationContext());
        SystemServiceHelper.initialize(getApplicationContext());
        PackSynchronizerService.installService(this, false, true);

        // global Application initialization
        Convert.initialize(this);
        try {
            // get current version code
            int currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // The stored version defaults to 0, so the first launch after install also counts as a
            // change. For example, stored 0 and installed 12 queues the packs, then stores 12.
            if (currentVersion != getLastAppVersion()) {
                // app version changed: download help packs
                HashSet<String> downloadedPacks = AutoPackDownloader.downloadPacks(this, getDownloadedHelpPacksCodes());
                updateLastAppVersion(currentVersion);
                // A null set is ignored here, which leaves the previous record untouched.
                storeAutoDownloadedPackCodes(downloadedPacks);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the JSON array written by storeAutoDownloadedPackCodes. It returns null when nothing
     * has been stored, which downloadPacks treats as an empty set.
     */
    private HashSet<String> getDownloadedHelpPacksCodes() {
        HashSet<String> packCodes = null;
        String json = _preferences.getString(AUTO_DOWNLOADED_PACK_CODES, null);
        if (StringUtils.isNotEmpty(json)) {
            Gson gson = Convert.getGson();
            packCodes = gson.fromJson(json, HashSet.class);
        }
        return packCodes;
    }


    void storeAutoDownloadedPackCodes(HashSet<String> downloadedHelpPackCodes) {
        if (downloadedHelpPackCodes != null) {
            Gson gson = Convert.getGson();
            String json = gson.toJson(downloadedHelpPackCodes);
            _preferences.edit().putString(AUTO_DOWNLOADED_PACK_CODES, json).commit();
        }
    }


    private int getLastAppVersion() {
        return _preferences.getInt(LAST_APP_VERSION, 0);
    }

    private void updateLastAppVersion(int currentVersion) {
        _preferences.edit().putInt(LAST_APP_VERSION, currentVersion).commit();
    }

    /**
     * Returns the stored user. On first use it instead creates one with a client id from
     * ClientIdGenerator and persists it, so later calls return the same id.
     */
    public LocalUser getLocalUser() {
        LocalUser localUser = null;
        Gson gson;
        if (_preferences != null) {
            String json = _preferences.getString("localUser", null);
            if (StringUtils.isNotEmpty(json)) {
                gson = Convert.getGson();
                localUser = gson.fromJson(json, LocalUser.class);
            } else {
                String clientId = ClientIdGenerator.generateId(getApplicationContext());
                localUser = new LocalUser(clientId);
                storeLocalUser(localUser);
            }
        }
        return localUser;
    }

    public void storeLocalUser(LocalUser user) {
        Gson gson = Convert.getGson();
        String json = gson.toJson(user);
        _preferences.edit().putString("localUser", json).commit();
    }

    /**
     * Returns null when no list was ever stored or the preferences are not yet loaded.
     */
    public String[] getCustomUrls() {
        String[] customUrls = null;
        Gson gson;
        if (_preferences != null) {
            String json = _preferences.getString("customUrls", null);
            if (StringUtils.isNotEmpty(json)) {
                gson = Convert.getGson();
                customUrls = gson.fromJson(json, String[].class);
            }
        }
        return customUrls;
    }

    public void storeCustomUrls(String[] customUrls) {
        if (customUrls != null) {
            // add http:// prefix to link if it not has one of prefixes
            for (int i = 0; i < customUrls.length; i++) {
                if (customUrls[i] != null && !customUrls[i].startsWith(HTTP_PREFIX) && !customUrls[i].startsWith(HTTPS_PREFIX)) {
                    customUrls[i] = HTTP_PREFIX + customUrls[i];
                }
            }
        }
        // A null array is still written: Gson serialises it as null, and getCustomUrls reads it
        // back as null.
        Gson gson = Convert.getGson();
        String json = gson.toJson(customUrls);
        _preferences.edit().putString("customUrls", json).commit();
    }
    private final String SEPARATOR = ",";
    private final String TYPE_KEY = "linkType";

    /**
     * Builds a new list on each call: the nine built-in types followed by the saved user types in
     * storage order, with duplicates kept.
     */
    public List<String> getPredefinedTypesOfLink() {
        List<String> predefinedTypes = new ArrayList<String>() {
            {
                add("Article");
                add("DBC");
                add("Image");
                add("Form");
                add("Offer");
                add("PDF");
                add("Presentation");
                add("Website");
                add("Video");
            }
        };
        predefinedTypes.addAll(getSavedTypes());
        return predefinedTypes;
    }

    /**
     * Matches case-insensitively against the built-in types only, so "pdf" gives true. User-added
     * types and null or empty input give false.
     */
    public static boolean isEmbeddableLinkType(String urlType) {
        List<String> embeddableTypes = new ArrayList<String>() {
            {
                add("Article");
                add("DBC");
                add("Image");
                add("Form");
                add("Offer");
                add("PDF");
                add("Presentation");
                add("Website");
                add("Video");
            }
        };
        boolean found = false;
        if(StringUtils.isNotEmpty(urlType)) {
            for(String type: embeddableTypes) {
                if(urlType.equalsIgnoreCase(type)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }


    /**
     * Store entered type of link
     * 
     * @param type
     */
    public void storeNewTypeOfLink(String type) {
        // Appends without checking for duplicates and without a trailing separator: storing "Blog"
        // then "Podcast" yields "Blog,Podcast".
        String storedTypes = _preferences.getString(TYPE_KEY, null);
        if (storedTypes == null) {
            storedTypes = type;
        } else {
            storedTypes += SEPARATOR + type;
        }
        _preferences.edit().putString(TYPE_KEY, storedTypes).commit();

        Log.v(TAG, "current types: " + storedTypes);
    }

    /**
     * Extract user-defined url types
     */
    private List<String> getSavedTypes() {
        // Splits the stored string back into types, e.g. "Blog,Podcast" into [Blog, Podcast]; with
        // nothing stored, the list is empty.
        List<String> list = new ArrayList<String>();
        String storedTypes = _preferences.getString(TYPE_KEY, null);
        if (storedTypes != null) {
            list = Arrays.asList(storedTypes.split(SEPARATOR));
        }
        Log.v(TAG, "extracted types: " + list);
        return list;
    }

    /**
     * We consider that current device is a tablet if
     * its screenlayout is either xlarge or large.
     * @param context - current activity
     */
    public static boolean isTablet(Context context) {
      // Masks the size bits of screenLayout and compares them, so only large and xlarge screens
      // count; normal and small screens give false.
      boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
      boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
          Configuration.SCREENLAYOUT_SIZE_LARGE);
      return (xlarge || large);
    }
}
