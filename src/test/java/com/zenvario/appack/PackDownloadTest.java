/*
 * Tests the ways a pack reaches the device: the download at first start, typed codes, codes queued
 * while offline, appkme links, scanned QR codes and cached images. Codes that are waiting to
 * download are read through CacheManager.getCurrentListOfCachedPacks. PackCacheUpdaterService is
 * started to work through that list, and the tests watch it shrink. Network changes are faked by
 * setting the shadow ConnectivityManager's active network and sending CONNECTIVITY_ACTION
 * broadcasts. The scanner app is faked by handing a result straight to the scan screen's request.
 */
package com.zenvario.appack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.sun.net.httpserver.HttpServer;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.net.ImageDownloader;
import com.zenvario.appack.mobile.android.system.CacheManager;
import com.zenvario.appack.mobile.android.system.PackCacheUpdaterService;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.AddPackActivity;
import com.zenvario.appack.mobile.android.ui.activities.BootstrapActivity;
import com.zenvario.appack.mobile.android.ui.activities.DashboardActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackDetailsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PacksListActivity;
import com.zenvario.appack.mobile.android.ui.activities.ScanPackCodeActivity;
import com.zenvario.appack.server.ApiServer;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PackDownloadTest extends AppTestBase {

	/**
	 * Counts packs with status NORMAL, kept apart from MY, which other tests use for the user's
	 * own packs.
	 */
	private static int savedPacks() {
		return new PackManager(app()).countPacks().get(LocalPackStatus.NORMAL);
	}

	/**
	 * Passing null leaves no active network, which the app treats as being offline.
	 */
	private static void setNetwork(android.net.NetworkInfo network) {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
	}

	/**
	 * Each call builds a new screen, so every code is checked on its own screen and the returned
	 * screen shows only that code's outcome.
	 */
	private static AddPackActivity typeCode(String code) {
		AddPackActivity screen = Robolectric.buildActivity(AddPackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.editAppPackId)).setText(code);
		screen.findViewById(R.id.btnDownloadAppPack).performClick();
		return screen;
	}

	@Test
	public void firstStartDownloadsHelpAndTestInTheBackground() {
		// At start-up the app has already started the updater service and queued two codes.
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(PackCacheUpdaterService.class.getName(), started.getComponent().getClassName());
		// Once the seed packs are downloaded, both are stored and the queue must empty.
		assertEquals(2, CacheManager.getCurrentListOfCachedPacks(app()).size());

		downloadSeedPacks();

		assertEquals(2, savedPacks());
		waitFor("the queue to empty", () -> CacheManager.getCurrentListOfCachedPacks(app()).isEmpty());
	}

	@Test
	public void aTypedCodeIsCheckedThenDownloadedAndOpened() {
		openDashboard();
		// A blank code counts as empty and shows the empty-code error in the error label.
		AddPackActivity empty = typeCode(" ");
		// The screen tints its own copy of the download icon only.
		assertNull(app().getResources().getDrawable(R.drawable.download_30, null).getColorFilter());
		// A code with a hyphen fails the format check before any request is sent, so its error is
		// the invalid-code one.
		TextView error = empty.findViewById(R.id.lblAppPackIdError);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(empty.getString(R.string.error_empty_app_pack_id), error.getText().toString());
		assertEquals(empty.getString(R.string.error_invalid_app_pack_code),
				((TextView) typeCode("AB-12").findViewById(R.id.lblAppPackIdError)).getText().toString());

		// A well-formed but unknown code shows the not-found message, and the screen stays open.
		AddPackActivity unknown = typeCode("NOSUCH");
		waitFor("the not-found notice", () -> showsMessage(unknown.getString(R.string.error_pack_not_found)));
		assertFalse(unknown.isFinishing());

		// Lower-case "test" is stored as "TEST", but the dashboard receives the code exactly as it
		// was typed.
		AddPackActivity found = typeCode("test");
		waitFor("the download", () -> found.isFinishing());
		assertNotNull(PackManager.fetchPackByPackCode(app(), "TEST", true, true));
		Intent dashboard = nextStartedActivity();
		assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
		assertEquals("test", dashboard.getStringExtra("extra_pack_code"));

		// Without a session the code is sent after signing in, spaces removed as before.
		UserSession.getInstance().clear();
		// Typed with a space, this code is expected to be stored as HELP.
		typeCode("HE LP");
		waitFor("the spaced code after signing in", () -> PackManager.fetchPackByPackCode(app(), "HELP", false, false) != null);
	}

	@Test
	public void offlineCodesWaitForTheNetworkToReturn() {
		// Started services are cleared first, so the null check after the offline broadcast only
		// sees new starts.
		shadowOf(app()).clearStartedServices();
		downloadSeedPacks();
		android.net.NetworkInfo network = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		setNetwork(null);
		// Both codes are typed with no network. HELP is then removed, so it must be downloaded
		// again, while HELPS has no match on the server.
		AddPackActivity screen = typeCode("HELP");
		typeCode("HELPS");
		new PackManager(app()).removePack(PackManager.fetchPackByPackCode(app(), "HELP", false, false));
		// Queuing clears the field, and both codes must now wait in the list.
		assertEquals("", ((EditText) screen.findViewById(R.id.editAppPackId)).getText().toString());
		assertEquals(2, CacheManager.getCurrentListOfCachedPacks(app()).size());

		// A connectivity broadcast while still offline must not start the updater.
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedService());

		setNetwork(network);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(PackCacheUpdaterService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services itself, so the service is built from the
		// recorded intent and its command is run by hand.
		Robolectric.buildService(PackCacheUpdaterService.class, service).create().startCommand(0, 1);
		waitFor("the queued pack", () -> PackManager.fetchPackByPackCode(app(), "HELP", false, false) != null);
		// HELP is fetched and leaves the queue. HELPS has no match and is kept, so the list
		// becomes exactly ["HELPS"].
		waitFor("only the unknown code to stay queued", () -> CacheManager.getCurrentListOfCachedPacks(app()).equals(Arrays.asList("HELPS")));
	}

	@Test
	public void anAppkmeLinkOpensAStoredPackAndQueuesANewOne() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("appkme://pack/test"));
		// The manifest must route appkme pack links to BootstrapActivity.
		assertEquals(BootstrapActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
		shadowOf(app()).clearStartedServices();

		// The pack is not stored yet, so the bootstrap passes the upper-cased code on and starts
		// the updater to fetch it.
		Robolectric.buildActivity(BootstrapActivity.class, link).create();
		assertEquals("TEST", nextStartedActivity().getStringExtra("extra_pack_code"));
		assertEquals(PackCacheUpdaterService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

		// Given only a code for a pack that is not stored, the dashboard opens the list and then
		// the details screen. The details screen finishes at once.
		Robolectric.buildActivity(DashboardActivity.class, new Intent(app(), DashboardActivity.class).putExtra("extra_pack_code", "TEST")).setup().get();
		openStarted(PacksListActivity.class);
		PackDetailsActivity details = openStarted(PackDetailsActivity.class);
		assertTrue(details.isFinishing());

		downloadSeedPacks();
		// Once the pack is stored, the same link opens it by its stored id instead of by its code.
		Robolectric.buildActivity(BootstrapActivity.class, link).create();
		Intent open = nextStartedActivity();
		assertEquals(PackManager.fetchPackByPackCode(app(), "TEST", false, false).getEntityId().intValue(), open.getIntExtra("extra_pack_id", -1));
	}

	/** Opens the scan screen from the dashboard; the scanner app's answer is the given text. */
	private static ScanPackCodeActivity scan(String text) {
		openDashboard().onPackScanClick(null);
		ScanPackCodeActivity scan = Robolectric.buildActivity(ScanPackCodeActivity.class, nextStartedActivity()).setup().get();
		// The scan screen asks the scanner with the SCAN action. The answer it gets back is OK
		// with the given text in SCAN_RESULT.
		Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
		return scan;
	}

	/** Closes the notice that is showing, and tells whether its screen closed with it. */
	private static boolean closesWithItsNotice(Activity screen, int message) {
		// Waits for the notice to appear, presses its OK button, then idles the main looper so a
		// queued finish can run before the check.
		waitFor("the notice", () -> showsMessage(screen.getString(message)));
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen.isFinishing();
	}

	@Test
	public void aScannedPackCodeIsDownloadedAndOtherTextsAreRefused() {
		android.content.ComponentName scannerApp = new android.content.ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
		android.content.IntentFilter scanFilter = new android.content.IntentFilter("com.google.zxing.client.android.SCAN");
		scanFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// A fake scanner activity with a matching filter is registered, so the scan screen finds a
		// handler and does not offer to install one.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(scannerApp);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(scannerApp, scanFilter);

		// Text that is not a pack link is refused. A well-formed link to an unknown pack gets the
		// not-found notice. The screen closes with either notice.
		assertTrue(closesWithItsNotice(scan("hello world"), R.string.error_scan_invalid_pack_code));
		assertTrue(closesWithItsNotice(scan("appkme://pack/nosuch"), R.string.error_pack_not_found));

		// A scanned lower-case code is stored as HELP, and the upper-cased code is passed on.
		ScanPackCodeActivity help = scan("appkme://pack/help");
		waitFor("the scanned pack", () -> help.isFinishing());
		assertNotNull(PackManager.fetchPackByPackCode(app(), "HELP", false, false));
		assertEquals("HELP", nextStartedActivity().getStringExtra("extra_pack_code"));
	}

	@Test
	public void withoutAScannerAppTheScanScreenOffersOneAndCloses() {
		// No scanner is registered here, so opening the screen shows the install offer at once.
		ScanPackCodeActivity scan = Robolectric.buildActivity(ScanPackCodeActivity.class).setup().get();
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting the offer opens the scanner's store page and closes the scan screen.
		assertEquals("market://details?id=com.google.zxing.client.android", shadowOf(scan).getNextStartedActivity().getDataString());
		assertTrue(scan.isFinishing());
	}

	@Test
	public void imagesAreDownloadedOnceThenShownFromTheDiskCache() throws Exception {
		downloadSeedPacks();
		PackDetailsActivity.showPack(Robolectric.buildActivity(DashboardActivity.class).setup().get(),
				PackManager.fetchPackByPackCode(app(), "HELP", false, false).getEntityId(), 1);
		PackDetailsActivity details = openStarted(PackDetailsActivity.class);
		File cache = app().getCacheDir();
		// The details screen loads the portrait and the logo in the background. The check waits
		// until at least two cache files whose names end in ".0" exist.
		waitFor("the cached portrait and logo", () -> cache.list((dir, name) -> name.endsWith(".0")).length >= 2);

		String portrait = server.getBaseUrl() + "/images/portrait.png";
		ImageView view = new ImageView(app());
		int width = details.findViewById(R.id.imgAuthorPortrait).getLayoutParams().width;
		// The check runs right after the call with no wait. The image at the same width must
		// therefore already be on a new view, read from the disk cache.
		ImageDownloader.getInstance().downloadAndShow(portrait, width, view, false);
		assertTrue(view.getDrawable() instanceof BitmapDrawable);

		// A download that fails once is tried again by the next request for the image.
		byte[] logo;
		// The real logo bytes are read from the server's resources so that the second reply
		// decodes as an image.
		try (java.io.InputStream in = ApiServer.class.getResourceAsStream("/appk-server/images/logo.png")) {
			logo = in.readAllBytes();
		}
		AtomicInteger requests = new AtomicInteger();
		// The first request gets a 503 with no body (length -1), and every later request gets a
		// 200 with the logo.
		HttpServer flaky = serve(exchange -> {
			boolean fails = requests.getAndIncrement() == 0;
			exchange.sendResponseHeaders(fails ? 503 : 200, fails ? -1 : logo.length);
			if (!fails)
				exchange.getResponseBody().write(logo);
			exchange.close();
		});
		try {
			String url = "http://127.0.0.1:" + flaky.getAddress().getPort() + "/logo.png";
			// Sent to a view that is thrown away. The wait only confirms that the failing request
			// was made.
			ImageDownloader.getInstance().downloadAndShow(url, width, new ImageView(app()), false);
			waitFor("the failed download", () -> requests.get() == 1);
			ImageView again = new ImageView(app());
			// Requesting the same URL again must reach the server again, so the failure is not
			// cached and a later try shows the bitmap.
			waitFor("the second try", () -> {
				ImageDownloader.getInstance().downloadAndShow(url, width, again, false);
				return again.getDrawable() instanceof BitmapDrawable;
			});
		} finally {
			// Stopped in finally, so the port is freed even when a wait fails.
			flaky.stop(0);
		}
	}
}
