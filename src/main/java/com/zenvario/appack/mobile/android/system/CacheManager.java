package com.zenvario.appack.mobile.android.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.zenvario.appack.mobile.android.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps the queue of packs to download as one upper-case string with a separator after each code,
 * for example "HELP,TEST,". Methods synchronize on the class because each does a
 * read-modify-write.
 */
public class CacheManager {

    private static final String KEY_STRING_PACK_NAME = "key_cached_packs";

    private static final String PREFERENCES_NAME_CACHED_APPPACKS = "cached_packs_shared_prefs";

    private static final String SEPARATOR = ",";

    private static final String TAG = CacheManager.class.getSimpleName();

    private CacheManager() {

    }

    /**
     * 
     * @param context
     * @return List containing all cached AppPack short names in upper case
     */
    public static synchronized List<String> getCurrentListOfCachedPacks(Context context) {
        List<String> sanitizedPacks = new ArrayList<String>();
        // The trailing separator produces an empty last token, which is dropped below. An empty
        // preference gives an empty list.
        String[] splittedPacks =
                context.getSharedPreferences(PREFERENCES_NAME_CACHED_APPPACKS, Context.MODE_APPEND).
                        getString(KEY_STRING_PACK_NAME, "").split(SEPARATOR);
        List<String> packCodes = Arrays.asList(splittedPacks);
        for (String packCode : packCodes) {
            if (StringUtils.isNotEmpty(packCode)) {
                sanitizedPacks.add(packCode.toUpperCase());
            }
        }

        return sanitizedPacks;
    }

    /**
     * Add pack to cache with given name.
     * 
     * @param context
     * @param shortName
     */
    public static synchronized void addPackToCache(Context context, String shortName) {
        // Codes are upper-cased on both add and remove so that "help" and "HELP" are the same
        // entry.
        shortName = shortName.toUpperCase();
        Log.v(TAG, "persist pack in db: " + shortName);
        SharedPreferences preferences =
                context.getSharedPreferences(PREFERENCES_NAME_CACHED_APPPACKS, Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        // get all separated by comma and check if there is given one, otherwise add it.
        String oldCacheAsString = preferences.getString(KEY_STRING_PACK_NAME, "");
        List<String> cachedPacks = getCurrentListOfCachedPacks(context);
        // check whether current sp is already added to cached packs list.
        if (!cachedPacks.contains(shortName)) {
            if (oldCacheAsString.equals("")) {
                editor.putString(KEY_STRING_PACK_NAME, shortName + SEPARATOR);
            } else {
                // Each code is appended with its own separator. "HELP," plus "test" becomes
                // "HELP,TEST,".
                editor.putString(KEY_STRING_PACK_NAME, oldCacheAsString + shortName + SEPARATOR);
            }
            editor.commit();
        } else {
            // sp is already added to cached packs.
            Log.v(TAG, "pack is already in cache!");
        }
        // get actual list of cached packs
        cachedPacks = getCurrentListOfCachedPacks(context);
        String msg;
        if (AppPackApplication.isCollegePower()) {
            msg = context.getResources().getString(R.string.pack_queued_for_download);
        } else {
            msg = String.format(context.getResources().getString(R.string.pack_queued_for_download, cachedPacks));
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        Log.i(TAG, String.format("Packs will be downloaded in online mode: \n%s", cachedPacks));
    }

    /**
     * Delete pack with given shortname from cache.
     * 
     * @param context 
     * @param shortName
     * @return true if was deleted false otherwise.
     */
    public static synchronized boolean removePackFromCache(Context context, String shortName) {
        shortName = shortName.toUpperCase();
        boolean ok = false;
        // get all separated by comma and remove given one.
        SharedPreferences preferences =
                context.getSharedPreferences(PREFERENCES_NAME_CACHED_APPPACKS, Context.MODE_APPEND);
        Log.v(TAG, String.format("Before removing of %s from %s", shortName, getCurrentListOfCachedPacks(context)));
        String cachedAppPacks = SEPARATOR + preferences.getString(KEY_STRING_PACK_NAME, "");
        if (cachedAppPacks.contains(SEPARATOR + shortName + SEPARATOR)) {
            Log.v(TAG, "remove pack: " + shortName);
            // Only the entry itself is removed, with its separator. "HELP,TEST," minus HELP gives
            // "TEST,", and "TEST,TESTS," minus TEST gives "TESTS,".
            String cacheLeft = cachedAppPacks.replace(SEPARATOR + shortName + SEPARATOR, SEPARATOR).substring(1);

            // A lone "," left over is stored as empty.
            if (cacheLeft.length() == 1) {
                cacheLeft = "";
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_STRING_PACK_NAME, cacheLeft);
            editor.commit();
            ok = true;
        } else {
            Log.w(TAG, "pack to remove not found!: " + shortName);
        }

        Log.v(TAG, String.format("After removing of %s from %s", shortName, getCurrentListOfCachedPacks(context)));
        return ok;
    }
}
