package com.zenvario.appack.mobile.android.system;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

/**
 * Helper class for automatically downloading packs at first start of application.
 */
public class AutoPackDownloader {
    /**
     * Codes queued by downloadPacks unless they already appear in the caller's set.
     */
    private static final String[] _packsToDownloadAtFirstStartup = new String[] {"HELP", "TEST"};
    
    /**
     * Automatically downloads set of predefined packs.
     * @param context
     * @param downloadedPacksCodes
     * @return hash set with downloaded packcodes, or null if nothing new was queued
     */
    public static HashSet<String> downloadPacks(Context context, HashSet<String> downloadedPacksCodes) {
        // The passed set is changed in place: each missing code is queued for caching and added to
        // it.
        boolean dirty = false;
        HashSet<String> packCodes;
        if (downloadedPacksCodes != null) {
            packCodes = downloadedPacksCodes;
        } else {
            packCodes = new HashSet<String>();
        }
        for (int i = 0; i < _packsToDownloadAtFirstStartup.length; i++) {
            if (!packCodes.contains(_packsToDownloadAtFirstStartup[i])) {
                // pack not downloaded yet, queue it
                CacheManager.addPackToCache(context, _packsToDownloadAtFirstStartup[i]);
                packCodes.add(_packsToDownloadAtFirstStartup[i]);
                dirty = true;
            }
        }
         
        // The cache updater service is started on every call, even when nothing new was queued.
        Intent intentStarter = new Intent(context, PackCacheUpdaterService.class);
        context.startService(intentStarter);
        
        // Returns null when nothing was added, so the caller does not rewrite the stored set.
        if (!dirty) {
            packCodes = null;
        }
        return packCodes;
    }

}
