/*
 * Runs the settings screen: each button in BUTTONS opens a dialog, another screen or a help page.
 * The single _result Intent is set as the result once in onCreate and gathers flags that later
 * events add. Because setResult holds that same Intent object, extras put into it after onCreate
 * still reach the caller when the screen closes. Which buttons are enabled is worked out again
 * from the stored local user in onResume and after each login, registration or deletion.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.UserDeleteResponse;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

/**
 * The settings hub: login and registration, the app, user, author and company settings, account
 * deletion, and the help pages. The dashboard reads "refresh-packs-list" and
 * "login-or-registration" from its result.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every child screen is started with this one code, so onActivityResult does not tell them
     * apart.
     */
    private static final int REQUEST_CODE_SETTINGS_SCREEN = 1;
    /**
     * Each id must exist in settings_main, since onCreate sets the click listener on it without a
     * null check.
     */
    private static final int[] BUTTONS = { R.id.btnLogin, R.id.btnRegister, R.id.btnAppSettings, R.id.btnUserSettings,
            R.id.btnAuthorSettings, R.id.btnCompanySettings, R.id.help, R.id.privacy, R.id.legal, R.id.revisions,
            R.id.btn_delete_account };

    /**
     * Extras are only ever added, never removed, so a flag once set stays in the result until the
     * screen closes.
     */
    private final Intent _result = new Intent();

    public static void show(Activity parent, int requestCode) {
        parent.startActivityForResult(new Intent(parent, SettingsActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_main);
        setHeader(R.string.settings_main_title, true, false, false, false);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        // Set before any click, so the caller gets RESULT_OK even when the user just presses back.
        setResult(RESULT_OK, _result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on return from a child screen, so a change made there, such as a new company,
        // shows in the buttons.
        refreshButtons();
    }

    /**
     * User, author and company settings and the account deletion need a registered user; the
     * company settings also need the user's author to have a company.
     */
    private void refreshButtons() {
        LocalUser user = AppPackApplication.get(this).getLocalUser();
        boolean registered = user.isRegistered();
        // The author lookup is skipped for a guest or for a user without a personal author id,
        // leaving author null and both contact buttons disabled.
        AuthorEntity author = registered && user.getPersonalLocalAuthorId() != null
                ? new UserManager(this).getAuthor(user.getPersonalLocalAuthorId()) : null;
        findViewById(R.id.btnUserSettings).setEnabled(registered);
        findViewById(R.id.btnAuthorSettings).setEnabled(author != null);
        // Example: a registered user whose author has no company gets user and author settings
        // enabled but company settings disabled.
        findViewById(R.id.btnCompanySettings).setEnabled(author != null && author.getCompany() != null);
        findViewById(R.id.btn_delete_account).setEnabled(registered);
    }

    @Override
    public void onClick(View view) {
        // An id with no case here falls through with no effect, so a new button needs both a
        // BUTTONS entry and a case.
        switch (view.getId()) {
            case R.id.btnLogin:
                LoginDialog.showLoginDialog(this, true, true, _onLogin);
                break;
            case R.id.btnRegister:
                LoginDialog.showRegistrationDialog(this, true, _onLogin);
                break;
            case R.id.btnAppSettings:
                AppUpdateActivity.start(this, REQUEST_CODE_SETTINGS_SCREEN);
                break;
            case R.id.btnUserSettings:
                UserUpdateActivity.start(this, REQUEST_CODE_SETTINGS_SCREEN);
                break;
            case R.id.btnAuthorSettings:
                // The boolean picks the author form (true) or the company form (false) of the same
                // screen.
                ContactUpdateActivity.start(this, REQUEST_CODE_SETTINGS_SCREEN, true);
                break;
            case R.id.btnCompanySettings:
                ContactUpdateActivity.start(this, REQUEST_CODE_SETTINGS_SCREEN, false);
                break;
            case R.id.help:
                ViewUrlActivity.show(this, getString(R.string.link_help_page), getString(R.string.settings_main_help_page));
                break;
            case R.id.privacy:
                ViewUrlActivity.show(this, getString(R.string.link_help_privacy), getString(R.string.settings_main_privacy));
                break;
            case R.id.legal:
                ViewUrlActivity.show(this, getString(R.string.link_help_legal), getString(R.string.settings_main_legal));
                break;
            case R.id.revisions:
                ViewUrlActivity.show(this, getString(R.string.link_help_revisions), getString(R.string.settings_main_revisions));
                break;
            case R.id.btn_delete_account:
                confirmDeleteAccount();
                break;
        }
    }

    public void onRecommendAppClick(View view) {
        RecommendAppActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that finishes with RESULT_OK, whichever one it was, asks the caller to
        // refresh its packs list; a cancelled one adds nothing.
        if (resultCode == RESULT_OK)
            _result.putExtra("refresh-packs-list", true);
    }

    /**
     * Shared by the login and registration dialogs, so both mark the result and update the buttons
     * the same way.
     */
    private LoginDialog.LoginCallback _onLogin = new LoginDialog.LoginCallback() {
        @Override
        public void callback(boolean showSelectionDialog) {
            _result.putExtra("login-or-registration", true);
            refreshButtons();
        }
    };

    private void confirmDeleteAccount() {
        // Deletion takes two steps: this confirmation, then a fresh login through
        // showLoginToConfirmDialog; deleteAccount runs only from that login dialog's callback.
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_delete_user_message_title)
                .setMessage(R.string.settings_delete_user_login_first)
                .setPositiveButton(R.string.settings_delete_user_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginDialog.showLoginToConfirmDialog(SettingsActivity.this, true, true, false, new LoginDialog.LoginCallback() {
                            @Override
                            public void callback(boolean showSelectionDialog) {
                                deleteAccount();
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.settings_delete_user_cancel, null)
                .show();
    }

    private void deleteAccount() {
        final AppPackApplication app = AppPackApplication.get(this);
        // The broker answers through processResult with both a parsed response and a connection
        // result, which are checked in that order.
        AppPackApplication.getAppPackBroker(this).deleteUser(this, app.getLocalUser(), UserSession.getInstance(),
                new IRemoteServiceCallback<UserDeleteResponse>() {
                    @Override
                    public void processResult(UserDeleteResponse result, AppkConnectionResult serviceResult) {
                        // A connection failure is reported from serviceResult itself, before the
                        // response is looked at.
                        if (serviceResult != AppkConnectionResult.SUCCESS) {
                            ConfirmationDialog.showNotificationDialog(SettingsActivity.this, R.string.settings_main_delete_account, serviceResult);
                        } else if (result == null || !result.isRequestFulfilled()) {
                            // Status 404 means the server has no such user; any other refusal, or
                            // a null response, shows the not-authorized message.
                            ConfirmationDialog.showNotificationDialog(SettingsActivity.this, R.string.settings_main_delete_account,
                                    result != null && result.getStatusCode() == 404 ? R.string.settings_user_not_found_in_db : R.string.settings_user_not_authorized);
                        } else {
                            // Local sign-out: the session is cleared, then the user info is nulled
                            // and saved with storeLocalUser, which leaves isRegistered false for
                            // refreshButtons below.
                            UserSession.getInstance().clear();
                            LocalUser user = app.getLocalUser();
                            user.storeUserInfo(null, null, null);
                            app.storeLocalUser(user);
                            // Reusing the login flag tells the caller that the signed-in user
                            // changed, here to none.
                            _result.putExtra("login-or-registration", true);
                            Toast.makeText(SettingsActivity.this, R.string.settings_user_deleted_succesfully, Toast.LENGTH_LONG).show();
                            refreshButtons();
                        }
                    }
                });
    }
}
