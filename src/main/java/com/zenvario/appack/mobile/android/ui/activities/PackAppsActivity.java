/*
 * Shows the apps of one pack, split by local status into installable, installed, ignored and
 * uninstalled lists inside a tab host. show serializes the pack and starting category into intent
 * extras, and onCreate reads them back before building the tabs. Each onResume rebuilds the four
 * adapters, clears them and refills them from a new AppManager. Row buttons and a context menu
 * move apps between the installable and ignored lists, persist the new status through moveStatusTo
 * and record an analytics event; install buttons pass the app to ActionStarter.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.logic.AppManager;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.adapters.AppAdapter;
import com.zenvario.appack.mobile.android.ui.adapters.AppHolder;
import com.zenvario.appack.service.Analytics;

import java.security.InvalidParameterException;
import java.util.List;

public class PackAppsActivity extends BaseActivity {
	
	/**
	 * The ordinal is what travels in the intent and what selects the tab, so the order of the
	 * first three constants must match the order in which initializeTabControl adds tabs.
	 */
	public enum AppCategories {
		INSTALLABLE,
		INSTALLED,
		IGNORED,
		UNINSTALLED,		
	}

	/**
	 * Replaced with a new instance on every onResume, and null before the first resume.
	 */
	protected AppManager _appManager;
	
	/**
	 * Tags that identify each tab inside the tab host.
	 */
	private static final String TAB_APPLICATIONS_INSTALLABLE = "applications_installable";
	private static final String TAB_APPLICATIONS_INSTALLED = "applications_installed";
	private static final String TAB_APPLICATIONS_IGNORED = "applications_ignored";
	private static final String TAB_APPLICATIONS_UNINSTALLED = "applications_uninstalled";

	private TabHost _tabHost;
	private AppAdapter _appsInstallableAdapter;
	private AppAdapter _appsInstalledAdapter;
	private AppAdapter _appsIgnoredAdapter;
	private AppAdapter _appsUninstalledAdapter;
	private ListView _listApplicationsInstallable;
	private ListView _listApplicationsInstalled;
	private ListView _listApplicationsIgnored;
	private ListView _listApplicationsUninstalled;

	private PackEntity _pack;
	private AppCategories _appCategory;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pack_apps);

		setHeader(R.string.pack_apps, true, false, false, false);
		
		// Must run before initializeTabControl, which picks the starting tab from _appCategory.
		readFormParameters();
		
		bindControls();
		
		initializeTabControl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// New adapters are built on each resume, and the click listeners and context menu handlers
		// reach them through the fields, so they always act on the current lists.
		setLists();
		// Only the installable and ignored lists get a context menu, matching the two cases
		// handled in onCreateContextMenu.
		registerForContextMenu(_listApplicationsInstallable);
		registerForContextMenu(_listApplicationsIgnored);
		
		clearApps();
		
		_appManager = new AppManager(this, true);
		loadApps();

	}

	private void readFormParameters() {
		Intent args = getIntent();
		// The pack arrives as a JSON string written by show and is turned back into a PackEntity
		// with the shared Gson instance.
		_pack = Convert.getGson().fromJson(args.getStringExtra("pack"), PackEntity.class);
		// A missing extra defaults to 0, which is INSTALLABLE; a value outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		_appCategory = AppCategories.values()[args.getIntExtra("appCategory", 0)];
	}
	
	private void bindControls() {
		_tabHost = (TabHost)findViewById(R.id.tabHost);
	}

	private void initializeTabControl() {
		_tabHost.setup();

		TabHost.TabSpec spec=_tabHost.newTabSpec(TAB_APPLICATIONS_INSTALLABLE);
		spec.setContent(R.id.panelApplicationsInstallable);
		spec.setIndicator(getResources().getString(R.string.applications_installable_label), getResources().getDrawable(R.drawable.tab_download_29));
		_tabHost.addTab(spec);

		spec=_tabHost.newTabSpec(TAB_APPLICATIONS_INSTALLED);
		spec.setContent(R.id.panelApplicationsInstalled);
		spec.setIndicator(getResources().getString(R.string.applications_installed_label), getResources().getDrawable(R.drawable.tab_created_29));
		_tabHost.addTab(spec);

		spec=_tabHost.newTabSpec(TAB_APPLICATIONS_IGNORED);
		spec.setContent(R.id.panelApplicationsIgnored);
		spec.setIndicator(getResources().getString(R.string.applications_ignored_label), getResources().getDrawable(R.drawable.tab_ignore_29));
		_tabHost.addTab(spec);

		// The ordinal doubles as the tab index, for example IGNORED (ordinal 2) opens the third
		// tab added above.
		_tabHost.setCurrentTab(_appCategory.ordinal());
	}
	
	private void setLists() {
		_listApplicationsInstallable=(ListView)findViewById(R.id.listAppsInstallable);
		// Installable rows get two handlers, one to ignore and one to install, while the other
		// lists get a single handler each.
		_appsInstallableAdapter = new AppAdapter(this, R.layout.app_row,
												 AppCategories.INSTALLABLE, 
												 _installableAppIgnore_Click, _installableAppInstall_Click);
		_listApplicationsInstallable.setAdapter(_appsInstallableAdapter);
		
		_listApplicationsInstalled=(ListView)findViewById(R.id.listAppsInstalled);
		_appsInstalledAdapter = new AppAdapter(this, R.layout.app_row,
												 AppCategories.INSTALLED, 
												 _installedApp_Click);
		_listApplicationsInstalled.setAdapter(_appsInstalledAdapter);
		
		_listApplicationsIgnored=(ListView)findViewById(R.id.listAppsIgnored);
		_appsIgnoredAdapter = new AppAdapter(this, R.layout.app_row,
											 AppCategories.IGNORED, 
											 _ignoredApp_Click);
		_listApplicationsIgnored.setAdapter(_appsIgnoredAdapter);
		
		_listApplicationsUninstalled=(ListView)findViewById(R.id.listAppsUninstalled);
		_appsUninstalledAdapter = new AppAdapter(this, R.layout.app_row,
				 AppCategories.UNINSTALLED, 
				 _uninstalledApp_Click);
		_listApplicationsUninstalled.setAdapter(_appsUninstalledAdapter);
	}

	private void clearApps() {		
		_appsInstallableAdapter.clear();
		_appsIgnoredAdapter.clear();
		_appsInstalledAdapter.clear();
		_appsUninstalledAdapter.clear();
	}	

	private void loadApps() {
		// Each app goes to the adapter matching its status, and any status outside these four
		// throws, stopping the load partway.
		List<AppEntity> appList = _appManager.getPackApps(_pack);		
		for (AppEntity a : appList) {
			switch (a.getStatus())
			{
				case INSTALLABLE: 
					_appsInstallableAdapter.add(a);
					break;
				case IGNORED: 
					_appsIgnoredAdapter.add(a);
					break;
				case INSTALLED: 
					_appsInstalledAdapter.add(a);
					break;
				case UNINSTALLED:
					_appsUninstalledAdapter.add(a);
					break;
				default: 
					throw new InvalidParameterException("Unexpected pack status: UNDEFINED");
			}
		}
		
		// Sorting happens once after all adds rather than per insert.
		_appsInstallableAdapter.sort();
		_appsInstalledAdapter.sort();
		_appsIgnoredAdapter.sort();
		_appsUninstalledAdapter.sort();
	}
	
	private View.OnClickListener _installableAppIgnore_Click = new View.OnClickListener() {
		public void onClick(View view) {
			ignoreApp(_appsInstallableAdapter, view);
		}
	};

	private View.OnClickListener _installableAppInstall_Click = new View.OnClickListener() {
		public void onClick(View view) {
			installApp(_appsInstallableAdapter, view);
		}
	};

	private View.OnClickListener _installedApp_Click = new View.OnClickListener() {
		public void onClick(View view) {	
			installApp(_appsInstalledAdapter, view);
		}
	};
	
	private View.OnClickListener _ignoredApp_Click = new View.OnClickListener() {
		public void onClick(View view) {
			unignoreApp(_appsIgnoredAdapter, view);
		}
	};
	
	private View.OnClickListener _uninstalledApp_Click = new View.OnClickListener() {
		public void onClick(View view) {
			installApp(_appsUninstalledAdapter, view);
		}
	};
	
	private void installApp(AppAdapter appAdapter, View view) {
		// The clicked button's parent is the row view, from which AppHolder reads the row's index
		// into the adapter.
		AppHolder holder = new AppHolder((View)view.getParent());
		AppEntity app = appAdapter.getItem(holder.getIndex());		
		
		// Installing leaves the lists unchanged; the app stays where it is until the next resume
		// reloads the statuses.
		ActionStarter.installApplication(this, app);
		Analytics.get().trackApp(Analytics.ActionType.Download, _pack, app);
	}
	
	/**
	 * Moves the clicked app from the given list to the ignored list, refreshes both views, stores
	 * the IGNORED status and then re-sorts only the ignored list, since removing an item keeps the
	 * source list ordered.
	 */
	private void ignoreApp(AppAdapter appAdapter, View view) {
		AppHolder holder = new AppHolder((View)view.getParent());
		AppEntity app = appAdapter.getItem(holder.getIndex());
		appAdapter.remove(app);
		_appsIgnoredAdapter.add(app);

		appAdapter.notifyDataSetChanged();
		_appsIgnoredAdapter.notifyDataSetChanged();
		
		_appManager.moveStatusTo(app, LocalAppStatus.IGNORED);
		_appsIgnoredAdapter.sort();
		Analytics.get().trackApp(Analytics.ActionType.Ignore, _pack, app);
	}
	
	/**
	 * Mirror of ignoreApp: the app moves back to the installable list, its status becomes
	 * INSTALLABLE and that list is re-sorted.
	 */
	private void unignoreApp(AppAdapter appAdapter, View view) {
		AppHolder holder = new AppHolder((View)view.getParent());
		AppEntity app = appAdapter.getItem(holder.getIndex());
		appAdapter.remove(app);
		_appsInstallableAdapter.add(app);
		
		appAdapter.notifyDataSetChanged();
		_appsInstallableAdapter.notifyDataSetChanged();
		
		_appManager.moveStatusTo(app, LocalAppStatus.INSTALLABLE);
		_appsInstallableAdapter.sort();
		Analytics.get().trackApp(Analytics.ActionType.Unignore, _pack, app);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		switch (v.getId())
		{
		case R.id.listAppsInstallable:
		case R.id.listAppsIgnored:	
			AppAdapter adapter;
			if (v.getId() == R.id.listAppsIgnored) {
				adapter = _appsIgnoredAdapter;	
			} else {
				adapter = _appsInstallableAdapter;
			}

			// The menu header shows the name of the pressed row, taken from the adapter that backs
			// the list view that raised the menu.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle(adapter.getItem(info.position).getName());
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_pack_apps, menu);
			
			// The first inflated item is shown only for the installable list and the second only
			// for the ignored list, so exactly one action appears.
			menu.getItem(0).setVisible(v.getId() == R.id.listAppsInstallable);
			menu.getItem(1).setVisible(v.getId() == R.id.listAppsIgnored);
			
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean ret = false;
		
	    // info.position is the pressed row; which adapter it indexes follows from the item id,
	    // since each item is only visible on one list.
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    AppEntity app;
	    
	    switch (item.getItemId()) {
        case R.id.menu_ignore:
        	// Unlike ignoreApp, the ignored list is not re-sorted here after the add.
        	app = _appsInstallableAdapter.getItem(info.position);
        	_appsInstallableAdapter.remove(app);
        	_appsIgnoredAdapter.add(app);
        	 		
    		_appsInstallableAdapter.notifyDataSetChanged();
    		_appsIgnoredAdapter.notifyDataSetChanged();
    		_appManager.moveStatusTo(app, LocalAppStatus.IGNORED);
            ret = true;
            Analytics.get().trackApp(Analytics.ActionType.Ignore, _pack, app);
            break;
        case R.id.menu_unignore:
        	app = _appsIgnoredAdapter.getItem(info.position);
        	_appsIgnoredAdapter.remove(app);
        	_appsInstallableAdapter.add(app);
        	 		
    		_appsInstallableAdapter.notifyDataSetChanged();
    		_appsIgnoredAdapter.notifyDataSetChanged();
    		_appManager.moveStatusTo(app, LocalAppStatus.INSTALLABLE);
    		ret = true;
    		Analytics.get().trackApp(Analytics.ActionType.Unignore, _pack, app);
            break;
        }
	    
	    // Items other than the two handled ones return false so that normal processing continues.
	    return ret;
	}
	
	/**
	 * Opens the activity for a result, serializing the pack to JSON and passing the category by
	 * ordinal, the two extras readFormParameters expects.
	 */
	public static void show(Activity parent, PackEntity pack, AppCategories appCategory, int requestCode) {
		Intent i = new Intent(parent, PackAppsActivity.class);
		i.putExtra("pack", Convert.getGson().toJson(pack));
		i.putExtra("appCategory", appCategory.ordinal());
		parent.startActivityForResult(i, requestCode);
	}
}
