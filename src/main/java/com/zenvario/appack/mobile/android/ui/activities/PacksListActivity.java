/*
 * Shows the locally stored packs in three tabbed lists (normal, ignored and created by the user),
 * lets the user search, sort, open, ignore, unignore and remove them, and opens a pack's details
 * when started with a pack id or code. onResume empties the three backing lists, refills them
 * through their adapters, re-applies the current search and sort, then reads the launch intent's
 * extras. The selected tab index, the index into _listPacks and the index into _packListAdapters
 * all equal a PacksListType ordinal, so SAVED, IGNORED and CREATED must keep that order. The sort
 * choice and each sort direction are static, so they outlive a single activity instance.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.logic.AppManager;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.system.SystemServiceHelper;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.adapters.PackAdapter;
import com.zenvario.appack.service.Analytics;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacksListActivity extends BaseActivity {
    /**
     * Shared by every instance: set true in onCreate and refreshList, false in onPause, and read
     * by other screens through isVisible().
     */
    private static boolean isVisible = false;
    private static final int REQUEST_CODE_EDIT_PACK = 3;

    private static final String TAG = PacksListActivity.class.getSimpleName();
    /**
     * Intent extra that carries a PacksListType ordinal; it is written by show(Activity,
     * PacksListType) and read back in processParameters.
     */
    private static final String PARAM_PACKS_LIST_TYPE = "packs-list-type";

    public enum PacksListType { SAVED, IGNORED, CREATED };
    /**
     * Positions 0 to 5 in the sort menu map onto these constants by ordinal; byDefault has no
     * direction entry of its own and sorts with byDownloadDate's.
     */
    private enum SORTED_BY { byAuthor, byCompany, byTitle, byDownloadDate, byLastUpdated, byMostToInstall, byDefault };

    // persist the sort direction toggled by pressing on the sort button
    private final static Map<SORTED_BY, Boolean> reversedLastTime = new HashMap<SORTED_BY, Boolean>() {
        // The map is an anonymous HashMap subclass filled by an instance initializer, hence the
        // serial version id. true means the comparator is used as is, false means its reverse;
        // byMostToInstall starts true and all others start false.
        private static final long serialVersionUID = -2368315445888293255L;    {
        put (SORTED_BY.byAuthor, false );
        put (SORTED_BY.byCompany, false );
        put (SORTED_BY.byTitle, false );
        put (SORTED_BY.byDownloadDate, false);
        put (SORTED_BY.byLastUpdated, false);
        put (SORTED_BY.byMostToInstall, true);
    }};
    /**
     * Used at start-up and by the sort dialog when its chosen position falls outside the enum.
     */
    private static final SORTED_BY DEFAULT_SORTING_METHOD = SORTED_BY.byDownloadDate;

    /**
     * Static, so a sort picked in one activity instance is reapplied by refreshList in the next.
     */
    private static SORTED_BY _currentSortBy = DEFAULT_SORTING_METHOD;

    // controls
    private final ListView[] _listPacks = new ListView[3];
    /**
     * Each adapter wraps the matching list field below, so adding through the adapter fills that
     * list.
     */
    private PackAdapter _packsAllAdapter;
    private PackAdapter _packsIgnoredAdapter;
    private PackAdapter _packsMyListsAdapter;
    private ViewGroup _searchBarLayout;
    private TabHost _tabHost;
    private EditText _editTextSearchPacks;

    private PackManager _packManager;
    /**
     * Cleared directly in refreshList and refilled through _packsAllAdapter; the other two lists
     * pair with their adapters the same way.
     */
    private final List<PackEntity> _packsAll = new ArrayList<>();
    private final List<PackEntity> _packsIgnored = new ArrayList<>();
    private final List<PackEntity> _packsMyLists = new ArrayList<>();
    /**
     * Index of the visible list and tab, equal to a PacksListType ordinal; search, sort and the
     * clear button act only on this list.
     */
    private int _currentlySelectedList = 0;
    /**
     * Kept across calls, so a later intent without a list-type extra reopens the last requested
     * list.
     */
    private PacksListType _initialPacksList = PacksListType.SAVED;

    // adapters for packs list filtering
    private final List<PackAdapter> _packListAdapters = new ArrayList<>();

    /**
     * Only builds the views and the PackManager; the lists are filled later in onResume.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.packs_list);
        setHeader(true, false, true, true);
        setActionIcon(android.R.drawable.ic_menu_search);
        setMenuIcon(android.R.drawable.ic_menu_info_details);
        _searchBarLayout = (ViewGroup) findViewById(R.id.layoutSearchBar);

        bindControls();
        _packManager = new PackManager(this);
        PacksListActivity.isVisible = true;
        Log.i(TAG, "onCreate()");
    }


    /**
     * The new intent is handled directly here, because processParameters in onResume reads
     * getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processParameters(intent);
        Log.i(TAG, "onNewIntent()");
    }

    /**
     * Extras are checked in order: pack id, then pack code, then list type, with -1 or null
     * meaning absent. Only the list-type branch changes the shown list, and it forces the reload
     * even when the index is unchanged.
     */
    private void processParameters (Intent intent) {
        if (intent != null) {
            int packId = intent.getIntExtra("extra_pack_id", -1);
            if (packId != -1) {
                // The extra is removed before the pack opens, so the next onResume, which calls
                // this method again with the same intent, does not reopen the pack.
                intent.removeExtra("extra_pack_id");
                showAppPack(packId);
            } else {
                String packCode = intent.getStringExtra("extra_pack_code");
                if (packCode != null)
                {
                    intent.removeExtra("extra_pack_code");
                    showAppPack(packCode);
                } else {
                    // The extra holds an ordinal; for example 2 selects PacksListType.CREATED.
                    int listType = intent.getIntExtra(PacksListActivity.PARAM_PACKS_LIST_TYPE, -1);
                    if (listType != -1) {
                        _initialPacksList  = PacksListType.values()[listType];
                    }
                    showPacksList(_initialPacksList, true);
                }
            }

            // set search local pack button actions
            initSearchLocalPackButtons();
        }
    }

    /*
    * Set search local pack buttons actions
    */
    private void initSearchLocalPackButtons() {
        // Runs on every resume and new intent, so the listeners are set again each time and the
        // search bar is hidden again.
        Button btnSearchPacks = WidgetHelper.getWidget(this, R.id.btnSearchLocalPack, Button.class);
        _editTextSearchPacks = WidgetHelper.getWidget(this,R.id.editTextSearchLocalPack, EditText.class);
        Button btnSearchClear = WidgetHelper.getWidget(this, R.id.btnSearchLocalPackClear, Button.class);

        // _editTextSearchPacks stays null until this line's field is assigned, so doPackSearch
        // does nothing before the first call here.
        _editTextSearchPacks.clearFocus();

        btnSearchPacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPackSearch(true);
            }
        });

        btnSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _editTextSearchPacks.setText("");
                _editTextSearchPacks.clearFocus();
                // Filtering with null clears the filter on the selected list only; the other lists
                // keep any filter they already have.
                _packListAdapters.get(_currentlySelectedList).getFilter().filter(null);
            }
        });
        _searchBarLayout.setVisibility(View.GONE);
    }

    /**
     * On first start, refreshList runs before processParameters sets up the search field, so its
     * search step is skipped that time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
        refreshList();

        // handle optional parameters
        processParameters(getIntent());
    }

    /**
     * refresh the list of good apps packs
     */
    private void refreshList() {
        // clear current packs
        _packsAll.clear();
        _packsIgnored.clear();
        _packsMyLists.clear();
        // The lists were just emptied, so reloading cannot leave duplicates. Notifying and
        // searching follow, then the stored sort is applied with needToReverse false, which keeps
        // the current direction.
        reloadPacksLists();
        fillAdaptersList();
        PacksListActivity.isVisible = true;

        // sort for selected sorted method and keep the same order
        sortForGivenAdapter(_packListAdapters.get(_currentlySelectedList), _currentSortBy, false);
    }

    /**
     * Clearing the flag here makes isVisible() false whenever this screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PacksListActivity.isVisible = false;
    }

    /**
     * bind view to controls
     */
    private void bindControls() {
        // Slot order 0, 1, 2 matches the tab order and the PacksListType ordinals.
        _listPacks[0] = (ListView)findViewById(R.id.listPacksAll);
        _packsAllAdapter = new PackAdapter(this, R.layout.app_row, _packsAll);
        _listPacks[0].setAdapter(_packsAllAdapter);
        _listPacks[1] = (ListView)findViewById(R.id.listPacksIgnored);
        _packsIgnoredAdapter = new PackAdapter(this, R.layout.app_row, _packsIgnored);
        _listPacks[1].setAdapter(_packsIgnoredAdapter);
        _listPacks[2] = (ListView)findViewById(R.id.listPacksMy);
        _packsMyListsAdapter = new PackAdapter(this, R.layout.app_row, _packsMyLists);
        _listPacks[2].setAdapter(_packsMyListsAdapter);

        _tabHost = (TabHost)findViewById(R.id.tabHost);
        // setup() must run before any tab is added when the TabHost is found with findViewById.
        _tabHost.setup();

        // pack tabs
        TabSpec specPacksAll = _tabHost.newTabSpec("packs_saved");
        specPacksAll.setContent(R.id.listPacksAll);
        specPacksAll.setIndicator(getResources().getString(R.string.packs_saved), getResources().getDrawable(R.drawable.tab_download_29));
        _tabHost.addTab(specPacksAll);

        TabSpec specPacksIgnored = _tabHost.newTabSpec("packs_ignored");
        specPacksIgnored.setContent(R.id.listPacksIgnored);
        specPacksIgnored.setIndicator(getResources().getString(R.string.packs_ignored), getResources().getDrawable(R.drawable.tab_ignore_29));
        _tabHost.addTab(specPacksIgnored);

        // packs created tab
        TabSpec specPacksMy = _tabHost.newTabSpec("packs_created");
        specPacksMy.setContent(R.id.listPacksMy);
        specPacksMy.setIndicator(getResources().getString(R.string.packs_created), getResources().getDrawable(R.drawable.tab_created_29));
        _tabHost.addTab(specPacksMy);

        // set the default tab
        _tabHost.setCurrentTab(_initialPacksList.ordinal());
        // a tapped tab becomes the list that search and sort act on
        _tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // When showPacksList itself calls setCurrentTab, it has already updated
                // _currentlySelectedList, so this callback sees the same index and stops without
                // refreshing.
                showPacksList(PacksListType.values()[_tabHost.getCurrentTab()], false);
            }
        });

        // All three lists share one handler, which finds the pack through the adapter of the list
        // that was clicked.
        _listPacks[0].setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                handlePacksListItemClick(adapterView, view, i, l);
            }
        });
        _listPacks[1].setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                handlePacksListItemClick(adapterView, view, i, l);
            }
        });
        _listPacks[2].setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                handlePacksListItemClick(adapterView, view, i, l);
            }
        });
    }

    /**
     * Reports the shared flag, which is true from refreshList until the next onPause.
     */
    public static boolean isVisible() {
        return PacksListActivity.isVisible;
    }

    /**
     * The adapters are put back in slot order 0, 1, 2 so that
     * _packListAdapters.get(_currentlySelectedList) matches the tab. The closing search call
     * filters the selected list again with the text still in the search field.
     */
    private void fillAdaptersList() {
        _packsAllAdapter.notifyDataSetChanged();
        _packsIgnoredAdapter.notifyDataSetChanged();
        _packsMyListsAdapter.notifyDataSetChanged();
        _packListAdapters.clear();

        // add the adapters according to the lists order
        _packListAdapters.add(0, _packsAllAdapter);
        _packListAdapters.add(1, _packsIgnoredAdapter);
        _packListAdapters.add(2, _packsMyListsAdapter);

        doPackSearch(false);
    }

    /**
     * Each stored pack goes to the list for its status. Any status other than NORMAL, IGNORED or
     * MY throws, which stops the reload at that pack.
     */
    private void reloadPacksLists() {
        final List<PackEntity> packs = PackManager.getAllPacks(this);
        for (PackEntity pack : packs) {
            switch (pack.getStatus()) {
                case NORMAL:
                    _packsAllAdapter.add(pack);
                    break;

                case IGNORED:
                    _packsIgnoredAdapter.add(pack);
                    break;

                case MY:
                    _packsMyListsAdapter.add(pack);
                    break;

                default:
                    throw new InvalidParameterException("Unexpected pack status: UNDEFINED");
            }
        }
        // Long-pressing a row in any list opens the menu built in onCreateContextMenu.
        registerForContextMenu(_listPacks[0]);
        registerForContextMenu(_listPacks[1]);
        registerForContextMenu(_listPacks[2]);
    }

    /**
     * The info icon set in onCreate shows a hint toast here.
     */
    @Override
    protected void onMenuClick() {
        Toast.makeText(this, R.string.help_taphold_to_delete, Toast.LENGTH_LONG).show();
     }

    /**
     * The search icon toggles the search bar between shown and hidden.
     */
    @Override
    protected void onActionClick() {
        _searchBarLayout.setVisibility(_searchBarLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    // show local sort dialog
    private void showSortByMenu() {
        // The clicked position becomes the SORTED_BY ordinal, so the R.array.packs_list_sort
        // entries must stay in enum order.
        new AlertDialog.Builder(this).setTitle(R.string.packslist_sort_title).setItems(R.array.packs_list_sort,
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    String[] sortBy = getResources().getStringArray(R.array.packs_list_sort);
                    Log.v(TAG, "clicked on sort menu: #" + sortBy[which] + ", for selected list: #" + _currentlySelectedList);
                    // A dialog choice is a new sort request, so it is applied with needToReverse
                    // true and flips the stored direction.
                    if (SORTED_BY.values().length >= which)
                        _currentSortBy = SORTED_BY.values()[which];
                    else
                        _currentSortBy = DEFAULT_SORTING_METHOD;
                    // Sort adapter for current slected list
                    sortForGivenAdapter(_packListAdapters.get(_currentlySelectedList), _currentSortBy, true);
                    dialog.dismiss();
                }
            }).show();
    }

    /**
     * Sorts downloaded packs by given criteria by:
     * Author
     * Company
     * Title
     * Download Date
     * Last Updated
     * Number Of Apps To Install
     * @param adapterToSort adapter whose packs are sorted
     * @param sortBy Field to sort by
     * @param needToReverse whether to toggle the stored sort direction before sorting
     */
    private void sortForGivenAdapter(PackAdapter adapterToSort, SORTED_BY sortBy, boolean needToReverse) {
        // Each case toggles its own direction entry first when needToReverse is true, then sorts
        // with the comparator or its reverse. For example, with byTitle stored false, a dialog
        // click flips it to true and sorts with PackAdapter.byTitle as is.
        Log.d(TAG, "ENTER: sort by: " +  sortBy + ", reverser order:" + needToReverse);

        // Any exception while fetching or sorting is logged and swallowed, so the caller goes on
        // with the list in whatever order it then holds.
        try {
            switch (sortBy) {
                case byAuthor:
                    if (needToReverse) {
                        reversedLastTime.put(SORTED_BY.byAuthor, !reversedLastTime.get(SORTED_BY.byAuthor));
                    }
                    if (reversedLastTime.get(SORTED_BY.byAuthor))
                        adapterToSort.sort(PackAdapter.byAuthor);
                    else
                        adapterToSort.sort(Collections.reverseOrder(PackAdapter.byAuthor));
                    break;

                case byCompany:
                    if (needToReverse) {
                        reversedLastTime.put(SORTED_BY.byCompany, !reversedLastTime.get(SORTED_BY.byCompany));
                    }
                    // A pack has a company only when its author, the author's company and that
                    // company's name are all non-null. The two loops split the rows into
                    // complementary groups before the adapter changes.
                    final List<PackEntity> packsWithNoCompany = new ArrayList<>();
                    for (int i = 0; i < adapterToSort.getCount(); ++i) {
                        final PackEntity responsePackEntity = adapterToSort.getItem(i);
                        if( responsePackEntity.getAuthor() == null || responsePackEntity.getAuthor().getCompany() == null ||
                                responsePackEntity.getAuthor().getCompany().getName() == null) {
                            // pack doesn't have a company, so remember this pack element
                            packsWithNoCompany.add(responsePackEntity);
                        }
                    }
                    final List<PackEntity> packsWithCompanySet = new ArrayList<>();
                    for (int i = 0; i < adapterToSort.getCount(); ++i) {
                        final PackEntity responsePackEntity = adapterToSort.getItem(i);
                        if( responsePackEntity.getAuthor() != null && responsePackEntity.getAuthor().getCompany() != null &&
                                responsePackEntity.getAuthor().getCompany().getName() != null) {
                            // pack does have a company, so remember this pack element
                            packsWithCompanySet.add(responsePackEntity);
                        }
                    }

                    // When true, packs with a company are sorted by company and followed by the
                    // others sorted by title. When false, packs without a company come first in
                    // reversed title order, followed by the others in reversed company order.
                    // Example: A with a company and B without give A, B when true and B, A when
                    // false.
                    if (reversedLastTime.get(SORTED_BY.byCompany)) {
                        Log.v(TAG, "sort by company name, if not present, by pack name");
                        for (final PackEntity packToRemove : packsWithNoCompany) {
                            adapterToSort.remove(packToRemove);
                        }

                        adapterToSort.sort(PackAdapter.byCompany);

                        // append packs with no company,  excluded above
                        if (packsWithNoCompany.size() > 0) {
                            Log.v(TAG, "packs with no company: " + packsWithNoCompany);
                            Collections.sort(packsWithNoCompany, PackAdapter.byTitle);
                            Log.v(TAG, "packs with no company sorted by name: " + packsWithNoCompany);
                            adapterToSort.add(packsWithNoCompany);
                        }
                    } else {
                        Log.v(TAG, "sort by by pack name, if company not present, then by company name");
                        for (final PackEntity packToRemove : packsWithCompanySet) {
                            adapterToSort.remove(packToRemove);
                        }
                        adapterToSort.sort(Collections.reverseOrder(PackAdapter.byTitle));

                        // append packs with a company,  excluded above
                        if (packsWithCompanySet.size() > 0) {
                            Log.v(TAG, "packs with company set: " + packsWithCompanySet);
                            Collections.sort(packsWithCompanySet, Collections.reverseOrder(PackAdapter.byCompany));
                            Log.v(TAG, "packs with company set sorted by name: " + packsWithCompanySet);
                            adapterToSort.add(packsWithCompanySet);
                        }
                    }
                    break;

                case byTitle:
                    if (needToReverse) {
                        reversedLastTime.put(SORTED_BY.byTitle, !reversedLastTime.get(SORTED_BY.byTitle));
                    }
                    if (reversedLastTime.get(SORTED_BY.byTitle))
                        adapterToSort.sort(PackAdapter.byTitle);
                    else
                        adapterToSort.sort(Collections.reverseOrder(PackAdapter.byTitle));
                    Log.v(TAG, "after mapSortByNeedToReverse.byTitle: " + String.valueOf(reversedLastTime.get(SORTED_BY.byTitle)));
                    break;

                // A refresh passes the stored _currentSortBy, which is byDownloadDate at start-up;
                // with its entry false, the reversed download-date comparator is used.
                case byDownloadDate:
                case byDefault:
                    if (needToReverse) {
                        reversedLastTime.put(SORTED_BY.byDownloadDate, !reversedLastTime.get(SORTED_BY.byDownloadDate));
                    }
                    if (reversedLastTime.get(SORTED_BY.byDownloadDate))
                        adapterToSort.sort(PackAdapter.byDownloadDate);
                    else
                        adapterToSort.sort(Collections.reverseOrder(PackAdapter.byDownloadDate));
                    break;

                case byLastUpdated:
                    if (needToReverse){
                        reversedLastTime.put(SORTED_BY.byLastUpdated, !reversedLastTime.get(SORTED_BY.byLastUpdated));
                    }
                    if (reversedLastTime.get(SORTED_BY.byLastUpdated))
                        adapterToSort.sort(PackAdapter.byLastUpdated);
                    else
                        adapterToSort.sort(Collections.reverseOrder(PackAdapter.byLastUpdated));
                    break;

                case byMostToInstall:
                    if (needToReverse) {
                        reversedLastTime.put(SORTED_BY.byMostToInstall, !reversedLastTime.get(SORTED_BY.byMostToInstall));
                    }

                    // load each pack's full app list so it can be sorted by app count
                    for (int i = 0; i < adapterToSort.getCount(); ++i) {
                        // Each row's apps are replaced with the app list of a pack fetched again
                        // by entity id, so the app-count comparator sees complete lists. This
                        // costs one fetch per row.
                        final PackEntity pack = adapterToSort.getItem(i);
                        PackEntity packWithFullAppList = PackManager.fetchPack(this, pack.getEntityId());
                        pack.setApps(packWithFullAppList.getApps());
                    }

                    if (reversedLastTime.get(SORTED_BY.byMostToInstall))
                        adapterToSort.sort(PackAdapter.byMostToInstall);
                    else
                        adapterToSort.sort(Collections.reverseOrder(PackAdapter.byMostToInstall));
                    break;
            }

            // One notify after any case redraws the list in its new order.
            adapterToSort.notifyDataSetChanged();
        } catch(Exception e) {
            Log.w(TAG, "could not sort: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Show the given list of packs.
     */
    private void showPacksList(PacksListType listType, boolean forceReload) {
        // The ordinal doubles as the index into _listPacks, the tabs and _packListAdapters.
        int index = listType.ordinal();
        if (!forceReload && index == _currentlySelectedList) {
            Log.i(TAG, "do not refresh the same list");
        } else {
            // Hiding the old list before showing the new one keeps a single list visible, even
            // when both indexes are the same under forceReload.
            _listPacks[_currentlySelectedList].setVisibility(View.GONE);
            _listPacks[index].setVisibility(View.VISIBLE);
            // The index is set before setCurrentTab, so the tab-change callback that may fire sees
            // no change and returns early.
            _currentlySelectedList = index;
            _tabHost.setCurrentTab(_currentlySelectedList);
            Log.d(TAG, "set _currentlySelectedList to: " + _currentlySelectedList);

            // Applies the current search text to the newly shown list.
            doPackSearch(false);
        }
    }

    /**
     * Show pack by id
     */
    private void showAppPack(Integer packId) {
        // Opened for a result, so when the details screen finishes, onActivityResult routes back
        // to updatePack.
        PackDetailsActivity.showPack(this, packId, PacksListActivity.REQUEST_CODE_EDIT_PACK);
    }

    /**
     * Show pack by code
     */
    private void showAppPack(String packCode) {
        PackDetailsActivity.showPack(this, packCode, PacksListActivity.REQUEST_CODE_EDIT_PACK);
    }

    /**
     * user pressed on an item in list. Shows that pack
     * @param l the list that was clicked
     * @param view the clicked row
     */
    private void handlePacksListItemClick(AdapterView<?> l, View view, int position, long id) {
        // The adapter comes from the clicked view, so the handler works the same for all three
        // lists.
        PackAdapter adapter = (PackAdapter) l.getAdapter();
        PackEntity pack = adapter.getItem(position);
        showAppPack(pack.getPackCode());
    }

    /**
     * Only REQUEST_CODE_EDIT_PACK is handled; any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EDIT_PACK:
                updatePack(resultCode, data);
                break;

            default:
                break;
        }
    }

    private void updatePack(int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the lists unchanged.
        if (resultCode == RESULT_OK) {
            AppManager appManager = new AppManager(this, true);
            // The edited pack comes back serialized under "extra-app-pack"; its app list is
            // reloaded through AppManager before it is shown.
            PackEntity pack = (PackEntity)data.getSerializableExtra("extra-app-pack");
            pack.setApps(appManager.getPackApps(pack));

            // Removing by entity id first keeps a single row per pack in the created list after
            // the add.
            _packsMyListsAdapter.removePackWithId(pack.getEntityId());
            _packsMyListsAdapter.add(pack);
            // Switches to the CREATED tab only when it is not already selected, then reopens the
            // edited pack by id.
            showPacksList(PacksListType.CREATED, false);
            showAppPack(pack.getEntityId());
        }
    }

    /**
     * Back finishes the activity and still passes the key on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e)  {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, e);
    }

    /**
     * The same menu is inflated for every list, and items are hidden by their position in it, so
     * the order of items in menu_packs_list must match these indexes.
     */
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Obtain list item data
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;

        // Obtain current adapter
        PackAdapter adapter;
        // The list's resource id selects the adapter whose row at info.position supplies the menu
        // title.
        getMenuInflater().inflate(R.menu.menu_packs_list, menu);
        switch(v.getId()) {
            case R.id.listPacksAll:
                adapter = _packsAllAdapter;
                menu.getItem(2).setVisible(false);
                break;
            case R.id.listPacksIgnored:
                adapter = _packsIgnoredAdapter;
                menu.getItem(1).setVisible(false);
                break;
            case R.id.listPacksMy:
                adapter = _packsMyListsAdapter;
                menu.getItem(1).setVisible(false);
                menu.getItem(2).setVisible(false);
                break;
            default:
                throw new UnsupportedOperationException("Unknown list ID " + v.getId());
        }

        // Set selected pack name as title
        menu.setHeaderTitle(adapter.getItem(info.position).getName());
    }

    /**
     * The adapter is found by walking up from the long-pressed row to its ListView, because the
     * menu item carries only the row's position.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Get list item data
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Find pack
        PackAdapter adapter = findAdapter(info.targetView.getParent());
        PackEntity pack = adapter.getItem(info.position);

        boolean ret;
        // Each action updates the adapters at once and then persists the change; it returns true
        // when the item is handled and false otherwise.
        switch (item.getItemId()) {
            case R.id.menu_remove_pack:
                Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.DeleteButton, pack);
                // Remove drops the pack from whichever list it came from and then from storage
                // through the PackManager instance.
                adapter.remove(pack);
                _packManager.removePack(pack);

                ret = true;
                break;

            case R.id.menu_ignore_pack:
                Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.IgnoreButton, pack);
                // Ignore always moves the pack from the normal list to the ignored list and stores
                // the IGNORED status; unignore does the reverse with NORMAL.
                _packsAllAdapter.remove(pack);
                _packsIgnoredAdapter.add(pack);
                PackManager.moveStatusTo(this, pack, LocalPackStatus.IGNORED);

                ret = true;
                break;

            case R.id.menu_unignore_pack:
                _packsIgnoredAdapter.remove(pack);
                _packsAllAdapter.add(pack);
                PackManager.moveStatusTo(this, pack, LocalPackStatus.NORMAL);
                ret = true;
                break;

            default:
                ret = false;
                break;
        }

        return  ret;
    }

    /**
     * Maps a row's parent chain to the adapter of its enclosing list, or throws when none matches.
     */
    private PackAdapter findAdapter(ViewParent view) {
        ViewParent v;
        // Matching uses exact class equality, so a ListView subclass would not stop the walk.
        for (v = view; v != null && v.getClass() != ListView.class; v = v.getParent())
            ;

        if (v == null) {
            throw new UnsupportedOperationException("No suitable list found");
        }

        final ListView list = (ListView) v;
        PackAdapter adapter;
        // The list's resource id decides the adapter, in the same way onCreateContextMenu does.
        switch(list.getId()) {
            case R.id.listPacksAll:
                adapter = _packsAllAdapter;
                break;

            case R.id.listPacksIgnored:
                adapter = _packsIgnoredAdapter;
                break;

            case R.id.listPacksMy:
                adapter = _packsMyListsAdapter;
                break;

            default:
                throw new UnsupportedOperationException("Invalid list type: " + list.getId());
        }

        return adapter;
    }

    /*
    * Search for given packs when user types on the search bar
    * and displays based on that search all information containing the keywords
    */
    private void doPackSearch(boolean shouldNotifyUserAboutNoKeywords) {
        // Skipped until initSearchLocalPackButtons has assigned the field.
        if (_editTextSearchPacks != null) {
            // Commas and periods become spaces before the keywords are extracted; for example
            // "maps,games." becomes "maps games ".
            String searchTerm = _editTextSearchPacks.getText().toString().replace(",", " ").replace(".", " ");
            // search packs for 2 letters
            String[] searchKeywords = Convert.extractKeywordsFromString(searchTerm, 2);

            // A null keyword result means no filtering happens. The filter gets the whole cleaned
            // string, not the keyword array.
            if (searchKeywords != null) {
                // hide keyboard
                SystemServiceHelper.hideKeyboard(_editTextSearchPacks);
                _packListAdapters.get(_currentlySelectedList).getFilter().filter(searchTerm);
            } else {
                // The toast appears only when the user pressed the search button, not when a
                // refresh or tab change re-runs the search.
                if (shouldNotifyUserAboutNoKeywords) {
                    Toast toast = Toast.makeText(this, R.string.searchLocalPackError, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance in the task, and
     * processParameters then opens the pack by id.
     */
    public static void show(Activity parent, int packId) {
        Intent intent = new Intent(parent, PacksListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_pack_id", packId);
        parent.startActivity(intent);
    }

    /**
     * Same as the id variant, but opens the pack by code.
     */
    public static void show(Activity parent, String packCode) {
        Intent intent = new Intent(parent, PacksListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_pack_code", packCode);
        parent.startActivity(intent);
    }

    /**
     * Sends the list type as its ordinal without the clear-top flag, so processParameters selects
     * that tab with a forced reload.
     */
    public static void show(Activity parent, PacksListType listType) {
        Intent intent = new Intent(parent, PacksListActivity.class);
        intent.putExtra(PacksListActivity.PARAM_PACKS_LIST_TYPE, listType.ordinal());
        parent.startActivity(intent);
    }

}
