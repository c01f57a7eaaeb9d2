/*
 * Drives the pack-editing screens from start to end under Robolectric by building activities,
 * clicking their views and reading what they return. Robolectric does not pass results between
 * activities that are built separately, so each step from a child screen back to its parent goes
 * through returnResult, and only after the child has set its result. The create test goes from the
 * dashboard to the create screen, then to the text editor and the app picker, then through the
 * server save to the pack list. The other tests edit an own pack after the session is cleared,
 * search the store with its platform filters, and add, edit and remove a link. The tests expect
 * the team login to leave exactly two packs with status MY.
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
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.system.InstalledAppEnumerator;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.AddOrEditLinkActivity;
import com.zenvario.appack.mobile.android.ui.activities.DashboardActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackCreateActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackDetailsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PacksListActivity;
import com.zenvario.appack.mobile.android.ui.activities.SearchAppActivity;
import com.zenvario.appack.mobile.android.ui.activities.SelectAppsActivity;
import com.zenvario.appack.mobile.android.ui.activities.TextEditorActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PackCreateTest extends AppTestBase {

	/**
	 * Registers a fake package with the shadow package manager, then reloads
	 * InstalledAppEnumerator so that its list includes the new package. The label is any
	 * CharSequence, so a caller can pass styled text such as a SpannedString.
	 */
	private static void installApp(String packageName, CharSequence label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(info);
		InstalledAppEnumerator.getInstance().reloadApps();
	}

	/** Hands the result of a screen back to the screen that started it. */
	private static void returnResult(Activity from, Activity to) {
		// The request is the intent that started the child, and the code and data are whatever the
		// child last set. The child must have finished setting its result before this call, or the
		// parent receives the default code and no data.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/**
	 * Opens the screen's own popup menu, then clicks the row at the given index in the most recent
	 * popup. The index depends on the order of the menu items: in these tests 0 opens app
	 * selection and 1 opens the link editor.
	 */
	private static void pickFromMenu(Activity screen, int position) {
		screen.findViewById(R.id.btnMenu).performClick();
		((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(position).performClick();
	}

	/**
	 * Counts adapter items rather than laid-out rows, so the count is correct even though no list
	 * is ever drawn. It fails if the list has no adapter yet.
	 */
	private static int count(Activity screen, int list) {
		return ((ListView) screen.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void aRegisteredUserCreatesAPackFromTheDashboard() {
		// Exactly one fake app is installed, so the select screen is expected to list one entry.
		installApp("com.example.installed", new android.text.SpannedString("Installed Tool"));
		logIn(TEAM, TEAM_PASSWORD);
		// The login is expected to bring two own packs, so the count after the save can be checked
		// as 2 + 1 = 3.
		waitFor("own packs", () -> new PackManager(app()).countPacks().get(LocalPackStatus.MY) == 2);
		DashboardActivity dashboard = openDashboard();
		assertTrue(dashboard.findViewById(R.id.btnPackNew).isEnabled());
		// The click handler is called directly with a null view instead of a click on the button.
		dashboard.onPackCreateClick(null);
		PackCreateActivity create = openStarted(PackCreateActivity.class);
		((EditText) create.findViewById(R.id.editTitle)).setText("Tools I use");

		// Tapping the description opens a separate text editor. Its text comes back in the
		// "returned_text" extra and is copied into the description field.
		create.findViewById(R.id.txtDescription).performClick();
		TextEditorActivity editor = openStarted(TextEditorActivity.class);
		((EditText) editor.findViewById(R.id.editField)).setText("A few tools for every day.");
		editor.findViewById(R.id.btnAction).performClick();
		assertEquals("A few tools for every day.", shadowOf(editor).getResultIntent().getStringExtra("returned_text"));
		returnResult(editor, create);
		assertEquals("A few tools for every day.", ((TextView) create.findViewById(R.id.txtDescription)).getText().toString());

		pickFromMenu(create, 0);
		SelectAppsActivity select = openStarted(SelectAppsActivity.class);
		// The row view is inflated outside the list, so this check only passes if ticking its
		// checkbox updates the adapter's selection state and not just the view.
		ListView installed = select.findViewById(R.id.listApps);
		assertEquals(1, installed.getAdapter().getCount());
		((CheckBox) installed.getAdapter().getView(0, null, installed).findViewById(R.id.checkSelect)).setChecked(true);
		// On the select screen the menu button confirms the choice, so the selected app is in the
		// result handed back on the next line.
		select.findViewById(R.id.btnMenu).performClick();
		returnResult(select, create);
		assertEquals(1, count(create, R.id.listPackApps));

		// The save goes to the server and does not finish at once, so the screen starting to
		// finish is the signal that the save is done.
		create.findViewById(R.id.btnAction).performClick();
		waitFor("the server to take the pack", () -> create.isFinishing());
		// The pack is read back from storage because the server assigns the code; it must be
		// exactly six capital letters or digits.
		PackEntity created = (PackEntity) shadowOf(create).getResultIntent().getSerializableExtra(PackCreateActivity.EXTRA_APP_PACK);
		PackEntity stored = PackManager.fetchPack(app(), created.getEntityId());
		assertTrue(stored.getPackCode().matches("[A-Z0-9]{6}"));
		assertEquals(LocalPackStatus.MY, stored.getStatus());
		assertEquals(3, new PackManager(app()).countPacks().get(LocalPackStatus.MY).intValue());

		// When the create result reaches the dashboard, it opens the pack list with the new pack's
		// id in "extra_pack_id".
		returnResult(create, dashboard);
		Intent list = nextStartedActivity();
		assertEquals(PacksListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(created.getEntityId().intValue(), list.getIntExtra("extra_pack_id", -1));
	}

	@Test
	public void afterARestartTheDashboardSignsInAndAnOwnPackIsEdited() {
		logIn(TEAM, TEAM_PASSWORD);
		waitFor("own packs", () -> new PackManager(app()).countPacks().get(LocalPackStatus.MY) == 2);
		// Clearing the session stands in for a restart. Opening the dashboard must then sign the
		// stored user in again without any UI.
		UserSession.getInstance().clear();
		openDashboard();
		waitFor("the user session", () -> UserSession.getInstance().getSession().isUserAuthenticated());

		PackEntity help = PackManager.fetchPackByPackCode(app(), "HELP", false, false);
		// A freshly built dashboard serves only as the calling activity.
		PackDetailsActivity.showPack(Robolectric.buildActivity(DashboardActivity.class).setup().get(), help.getEntityId(), 1);
		PackDetailsActivity details = openStarted(PackDetailsActivity.class);
		// On a pack the user owns, the action button opens the create screen in edit mode, with
		// the current title already filled in.
		details.findViewById(R.id.btnAction).performClick();
		PackCreateActivity edit = openStarted(PackCreateActivity.class);
		assertEquals("Getting started", ((EditText) edit.findViewById(R.id.editTitle)).getText().toString());
		((EditText) edit.findViewById(R.id.editTitle)).setText("Getting started, edited");
		edit.findViewById(R.id.btnAction).performClick();
		waitFor("the edit", () -> edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		PackEntity edited = PackManager.fetchPack(app(), help.getEntityId());
		assertEquals("Getting started, edited", edited.getName());
		// Changing only the title must keep the links: 2 plain links and 1 pack link, as counted
		// by the two PackUrls filters.
		assertEquals(2, edited.getPackUrls().getLinksOnly().size());
		assertEquals(1, edited.getPackUrls().getPackLinksOnly().size());
	}

	@Test
	public void theStoreIsSearchedByKeywordAndPlatform() {
		openDashboard();
		// The picker is started with an empty list, so no apps are selected when it opens.
		SelectAppsActivity.start(Robolectric.buildActivity(DashboardActivity.class).setup().get(), 1, new java.util.ArrayList<>());
		SelectAppsActivity select = openStarted(SelectAppsActivity.class);
		select.findViewById(R.id.btnAction).performClick();
		SearchAppActivity search = openStarted(SearchAppActivity.class);
		EditText keywords = search.findViewById(R.id.editTextSearchApps);

		// A one-letter keyword is refused with a toast before any request is sent.
		keywords.setText("w");
		search.findViewById(R.id.btnSearchApps).performClick();
		assertEquals(search.getString(R.string.search_app_validation_error), latestToast());

		keywords.setText("weather");
		search.findViewById(R.id.btnSearchApps).performClick();
		// The Android filter gives 1 hit and the iOS filter gives another. The all-platforms
		// filter must return both, so the expected count is 1 + 1 = 2.
		waitFor("Android results", () -> count(search, R.id.listSearchApps) == 1);
		search.findViewById(R.id.btnIOSPlatform).performClick();
		waitFor("iOS results", () -> count(search, R.id.listSearchApps) == 1
				&& "Weather Watch".equals(((com.zenvario.appack.mobile.android.ui.adapters.InstalledApp) ((ListView) search.findViewById(R.id.listSearchApps)).getAdapter().getItem(0)).getName()));
		search.findViewById(R.id.btnAllPlatform).performClick();
		waitFor("all results", () -> count(search, R.id.listSearchApps) == 2);

		// The first result is ticked through a detached row view. The action button must then
		// return exactly that one app in the "apps_list" extra.
		ListView results = search.findViewById(R.id.listSearchApps);
		((CheckBox) results.getAdapter().getView(0, null, results).findViewById(R.id.checkSelect)).setChecked(true);
		search.findViewById(R.id.btnAction).performClick();
		assertEquals(1, ((List<?>) shadowOf(search).getResultIntent().getSerializableExtra("apps_list")).size());
	}

	@Test
	public void linksAreCheckedAddedEditedAndRemoved() {
		logIn(TEAM, TEAM_PASSWORD);
		// The screen is started from a throwaway dashboard that exists only to act as the caller.
		PackCreateActivity.startForCreation(Robolectric.buildActivity(DashboardActivity.class).setup().get(), 4);
		PackCreateActivity create = openStarted(PackCreateActivity.class);
		pickFromMenu(create, 1);
		AddOrEditLinkActivity add = openStarted(AddOrEditLinkActivity.class);
		((EditText) add.findViewById(R.id.editUrl)).setText("not a web address");
		((EditText) add.findViewById(R.id.editTitle)).setText("Guide");
		((EditText) add.findViewById(R.id.editType)).setText("Handbook");
		// A URL that does not parse is refused with a message, and the link screen stays open.
		add.findViewById(R.id.btnMenu).performClick();
		assertTrue(showsMessage(add.getString(R.string.msg_invalid_url)));
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.editUrl)).setText("guide.example/start");
		((CheckBox) add.findViewById(R.id.checkBox_enableDateExpire)).setChecked(true);
		// The URL has no scheme and the expiry box is ticked. Both are accepted, and the new link
		// type "Handbook" is added to the app-wide list of predefined types.
		add.findViewById(R.id.btnMenu).performClick();
		assertTrue(add.isFinishing());
		assertTrue(app().getPredefinedTypesOfLink().contains("Handbook"));
		returnResult(add, create);
		ListView links = create.findViewById(R.id.listPackUrls);
		assertEquals(1, links.getAdapter().getCount());
		// Ticking the expiry box sets the expiry to tomorrow at midnight. For example, a run at
		// 15:30 on the 9th must give the 10th at 00:00, which is why the expected value is built
		// from year, month and day only.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		assertEquals(new GregorianCalendar(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH)).getTime(),
				((PackUrl) links.getAdapter().getItem(0)).getExpiresOn());

		chooseFromContextMenu(links, 0, R.id.menu_edit_link);
		AddOrEditLinkActivity edit = openStarted(AddOrEditLinkActivity.class);
		assertEquals("http://guide.example/start", ((EditText) edit.findViewById(R.id.editUrl)).getText().toString());
		((EditText) edit.findViewById(R.id.editUrl)).setText("https://secure.example/start");
		((EditText) edit.findViewById(R.id.editTitle)).setText("Guide, second edition");
		((CheckBox) edit.findViewById(R.id.checkBox_enableDateExpire)).setChecked(false);
		// The edit replaces the link in place, so the count stays 1. Clearing the expiry box must
		// set the expiry back to null.
		edit.findViewById(R.id.btnMenu).performClick();
		assertTrue(edit.isFinishing());
		returnResult(edit, create);
		assertEquals(1, links.getAdapter().getCount());
		PackUrl edited = (PackUrl) links.getAdapter().getItem(0);
		assertEquals("Guide, second edition", edited.getName());
		assertEquals("https://secure.example/start", edited.getUrl());
		assertNull(edited.getExpiresOn());

		// Removing the link through the context menu updates the adapter right away, with no other
		// screen involved.
		chooseFromContextMenu(links, 0, R.id.menu_remove_link);
		assertEquals(0, links.getAdapter().getCount());
	}
}
