/*
 * Drives the saved-packs screens as a user would. Each test downloads the HELP and TEST packs,
 * opens the list from the dashboard, and then taps rows, tabs, search and context menus. Results
 * are checked through the lists' adapters and through PackManager's view of storage. Search and
 * context-menu actions apply to the list on the current tab, so tests switch tabs before acting on
 * the ignored list. Filtering finishes asynchronously, so searches are followed by waitFor.
 */
package com.zenvario.appack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.mobile.android.data.Storage;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.AuthorViewerActivity;
import com.zenvario.appack.mobile.android.ui.activities.ContactPublisherActivity;
import com.zenvario.appack.mobile.android.ui.activities.DashboardActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackAppsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackDetailsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackUrlsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackViewerActivity;
import com.zenvario.appack.mobile.android.ui.activities.PacksListActivity;
import com.zenvario.appack.mobile.android.ui.activities.RecommendAppActivity;
import com.zenvario.appack.mobile.android.ui.activities.ShareByQrActivity;
import com.zenvario.appack.mobile.android.ui.activities.ViewUrlActivity;
import com.zenvario.appack.mobile.android.ui.adapters.PackAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PackBrowsingTest extends AppTestBase {

	@Before
	public void savePacks() {
		// JUnit runs the base class's @Before first, so the session is cleared before the download
		// starts.
		downloadSeedPacks();
	}

	private static PacksListActivity openSavedList() {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// The click handler is called directly with a null view. The activity it starts is picked
		// up from the recorded intent by openStarted.
		dashboard.onPacksAllClick(null);
		return openStarted(PacksListActivity.class);
	}

	private static View row(ListView list, int position) {
		// Builds a row view from the adapter, so a row that is not laid out on screen can still be
		// clicked or read.
		return list.getAdapter().getView(position, null, list);
	}

	private static int count(ListView list) {
		return list.getAdapter().getCount();
	}

	@Test
	public void savedListOpensAPackAndMineAndIgnoredListsAreSeparate() {
		PacksListActivity list = openSavedList();
		ListView saved = list.findViewById(R.id.listPacksAll);
		// Both seed packs are saved with normal status, so none is ignored and none is mine.
		assertEquals(2, count(saved));
		assertEquals(0, count((ListView) list.findViewById(R.id.listPacksIgnored)));
		assertEquals(0, count((ListView) list.findViewById(R.id.listPacksMy)));

		saved.performItemClick(row(saved, 0), 0, 0);
		PackDetailsActivity details = openStarted(PackDetailsActivity.class);
		PackEntity first = (PackEntity) saved.getAdapter().getItem(0);
		// The details heading shows the name of the pack at position 0 of the saved list.
		assertEquals(first.getName(), ((TextView) details.findViewById(R.id.txtHeading)).getText().toString());
	}

	@Test
	public void searchingStoredPacksNeedsTwoLetters() {
		PacksListActivity list = openSavedList();
		list.findViewById(R.id.btnAction).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.layoutSearchBar).getVisibility());
		EditText keyword = list.findViewById(R.id.editTextSearchLocalPack);
		ListView saved = list.findViewById(R.id.listPacksAll);

		keyword.setText("w");
		list.findViewById(R.id.btnSearchLocalPack).performClick();
		// A single letter is rejected with a toast, and the list is not filtered.
		assertEquals(list.getString(R.string.searchLocalPackError), latestToast());

		keyword.setText("small");
		list.findViewById(R.id.btnSearchLocalPack).performClick();
		// The filter runs in the background, so the test waits for the count to change instead of
		// checking it at once.
		waitFor("the filter", () -> count(saved) == 1);
		assertEquals("TEST", ((PackEntity) saved.getAdapter().getItem(0)).getPackCode());

		keyword.setText("maps");
		list.findViewById(R.id.btnSearchLocalPack).performClick();
		// "maps" matches HELP only through one of its apps, not through the pack's own text.
		waitFor("a pack by one of its apps", () -> count(saved) == 1 && "HELP".equals(((PackEntity) saved.getAdapter().getItem(0)).getPackCode()));

		keyword.setText("nothing-like-this");
		list.findViewById(R.id.btnSearchLocalPack).performClick();
		waitFor("the filter", () -> count(saved) == 0);
		// The no-result toast is checked only after the list has emptied.
		assertEquals(list.getString(R.string.searchLocalPackNoResult), latestToast());
	}

	@Test
	public void theSearchActsOnTheTappedTab() {
		PacksListActivity list = openSavedList();
		ListView saved = list.findViewById(R.id.listPacksAll);
		ListView ignored = list.findViewById(R.id.listPacksIgnored);
		// Picks the TEST row whichever order the packs come in and ignores that pack, so the
		// ignored tab holds TEST and the saved tab holds HELP.
		chooseFromContextMenu(saved, "TEST".equals(((PackEntity) saved.getAdapter().getItem(0)).getPackCode()) ? 0 : 1, R.id.menu_ignore_pack);
		((android.widget.TabHost) list.findViewById(R.id.tabHost)).setCurrentTab(1);

		list.findViewById(R.id.btnAction).performClick();
		((EditText) list.findViewById(R.id.editTextSearchLocalPack)).setText("started");
		list.findViewById(R.id.btnSearchLocalPack).performClick();
		// The search on tab 1 empties only the ignored list, while the saved list keeps HELP.
		waitFor("the ignored list to be filtered", () -> count(ignored) == 0);
		assertEquals(1, count(saved));
	}

	@Test
	public void packsAreIgnoredUnignoredAndRemovedFromTheirMenus() {
		PacksListActivity list = openSavedList();
		ListView saved = list.findViewById(R.id.listPacksAll);
		PackEntity pack = (PackEntity) saved.getAdapter().getItem(0);

		chooseFromContextMenu(saved, 0, R.id.menu_ignore_pack);
		// The status change reaches storage at once, so no wait is needed before reading it back.
		assertEquals(LocalPackStatus.IGNORED, PackManager.fetchPack(app(), pack.getEntityId()).getStatus());
		ListView ignored = list.findViewById(R.id.listPacksIgnored);
		assertEquals(1, count(ignored));

		((android.widget.TabHost) list.findViewById(R.id.tabHost)).setCurrentTab(1);
		// Tab 1 must be current before the ignored list's context menu is used.
		chooseFromContextMenu(ignored, 0, R.id.menu_unignore_pack);
		assertEquals(LocalPackStatus.NORMAL, PackManager.fetchPack(app(), pack.getEntityId()).getStatus());

		((android.widget.TabHost) list.findViewById(R.id.tabHost)).setCurrentTab(0);
		chooseFromContextMenu(saved, 0, R.id.menu_remove_pack);
		// Removing one of the two normal packs leaves one pack counted as NORMAL.
		assertEquals(1, new PackManager(app()).countPacks().get(LocalPackStatus.NORMAL).intValue());
	}

	@Test
	public void equalPacksSortAsEqualAndTheListKeepsToThePacksItShows() {
		PackEntity bare = new PackEntity("Bare", "No company and no apps", new AuthorEntity(null, "A9", "Ann", null, null, null, true), null, null);
		// Each comparator gives 0 for the same pack, even one with no company and no apps.
		for (Comparator<PackEntity> order : Arrays.asList(PackAdapter.byLastUpdated, PackAdapter.byDownloadDate, PackAdapter.byCompany, PackAdapter.byMostToInstall))
			assertEquals(0, order.compare(bare, bare));

		PackEntity help = PackManager.fetchPackByPackCode(app(), "HELP", true, true);
		PackEntity test = PackManager.fetchPackByPackCode(app(), "TEST", true, true);
		List<PackEntity> packs = new ArrayList<>(Arrays.asList(help, test));
		// The list is sorted by title, and the adapter is then sorted in reverse, so item 0 is the
		// pack whose title sorts last.
		packs.sort(PackAdapter.byTitle);
		PackAdapter adapter = new PackAdapter(app(), 0, packs);
		adapter.sort(Collections.reverseOrder(PackAdapter.byTitle));
		PackEntity shown = adapter.getItem(0);
		// Removal by id takes the pack out of both the shown items and getAllPacks, so the next
		// item moves to the top.
		adapter.removePackWithId(shown.getEntityId());
		assertNotSame(shown, adapter.getItem(0));
		assertFalse(adapter.getAllPacks().contains(shown));
	}
}
