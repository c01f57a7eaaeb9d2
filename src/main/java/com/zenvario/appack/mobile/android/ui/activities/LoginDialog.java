/*
 * Asks for a user's credentials in a login, registration or confirm-to-delete dialog, or skips the
 * form and authenticates with the stored user. show() picks the path: changing-server mode
 * re-authenticates with the stored email and password, a login that needs no credentials runs
 * silently, and otherwise the dialog is built and its buttons are wired when it appears. The
 * button handlers validate the form, hash the password, store it in the LocalUser and start a
 * broker request whose result arrives in one of the service callbacks. Those callbacks hand the
 * session key to UserManager and call LoginCallback, or show an error whose OK button calls
 * RetryCallback. The static helpers answer a retry by opening a new dialog. The first successful
 * login for an email, tracked in SharedPreferences, starts a download of the user's packs.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.Crypto;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.net.response.UserPacksDownloadResponse;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.SystemStatus;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * The static helpers never reuse an instance: each retry constructs a new LoginDialog and calls
 * show() on it once.
 */
public class LoginDialog {

    /**
     * Checked only when registering; a login accepts a password of any non-empty length.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final String TAG = LoginDialog.class.getSimpleName();
    /**
     * Name of the preferences file whose keys are emails and whose Boolean values are the
     * first-login flags read by isFirstLogin and written by setFirstLoginToFalse.
     */
    private final String PREFERENCES_LOGIN_DIALOG = TAG + "_preferences";

    private final Activity _parent;
    private final AlertDialog.Builder _builder;
    private final TextView _lblFullName;
    private final EditText _editFullName;
    private final EditText _editEmail;
    private final EditText _editPassword;
    /**
     * Comes from the application in the constructor; the register and login handlers overwrite its
     * stored info before handing it to the broker.
     */
    private LocalUser _localUser;
    /**
     * Stays null unless show() builds the form; the login callback uses null to tell a login typed
     * into the form from one without it.
     */
    private AlertDialog _dialog;
    private boolean _alertReady;
    private SharedPreferences _preferences;

    private final boolean _userAuthenticationRequired;
    private boolean _userCredentialsRequired;
    
    private final LoginCallback _onLoginCallback;
    private final RetryCallback _onRetryCallback;
    /**
     * Together with _password, these are the values handed to processAuthentication. In
     * changing-server mode both are copied from the local user; otherwise they come from the form,
     * with _password already hashed.
     */
    private String _userName;
    private String _password;
    private boolean _changingServerMode;
    private boolean _disableAutoAuthentication;
    private boolean _registrationMode;

    /**
     * Attached through getButton in onShow instead of through the builder, so a click does not
     * close the dialog by itself; the dialog stays open when validation fails and is dismissed
     * here only after the request has started.
     */
    private View.OnClickListener _onLogin = new View.OnClickListener() {

        public void onClick(View v) {
            if (validateForm(false)) {
                _userName = _editEmail.getText().toString().trim();
                _password = _editPassword.getText().toString().trim();
                // The typed password is replaced by its hash, computed with
                // ActionStarter.getName(null) as the second argument, so only the hash reaches the
                // LocalUser and processAuthentication.
                _password = Crypto.generateLoginHash(_password, ActionStarter.getName(null));
                // Login passes the email as the third argument, where registration passes the full
                // name.
                _localUser.storeUserInfo(_userName, _password, _userName);
                // Passes true here, while the silent path in show() passes false; the outcome
                // arrives later in _loginServiceCallback.
                AppPackApplication.getAppPackBroker(_parent).authenticate(_parent, _localUser,
                        true, _loginServiceCallback);
                _dialog.dismiss();
            }
        }
    };

    private View.OnClickListener _onRegister = new View.OnClickListener() {

        public void onClick(View v) {
            // In LOGIN mode this listener sits on the neutral button with _registrationMode false,
            // so a click there goes to the else branch and asks for a registration dialog rather
            // than registering.
            if (_registrationMode) {
                if (validateForm(true)) {
                    String fullName = _editFullName.getText().toString().trim();
                    _userName = _editEmail.getText().toString().trim();
                    _password = _editPassword.getText().toString().trim();
                    _password = Crypto.generateLoginHash( _password, ActionStarter.getName(null));
                    _localUser.storeUserInfo(_userName, _password, fullName);
                    AppPackApplication.getAppPackBroker(_parent).register(_parent, _localUser,
                            UserSession.getInstance(), _registrationServiceCallback);
                    _dialog.dismiss();
                }
            }
            else {
                // True asks for a retry in registration mode; the static helpers answer by opening
                // a new dialog in REGISTRATION mode.
                _onRetryCallback.callback(true);
                _dialog.dismiss();
            }
        }
    };

    /**
     * Handles every authentication result, whether it came from the form, from the silent path or
     * from changing-server mode.
     */
    private IRemoteServiceCallback<SessionKey> _loginServiceCallback = new IRemoteServiceCallback<SessionKey>() {

        @Override
        public void processResult(SessionKey result, AppkConnectionResult serviceResult) {
            switch (serviceResult) {
            case SUCCESS:
                UserManager userManager = new UserManager(_parent);
                // A key is accepted when it is valid and either the user is authenticated, or only
                // the client is and this dialog was created without requiring user authentication.
                if (result.isValid() && (result.isUserAuthenticated() || (result.isClientAuthenticated() && !_userAuthenticationRequired))) {
                    if (_userCredentialsRequired) {
                        if(_dialog != null) {
                            // Reached only from the form, because _dialog is non-null only when
                            // show() built it; this is the one branch that calls LoginCallback
                            // with true.
                            userManager.processAuthentication(_userName, _password, result, true);
                            _dialog.dismiss();
                            _onLoginCallback.callback(true);
                        } else {
                            // _dialog is null while credentials are required, which happens when
                            // changing-server mode authenticated with the stored email and
                            // password.
                            userManager.processAuthentication(_userName, _password, result, false);
                            _onLoginCallback.callback(false);
                        }
                    }
                    else {
                        // No credentials were needed, so only the session key is processed.
                        userManager.processAuthentication(result);
                        _onLoginCallback.callback(false);
                    }
                    //if the first login for this user, then download packs from the server
                    if(isFirstLogin(AppPackApplication.get(_parent).getLocalUser().getEmail())) {
                        Log.v(TAG, "first login - download user packs");
                        AppPackApplication app = AppPackApplication.get(_parent);
                        LocalUser localUser = app.getLocalUser();
                        Log.v(TAG, "download packs for user: " + localUser.getName() + ", email:" + localUser.getEmail());
                        AppPackApplication.getAppPackBroker(_parent).downloadUserPacks(_parent, localUser, UserSession.getInstance(), _downloadPacksCallback);
                        // The flag is cleared as soon as the download starts, not when it
                        // finishes, so a download that fails does not repeat at the next login.
                        setFirstLoginToFalse(AppPackApplication.get(_parent).getLocalUser().getEmail());
                    }
                } else {
                    // The OK button asks for another login attempt in login mode.
                    userManager.processAuthenticationFailure();
                    ConfirmationDialog.showNotificationDialog(_parent, R.string.login_title, R.string.login_authentication_error, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _onRetryCallback.callback(false);
                        }
                    });
                }
                break;

            case NETWORK_NOT_AVAILABLE:
            case CANNOT_CONNECT:
                // A retry is offered only when credentials were required; after a silent login the
                // user just sees the message.
                if (_userCredentialsRequired) {
                    ConfirmationDialog.showNotificationDialog(_parent, R.string.login_title, R.string.error_cannot_connect, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _onRetryCallback.callback(false);
                        }
                    });
                }
                else {
                   ConfirmationDialog.showNotificationDialog(_parent, R.string.login_title, R.string.error_cannot_connect);
                }
                break;
            // The user is offered an update of the app instead of a retry.
            case WRONG_PROTOCOL_VERSION:
                showUnsupportedProtocolVersionDialog();
                break;
            // Any other result shows nothing and calls no callback.
            default:
                break;
            }
        }
    };

    /**
     * Stricter than login: success needs an authenticated user, and client authentication alone
     * counts as a registration failure; each retry here reopens registration mode.
     */
    private IRemoteServiceCallback<SessionKey> _registrationServiceCallback = new IRemoteServiceCallback<SessionKey>() {

        @Override
        public void processResult(SessionKey result, AppkConnectionResult serviceResult) {
            switch (serviceResult) {
            case SUCCESS:
                UserManager userManager = new UserManager(_parent);
                if (result != null && result.isValid() && result.isUserAuthenticated()) {
                    userManager.processAuthentication(_userName, _password, result, true);
                    _onLoginCallback.callback(false);
                }
                else {
                    userManager.processRegistrationFailure();
                    ConfirmationDialog.showNotificationDialog(_parent, R.string.login_reg_title, R.string.login_registration_error, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _onRetryCallback.callback(true);
                        }
                    });
                }
                break;

            case NETWORK_NOT_AVAILABLE:
            case CANNOT_CONNECT:
                if (_userCredentialsRequired) {
                    ConfirmationDialog.showNotificationDialog(_parent, R.string.login_reg_title, R.string.error_cannot_connect, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _onRetryCallback.callback(true);
                        }
                    });
                }
                else {
                   ConfirmationDialog.showNotificationDialog(_parent, R.string.login_reg_title, R.string.error_cannot_connect);
                }
                break;
            case WRONG_PROTOCOL_VERSION:
                showUnsupportedProtocolVersionDialog();
                break;
            default:
                break;
            }
        }

    };

    /**
     * A successful download needs no action here; any other result is shown to the user as a
     * toast.
     */
    private IRemoteServiceCallback<UserPacksDownloadResponse> _downloadPacksCallback = new IRemoteServiceCallback<UserPacksDownloadResponse>() {

        @Override
        public void processResult(UserPacksDownloadResponse result, AppkConnectionResult serviceResult) {

            switch (serviceResult) {
            case SUCCESS:
                break;
            default:
                ConfirmationDialog.showToast(_parent, serviceResult);
                break;
            }

        }
    };

    private boolean isFirstLogin(String email) {
        _preferences = _parent.getSharedPreferences(PREFERENCES_LOGIN_DIALOG, 0);
        final boolean result = _preferences.getBoolean(email, true);
        Log.v(TAG, String.format("flag of first login for email:%s = %s", email, result));
        return result;
    }

    /**
     * Set first login flag to FALSE for given email. It also set the flag to TRUE for other emails.
     * It assumes that only one user can work with one app.
     * @param email currently logged for this
     */
    private void setFirstLoginToFalse(String email) {
        Log.v(TAG, "Set first login flag to false for email: " + email);
        // Edits stay pending until commit, so getAll returns the stored entries; for example, with
        // {a=false, b=false} and a login as c, the commit writes c=false, a=true and b=true.
        _preferences = _parent.getSharedPreferences(PREFERENCES_LOGIN_DIALOG, 0);
        final SharedPreferences.Editor editor = _preferences.edit();
        editor.putBoolean(email, false);

        final Map<String, ?> storedEmailsFlags = _preferences.getAll();

        for(Map.Entry<String, ?> value : storedEmailsFlags.entrySet()) {
            String userEmail = value.getKey();
            // Every value in this file is read as a Boolean, so the file must hold only the flags
            // written here.
            Boolean flag = (Boolean) value.getValue();
            Log.v(TAG, String.format("user email:%s, fist login:%s", userEmail, flag));
            if(!email.equals(userEmail)) {
                Log.v(TAG, "reset flag for the user: " + userEmail);
                editor.putBoolean(userEmail, true);
            }
        }
        // commit writes synchronously before returning.
        editor.commit();
    }
    
    /**
     * Builds the dialog but neither shows it nor contacts the server; show() decides whether the
     * form is used at all.
     */
    public LoginDialog(Activity parent, boolean userAuthenticationRequired, boolean disableAutoAuthentication, boolean changingServerMode,
            LoginMode loginMode, LoginCallback onLoginCallback, RetryCallback onRetryCallback) {
        String usernameLabel = "";
        String passwordLabel = "";

        _userAuthenticationRequired = userAuthenticationRequired;
        _parent = parent;
        _disableAutoAuthentication = disableAutoAuthentication;
        _onLoginCallback = onLoginCallback;
        _onRetryCallback = onRetryCallback;
        // loginMode must not be null: both this equals call and the switch below dereference it.
        _registrationMode = loginMode.equals(LoginMode.REGISTRATION);
        
        // The layout is inflated with no parent and then becomes the dialog's content view.
        View dialogLayout = parent.getLayoutInflater().inflate(R.layout.user_authentication, null);
        _builder = new AlertDialog.Builder(parent);
        _builder.setTitle(R.string.login_title);
        _builder.setCancelable(true);

       
        switch (loginMode) {
            case REGISTRATION:
                _builder.setTitle(R.string.login_reg_title);
                // Buttons get null listeners so that they exist; the real listeners are attached
                // in onShow.
                _builder.setPositiveButton(R.string.login_register_label, null);
                _builder.setNegativeButton(R.string.generic_cancel, null);
                usernameLabel = dialogLayout.getResources().getString(R.string.login_reg_username_label);
                passwordLabel = dialogLayout.getResources().getString(R.string.login_reg_password_label);
                break;
            case LOGIN:
                _builder.setTitle(R.string.login_title);
                _builder.setPositiveButton(R.string.login_authenticate_label, null);
                _builder.setNegativeButton(R.string.generic_cancel, null);
                // Only LOGIN mode has the neutral button, which leads from login to registration.
                _builder.setNeutralButton(R.string.login_register_label, null);

                usernameLabel = dialogLayout.getResources().getString(R.string.login_username_label);
                passwordLabel = dialogLayout.getResources().getString(R.string.login_password_label);
                break;
            // Behaves like LOGIN except for the title and the missing neutral button, because
            // _registrationMode is false here.
            case CONFIRM_TO_DELETE:
                _builder.setTitle(R.string.login_confirm_to_delete);
                _builder.setPositiveButton(R.string.login_authenticate_label, null);
                _builder.setNegativeButton(R.string.generic_cancel, null);

                usernameLabel = dialogLayout.getResources().getString(R.string.login_username_label);
                passwordLabel = dialogLayout.getResources().getString(R.string.login_password_label);
                break;
            default : break;
       }

        WidgetHelper.setTextViewText(dialogLayout, R.id.lblUsername, usernameLabel);
        WidgetHelper.setTextViewText(dialogLayout, R.id.lblPassword, passwordLabel);

        _builder.setView(dialogLayout);
        _lblFullName = WidgetHelper.getWidget(dialogLayout, R.id.lblFullName, TextView.class);
        _editFullName = WidgetHelper.getWidget(dialogLayout, R.id.editFullName, EditText.class);
        _editEmail = WidgetHelper.getWidget(dialogLayout, R.id.editUsername, EditText.class);
        // Each time the empty email field gains focus, the user is offered the emails of the
        // device's accounts. Picking one fills the field, and the negative button closes the list
        // for manual entry.
        _editEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && _editEmail.getText().length() == 0) {
                    final List<String> emails = SystemStatus.getEmailsAssociatedWithAccounts(parent);
                    if(emails != null && emails.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(parent)
                                .setTitle(parent.getResources().getString(R.string.dlg_title_pick_email))
                                .setItems(emails.toArray(new CharSequence[emails.size()]), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final String pickedEmail = emails.get(which);
                                        Log.v(TAG, "picked email:" + pickedEmail);
                                        _editEmail.setText(pickedEmail);
                                    }
                                });
                        builder.setNegativeButton(parent.getResources().getString(R.string.dlg_enter_manually_when_pick_email), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        final AlertDialog dialog = builder.create();

                        dialog.show();
                    }
                }
            }
        });
        _editPassword = WidgetHelper.getWidget(dialogLayout, R.id.editPassword, EditText.class);
        // The full-name row is shown only when registering, since only validateForm(true) reads
        // it.
        _lblFullName.setVisibility(_registrationMode ? TextView.VISIBLE : TextView.GONE);
        _editFullName.setVisibility(_registrationMode  ? EditText.VISIBLE : EditText.GONE);
        _localUser = AppPackApplication.get(parent).getLocalUser();
        // A registered user finds their email already filled in.
        if (_localUser.isRegistered()) {
            _editEmail.setText(_localUser.getEmail());
        }
        
       _changingServerMode = changingServerMode;
    }

    /**
     * The flag named userRegistrationRequired becomes the dialog's userAuthenticationRequired. A
     * retry always creates a dialog that requires user authentication and, for login, disables
     * auto-authentication, so a retried login always shows the form.
     */
    static void showLoginDialog(final Activity activity, boolean userRegistrationRequired, boolean disableAutoAuthentication, final LoginCallback onSuccess) {
        LoginDialog login = new LoginDialog(activity, userRegistrationRequired, disableAutoAuthentication, false, LoginMode.LOGIN, onSuccess, new RetryCallback() {
            @Override
            public void callback(boolean retryInRegistrationMode) {
                if (retryInRegistrationMode) {
                    LoginDialog.showRegistrationDialog(activity, true, onSuccess);
                }
                else {
                    LoginDialog.showLoginDialog(activity, true, true, onSuccess);
                }
            }
        });
        login.show();
    }

    /**
     * A retry from this dialog falls back to a plain login or registration dialog, not to
     * CONFIRM_TO_DELETE mode.
     */
    static void showLoginToConfirmDialog(final Activity activity, boolean userRegistrationRequired, boolean disableAutoAuthentication, boolean changingServerMode, final LoginCallback onSuccess) {
        LoginDialog login = new LoginDialog(activity, userRegistrationRequired, disableAutoAuthentication, changingServerMode, LoginMode.CONFIRM_TO_DELETE, onSuccess, new RetryCallback() {
            @Override
            public void callback(boolean retryInRegistrationMode) {
                if (retryInRegistrationMode) {
                    LoginDialog.showRegistrationDialog(activity, true, onSuccess);
                }
                else {
                    LoginDialog.showLoginDialog(activity, true, true, onSuccess);
                }
            }
        });
        login.show();
    }

    /**
     * Registration mode always builds the form, unless the instance is in changing-server mode.
     */
    static void showRegistrationDialog(final Activity activity, boolean userRegistrationRequired, final LoginCallback onSuccess) {
        LoginDialog login = new LoginDialog(activity, userRegistrationRequired, true, false, LoginMode.REGISTRATION, onSuccess, new RetryCallback() {
            @Override
            public void callback(boolean retryInRegistrationMode) {
                if (retryInRegistrationMode) {
                    LoginDialog.showRegistrationDialog(activity, true, onSuccess);
                }
                else {
                    LoginDialog.showLoginDialog(activity, true, true, onSuccess);
                }
            }
        });
        login.show();
    }

    public void show() {
     // we have changed the server, so we need to authenticate in any case
        _userCredentialsRequired = _userAuthenticationRequired && (_disableAutoAuthentication || !_localUser.isRegistered());
        // Checked first, so changing-server mode authenticates with the stored email and password
        // even when the dialog is in registration mode.
        if(_changingServerMode){
        	_userName = _localUser.getEmail();
        	_password = _localUser.getPassword();
        	AppPackApplication.getAppPackBroker(_parent).authenticate(_parent, _localUser, true, _loginServiceCallback);
        }
        else if (!_registrationMode && !_userCredentialsRequired) {
            AppPackApplication.getAppPackBroker(_parent).authenticate(_parent, _localUser, false, _loginServiceCallback);
        }
        else {
            // The only place _dialog is assigned.
            _dialog = _builder.create();
            // Listeners are set in onShow because the dialog's buttons do not exist until it is
            // shown.
            _dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    if (!_alertReady) {
                        if (_registrationMode) {
                            _dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(_onRegister);
                        }
                        else {
                            _dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(_onLogin);
                            _dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(_onRegister);
                        }
                    }
                }
            });

            _dialog.show();
        }
    }
    
    /**
     * The update button starts installation of this app's own package; cancel only closes the
     * dialog.
     */
    public void showUnsupportedProtocolVersionDialog() {
        ConfirmationDialog.showConfirmation(_parent, R.string.login_title, R.string.error_wrong_protocol_version, R.string.generic_update,
                R.string.generic_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActionStarter.installApplication(_parent, _parent.getPackageName());
                    }
                });

    }

    /**
     * Collects one line per problem, shows them together in a single long toast and returns true
     * only when nothing was found. For example, registering with an empty email and the password
     * "abc" gives two lines: email missing and password too short.
     */
    private boolean validateForm(boolean registrationMode) {
        String errorFieldMissing = _parent.getResources().getText(R.string.error_field_missing).toString() + "\n";
        String errorFieldInvalid = _parent.getResources().getText(R.string.error_field_invalid).toString() + "\n";
        String errorTooShort = _parent.getResources().getText(R.string.error_field_tooshort).toString() + "\n";
        String fieldEmail = _parent.getResources().getText(R.string.field_email).toString();
        String fieldPassword = _parent.getResources().getText(R.string.field_password).toString();
        String fieldFullName = _parent.getResources().getText(R.string.field_full_name).toString();

        String email = _editEmail.getText().toString().trim();
        String password = _editPassword.getText().toString().trim();
        String fullName = _editFullName.getText().toString().trim();

        StringBuilder msg = new StringBuilder();

        // Both are trimmed, as the login trims them, so spaces alone count as missing.
        if (StringUtils.isEmpty(email)) {
            msg.append(String.format(errorFieldMissing, fieldEmail));
        }
        else if (!isValidEmail(email)) {
            msg.append(String.format(errorFieldInvalid, fieldEmail));
        }

        if (StringUtils.isEmpty(password)) {
            msg.append(String.format(errorFieldMissing, fieldPassword));
        }
        else if (registrationMode && password.length() < MIN_PASSWORD_LENGTH) {
            // The too-short message takes both the field name and the minimum length, here 6.
            msg.append(String.format(errorTooShort, fieldPassword, MIN_PASSWORD_LENGTH));
        }

        // An empty or whitespace-only full name is cleared and focused so the user can type it
        // straight away.
        if (registrationMode && StringUtils.isEmpty(fullName)) {
            msg.append(String.format(errorFieldMissing, fieldFullName));
            _editFullName.setText("");
            _editFullName.requestFocus();
        }

        if (msg.length() > 0) {
            // Drops the newline after the last message so the toast does not end in a blank line.
            msg.deleteCharAt(msg.length() - 1);
            Toast.makeText(_parent, msg.toString(), Toast.LENGTH_LONG).show();
        }

        return msg.length() == 0;
    }

    private static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * The argument chooses whether the new dialog opens in registration mode or in login mode.
     */
    public static interface RetryCallback {
        public void callback(boolean retryInRegistrationMode);
    }

    /**
     * Receives true only after a login typed into the form while credentials were required, and
     * false in every other success case.
     */
    public static interface LoginCallback {
        public void callback(boolean showSelectionDialog);
    }

    /**
     * Selects the title, the labels and the buttons built in the constructor; only REGISTRATION
     * changes how the positive button behaves.
     */
    enum LoginMode {
        REGISTRATION, LOGIN, CONFIRM_TO_DELETE
    }
    
}
