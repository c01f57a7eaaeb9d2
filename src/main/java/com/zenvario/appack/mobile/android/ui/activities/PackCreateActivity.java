/*
 * Lets a user compose a new pack or change a stored one, then submits it to the remote broker. The
 * pack holds installed apps and, for registered accounts whose author shows a profile, web links
 * and a video id. onCreate reads the extras set by startForCreation or startForEditing, fills the
 * form from the stored pack when editing, and wires the adapters and listeners. App selection,
 * link entry and description editing run as sub-activities whose results arrive in
 * onActivityResult, which updates the adapters, revalidates and marks the form dirty. The save
 * action builds a PackEntity through PackManager and sends it with createPack or editPack; the
 * callback either hands the pack back with RESULT_OK or shows a dialog.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.VideoType;
import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.data.json.PackUrls;
import com.zenvario.appack.data.json.Video;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.IAppPackBroker;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.PackResponse;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledAppAdapter;
import com.zenvario.appack.mobile.android.ui.adapters.PackUrlAdapter;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

import java.util.ArrayList;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import org.apache.commons.lang3.StringUtils;

public class PackCreateActivity extends BaseActivity {
    private static final String TAG = PackCreateActivity.class.getSimpleName();
    /**
     * Key under which the result intent carries the saved pack back to the caller.
     */
    public static final String EXTRA_APP_PACK = "extra-app-pack";
    /**
     * Both start methods copy the caller's request code into the launching intent under this key.
     */
    private static final String REQUEST_CODE_TYPE = "request_code_type";
    private static final String PACK_ID = "pack_id";
    private static final String IS_PACK_EDIT = "is_pack_edit";
    /**
     * Request codes that route each sub-activity result to its case in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_APPS = 1;
    private static final int REQUEST_CODE_ADD_LINK = 2;
    private static final int REQUEST_CODE_EDIT_DESCRIPTION = 3;
    private EditText _editTitle;
    private TextView _txtDescription;
    private EditText _editVideo;
    /**
     * Backing list given to PackUrlAdapter at construction; links are also appended to it in
     * onCreate and addSelectedLinks.
     */
    private List<PackUrl> _listPackUrl = new ArrayList<PackUrl>();
    /**
     * Set by typing in the watched fields and by every accepted sub-activity result; onBackClick
     * asks for confirmation before discarding while it is true.
     */
    private boolean _dirty = false;
    private ListView _listViewPackApps;
    private ListView _listViewPackUrls;
    private Button _btnShowLinks;
    private Button _btnShowApps;

    private InstalledAppAdapter _appsAdapter;
    private PackUrlAdapter _urlsAdapter;
    private PackEntity _pack;
    /**
     * True only when the local user is registered and their author record shows a profile; it
     * gates the add-link menu item and the link and video controls.
     */
    private boolean _proAccount = false;
    /**
     * Replaced wholesale by the list returned from SelectAppsActivity, then copied into the apps
     * adapter.
     */
    private List<InstalledApp> _selectedApps = new ArrayList<InstalledApp>(0);

    /**
     * Taken from the IS_PACK_EDIT extra; it selects the header title, the prefill from the stored
     * pack, and editPack instead of createPack on save.
     */
    private boolean _editingPack;
    /**
     * Holds the link handed to the link editor so the edited link can replace it on return; it is
     * cleared each time it is read.
     */
    private PackUrl cachedPackUrlForEditMode = null;

    /**
     * The event handler for apps-list click event
     */
    private View.OnClickListener _listApps_Click = new View.OnClickListener() {
        // Passed to InstalledAppAdapter; the empty body means a click on an app row does nothing
        // here.
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * The event handler to be fired upon any change of the data being entered
     */
    private TextWatcher _edit_TextWatcher = new TextWatcher() {
        // Revalidating on each change keeps the save button in step with the title; only the title
        // and video fields carry this watcher, while description changes arrive through
        // onActivityResult.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validateForm();
            _dirty = true;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pack_create);
        setHeader(true, false, true, true);
        setActionIcon(android.R.drawable.ic_menu_save);
        // Save stays disabled until validateForm finds a non-blank title and description.
        enableActionButton(false);
        // Adapters must exist before bindControls attaches them to the two list views.
        initializeAdapters();
        bindControls();
        _editingPack = getIntent().getBooleanExtra(IS_PACK_EDIT, false);
        setHeaderTitle(_editingPack ? R.string.edit_pack_title : R.string.create_pack_title);
        if (_editingPack) {
            // Without a PACK_ID extra, -1 is passed to fetchPack unchanged.
            int packId = getIntent().getIntExtra(PACK_ID, -1);
            _pack = PackManager.fetchPack(this, packId);
            _editTitle.setText(_pack.getName());
            _txtDescription.setText(_pack.getDescription());
            _editVideo.setText(_pack.getVideo().getVideoId());

            // Stored apps become InstalledApp rows, which are added to the adapter and sorted for
            // display.
            List<InstalledApp> apps = Convert.toInstalledApps(_pack.getApps(), true);
            _appsAdapter.add(apps);
            _appsAdapter.sort();
            // Each stored link goes into both the backing list and the adapter, the same way
            // addSelectedLinks adds a new one.
            for (PackUrl url : _pack.getPackUrls()) {
                _listPackUrl.add(url);
                _urlsAdapter.add(url);
            }
        }
        LocalUser localUser = AppPackApplication.get(this).getLocalUser();
        UserManager userManager = new UserManager(this);
        // With no local user, or an unregistered one, _proAccount stays false and links and video
        // stay unavailable.
        if (localUser != null) {
            // checks if local user has registered account
            if (localUser.isRegistered()) {
                _proAccount = userManager.getAuthor(localUser.getPersonalLocalAuthorId()).showProfile();
            }
        }
        if (_proAccount) {
            setVisibilityForProAccount();
        }
        // The watchers are attached only after the prefill, so the setText calls above neither
        // mark the form dirty nor run validateForm.
        registerEventHandlers();
        // Only the apps list is registered here; the links list is registered in
        // registerEventHandlers.
        registerForContextMenu(_listViewPackApps);
    }

    @Override
    protected void onMenuClick() {
        Resources res = getResources();
        QuickAction menu = new QuickAction(this);
        // Action id 0 adds apps and id 1 adds a link; the switch below maps these ids, and id 1 is
        // offered only to pro accounts.
        menu.addActionItem(new ActionItem(0, res.getString(R.string.action_apps_add),
                getResources().getDrawable(android.R.drawable.ic_menu_add)));
        if (_proAccount) {
            menu.addActionItem(new ActionItem(1, res.getString(R.string.action_link_add),
                    getResources().getDrawable(android.R.drawable.ic_menu_add)));
        }
        menu.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                switch (actionId) {
                    case 0:
                        addApp();
                        break;
                    case 1:
                        addLink();
                }
            }
        });
        menu.show(getMenuButton());
    }

    /**
     * Reveals the links tab button, the video field and its label for pro accounts.
     */
    private void setVisibilityForProAccount() {

        _btnShowLinks.setVisibility(View.VISIBLE);
        _editVideo.setVisibility(View.VISIBLE);
        WidgetHelper.getWidget(this, R.id.lblVideo, TextView.class).setVisibility(View.VISIBLE);
    }

	/*
     * Context menu related handlers
	 */

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both lists registered for context menus are ListViews, so the info carries the pressed
        // row.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        //selected element row in list
        switch (v.getId()) {
            case R.id.listPackApps:
                // The app row's name becomes the menu header; the links menu gets no header.
                menu.setHeaderTitle(_appsAdapter.getItem(info.position).getName());
                getMenuInflater().inflate(R.menu.context_menu_edit_apps, menu);
                break;
            case R.id.listPackUrls:
                getMenuInflater().inflate(R.menu.context_menu_edit_links, menu);
                break;
            default:
                // Only the two list ids are registered, so any other view id means a context menu
                // was registered somewhere unexpected.
                throw new UnsupportedOperationException("Unknown list ID " + v.getId());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //selected element row in list
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        boolean ret = true;
        switch (item.getItemId()) {
            // App rows are looked up by position, while link rows below use the row id cast to int
            // and are bounds-checked by getPackUrlFromList.
            case R.id.menu_remove_app:
                InstalledApp app = _appsAdapter.getItem(info.position);
                _appsAdapter.remove(app);
                validateForm();
                break;
            case R.id.menu_remove_link:
                PackUrl packUrlToRemove = getPackUrlFromList((int) info.id);
                // A null from the lookup means the row id was past the end of the adapter, so
                // nothing is removed.
                if (packUrlToRemove != null) {
                    Log.i(TAG, "picked to remove: " + packUrlToRemove);
                    _urlsAdapter.remove(packUrlToRemove);
                    Log.v(TAG, "data has changed");
                    // Notifying the adapter redraws the links list without the removed row.
                    _urlsAdapter.notifyDataSetChanged();
                    _listViewPackUrls.refreshDrawableState();
                }
                break;
            case R.id.menu_edit_link:
                PackUrl packUrlToEdit = getPackUrlFromList((int) info.id);
                if (packUrlToEdit != null) {
                    Log.v(TAG, "picked to remove: " + packUrlToEdit);
                    // The link travels to the editor under "pack_url" and is cached, so when the
                    // editor returns with edit_mode true the old entry is removed and the returned
                    // one appended; in a list of A, B, C, editing B yields A, C, B'.
                    Intent intent = new Intent(this, AddOrEditLinkActivity.class);
                    intent.putExtra("pack_url", packUrlToEdit);
                    cachePackUrlForEditMode(packUrlToEdit);
                    startActivityForResult(intent, REQUEST_CODE_ADD_LINK);
                }
                break;
            default:
                ret = super.onContextItemSelected(item);
        }
        return ret;
    }

    private void cachePackUrlForEditMode(PackUrl packUrlToCache) {
        cachedPackUrlForEditMode = packUrlToCache;
    }

    private PackUrl getCachedPackUrlAndClearCache() {
        PackUrl cached = cachedPackUrlForEditMode;
        cachedPackUrlForEditMode = null;
        return cached;
    }

    /**
     * Returns null and logs a warning when the position is not below the count; with three links,
     * position 3 yields null.
     */
    private PackUrl getPackUrlFromList(int position) {
        PackUrl packToRemove = null;
        if (_urlsAdapter.getCount() > position) {
            packToRemove = _urlsAdapter.getItem(position);
        } else {
            Log.w(TAG, "picked element outside the list!");
        }
        return packToRemove;
    }

    /*
     * Helpers
     */

    /**
     * Initializes adapters for InstalledApp list
     */
    private void initializeAdapters() {
        // create adapter for user apps and bind it to a list view
        _appsAdapter = new InstalledAppAdapter(this,
                R.layout.app_add_to_pack_row,
                _listApps_Click);
        _urlsAdapter = new PackUrlAdapter(this,
                R.layout.pack_url_row, _listPackUrl);

    }

    /**
     * Binds controls to the view
     */
    private void bindControls() {
        _listViewPackApps = WidgetHelper.getWidget(this, R.id.listPackApps, ListView.class);
        // The empty label shows in place of the apps list while it has no rows.
        _listViewPackApps.setEmptyView(WidgetHelper.getWidget(this, R.id.lblEmptyPackApps, TextView.class));
        _listViewPackApps.setAdapter(_appsAdapter);

        _listViewPackUrls = WidgetHelper.getWidget(this, R.id.listPackUrls, ListView.class);
        _listViewPackUrls.setAdapter(_urlsAdapter);

        _editTitle = WidgetHelper.getWidget(this, R.id.editTitle, EditText.class);
        _txtDescription = WidgetHelper.getWidget(this, R.id.txtDescription, TextView.class);
        _editVideo = WidgetHelper.getWidget(this, R.id.editVideo, EditText.class);
        _btnShowLinks = WidgetHelper.getWidget(this, R.id.btnPackLinks, Button.class);
        // The tab switch runs on every touch event and returns true, consuming the event, so the
        // button's normal click handling is not reached.
        _btnShowLinks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                makeVisibleLinkTabAndHideApps();
                return true;
            }
        });
        _btnShowApps = WidgetHelper.getWidget(this, R.id.btnPackApps, Button.class);
        _btnShowApps.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                makeVisibleAppTabAndHideLinks();
                return true;
            }
        });
    }

    /**
     * The selector returns the full chosen set, seeded from the current apps in addApp, so the
     * adapter is cleared and refilled rather than appended to.
     */
    private void addSelectedApps() {
        _listViewPackApps.setVisibility(View.VISIBLE);
        _appsAdapter.clear();
        _appsAdapter.add(_selectedApps);
        _appsAdapter.sort();
        makeVisibleAppTabAndHideLinks();
    }

    private void makeVisibleAppTabAndHideLinks() {
        _listViewPackUrls.setVisibility(View.GONE);
        _listViewPackApps.setVisibility(View.VISIBLE);
        // The empty view is set again because makeVisibleLinkTabAndHideApps hides it directly, and
        // a bold caption marks the active tab.
        _listViewPackApps.setEmptyView(WidgetHelper.getWidget(this, R.id.lblEmptyPackApps, TextView.class));
        _btnShowApps.setTypeface(null, Typeface.BOLD);
        _btnShowLinks.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Appends the link to both the backing list and the adapter, then switches to the links tab so
     * the new row is visible.
     */
    private void addSelectedLinks(PackUrl link) {
        _listViewPackUrls.setVisibility(View.VISIBLE);
        _listPackUrl.add(link);
        _urlsAdapter.add(link);
        makeVisibleLinkTabAndHideApps();
    }

    private void makeVisibleLinkTabAndHideApps() {
        _listViewPackApps.setVisibility(View.GONE);
        // Hiding the list does not hide its separate empty label, so that label is hidden
        // explicitly.
        _listViewPackApps.getEmptyView().setVisibility(View.GONE);
        _listViewPackUrls.setVisibility(View.VISIBLE);
        _btnShowLinks.setTypeface(null, Typeface.BOLD);
        _btnShowApps.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Assigns event handlers to controls at the view
     */
    private void registerEventHandlers() {
        _editTitle.addTextChangedListener(_edit_TextWatcher);
        // The description is not typed in place; tapping opens TextEditorActivity with the current
        // text, and the result comes back under "returned_text".
        _txtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorActivity.show(PackCreateActivity.this, REQUEST_CODE_EDIT_DESCRIPTION,
                        getString(R.string.description_name), _txtDescription.getText().toString());
            }
        });

        _editVideo.addTextChangedListener(_edit_TextWatcher);
        registerForContextMenu(_listViewPackUrls);
    }

    /**
     * Validates all controls at the form
     *
     * @return A Boolean value indicating whether all form data entered is valid
     */
    public boolean validateForm() {
        // indicator of whether all required form controls have data entered
        boolean valid =
                _editTitle.getText().toString().trim().length() > 0 &&
                        _txtDescription.getText().toString().trim().length() > 0;
        enableActionButton(valid);
        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, String.format("onActivityResult requestCode:%d, resultCode:%d", requestCode, resultCode) + ", intent:" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a link cached for editing stays cached until the next
        // edit-mode return.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_APPS:
                    // The selected apps come back as a serializable extra under "apps_list".
                    _selectedApps = (List<InstalledApp>) data.getSerializableExtra("apps_list");
                    addSelectedApps();
                    validateForm();
                    _dirty = true;
                    break;
                case REQUEST_CODE_ADD_LINK:
                    PackUrl link = (PackUrl) data.getExtras().get("link");
                    // edit_mode is false when the extra is absent, as with links started from
                    // addLink, so the result is only appended.
                    boolean editModeOn = data.getExtras().getBoolean("edit_mode");
                    if(editModeOn){
                        // The cached link is the one passed to the editor in
                        // onContextItemSelected; reading it clears the cache.
                        PackUrl cachedPackUrl = getCachedPackUrlAndClearCache();
                        _urlsAdapter.remove(cachedPackUrl);
                    }
                    Log.d(TAG, "Create link returned with link:" + link);
                    addSelectedLinks(link);
                    validateForm();
                    _dirty = true;
                    break;
                case REQUEST_CODE_EDIT_DESCRIPTION:
                    // The edited description replaces the text and re-enters validation, since the
                    // watcher does not cover this field.
                    _txtDescription.setText(data.getStringExtra("returned_text"));
                    validateForm();
                    _dirty = true;
                    break;
            }
        }
    }

    /**
     * Opens the form empty; IS_PACK_EDIT is false, so onCreate skips the prefill.
     */
    public static void startForCreation(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PackCreateActivity.class);
        intent.putExtra(REQUEST_CODE_TYPE, requestCode);
        intent.putExtra(IS_PACK_EDIT, false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form for the pack with this id; onCreate fetches it through PackManager and
     * prefills every field.
     */
    public static void startForEditing(Activity activity, int requestCode, int packId) {
        Intent intent = new Intent(activity, PackCreateActivity.class);
        intent.putExtra(REQUEST_CODE_TYPE, requestCode);
        intent.putExtra(PACK_ID, packId);
        intent.putExtra(IS_PACK_EDIT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /*
    * Header interactions
     */
    @Override
    protected void onBackClick() {
        //Check dirty data and prompt if they want to abandon
        if (_dirty)
            ConfirmationDialog.showConfirmation(this, R.string.dlg_title_discard_confirm, R.string.dlg_body_discard_confirm);
        else
            finish();
    }

    @Override
    protected void onActionClick() {
        // Revalidates before saving, which also refreshes the save button.
        if (validateForm()) {
            AppPackApplication app = AppPackApplication.get(this);
            // A blank or whitespace-only video id becomes a null video instead of an empty one.
            String videoId = _editVideo.getText().toString().trim();
            Video video = null;
            if (StringUtils.isNotEmpty(videoId)) {
                video = new Video(VideoType.VIDEO, videoId);
            }
            final LocalUser localUser = app.getLocalUser();
            final PackManager packManager = new PackManager(this);
            // The pack takes its apps and links from the adapters' selections, not from
            // _selectedApps or _listPackUrl.
            List<InstalledApp> installedApps = _appsAdapter.getSelectedApps();
            if (_editingPack) {
                // Editing keeps the stored pack's entity id, so the broker updates that pack
                // instead of creating one.
                final PackEntity pack = packManager.getPackForEdit(_pack.getEntityId(),
                        _editTitle.getText().toString(),
                        _txtDescription.getText().toString(),
                        localUser,
                        installedApps,
                        video,
                        new PackUrls(_urlsAdapter.getSelectedLinks()));
                IAppPackBroker broker = AppPackApplication.getAppPackBroker(this);
                broker.editPack(this, localUser, UserSession.getInstance(), pack, new IRemoteServiceCallback<PackResponse>() {
                    @Override
                    public void processResult(PackResponse result, AppkConnectionResult serviceResult) {
                        switch (serviceResult) {
                            case SUCCESS:
                                // A SUCCESS connection still needs the server to fulfil the
                                // request with a valid response; otherwise a refusal is shown and
                                // the form stays open.
                                if (!result.isRequestFulfilled() || !result.isValid()) {
                                    ConfirmationDialog.showNotificationDialog(PackCreateActivity.this, R.string.edit_pack_title, R.string.error_change_refused);
                                    break;
                                }
                                Intent intent = new Intent();
                                // The caller receives the pack data returned by the server,
                                // whereas creation returns the locally built pack.
                                intent.putExtra(EXTRA_APP_PACK, result.getData());
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                break;
                            default:
                                // Other connection results are shown through the dialog overload
                                // that takes the result; the edited pack is not removed.
                                ConfirmationDialog.showNotificationDialog(PackCreateActivity.this, R.string.edit_pack_title, serviceResult);
                                break;
                        }
                    }
                });
            } else {
                // create builds the new pack locally, which is why each failure branch below calls
                // removePack.
                final PackEntity pack = packManager.create(_editTitle.getText().toString(),
                        _txtDescription.getText().toString(),
                        localUser,
                        installedApps,
                        video,
                        new PackUrls(_urlsAdapter.getSelectedLinks()));

                IAppPackBroker broker = AppPackApplication.getAppPackBroker(this);
                broker.createPack(this, localUser, UserSession.getInstance(), pack, new IRemoteServiceCallback<PackResponse>() {
                    @Override
                    public void processResult(PackResponse result, AppkConnectionResult serviceResult) {
                        switch (serviceResult) {
                            case SUCCESS:
                                if (!result.isRequestFulfilled() || !result.isValid()) {
                                    // A refused create leaves no local copy either.
                                    packManager.removePack(pack);
                                    ConfirmationDialog.showNotificationDialog(PackCreateActivity.this, R.string.create_pack_title, R.string.error_change_refused);
                                    break;
                                }
                                Intent intent = new Intent();
                                // The locally created pack is the one returned to the caller and
                                // logged.
                                intent.putExtra(EXTRA_APP_PACK, pack);
                                Log.i(TAG, "pack: " + pack);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                break;
                            case CANNOT_CONNECT:
                                // When the service cannot be reached, the pack produced by create
                                // is removed again, so a failed create leaves no local copy.
                                packManager.removePack(pack);
                                ConfirmationDialog.showNotificationDialog(PackCreateActivity.this, R.string.create_pack_title, R.string.error_cannot_connect);
                                break;
                            default:
                                // Any other failure, such as a wrong protocol version, likewise
                                // leaves no local copy and tells why.
                                packManager.removePack(pack);
                                ConfirmationDialog.showNotificationDialog(PackCreateActivity.this, R.string.create_pack_title, serviceResult);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Performs the selection of apps required for pack
     */
    private void addApp() {
        // The current apps are handed to the selector so it starts from them; its result replaces
        // the list in addSelectedApps.
        SelectAppsActivity.start(this, REQUEST_CODE_SELECT_APPS, (ArrayList<InstalledApp>) _appsAdapter.getApps());
    }

    private void addLink() {
        // No "pack_url" extra is sent, so the link editor starts blank and its result is appended
        // as a new link.
        Intent i = new Intent(this, AddOrEditLinkActivity.class);
        startActivityForResult(i, REQUEST_CODE_ADD_LINK);
    }
}
