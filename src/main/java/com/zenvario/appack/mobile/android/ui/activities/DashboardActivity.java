/*
 * Hosts the home screen that shows pack counters and routes the user to scanning, downloading,
 * creating, listing and quick-sharing packs. On create it binds three buttons, authenticates the
 * local user and opens any pack named in the launching Intent. Each resume refreshes the button
 * states, the counters and the cached default pack, and registers a download receiver that onPause
 * removes. The static show and showPack helpers put a pack id or pack code into the Intent, and
 * onCreate or onNewIntent passes it to maybeShowPack, which opens the pack list.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.view.View;
import android.widget.Toast;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.intents.DownloadedPackIntent;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.service.Analytics;
import com.zenvario.ui.controls.ImageLabelButton;

import java.util.Map;

public class DashboardActivity extends BaseActivity {

	/**
	 * onActivityResult matches these request codes to choose between addPack, createPack and the
	 * settings refresh flags.
	 */
	private final static int REQUEST_CODE_ADD_PACK = 1;
	private final static int REQUEST_CODE_SCAN_PACK = 2;
	private final static int REQUEST_CODE_EDIT_PACK = 3;
	private final static int REQUEST_CODE_CREATE_PACK = 4;
	private final static int REQUEST_CODE_SETTINGS = 5;

	// Service URL in use and the production service URL
	private final static String APPK_SERVICE_URL = "https://api.service.example:443";
	/**
	 * Both constants hold the same value, so the equality check in showServerToastIfNeeded holds
	 * and the toast depends only on whether a debugger is attached.
	 */
	private final static String APPK_SERVICE_URL_PROD = "https://api.service.example:443";

	private ImageLabelButton _btnAllPacks;
	private ImageLabelButton _btnMyPacks;
	private ImageLabelButton _btnCreatePack;

	/**
	 * Set after a login that started from quick share, and cleared once the download receiver
	 * finds a default pack and opens the QR share screen.
	 */
	private boolean _showQuickshareOnPackDownload;
	/**
	 * Cached on every resume and on download events; quick share does nothing while it is null.
	 */
	private PackEntity _defaultPack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dashboard);

		setHeader(getString(R.string.dashboard_title), false, false, false, true);
		setMenuIcon(R.drawable.audio_equalizer_30);

		_btnAllPacks = WidgetHelper.getWidget(this, R.id.btnPacksAll, ImageLabelButton.class);
		_btnMyPacks = WidgetHelper.getWidget(this, R.id.btnPacksMine, ImageLabelButton.class);
		_btnCreatePack = WidgetHelper.getWidget(this, R.id.btnPackNew, ImageLabelButton.class);

		// If use debug server - show toast message about this fact
		showServerToastIfNeeded();

		// Runs asynchronously, and its callback refreshes the button states again once the service
		// answers.
		authenticateUser();

		// Handles a pack id or code passed by show or showPack when this instance is first
		// created.
		maybeShowPack(getIntent());
	}

	private void authenticateUser() {
		AppPackApplication.getAppPackBroker(this).authenticate(
			this,
			AppPackApplication.get(getApplicationContext()).getLocalUser(),
			false,
			new IRemoteServiceCallback<SessionKey>() {

				@Override
				public void processResult(SessionKey sessionKey, AppkConnectionResult serviceResult) {

					// Created per callback from the application context, so it does not hold on to
					// this activity.
					UserManager userManager = new UserManager(getApplicationContext());

					switch (serviceResult) {

					case SUCCESS:
						// A session key is saved only when it is valid and the client is
						// authenticated; every other outcome leaves the stored session unchanged.
						if (sessionKey.isValid() && sessionKey.isClientAuthenticated()) {

							// Save session key
							userManager.processAuthentication(sessionKey);
						}
						break;

					default:
						break;
					}

					// Runs for every result, failures included, so the enabled state of My Packs
					// and Create Pack always matches the local user after an attempt.
					checkRegisteredUser();
				}
			});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Register pack download event
		DownloadedPackIntent.registerReceiver(this, _packDownloadEvent);

		// Perform dynamic updates to refresh any updated (pack status)
		// counters and etc.
		checkRegisteredUser();
		refreshPackCounters();
		// Re-read on each resume, so a default pack that appeared while another screen was in
		// front is available to quick share.
		retrieveDefaultPack();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so download events are only received while the
		// dashboard is in the foreground; onResume re-reads the counters to cover anything missed.
		DownloadedPackIntent.unregisterReceiver(this, _packDownloadEvent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Reached when FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard back with a new pack
		// id or code.
		maybeShowPack(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case REQUEST_CODE_ADD_PACK:
			addPack(resultCode, data);
			break;

		case REQUEST_CODE_SCAN_PACK:
			addPack(resultCode, data);
			break;

		case REQUEST_CODE_CREATE_PACK:
			createPack(resultCode, data);

		case REQUEST_CODE_SETTINGS:
			if (data != null) {
				if (data.getBooleanExtra("refresh-packs-list", false)) {
					refreshPackCounters();
				}
				else if (data.getBooleanExtra("login-or-registration", false)) {
					refreshPackCounters();
				}
			}

			break;
		}
	}

	@Override
	protected void onMenuClick() {
		SettingsActivity.show(this, REQUEST_CODE_SETTINGS);
	}

	//
	// Button events
	// ------------------------------------------------------------------------

	public void onPackScanClick(View view) {
		ScanPackCodeActivity.show(this, REQUEST_CODE_SCAN_PACK);
	}

	public void onPackDownloadClick(View view) {
		AddPackActivity.show(this, REQUEST_CODE_ADD_PACK);
	}

	public void onPackCreateClick(View view) {
		PackCreateActivity.startForCreation(this, REQUEST_CODE_CREATE_PACK);
	}

	public void onPacksMineClick(View view) {
		PacksListActivity.show(this, PacksListActivity.PacksListType.CREATED);
	}

	public void onPacksAllClick(View view) {
		PacksListActivity.show(this, PacksListActivity.PacksListType.SAVED);
	}

	public void onQuickShareClick(View view) {
		// A registered user with no default pack gets no response; an unregistered user is offered
		// login or registration.
		if (isUserRegistered()) {
			if (_defaultPack != null) {
				Analytics.get().track(Analytics.TargetType.QuickShare, Analytics.ActionType.Send, _defaultPack);
				ShareByQrActivity.show(this, _defaultPack);
			}
		} else {

			// User not registered
			// Display dialog - allow to login or register
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dashboard_quick_share_login_title)
					.setMessage(R.string.dashboard_quick_share_login_message)
					.setCancelable(true)
					.setPositiveButton(R.string.generic_yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

							// Display login dialog
							LoginDialog.showLoginDialog(DashboardActivity.this, true, true, new LoginDialog.LoginCallback() {

								@Override
								public void callback(boolean updatePacksLists) {
									// Re-validate user and local credentials
									checkRegisteredUser();

									// Arms the receiver: when a download event later finds a
									// default pack, the QR share screen opens without another tap.
									_showQuickshareOnPackDownload = true;
								}
							});
						}
					})
					.setNegativeButton(R.string.generic_no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	// ----------------------------------------------------------------
	// Service toast
	// ----------------------------------------------------------------

	private void showServerToastIfNeeded() {

		// Example: with the two constants equal and no debugger attached, neither branch sets the
		// flag and no toast appears.
		boolean showToast = false;

		// Debugger attached
		if (Debug.isDebuggerConnected()) {
			showToast = true;
		}
		// Or using server for debugging
		else if (!APPK_SERVICE_URL.equals(APPK_SERVICE_URL_PROD)) {
			showToast = true;
		}

		if (showToast) {
			CharSequence text;

			// Show the server in use in the toast
			if (Debug.isDebuggerConnected() && APPK_SERVICE_URL.equals(APPK_SERVICE_URL_PROD)) {
				text = "WARNING!!!\nUsing PRODUCTION APPK API server at \n" + APPK_SERVICE_URL;
			}
			else {
				text = "Using APPK API  server at\n" + APPK_SERVICE_URL;
			}

			Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	//
	// Broadcasts and callbacks
	// ------------------------------------------------------------------------

	private BroadcastReceiver _packDownloadEvent = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Re-retrieve counters
			refreshPackCounters();

			// Retrieve default pack - if not done yet
			if (_defaultPack == null) {
				// Called only while no default pack is cached, so a pack that is already cached is
				// never replaced here.
				retrieveDefaultPack();

				// User is still waiting for quickshare
				// Process flag, show QR share screen once the default pack is there
				if (_showQuickshareOnPackDownload && _defaultPack != null) {
					_showQuickshareOnPackDownload = false;
					ShareByQrActivity.show(DashboardActivity.this, _defaultPack);
				}
			}
		}
	};

	//
	// Helpers
	// ------------------------------------------------------------------------

	private void addPack(int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {

			// The pack arrives as a JSON string and Gson turns it back into a PackEntity to read
			// its id.
			String json = data.getStringExtra("pack");
			if (json != null) {
				PackEntity pack = Convert.getGson().fromJson(json, PackEntity.class);

				// Show newly added pack immediately
				showAppPack(pack.getEntityId());
			}
		}
	}

	private void createPack(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			// Unlike addPack, the created pack comes back as a Serializable extra and is not
			// parsed from JSON.
			PackEntity newPack = (PackEntity) data.getSerializableExtra("extra-app-pack");
			showAppPack(newPack.getEntityId());
		}
	}

	/**
	 * Reloads the counters that are shown in the <code>Dashboard Mode</code>.
	 */
	private void refreshPackCounters() {
		PackManager packManager = new PackManager(this);
		Map<LocalPackStatus, Integer> counters = packManager.countPacks();
		// Each count fills the format placeholder in its string; for example, a NORMAL count of 3
		// puts 3 into the All Packs label.
		_btnAllPacks.setText(String.format(getString(R.string.dashboard_button_packs_list), counters.get(LocalPackStatus.NORMAL)));
		_btnMyPacks.setText(String.format(getString(R.string.dashboard_button_packs_mine), counters.get(LocalPackStatus.MY)));
	}

	private void showAppPack(Integer packId) {
		// The Integer overload passes the unboxed id, while the String overload below passes a
		// pack code.
		PacksListActivity.show(this, packId.intValue());
	}

	private void showAppPack(String packCode) {
		PacksListActivity.show(this, packCode);
	}

	private boolean isUserRegistered() {
		AppPackApplication app = AppPackApplication.get(this);
		LocalUser user = app.getLocalUser();
		// A missing local user counts as unregistered instead of throwing.
		return user != null && user.isRegistered();
	}

	private void retrieveDefaultPack() {
		AppPackApplication app = AppPackApplication.get(this);
		LocalUser user = app.getLocalUser();
		// The lookup uses the local user's personal author id.
		_defaultPack = PackManager.fetchDefaultPack(this, user.getPersonalLocalAuthorId());
	}

	private void checkRegisteredUser() {

		// Refresh enable-disable views
		boolean isRegistered = isUserRegistered();
		// Only My Packs and Create Pack depend on registration; All Packs stays enabled.
		_btnMyPacks.setEnabled(isRegistered);
		_btnCreatePack.setEnabled(isRegistered);
	}

	private void maybeShowPack(Intent intent) {

		// Check if Intent extra contain
		// pack parameter: id or code
		// If present - load pack
		if (intent != null) {
			// -1 marks an absent id, and an id takes precedence, so the code is only read when no
			// id is present.
			int packId = intent.getIntExtra("extra_pack_id", -1);
			if (packId != -1) {
				// Removing the extra means a later call with the same Intent, such as getIntent
				// after the activity is recreated, does not open the pack again.
				intent.removeExtra("extra_pack_id");
				// Boxing the int selects the Integer overload of showAppPack instead of the String
				// one.
				showAppPack(Integer.valueOf(packId));
			}
			else {
				String packCode = intent.getStringExtra("extra_pack_code");
				if (packCode != null) {
					intent.removeExtra("extra_pack_code");
					showAppPack(packCode);
				}
			}
		}
	}

	/**
	 * Navigates to the {@link DashboardActivity}.
	 * 
	 * @param parent
	 *            An <code>Activity</code> instance.
	 */
	public static void show(Activity parent, String packCode, PackEntity pack) {

		// Processing pack code parameter
		if (pack != null) {

			// Clear all activities on top
			Intent intent = new Intent(parent, DashboardActivity.class);
			// CLEAR_TOP finishes the activities above an existing dashboard, so the pack opens
			// from a fresh dashboard and not on top of an old stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// A pack object takes precedence over packCode; only its entity id is sent, and
			// maybeShowPack reads it back.
			intent.putExtra("extra_pack_id", pack.getEntityId());
			parent.startActivity(intent);
		}
		else if (packCode != null) {
			// With no pack object, the code path delegates to showPack so both routes build the
			// same Intent.
			showPack(parent, packCode);
		}
		else {
			// With neither argument, the dashboard starts without flags or extras, and
			// maybeShowPack does nothing.
			Intent intent = new Intent(parent, DashboardActivity.class);
			parent.startActivity(intent);
		}
	}

	/**
	 * Show the pack using the pack code.
	 * 
	 * @param parent
	 *            The parent activity.
	 * @param packCode
	 *            The code of the pack.
	 */
	public static void showPack(Activity parent, String packCode) {
		Intent intent = new Intent(parent, DashboardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// maybeShowPack reads this key only when no pack id extra is present.
		intent.putExtra("extra_pack_code", packCode);
		parent.startActivity(intent);
	}
}
