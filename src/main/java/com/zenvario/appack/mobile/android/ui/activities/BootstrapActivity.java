/*
 * Entry point for a custom-scheme URL that names a pack. It pulls the pack code from the intent
 * data and looks for that pack locally. If it is missing, the code is queued in the cache and the
 * cache updater service is started. In every case it opens the dashboard with the code and pack,
 * either of which may be null, then finishes.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.helpers.Validator;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.system.CacheManager;
import com.zenvario.appack.mobile.android.system.PackCacheUpdaterService;

public class BootstrapActivity extends Activity {

	private static final String TAG = BootstrapActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadPackFromCustomSchemeUrl(getIntent());
	}
	
	private void downloadPackFromCustomSchemeUrl(Intent intent) {
		PackEntity pack = null;
		String packCode = null;
		// Both the code and the pack stay null when the intent has no data or no code can be
		// extracted from the URL.
		if ((intent != null) && (intent.getData() != null)) {
			packCode = Validator.extractPackCodeFromCustomUrl(intent.getData());
		
			if (packCode != null) {
				Log.v(TAG, "Showing pack from custom URL " + intent.getDataString());

				pack = PackManager.fetchPackByPackCode(this, packCode, false, false);
				if (pack != null) {
					Log.v(TAG, "Pack already in local DB, opening details activity");
				
				} else {
					Log.v(TAG, "Pack non downloaded yet, adding to the list of packs to download");
					CacheManager.addPackToCache(this, packCode);
					// The code is queued before the service starts, so the next cache update
					// includes it.
					startService(new Intent(this, PackCacheUpdaterService.class));
					
				}
			}
		}
		DashboardActivity.show(this, packCode, pack);
		finish();
	}


}
