/*
 * Checks the pack details screen and every screen it leads to, against the HELP and TEST packs
 * that downloadSeedPacks is expected to store before each test. A test opens the details through
 * openDetails and clicks its buttons. It then inspects either the next in-app screen built by
 * openStarted or the intent recorded by the shadow application, so the store, dialer, browser and
 * mail apps are never really started. The sharing tests add fake send targets to the shadow
 * package manager before the details screen asks for them. The QR output is checked by decoding
 * the drawn bitmap with ZXing rather than by reading any stored text.
 */
package com.zenvario.appack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.data.json.PackUrls;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.system.PackCacheUpdaterService;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.AuthorViewerActivity;
import com.zenvario.appack.mobile.android.ui.activities.ContactPublisherActivity;
import com.zenvario.appack.mobile.android.ui.activities.DashboardActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackAppsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackDetailsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackUrlsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackViewerActivity;
import com.zenvario.appack.mobile.android.ui.activities.RecommendAppActivity;
import com.zenvario.appack.mobile.android.ui.activities.SettingsActivity;
import com.zenvario.appack.mobile.android.ui.activities.ShareByQrActivity;
import com.zenvario.appack.mobile.android.ui.activities.ViewUrlActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PackDetailsTest extends AppTestBase {

	/**
	 * Runs before every test. Without it fetchPackByPackCode in openDetails would return null, and
	 * getEntityId would throw.
	 */
	@Before
	public void savePacks() {
		downloadSeedPacks();
	}

	/**
	 * Looks the pack up by code, then shows it from a throwaway dashboard. It returns the details
	 * screen that this call started.
	 */
	private static PackDetailsActivity openDetails(String code) {
		PackEntity pack = PackManager.fetchPackByPackCode(app(), code, false, false);
		PackDetailsActivity.showPack(Robolectric.buildActivity(DashboardActivity.class).setup().get(), pack.getEntityId(), 1);
		return openStarted(PackDetailsActivity.class);
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowCountersFullDescriptionAndAuthor() {
		PackDetailsActivity details = openDetails("HELP");
		// The HELP pack is expected to have 2 apps, 1 pack link (shown on the people button), 2
		// plain links and 3 videos.
		assertEquals("2", text(details, R.id.btnApps));
		assertEquals("1", text(details, R.id.btnPeople));
		assertEquals("2", text(details, R.id.btnLinks));
		assertEquals("3", text(details, R.id.btnVideo));
		assertEquals("AppPack Team", text(details, R.id.lblAuthorName));
		assertEquals("AppPack Labs", text(details, R.id.lblCompanyName));

		// The details screen shows the description in short. The viewer screen must show the whole
		// text.
		details.findViewById(R.id.btnPackDetails).performClick();
		PackViewerActivity viewer = openStarted(PackViewerActivity.class);
		assertEquals("How to download, browse and share packs of apps.", text(viewer, R.id.txtPackDescription));

		details.findViewById(R.id.btnAuthorDetails).performClick();
		AuthorViewerActivity author = openStarted(AuthorViewerActivity.class);
		assertEquals("The team behind the help and test packs.", text(author, R.id.txtAuthorDescription));
	}

	@Test
	public void appsAreInstalledThroughTheStoreIgnoredAndUnignored() {
		PackDetailsActivity details = openDetails("HELP");
		// The apps screen keeps two lists, installable and ignored. An app moves between them and
		// its stored status changes with it.
		details.findViewById(R.id.btnApps).performClick();
		PackAppsActivity apps = openStarted(PackAppsActivity.class);
		ListView installable = apps.findViewById(R.id.listAppsInstallable);
		ListView ignored = apps.findViewById(R.id.listAppsIgnored);
		assertEquals(2, installable.getAdapter().getCount());

		View row = installable.getAdapter().getView(0, null, installable);
		// The second button on an installable row opens the store page for the app's store id with
		// ACTION_VIEW.
		row.findViewById(R.id.btnActionButton2).performClick();
		Intent store = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id=com.example."));

		// The first button ignores the app: it leaves the installable list and joins the ignored
		// one, so the counts go from 2 and 0 to 1 and 1.
		row.findViewById(R.id.btnActionButton).performClick();
		assertEquals(1, installable.getAdapter().getCount());
		assertEquals(1, ignored.getAdapter().getCount());
		AppEntity left = (AppEntity) installable.getAdapter().getItem(0);
		// The old row is passed back as a reused view. The adapter must bind it to the remaining
		// app, so both the name and the store link must come from the new item and not from the
		// old one.
		View recycled = installable.getAdapter().getView(0, row, installable);
		assertEquals(left.getName(), ((TextView) recycled.findViewById(R.id.lblAppName)).getText().toString());
		recycled.findViewById(R.id.btnActionButton2).performClick();
		assertEquals("market://details?id=" + left.getStoreId(), nextStartedActivity().getDataString());
		// The pack is reloaded with its apps to check that exactly one app was saved with status
		// IGNORED.
		PackEntity stored = PackManager.fetchPackByPackCode(app(), "HELP", true, false);
		int ignoredApps = 0;
		for (AppEntity app : stored.getApps())
			ignoredApps += app.getStatus() == LocalAppStatus.IGNORED ? 1 : 0;
		assertEquals(1, ignoredApps);

		// On an ignored row the second button restores the app, which brings the counts back to 2
		// and 0.
		ignored.getAdapter().getView(0, null, ignored).findViewById(R.id.btnActionButton2).performClick();
		assertEquals(2, installable.getAdapter().getCount());
		assertEquals(0, ignored.getAdapter().getCount());
	}

	@Test
	public void linksOpenInTheAppOrBrowserAndPackLinksDownloadThePack() {
		PackDetailsActivity details = openDetails("HELP");
		details.findViewById(R.id.btnLinks).performClick();
		PackUrlsActivity links = openStarted(PackUrlsActivity.class);
		ListView list = links.findViewById(R.id.listPackUrls);
		assertEquals(2, list.getAdapter().getCount());
		// The first link opens in the in-app web view. Its action button then passes the same URL
		// to an outside browser.
		list.performItemClick(null, 0, 0);
		ViewUrlActivity page = openStarted(ViewUrlActivity.class);
		assertEquals("http://help.example/manual", shadowOf((WebView) page.findViewById(R.id.index_main_web_view)).getLastLoadedUrl());
		page.findViewById(R.id.btnAction).performClick();
		assertEquals("http://help.example/manual", nextStartedActivity().getDataString());

		// The second link skips the web view and goes straight to an outside app, so link rows do
		// not all behave the same way.
		list.performItemClick(null, 1, 1);
		assertEquals("http://help.example/forum", nextStartedActivity().getDataString());

		details.findViewById(R.id.btnPeople).performClick();
		PackUrlsActivity people = openStarted(PackUrlsActivity.class);
		ListView packLinks = people.findViewById(R.id.listPackUrls);
		assertEquals(1, packLinks.getAdapter().getCount());
		// A pack link opens the linked pack. The screen finishes once that is done, and the next
		// intent carries the code in "extra_pack_code".
		packLinks.performItemClick(null, 0, 0);
		waitFor("the linked pack to open", () -> people.isFinishing());
		assertEquals("TEST", nextStartedActivity().getStringExtra("extra_pack_code"));
	}

	@Test
	public void theToolbarMenuPlaysTheChosenVideo() {
		PackDetailsActivity details = openDetails("HELP");
		details.findViewById(R.id.btnVideo).performClick();
		// The video button shows a popup with one row per video, 3 for HELP. Clicking a row closes
		// the popup and opens that video with ACTION_VIEW.
		PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) menu.getContentView();
		assertEquals(3, items.getChildCount());
		items.getChildAt(1).performClick();
		assertFalse(menu.isShowing());
		Intent video = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://www.youtube.com/watch?v=teamVideo01", video.getDataString());
	}

	@Test
	public void thePublisherIsCalledMailedAndVisited() {
		PackDetailsActivity details = openDetails("HELP");
		details.findViewById(R.id.btnContact).performClick();
		ContactPublisherActivity contact = openStarted(ContactPublisherActivity.class);
		// The publisher has no Google panel, so it is hidden.
		assertEquals(View.GONE, contact.findViewById(R.id.panelGoogle).getVisibility());

		contact.findViewById(R.id.btnCall).performClick();
		assertEquals("tel:+15550101", nextStartedActivity().getDataString());
		// With checkActivities(true) the shadow only starts intents that some activity can handle.
		// No dialer is registered, so the call fails and a toast is shown instead. The flag is
		// turned off again so that the later intents are recorded.
		shadowOf(app()).checkActivities(true);
		contact.findViewById(R.id.btnCall).performClick();
		assertEquals(contact.getString(R.string.error_no_phone_app), latestToast());
		shadowOf(app()).checkActivities(false);
		contact.findViewById(R.id.btnEmail).performClick();
		// The mail intent arrives wrapped in a chooser, so the real intent is read from
		// EXTRA_INTENT. Its mailto address and subject are URL-encoded, and its text names the
		// pack.
		Intent mail = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getDataString().startsWith("mailto:team%40apppack.example?subject=About%20your%20pack&body="));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Getting started"));
		contact.findViewById(R.id.btnWebsite).performClick();
		assertEquals("http://team.example", nextStartedActivity().getDataString());
		contact.findViewById(R.id.btnMap).performClick();
		assertTrue(nextStartedActivity().getDataString().contains("Springfield"));

		// The company logo opens the same contact screen for the company. The company's heading is
		// shown and there is no map panel.
		details.findViewById(R.id.imgCompanyLogo).performClick();
		ContactPublisherActivity company = openStarted(ContactPublisherActivity.class);
		assertEquals("AppPack Labs", text(company, R.id.txtHeading));
		assertEquals(View.GONE, company.findViewById(R.id.panelMap).getVisibility());
	}

	@Test
	public void theLogoOfAPublisherWithNoCompanyOpensNothing() {
		// The nanoTime suffix gives each run a new address, so a second run does not hit an
		// account that is already registered.
		register("Dan Example", "dan" + System.nanoTime() + "@example.org", "dan-secret");
		waitFor("the registration", () -> app().getLocalUser().isRegistered());
		// The pack is created through PackManager with no apps and no links, for a user with no
		// company.
		PackEntity pack = new PackManager(app()).create("Dan's pack", "Tools", app().getLocalUser(), new ArrayList<>(), null, new PackUrls(new ArrayList<>()));
		PackDetailsActivity.showPack(Robolectric.buildActivity(DashboardActivity.class).setup().get(), pack.getEntityId(), 1);
		PackDetailsActivity details = openStarted(PackDetailsActivity.class);
		// Recorded intents are cleared first, so the null check only sees what the logo click
		// started.
		shadowOf(app()).clearNextStartedActivities();
		details.findViewById(R.id.imgCompanyLogo).performClick();
		assertNull(nextStartedActivity());
	}

	/**
	 * Builds a share target with the label set both on the activity entry and on its application.
	 * The activity name is the package name plus ".Share".
	 */
	private static ResolveInfo shareTarget(String label, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = packageName + ".Share";
		info.activityInfo.packageName = packageName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.activityInfo.applicationInfo.nonLocalizedLabel = label;
		return info;
	}

	@Test
	public void aPackIsSharedByQrCodeFacebookOrAnotherApp() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(send, shareTarget("Facebook", "com.example.facebook"));
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(send, shareTarget("Mail", "com.example.mail"));
		PackDetailsActivity details = openDetails("TEST");

		details.findViewById(R.id.btnMenu).performClick();
		AlertDialog chooser = latestDialog();
		// The chooser lists the app's own QR option first, then the two registered targets, for 3
		// rows in all.
		assertEquals(3, chooser.getListView().getAdapter().getCount());
		assertEquals(details.getString(R.string.share_name), chooser.getListView().getAdapter().getItem(0).toString());
		chooser.getListView().performItemClick(null, 0, 0);
		ShareByQrActivity qr = openStarted(ShareByQrActivity.class);
		assertEquals("TEST", text(qr, R.id.lblPackCode));
		// The QR screen shows the bare code, while the QR image encodes the full appkme link for
		// the pack.
		assertEquals("appkme://pack/TEST", qrText(qr));

		chooser.getListView().performItemClick(null, 1, 1);
		// The Facebook target is not sent an intent. Instead its web sharer page is opened.
		assertTrue(nextStartedActivity().getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));

		// Other targets get an explicit ACTION_SEND to their own package, with text that names the
		// pack.
		chooser.getListView().performItemClick(null, 2, 2);
		Intent mail = nextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("com.example.mail", mail.getComponent().getPackageName());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Test pack"));
	}

	/** Reads back the QR code that the screen shows. */
	private static String qrText(ShareByQrActivity qr) {
		// The pixels are copied in rows with a stride of the bitmap width. A 300×300 image gives
		// 90000 ARGB ints for the luminance source.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imgQr)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		} catch (Exception e) {
			// Any decode failure becomes an AssertionError, so the test fails with a message
			// rather than an error.
			throw new AssertionError("no readable QR code", e);
		}
	}

	@Test
	public void anotherAppsTextIsSharedAsAQrCode() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://help.example/manual");
		// The manifest must route plain-text ACTION_SEND to ShareByQrActivity, which makes the app
		// a share target for other apps.
		ResolveInfo target = app().getPackageManager().resolveActivity(send, PackageManager.MATCH_DEFAULT_ONLY);
		assertEquals(ShareByQrActivity.class.getName(), target.activityInfo.name);
		// Built with the share intent, the screen encodes EXTRA_TEXT itself rather than a pack
		// code.
		ShareByQrActivity qr = Robolectric.buildActivity(ShareByQrActivity.class, send).setup().get();
		assertEquals("http://help.example/manual", qrText(qr));
	}

	@Test
	public void anInstalledAppIsRecommendedFromTheSettings() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.onRecommendAppClick(null);
		RecommendAppActivity recommend = openStarted(RecommendAppActivity.class);
		// The action button shows a thank-you dialog. Pressing its positive button and then idling
		// the main looper lets the queued work run, so the screen is finishing before the last
		// check.
		recommend.btnActionButton_Click(null);
		assertEquals(recommend.getString(R.string.msg_recommend_app_thanks), shadowOf(latestDialog()).getMessage().toString());
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(recommend.isFinishing());
	}
}
