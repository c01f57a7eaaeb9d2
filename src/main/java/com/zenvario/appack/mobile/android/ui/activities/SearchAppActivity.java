/*
 * Lets the user search for apps by keywords and platform, tick results, and hand the ticked set
 * back to the caller. onCreate seeds _selectedApps, keyed by store id, from the list passed under
 * PARAM_APPS_SELECTED. Each search validates the keywords, clears the list and asks the broker
 * through downloadApps; _callbackAfterAppsDownloaded then refills the adapter and re-ticks results
 * already in _selectedApps. The row listener keeps _selectedApps in step with the checkboxes, and
 * onActionClick returns all of its values, so ticks made in earlier searches survive later
 * searches.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.support.AppPlatform;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.net.IAppPackBroker;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppDownloadResponse;
import com.zenvario.appack.mobile.android.net.response.AppDownloadResponseData;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.SystemServiceHelper;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.adapters.BaseInstalledAppAdapter;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;
import com.zenvario.appack.mobile.android.ui.adapters.SearchAppAdapter;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchAppActivity extends BaseActivity {

    private static final String TAG = SearchAppActivity.class.getSimpleName();

    /**
     * Applies both to the whole trimmed input and to each space-separated keyword.
     */
    private static final int MINIMUM_KEYWORD_LENGTH = 2;
    /**
     * Passed unchanged as the size and offset arguments of every request.
     */
    private static final int RESULTS_SIZE = 50;
    private static final int OFFSET = 0;
    private static final int FIELD = 1;

    private SearchAppAdapter _adapter;

    /**
     * start writes the caller's preselected list under this key and onCreate reads it back.
     */
    public static final String PARAM_APPS_SELECTED = "apps_selected";

    /**
     * Keyed by store id, so two apps with the same store id share one entry and the last one put
     * wins; it is cleared only in onCreate and is kept across searches.
     */
    private final Hashtable<String, InstalledApp> _selectedApps = new Hashtable<String, InstalledApp>();
    /**
     * Starts as ANDROID to match bindControls, which disables the Android button to mark the
     * current platform.
     */
    private AppPlatform _platforms = AppPlatform.ANDROID;

    private IRemoteServiceCallback<AppDownloadResponse> _callbackAfterAppsDownloaded = new IRemoteServiceCallback<AppDownloadResponse>() {

        @Override
        public void processResult(AppDownloadResponse result, AppkConnectionResult serviceResult) {
            switch (serviceResult) {
                case SUCCESS:
                    Log.i(TAG, "success");
                    // A response that was not fulfilled or carries no data leaves the already
                    // cleared list empty, with no message.
                    if (result.isRequestFulfilled() && result.getData() != null) {
                        List<InstalledApp> downloadedAppsList = ((AppDownloadResponseData) result.getData()).getApps();

                        if (downloadedAppsList != null && downloadedAppsList.size() > 0) {
                            Log.v(TAG, "downloaded apps:\n" + downloadedAppsList);

                            for (InstalledApp downloadedApp : downloadedAppsList) {
                                // Re-ticks results the user selected before, for example an app
                                // ticked in an earlier search that shows up again under new
                                // keywords.
                                if (_selectedApps.containsKey(downloadedApp.getStoreId()))
                                    downloadedApp.setSelected(true);

                                _adapter.add(downloadedApp);
                            }
                            Log.d(TAG, "reload list of search apps");
                            // Sorting once after all adds means the list is redrawn a single time.
                            _adapter.sort();
                            _adapter.notifyDataSetChanged();
                        }
                        else{
                            Toast.makeText(SearchAppActivity.this, getResources().getString(R.string.search_app_no_apps_found), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                default:
                    // Any outcome other than SUCCESS is reported in a dialog titled with
                    // download_title.
                    ConfirmationDialog
                        .showNotificationDialog(SearchAppActivity.this, R.string.download_title, serviceResult);
                    break;
            }
        }
    };

    private EditText _keywordsText;

    private Button _btnAllPlatform;

    private Button _btnAndroidPlatform;

    private Button _btnIOSPlatform;

    private Button _searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_apps);
        setHeader(R.string.label_search_apps, true, true, true, false);
        setActionIcon(android.R.drawable.ic_menu_save);
        // The extra must hold a list, since the loop below walks it; each passed app is marked
        // selected and indexed by its store id.
        @SuppressWarnings("unchecked")
        List<InstalledApp> selectedApps = (List<InstalledApp>) this.getIntent().getSerializableExtra(
            PARAM_APPS_SELECTED);
        _selectedApps.clear();
        for (InstalledApp app : selectedApps) {
            app.setSelected(true);
            _selectedApps.put(app.getStoreId(), app);
        }
        // Must run before the search button listener is set, because it assigns _searchButton and
        // the other widgets.
        bindControls();

        // _onSelectInstalledApp is a field initialiser, so it is already set here when the adapter
        // receives it.
        _adapter = new SearchAppAdapter(this, R.layout.app_add_to_pack_row, null, _onSelectInstalledApp);
        ListView listApps = WidgetHelper.getWidget(this, R.id.listSearchApps, ListView.class);
        listApps.setAdapter(_adapter);

        _searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                searchForApps();
            }
        });

        listApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
                // Tapping a row hands its platform, store id and name to ActionStarter.showApp;
                // ticking is handled separately by the selection listener.
                InstalledApp app = _adapter.getItem(position);
                ActionStarter.showApp(SearchAppActivity.this, app.getPlatform(), app.getStoreId(), app.getName());
            }

        });
    }


    /**
     * Hides the keyboard, then validates: "ab cd" splits into "ab" and "cd" and passes, "ab c"
     * fails on "c", and "ab  cd" fails because the double space yields an empty keyword.
     */
    private void searchForApps() {
        boolean validated = true;
        SystemServiceHelper.hideKeyboard(_keywordsText);
        String inputKeywordsText = _keywordsText.getText().toString();
        if (StringUtils.isEmpty(inputKeywordsText) || inputKeywordsText.trim().length() < MINIMUM_KEYWORD_LENGTH) {
            validated = false;
        } else {
            // Splits on single spaces only, so repeated spaces produce empty keywords that fail
            // the length check.
            List<String> keywords = Arrays.asList(inputKeywordsText.split(" "));
            List<String> sanitizedkeywords = new ArrayList<String>();
            for (String eachKeyword : keywords) {
                sanitizedkeywords.add(eachKeyword.trim());
            }
            for (String eachKeyword : sanitizedkeywords) {
                if (eachKeyword.length() < MINIMUM_KEYWORD_LENGTH) {
                    validated = false;
                    break;
                }
            }
            if (validated) {
                // Cleared before the request so results of the previous search do not mix with the
                // new ones; a failed validation leaves the list as it was.
                _adapter.clear();
                downloadApps(sanitizedkeywords, _platforms, RESULTS_SIZE, OFFSET, FIELD,
                     _callbackAfterAppsDownloaded);

            }
        }
        if (!validated) {
            Toast
                .makeText(this, getResources().getString(R.string.search_app_validation_error), Toast.LENGTH_LONG)
                .show();
        }

    }

    /**
     * The one disabled platform button marks the active platform; the other two stay enabled.
     */
    private void bindControls() {
        _searchButton = WidgetHelper.getWidget(this, R.id.btnSearchApps, Button.class);
        _keywordsText = WidgetHelper.getWidget(this, R.id.editTextSearchApps, EditText.class);

        _btnAllPlatform = WidgetHelper.getWidget(this, R.id.btnAllPlatform, Button.class);
        _btnAndroidPlatform = WidgetHelper.getWidget(this, R.id.btnAndriodPlatform, Button.class);
        _btnIOSPlatform = WidgetHelper.getWidget(this, R.id.btnIOSPlatform, Button.class);

        _btnAndroidPlatform.setEnabled(false);
        _btnIOSPlatform.setEnabled(true);
        _btnAllPlatform.setEnabled(true);

        _btnAndroidPlatform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only enabled buttons receive clicks, so the tapped button becomes disabled and
                // the other two become enabled. The search then reruns, and with short or empty
                // keywords it shows the validation toast.
                _btnAndroidPlatform.setEnabled(!_btnAndroidPlatform.isEnabled());
                _btnAllPlatform.setEnabled(!_btnAndroidPlatform.isEnabled());
                _btnIOSPlatform.setEnabled(!_btnAndroidPlatform.isEnabled());
                _platforms = AppPlatform.ANDROID;
                searchForApps();
            }
        });

        _btnAllPlatform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _btnAllPlatform.setEnabled(!_btnAllPlatform.isEnabled());
                _btnIOSPlatform.setEnabled(!_btnAllPlatform.isEnabled());
                _btnAndroidPlatform.setEnabled(!_btnAllPlatform.isEnabled());
                _platforms = AppPlatform.ALL;
                searchForApps();

            }
        });

        _btnIOSPlatform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _btnIOSPlatform.setEnabled(!_btnIOSPlatform.isEnabled());
                _btnAllPlatform.setEnabled(!_btnIOSPlatform.isEnabled());
                _btnAndroidPlatform.setEnabled(!_btnIOSPlatform.isEnabled());
                _platforms = AppPlatform.IOS;
                searchForApps();

            }
        });
    }

    /**
     * Ticking adds the app if its store id is new, otherwise it re-marks the stored instance,
     * which may be a different object than the row's, as selected. Unticking removes the entry.
     */
    private BaseInstalledAppAdapter.OnSelectInstalledAppListener _onSelectInstalledApp = new BaseInstalledAppAdapter.OnSelectInstalledAppListener() {

        @Override
        public void onSelectInstalledApp(int position, InstalledApp app, boolean checked) {
            if (checked) {
                if (!_selectedApps.containsKey(app.getStoreId()))
                    _selectedApps.put(app.getStoreId(), app);
                else
                    _selectedApps.get(app.getStoreId()).setSelected(true);
            } else {
                if (_selectedApps.containsKey(app.getStoreId()))
                    _selectedApps.remove(app.getStoreId());
            }
        }
    };

    @Override
    protected void onActionClick() {
        // This list is only logged; the returned extra is built from _selectedApps so it also
        // includes apps ticked in earlier searches.
        ArrayList<InstalledApp> list = _adapter.getSelectedApps();
        Log.i(TAG, "selected apps: " + list);

        Intent intent = new Intent();
        // SelectAppsActivity reads the same literal "apps_list" key in onActivityResult.
        intent.putExtra("apps_list", new ArrayList<InstalledApp>(_selectedApps.values()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Fetches the local user and broker from the application and passes the session singleton; the
     * results arrive later through callback.
     */
    private void downloadApps(List<String> keywords, AppPlatform platform, int size, int offset, int field,
            IRemoteServiceCallback<AppDownloadResponse> callback) {
        AppPackApplication app = AppPackApplication.get(this);
        LocalUser localUser = app.getLocalUser();

        IAppPackBroker appPackBroker = AppPackApplication.getAppPackBroker(this);
        appPackBroker.downloadAppsByKeywords(this, localUser, UserSession.getInstance(), keywords, platform,
            size, offset, field, callback);
    }

    /**
     * The caller receives RESULT_OK with the chosen apps under "apps_list" when the user saves.
     */
    public static void start(Activity activity, int requestCode, ArrayList<InstalledApp> selectedApps) {
        Intent intent = new Intent(activity, SearchAppActivity.class);
        intent.putExtra(PARAM_APPS_SELECTED, selectedApps);
        activity.startActivityForResult(intent, requestCode);
    }

}
