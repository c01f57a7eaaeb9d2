package com.zenvario.appack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.system.CacheManager;
import com.zenvario.appack.mobile.android.system.PackCacheUpdaterService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PackDownloadTest extends AppTestBase {

	/** Runs the cache updater as the system runs a started service. */
	static void runCacheUpdater() {
		Robolectric.buildService(PackCacheUpdaterService.class, new Intent(app(), PackCacheUpdaterService.class)).create().startCommand(0, 1);
	}

	static int savedPacks() {
		return new PackManager(app()).countPacks().get(LocalPackStatus.NORMAL);
	}

	@Test
	public void firstStartDownloadsHelpAndTestInTheBackground() {
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(PackCacheUpdaterService.class.getName(), started.getComponent().getClassName());
		assertEquals(2, CacheManager.getCurrentListOfCachedPacks(app()).size());

		runCacheUpdater();

		waitFor("HELP and TEST", () -> savedPacks() == 2);
		assertNotNull(PackManager.fetchPackByPackCode(app(), "HELP", true, true));
		waitFor("the queue to empty", () -> CacheManager.getCurrentListOfCachedPacks(app()).isEmpty());
	}
}
