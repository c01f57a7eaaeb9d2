/*
 * Builds a set of chosen apps from the device's installed list and from search results, then hands
 * it back to the caller. onCreate indexes the preselected apps by store id in _selectedApps, and
 * loadInstalledApps rebuilds the adapter from installed apps plus selected ones that are not
 * installed. The action icon opens SearchAppActivity with the current ticks; its result replaces
 * _selectedApps and the list is rebuilt. The menu returns the adapter's ticked rows, and the back
 * button asks for confirmation while anything is ticked.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.logic.AppManager;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledAppAdapter;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

public class SelectAppsActivity extends BaseActivity {

    /**
     * Key of the result extra; SearchAppActivity writes its result under the same literal.
     */
    public static final String APPS_LIST = "apps_list";

    private static final String TAG = SelectAppsActivity.class.getSimpleName();
    public static final String PARAM_APPS_SELECTED = "apps_selected";

    private InstalledAppAdapter _adapter;

    /**
     * Lets onActivityResult recognise the result coming back from SearchAppActivity.
     */
    private static final int REQUEST_SEARCH_APPS = 3;

    private final Hashtable<String, InstalledApp> _selectedApps = new Hashtable<String, InstalledApp>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_apps);
        setHeader(R.string.action_apps_add, true, true, true, true);
        setActionIcon(android.R.drawable.ic_menu_search);
        setMenuIcon(android.R.drawable.ic_menu_save);

        // The extra must hold a list, since the loop below walks it.
        @SuppressWarnings("unchecked")
        List<InstalledApp> selectedApps = (List<InstalledApp>) this.getIntent().getSerializableExtra(
            PARAM_APPS_SELECTED);
        _selectedApps.clear();
        for (InstalledApp app : selectedApps) {
            app.setSelected(true);
            _selectedApps.put(app.getStoreId(), app);
        }

        loadInstalledApps();

    }

    /**
     * A new adapter is created on every call, so a rebuild after a search drops the old rows. Each
     * installed app is ticked exactly when its store id is in _selectedApps.
     */
    private void loadInstalledApps() {
        AppManager am = new AppManager(this, true);
        ListView listInstalledApps = WidgetHelper.getWidget(this, R.id.listApps, ListView.class);
        _adapter = new InstalledAppAdapter(this, R.layout.app_add_to_pack_row, null);
        ListView listApps = (ListView) this.findViewById(R.id.listApps);
        Collection<InstalledApp> apps = am.getInstalledApp();
        // Used only to find which selected apps are missing from the installed list.
        Hashtable<String, InstalledApp> installedAppsTable = new Hashtable<String, InstalledApp>(apps.size());
        for (InstalledApp app : apps) {
            if (_selectedApps.containsKey(app.getStoreId()))
                app.setSelected(true);
            else
                app.setSelected(false);

            installedAppsTable.put(app.getStoreId(), app);
            _adapter.add(app);
        }

        // Keep selected apps that are not installed on this device
        for (InstalledApp selectedApp : _selectedApps.values()) {
            if (!installedAppsTable.containsKey(selectedApp.getStoreId()))
                _adapter.add(selectedApp);
        }
        // Sorted once all rows are added, before the adapter is attached.
        _adapter.sort();
        listApps.setAdapter(_adapter);
    }

    @Override
    protected void onBackClick() {
        // When any row is ticked, a discard confirmation is shown instead of leaving; otherwise
        // the base back behaviour runs.
        List<InstalledApp> selectedInstalledApps = _adapter.getSelectedApps();
        if (selectedInstalledApps.size() > 0) {
            ConfirmationDialog.showConfirmation(this, R.string.dlg_title_discard_confirm,
                R.string.dlg_body_discard_confirm);
        } else
            super.onBackClick();
    }

    @Override
    protected void onMenuClick() {
        Intent intent = new Intent();
        // Returns the adapter's ticked rows, so ticks changed on this screen after the last search
        // are included.
        intent.putExtra(APPS_LIST, _adapter.getSelectedApps());
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onActionClick() {
        // Passes the current ticks, so SearchAppActivity starts with them already selected.
        SearchAppActivity.start(this, REQUEST_SEARCH_APPS, _adapter.getSelectedApps());
    }

    public static void start(Activity activity, int requestCode, ArrayList<InstalledApp> selectedApps) {
        Intent intent = new Intent(activity, SelectAppsActivity.class);
        intent.putExtra(PARAM_APPS_SELECTED, selectedApps);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG,
            String.format("onActivityResult requestCode:%d, resultCode:%d", requestCode, resultCode) + ", intent:"
                + intent);
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_SEARCH_APPS:
                @SuppressWarnings("unchecked")
                List<InstalledApp> selectedApps = (List<InstalledApp>) intent.getSerializableExtra("apps_list");
                Log.i(TAG, "selectedapps:" + selectedApps);
                _selectedApps.clear();
                for (InstalledApp app : selectedApps) {
                    app.setSelected(true);
                    _selectedApps.put(app.getStoreId(), app);
                }
                loadInstalledApps();
                break;
            }
        }
    }
}
