/*
 * Screen where a registered user edits their full name and can optionally change their password.
 * onCreate binds the five fields and fills the name and email from the application's local user.
 * Only after that does it attach change watchers, so the prefilled text does not count as an edit;
 * the first real edit marks the form dirty and enables the save (action) button. Saving validates
 * the form, writes the new name and hashed password into the user object and sends it to the
 * broker. The reply either closes the screen with RESULT_OK or restores the old values and shows a
 * dialog. Back closes with RESULT_CANCELED unless there are edits, in which case a discard
 * confirmation is shown.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.Crypto;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.net.IAppPackBroker;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.UserUpdateResponse;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

import java.util.HashSet;

import org.apache.commons.lang3.StringUtils;

public class UserUpdateActivity extends BaseActivity
{
  /**
   * validateForm checks the trimmed new password against this length and also inserts the number
   * into the too-short message.
   */
  private static final int MIN_PASSWORD_LENGTH = 6;
  private EditText _editName;
  private EditText _showEmail;
  private EditText _editCurrentPassword;
  private EditText _editNewPassword;
  private EditText _editConfirmNewPassword;
  /**
   * Holds all five fields, including the read-only email, so that an edit in any of them marks the
   * form dirty.
   */
  private HashSet<EditText> _fieldSet = new HashSet<>();
  /**
   * The object returned by the application's getLocalUser, set only when that user is registered;
   * onActionClick edits it in place before the server answers.
   */
  private LocalUser _oldUser;
  /**
   * Set by the first edit and never cleared in this class; it decides whether back asks for
   * confirmation.
   */
  private boolean _isDirty = false;

  /**
   * Started for a result, so the caller receives RESULT_OK only after a save the server accepted.
   */
  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, UserUpdateActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_user);

    setHeader(R.string.settings_label_user_title, true, false, true, false);
    setActionIcon(android.R.drawable.ic_menu_save);
    // Stays disabled until a field changes, so an untouched form cannot be saved.
    enableActionButton(false);
    bindControls();
    fillFields();
    // Must follow fillFields: watchers attached earlier would fire on the prefilled name and email
    // and mark an unchanged form dirty.
    addChangeListeners();
  }

  private void bindControls()
  {
    _editName = WidgetHelper.getWidget(this, R.id.editUserFullName, EditText.class);
    _showEmail = WidgetHelper.getWidget(this, R.id.editUserEmail, EditText.class);

    _editCurrentPassword = WidgetHelper.getWidget(this, R.id.editCurrentPassword, EditText.class);
    _editNewPassword = WidgetHelper.getWidget(this, R.id.editNewPassword, EditText.class);
    _editConfirmNewPassword = WidgetHelper.getWidget(this, R.id.editConfirmNewPassword, EditText.class);
    _fieldSet.add(_editName);
    _fieldSet.add(_showEmail);
    _fieldSet.add(_editCurrentPassword);
    _fieldSet.add(_editNewPassword);
    _fieldSet.add(_editConfirmNewPassword);
  }

  private void fillFields()
  {
    final AppPackApplication app = AppPackApplication.get(this);
    LocalUser localUser = app.getLocalUser();
    if (localUser.isRegistered()) {
      _oldUser = localUser;
      _editName.setText(localUser.getName());
      _showEmail.setText(localUser.getEmail());
      
      // The email is shown but cannot be focused or edited, so only the name and password fields
      // change through the user.
      _showEmail.setFocusable(false);
      _showEmail.setEnabled(false);
      _showEmail.setFocusableInTouchMode(false);
    }
  }

  private void addChangeListeners()
  {
    for (EditText field : _fieldSet) {
      field.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
          // The first change in any field marks the form dirty and enables saving. The watcher
          // then removes itself wherever it is registered, so further typing in that field does no
          // more work.
          _isDirty = true;
          enableActionButton(true);
          for (EditText field : _fieldSet) {
            field.removeTextChangedListener(this);
          }
        }
      });
    }
  }

  @Override
  protected void onActionClick()
  {
    if (validateForm()) {
      // A failed save puts these back, so a retry checks the real current password.
      final String oldName = _oldUser.getName();
      final String oldPassword = _oldUser.getPassword();
      _oldUser.setName(_editName.getText().toString().trim());
      // A blank new password leaves the stored password as it is. Otherwise the stored value
      // becomes the login hash of the trimmed new password, the same hash validateForm compares
      // the current password against.
      if (!_editNewPassword.getText().toString().trim().equals("")) {
      String _password = _editNewPassword.getText().toString().trim();
      _password = Crypto.generateLoginHash(_password, ActionStarter.getName(null));
        _oldUser.setPassword(_password);        
      }
      
      IAppPackBroker appkBroker = AppPackApplication.getAppPackBroker(this);
      // The edited object is sent before any reply arrives; the callback below either keeps the
      // change or rolls it back.
      appkBroker.updateUser(this, _oldUser, UserSession.getInstance(), new IRemoteServiceCallback<UserUpdateResponse>() {
              @Override
              public void processResult(UserUpdateResponse result, AppkConnectionResult serviceResult)
              {
                switch (serviceResult) {
                  // Only an accepted SUCCESS closes the screen with RESULT_OK. Any other result
                  // shows a dialog and leaves the form open with its edits.
                  case SUCCESS:
                    if (!result.isRequestFulfilled() || !result.isValid()) {
                      _oldUser.setName(oldName);
                      _oldUser.setPassword(oldPassword);
                      ConfirmationDialog.showNotificationDialog(UserUpdateActivity.this,
                          R.string.edit_pack_title, R.string.error_change_refused);
                      break;
                    }
                    closeActivity(true);
                    break;
                  default:
                    _oldUser.setName(oldName);
                    _oldUser.setPassword(oldPassword);
                    ConfirmationDialog.showNotificationDialog(UserUpdateActivity.this,
                        R.string.edit_pack_title, serviceResult);
                    break;
                }
              }
            }
      );
    }
  }
    
  @Override
  protected void onBackClick() {
    // With unsaved edits, this method only shows a discard confirmation and does not finish the
    // activity; without edits it closes with RESULT_CANCELED.
    if (_isDirty) {
      ConfirmationDialog.showConfirmation(this, R.string.dlg_title_discard_confirm, R.string.dlg_body_discard_confirm);
    }
    else {
      closeActivity(false);
    }
  }
  
  private void closeActivity(boolean success) {
    // Sets RESULT_OK or RESULT_CANCELED for the caller of start, then finishes.
    setResult(success ? RESULT_OK : RESULT_CANCELED);
    finish();
  }

  /**
   * Validates form control content enforcing following validations:
   * <ul>
   * <li> Full name is not empty </li>
   * If any of the password fields is not empty then:
   * <ul>
   * <li> Current password is not empty and matches the stored one </li>
   * <li> New password is not empty and at least 6 chars length </li>
   * <li> New password confirm is not empty and equal to the new password</li>
   * </ul>
   * </ul>
   * <p/>
   * Validation errors are shown in a toast.
   *
   * @return TRUE if form is valid, FALSE otherwise.
   */
  private boolean validateForm()
  {
    // Each message ends in a newline so they stack one per line. errorFieldMissing takes the field
    // name as its format argument, and errorTooShort takes the field name and the minimum length.
    String errorFieldMissing = getResources().getText(R.string.error_field_missing).toString() + "\n";
    String errorTooShort = getResources().getText(R.string.error_field_tooshort).toString() + "\n";
    String errorNotEqualNewPasswords = getResources().getText(R.string.error_not_equal_new_passwords).toString() + "\n";
    String errorWrongCurrentPassword = getResources().getText(R.string.error_wrong_current_password).toString() + "\n";

    String fieldCurrentPassword = getResources().getText(R.string.field_current_password).toString();
    String fieldNewPassword = getResources().getText(R.string.field_new_password).toString();
    String fieldConfirmedNewPassword = getResources().getText(R.string.field_confirmed_new_password).toString();
    String fieldFullName = getResources().getText(R.string.field_full_name).toString();

    String currentPassword = _editCurrentPassword.getText().toString().trim();
    String newPassword = _editNewPassword.getText().toString().trim();
    String confirmedNewPassword = _editConfirmNewPassword.getText().toString().trim();
    String fullName = _editName.getText().toString().trim();

    StringBuilder msg = new StringBuilder();

    if (StringUtils.isEmpty(fullName)) {
      msg.append(String.format(errorFieldMissing, fieldFullName));
    }
    
    // Password rules apply only when at least one password field has text, so a name-only change
    // needs just the full-name check.
    if (StringUtils.isNotEmpty(currentPassword) || StringUtils.isNotEmpty(newPassword) || StringUtils.isNotEmpty(confirmedNewPassword)) {
      if (StringUtils.isEmpty(currentPassword)) {
        msg.append(String.format(errorFieldMissing, fieldCurrentPassword));
      }
      // This check also runs when the current password is blank, so a blank current password can
      // be reported as both missing and wrong.
      if (!_oldUser.getPassword().equals(Crypto.generateLoginHash(currentPassword, ActionStarter.getName(null)))) {
        msg.append(errorWrongCurrentPassword);
      }
      if (StringUtils.isEmpty(newPassword)) {
        msg.append(String.format(errorFieldMissing, fieldNewPassword));
      }
      else if (newPassword.length() < MIN_PASSWORD_LENGTH) {
        msg.append(String.format(errorTooShort, fieldNewPassword, MIN_PASSWORD_LENGTH));
      }
      if (StringUtils.isEmpty(confirmedNewPassword)) {
        msg.append(String.format(errorFieldMissing, fieldConfirmedNewPassword));
      }
      
      // Example: new "abcdef" with confirm "abcdeg" passes the length check but adds the mismatch
      // line, while new "abc" with confirm "abc" adds only the too-short line.
      if (newPassword != null && !newPassword.equals(confirmedNewPassword)) {
        msg.append(errorNotEqualNewPasswords);
      }
    }

    if (msg.length() > 0) {
      // Removes the trailing newline of the last message; the form is valid exactly when no
      // message was added.
      msg.deleteCharAt(msg.length() - 1);
      Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
    }

    return msg.length() == 0;
  }
}
