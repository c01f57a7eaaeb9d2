/*
 * Edits the contact details of the registered local user's author record, or of that author's
 * company, and sends the changes through the remote broker. A boolean intent extra picks the
 * layout and the widget ids. bindControls pairs each edit box with a toggle in _fieldMap,
 * fillFields copies the stored contact into the boxes, and addChangeListeners then attaches
 * watchers so that only later edits mark the form dirty and enable the save action. On save the
 * form is validated, trimmed values are written into the contact entity, and the matching update
 * call is made; its callback either closes with RESULT_OK or shows a dialog. Social and video
 * fields are reduced by ContactUrlMaker when they are loaded, and the tagged ones again when they
 * lose focus.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.BaseContactEntity;
import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.IContact;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.support.VideoType;
import com.zenvario.appack.data.json.Video;
import com.zenvario.appack.mobile.android.helpers.ContactUrlMaker;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.IAppPackBroker;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.AuthorUpdateResponse;
import com.zenvario.appack.mobile.android.net.response.CompanyUpdateResponse;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ContactUpdateActivity extends BaseActivity {

    /**
     * Extra key that carries the author/company flag from start to onCreate.
     */
    private static final String REQUEST_CODE_TYPE = "is_author_update";
    private boolean _isAuthorUpdate;

    private ToggleButton _checkName;
    private ToggleButton _checkEmail;
    private ToggleButton _checkPhone;
    private ToggleButton _checkAddress;
    private ToggleButton _checkImage;

    private ToggleButton _checkWebsite;
    private ToggleButton _checkFacebook;
    private ToggleButton _checkTwitter;
    private ToggleButton _checkGooglePlus;
    private ToggleButton _checkLinkedIn;
    private ToggleButton _checkWebCustom1;
    private ToggleButton _checkWebCustom2;
    private ToggleButton _checkVideo;

    private ToggleButton _checkProfession;
    private ToggleButton _checkAbout;

    private EditText _editName;
    private EditText _editEmail;
    private EditText _editPhone;
    private EditText _editAddress;
    private EditText _editImage;

    private EditText _editWebsite;
    private EditText _editFacebook;
    private EditText _editTwitter;
    private EditText _editGooglePlus;
    private EditText _editLinkedIn;
    private EditText _editWebCustom1;
    private EditText _editWebCustom2;
    private EditText _editVideo;

    private EditText _editProfession;
    private EditText _editAbout;

    /**
     * Set by the first text change after loading. While true, back navigation asks for
     * confirmation instead of leaving.
     */
    private boolean _isDirty = false;

    private UserManager _userManager;

    /**
     * The entity being edited. It stays null when the local user is not registered, and then the
     * save action only closes the screen.
     */
    private BaseContactEntity _contact;

    /**
     * Pairs an edit box with its toggle. The toggles are hidden, but fillField checks the toggle
     * whenever it loads a non-null value.
     */
    private class Field {
        private EditText text;
        private ToggleButton button;

        private Field(EditText text, ToggleButton button) {
            this.text = text;
            this.button = button;
        }
    }

    /**
     * Keys are shared by fillField, onActionClick and fillContactData, so a key renamed in one
     * place must be renamed in all three. "about" exists only in author mode.
     */
    private Map<String, Field> _fieldMap = new HashMap<String, Field>();

    /**
     * Runs when an edit box loses focus. It acts only on boxes whose tag is a ContactUrlMaker, and
     * replaces the typed text with the id that maker extracts from it.
     */
    private View.OnFocusChangeListener _onKillFocus = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (v instanceof EditText) {
                    EditText edit = (EditText)v;

                    if (edit.getTag() != null) {
                        if (edit.getTag() instanceof ContactUrlMaker) {
                            String value = edit.getText().toString();
                            ContactUrlMaker contactUrlMaker = (ContactUrlMaker)edit.getTag();
                            String data = contactUrlMaker.extractId(value);
                            // Text is set only when extraction changed it. A value already in
                            // reduced form therefore fires no text change, which would otherwise
                            // mark the form dirty while a watcher is still attached.
                            if (!value.equals(data)) {
                                edit.setText(data);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The caller gets requestCode back in onActivityResult, together with the result code set by
     * closeActivity.
     */
    public static void start(Activity activity, int requestCode, boolean isAuthorUpdate) {
        Intent intent = new Intent(activity, ContactUpdateActivity.class);
        intent.putExtra(REQUEST_CODE_TYPE, isAuthorUpdate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int viewTitle = 0;

        // Defaults to true, so an intent without the extra opens the author form.
        _isAuthorUpdate = getIntent().getBooleanExtra(REQUEST_CODE_TYPE, true);

        if (_isAuthorUpdate) {
            setContentView(R.layout.settings_author);
            viewTitle = R.string.settings_label_author_title;
        } else {
            setContentView(R.layout.settings_company);
            viewTitle = R.string.settings_label_company_title;
        }

        setHeader(viewTitle, true, false, true, false);
        setActionIcon(android.R.drawable.ic_menu_save);
        // Save stays disabled until the first edit, when a text watcher turns it on.
        enableActionButton(false);

        _userManager = new UserManager(this);

        // Order matters: fillFields looks fields up in _fieldMap, which bindControls builds.
        // Watchers are added only after the initial fill, so the programmatic setText calls do not
        // mark the form dirty.
        bindControls();
        fillFields();
        addChangeListeners();
    }

    private void bindControls() {
        // Each lookup picks the author or company widget id according to the flag. Both layouts
        // must therefore define every id used here.
        _editName = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorName : R.id.editCompanyName, EditText.class);
        _checkName = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorName : R.id.checkCompanyName, ToggleButton.class);

        _editEmail = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorEmail : R.id.editCompanyEmail, EditText.class);
        _checkEmail = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorEmail : R.id.checkCompanyEmail, ToggleButton.class);

        _editPhone = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorPhone : R.id.editCompanyPhone, EditText.class);
        _checkPhone = WidgetHelper.getWidget(this, _isAuthorUpdate? R.id.checkAuthorPhone : R.id.checkCompanyPhone, ToggleButton.class);

        _editAddress = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorAddress : R.id.editCompanyAddress, EditText.class);
        _checkAddress = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorAddress : R.id.checkCompanyAddress, ToggleButton.class);

        _editWebsite = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorWebsite : R.id.editCompanyWebsite, EditText.class);
        _checkWebsite = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorWebsite : R.id.checkCompanyWebsite, ToggleButton.class);

        _editFacebook = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorFacebook : R.id.editCompanyFacebook, EditText.class);
        _checkFacebook = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorFacebook : R.id.checkCompanyFacebook, ToggleButton.class);

        _editTwitter = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorTwitter : R.id.editCompanyTwitter, EditText.class);
        _checkTwitter = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorTwitter : R.id.checkCompanyTwitter, ToggleButton.class);

        _editGooglePlus = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorGoogleplus : R.id.editCompanyGoogleplus, EditText.class);
        _checkGooglePlus = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorGoogleplus : R.id.checkCompanyGoogleplus, ToggleButton.class);

        _editLinkedIn = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorLinkedin : R.id.editCompanyLinkedin, EditText.class);
        _checkLinkedIn = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorLinkedin : R.id.checkCompanyLinkedin, ToggleButton.class);

        _editWebCustom1 = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorWebcustom1 : R.id.editCompanyWebcustom1, EditText.class);
        _checkWebCustom1 = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorWebcustom1 : R.id.checkCompanyWebcustom1, ToggleButton.class);

        _editWebCustom2 = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorWebcustom2 : R.id.editCompanyWebcustom2, EditText.class);
        _checkWebCustom2 = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorWebcustom2 : R.id.checkCompanyWebcustom2, ToggleButton.class);

        _editVideo = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorVideo : R.id.editCompanyVideo, EditText.class);
        _checkVideo = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorVideo : R.id.checkCompanyVideo, ToggleButton.class);

        _editProfession = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorProfession : R.id.editCompanyProfession, EditText.class);
        _checkProfession = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorProfession : R.id.checkCompanyProfession, ToggleButton.class);

        _editImage = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.editAuthorImage : R.id.editCompanyImage, EditText.class);
        _checkImage = WidgetHelper.getWidget(this, _isAuthorUpdate ? R.id.checkAuthorImage : R.id.checkCompanyImage, ToggleButton.class);

        _fieldMap.put("name", new Field(_editName, _checkName));
        _fieldMap.put("email", new Field(_editEmail, _checkEmail));
        _fieldMap.put("phone", new Field(_editPhone, _checkPhone));
        _fieldMap.put("address", new Field(_editAddress, _checkAddress));
        _fieldMap.put("website", new Field(_editWebsite, _checkWebsite));
        _fieldMap.put("facebook", new Field(_editFacebook, _checkFacebook));
        _fieldMap.put("twitter", new Field(_editTwitter, _checkTwitter));
        _fieldMap.put("googlePlus", new Field(_editGooglePlus, _checkGooglePlus));
        _fieldMap.put("linkedIn", new Field(_editLinkedIn, _checkLinkedIn));
        _fieldMap.put("webCustom1", new Field(_editWebCustom1, _checkWebCustom1));
        _fieldMap.put("webCustom2", new Field(_editWebCustom2, _checkWebCustom2));
        _fieldMap.put("video", new Field(_editVideo, _checkVideo));
        _fieldMap.put("profession", new Field(_editProfession, _checkProfession));
        _fieldMap.put("image", new Field(_editImage, _checkImage));

        // Only the author layout has an about field, so company mode never puts an "about" key in
        // the map.
        if (_isAuthorUpdate) {
            _editAbout = WidgetHelper.getWidget(this, R.id.editAuthorAbout, EditText.class);
            _checkAbout = WidgetHelper.getWidget(this, R.id.checkAuthorAbout, ToggleButton.class);
            _fieldMap.put("about", new Field(_editAbout, _checkAbout));
        }
        // Toggles are hidden from the user. Their checked state set by fillField still records
        // which stored values were present.
        for (Field field : _fieldMap.values()) {
            field.button.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onBackClick() {
        // With unsaved edits a discard confirmation is shown; otherwise the base back handling
        // runs at once.
        if (_isDirty) {
            ConfirmationDialog.showConfirmation(
                    this,
                    R.string.dlg_title_discard_confirm,
                    R.string.dlg_body_discard_confirm);
        } else {
            super.onBackClick();
        }
    }

    @Override
    protected void onActionClick() {
        // With no contact loaded, as for an unregistered user, there is nothing to save.
        if (_contact == null) {
            closeActivity(false);
            return;
        }
        // validateForm shows its own toast on failure. In that case nothing is written and the
        // form stays open.
        if (validateForm()) {
            HashMap<String,String> valueMap = new HashMap<String, String>();
            for (String name : _fieldMap.keySet()) {
                // Values are trimmed, and an empty box yields "" rather than null.
                valueMap.put(name, _fieldMap.get(name).text.getText().toString().trim());
            }
            // Writes into _contact itself before the request is sent, so the in-memory entity
            // holds the edited values whatever the server answers.
            fillContactData(_contact, valueMap);

            IAppPackBroker appkBroker = AppPackApplication.getAppPackBroker(this);
            AppPackApplication app = AppPackApplication.get(this);
            LocalUser localUser = app.getLocalUser();

            if (_isAuthorUpdate) {
                // The cast holds because in author mode fillFields stores the AuthorEntity itself
                // in _contact.
                appkBroker.updateAuthor(this, localUser, UserSession.getInstance(), (AuthorEntity) _contact,
                    new IRemoteServiceCallback<AuthorUpdateResponse>() {
                        @Override
                        public void processResult(AuthorUpdateResponse result, AppkConnectionResult serviceResult) {
                            // An accepted SUCCESS closes with RESULT_OK. Any other result shows a
                            // dialog and leaves the form open, so the user can retry.
                            switch (serviceResult) {
                                case SUCCESS:
                                    // The connection succeeded, but the response reports the
                                    // request as unfulfilled or invalid.
                                    if (!result.isRequestFulfilled() || !result.isValid()) {
                                        ConfirmationDialog.showNotificationDialog(ContactUpdateActivity.this, R.string.edit_pack_title, R.string.error_change_refused);
                                        break;
                                    }
                                    closeActivity(true);
                                    break;
                                default:
                                    ConfirmationDialog.showNotificationDialog(ContactUpdateActivity.this, R.string.edit_pack_title, serviceResult);
                            }
                        }
                    });
            } else {
                // In company mode _contact is the value returned by author.getCompany().
                appkBroker.updateCompany(this, localUser, UserSession.getInstance(), (CompanyEntity) _contact,
                    new IRemoteServiceCallback<CompanyUpdateResponse>() {
                        @Override
                        public void processResult(CompanyUpdateResponse result, AppkConnectionResult serviceResult) {
                            // Same handling as the author branch: accepted SUCCESS closes with
                            // RESULT_OK, and anything else shows a dialog and keeps the form open.
                            switch (serviceResult) {
                                case SUCCESS:
                                    if (!result.isRequestFulfilled() || !result.isValid()) {
                                        ConfirmationDialog.showNotificationDialog(ContactUpdateActivity.this, R.string.edit_pack_title, R.string.error_change_refused);
                                        break;
                                    }
                                    closeActivity(true);
                                    break;
                                default:
                                    ConfirmationDialog.showNotificationDialog(ContactUpdateActivity.this, R.string.edit_pack_title, serviceResult);
                            }
                        }
                    });
            }
        }
    }

    /**
     * Loads the author stored under the local user's personal id and picks either it or its
     * company as _contact. For an unregistered user nothing is loaded and every box stays empty.
     */
    private void fillFields() {
        AppPackApplication app = AppPackApplication.get(this);
        LocalUser localUser = app.getLocalUser();

        if (localUser.isRegistered()) {
            AuthorEntity author = _userManager.getAuthor(localUser.getPersonalLocalAuthorId());
            if (_isAuthorUpdate) {
                _contact = author;
            } else {
                _contact = author.getCompany();
            }

            // A null contact, for example an author with no company, leaves all boxes empty.
            // Saving is still refused later because _contact is null.
            if (_contact != null) {
                fillField("name", _contact.getName());
                fillField("email", _contact.getEmail());
                fillField("phone", _contact.getPhone());
                // Address and social values go through extractId for their service, so each box
                // shows the reduced form rather than the stored value.
                fillField("address", ContactUrlMaker.extractId(ContactUrlMaker.ServiceType.GOOGLE_MAPS, _contact.getAddress()));
                fillField("website", _contact.getWebsite());
                fillField("facebook", ContactUrlMaker.extractId(ContactUrlMaker.ServiceType.FACEBOOK, _contact.getFacebook()));
                fillField("twitter", ContactUrlMaker.extractId(ContactUrlMaker.ServiceType.TWITTER, _contact.getTwitter()));
                fillField("googlePlus", ContactUrlMaker.extractId(ContactUrlMaker.ServiceType.GOOGLE_PLUS, _contact.getGooglePlus()));
                fillField("linkedIn", ContactUrlMaker.extractId(ContactUrlMaker.ServiceType.LINKED_IN, _contact.getLinkedIn()));
                fillField("webCustom1", _contact.getWebCustom1());
                fillField("webCustom2", _contact.getWebCustom2());
                fillField("profession", _contact.getProfession());
                fillField("image", _contact.getImage());
                // With no video set, the video box stays empty and its toggle unchecked.
                if (_contact.getVideo() != null) {
                    fillField("video", ContactUrlMaker.extractId(ContactUrlMaker.ServiceType.YOUTUBE, _contact.getVideo().getVideoId()));
                }
                // Only author mode has the about field; the description is what fillContactData
                // writes back under "about".
                if (_isAuthorUpdate) {
                    fillField("about", _contact.getDescription());
                }
            }
        }
    }

    /**
     * A null value is skipped, leaving the box empty and the toggle unchecked. Empty strings are
     * still loaded and do check the toggle.
     */
    private void fillField(String fieldName, String value) {
        if (value != null) {
            Field field = _fieldMap.get(fieldName);
            field.text.setText(value);
            field.button.setChecked(true);
        }
    }

    private void addChangeListeners() {
        for (Field field : _fieldMap.values()) {
            // Each field gets its own watcher instance. The first change in that field marks the
            // form dirty and enables save.
            field.text.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void afterTextChanged(Editable s) {
                    _isDirty = true;
                    enableActionButton(true);
                    // Removing this watcher from every field only affects the one field it was
                    // added to. Each field's watcher therefore fires once, and later edits in that
                    // field no longer re-run it.
                    for (Field field : _fieldMap.values()) {
                        field.text.removeTextChangedListener(this);
                    }
                }
            });
        }
        // These tags are read by _onKillFocus. Only these five boxes are reduced again on focus
        // loss; the address box is reduced only when loaded.
        _editFacebook.setTag(ContactUrlMaker.getContactUrlMaker(ContactUrlMaker.ServiceType.FACEBOOK));
        _editGooglePlus.setTag(ContactUrlMaker.getContactUrlMaker(ContactUrlMaker.ServiceType.GOOGLE_PLUS));
        _editTwitter.setTag(ContactUrlMaker.getContactUrlMaker(ContactUrlMaker.ServiceType.TWITTER));
        _editLinkedIn.setTag(ContactUrlMaker.getContactUrlMaker(ContactUrlMaker.ServiceType.LINKED_IN));
        _editVideo.setTag(ContactUrlMaker.getContactUrlMaker(ContactUrlMaker.ServiceType.YOUTUBE));

        // A focus-loss reduction calls setText, so it also counts as an edit if that field's
        // watcher has not fired yet.
        _editFacebook.setOnFocusChangeListener(_onKillFocus);
        _editGooglePlus.setOnFocusChangeListener(_onKillFocus);
        _editTwitter.setOnFocusChangeListener(_onKillFocus);
        _editLinkedIn.setOnFocusChangeListener(_onKillFocus);
        _editVideo.setOnFocusChangeListener(_onKillFocus);
    }

    private void closeActivity(boolean success) {
        // RESULT_CANCELED is used both when there is no contact to save and for any other call
        // with false.
        setResult(success ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean validateForm() {
        boolean isValid = true;

        // The resource strings serve as String.format templates for a field name. A newline is
        // appended so several messages stack one per line in the toast.
        String errorFieldMissing = getResources().getText(R.string.error_field_missing).toString() + "\n";
        String errorFieldInvalid = getResources().getText(R.string.error_field_invalid).toString() + "\n";

        String fieldEmail = getResources().getText(R.string.field_email).toString();
        String fieldFullName = getResources().getText(R.string.field_full_name).toString();

        String email = _editEmail.getText().toString().trim();
        String fullName = _editName.getText().toString().trim();

        StringBuilder msg = new StringBuilder();

        {
            // The name is required: a blank or whitespace-only name is reported as missing.
            if (StringUtils.isEmpty(fullName)) {
                msg.append(String.format(errorFieldMissing, fieldFullName));
            }

            // The email is optional and is checked only when non-empty after trimming.
            if (!StringUtils.isEmpty(email)) {
                if (!isValidEmail(email)) {
                    msg.append(String.format(errorFieldInvalid, fieldEmail));
                }
            }
        }

        // Drops the final newline. For example, "missing...\ninvalid...\n" becomes
        // "missing...\ninvalid..." before it is shown.
        if (msg.length() > 0) {
            msg.deleteCharAt(msg.length() - 1);
            Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
        }
        // The form is valid exactly when no message was collected.
        isValid = (msg.length() == 0);
        return isValid;
    }

    private static boolean isValidEmail(String email) {
        final Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        final Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Copies the form values into the entity through its setters, using the _fieldMap key names.
     * Missing keys yield null from the map.
     */
    private static void fillContactData(BaseContactEntity contact, HashMap<String,String> valueMap) {
        contact.setName(valueMap.get("name"));
        contact.setEmail(valueMap.get("email"));
        contact.setPhone(valueMap.get("phone"));
        contact.setAddress(valueMap.get("address"));
        contact.setWebsite(valueMap.get("website"));
        contact.setGooglePlus(valueMap.get("googlePlus"));
        contact.setFacebook(valueMap.get("facebook"));
        contact.setTwitter(valueMap.get("twitter"));
        contact.setLinkedIn(valueMap.get("linkedIn"));
        contact.setWebCustom1(valueMap.get("webCustom1"));
        contact.setWebCustom2(valueMap.get("webCustom2"));
        contact.setProfession(valueMap.get("profession"));
        contact.setImage(valueMap.get("image"));

        // The description is written only for author contacts; in company mode the map has no
        // "about" key anyway.
        if (contact.getContactType() == IContact.ContactType.AUTHOR) {
            contact.setDescription(valueMap.get("about"));
        }

        Video video;

        String videoId = valueMap.get("video");
        // An empty video id stores null, clearing the video. Otherwise a new Video of type VIDEO
        // is created from the box's text.
        if (StringUtils.isNotEmpty(videoId)) {
            video = new Video(VideoType.VIDEO, videoId);
        } else {
            video = null;
        }
        contact.setVideo(video);
    }
}
