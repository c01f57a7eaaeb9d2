/*
 * Shows the phone, email, address, website and social links of a pack's author or of the author's
 * company, and opens the matching app or web page when one is tapped. Callers open it through
 * start, which puts the pack code and the contact type ordinal into intent extras. onCreate reads
 * those back, fetches the pack, fills the rows through loadContact, builds the tabs and selects
 * the tab for the requested type. Switching tabs reloads the rows and the analytics target, and
 * onClick reads both of these from the shared fields _contact and _targetType.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import com.zenvario.appack.data.entity.IContact;
import com.zenvario.appack.data.entity.IContact.ContactType;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.ContactUrlMaker;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.service.Analytics;

import org.apache.commons.lang3.StringUtils;

public class ContactPublisherActivity extends BaseActivity implements OnClickListener, OnTabChangeListener {

    /**
     * Extra keys written by start and read back in onCreate; both sides must use the same key.
     */
    private static final String PARAM_PACK_CODE = "pack-code";
    private static final String PARAM_CONTACT_TYPE = "contact-type";

    private PackEntity _pack;
    private TabHost _tabHost;
    /**
     * Contact whose rows are shown; loadContact replaces it on each tab switch, and onClick reads
     * the phone, email or link from it.
     */
    private IContact _contact;
    /**
     * Analytics target that matches the selected tab; every tracked click reports it.
     */
    private Analytics.TargetType _targetType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_publisher);
        setHeader(true, false, false, false);

        final String packCode = getIntent().getStringExtra(PARAM_PACK_CODE);
        // The extra holds an ordinal, so it is turned back into a constant by indexing values();
        // when the extra is absent, index 0, the first declared constant, is used.
        final ContactType contactType = ContactType.values()[getIntent().getIntExtra(PARAM_CONTACT_TYPE, 0)];

        // Get entities from db
        _pack = PackManager.fetchPackByPackCode(this, packCode, false, true);

        // Rows are filled before the tabs exist, so the header and visible rows match the
        // requested type even before any tab is selected.
        loadContact(contactType);

        // Bind controls

        bindControls();

        // Tab 1 is the company tab, which bindControls adds only when the author has a company.
        // Moving from tab 0 to tab 1 fires onTabChanged, which loads the company contact again.
        switch (contactType) {
            case COMPANY:
                _targetType = Analytics.TargetType.Company;
                _tabHost.setCurrentTab(1);
                break;
            default:
                _tabHost.setCurrentTab(0);
                _targetType = Analytics.TargetType.Author;
        }
    }

    /**
     * Tabs carry only an empty view, so they act as a switch between the author and company
     * contacts over the same rows. setup must run before tabs are added to a TabHost found by id.
     */
    private void bindControls() {

        _tabHost = (TabHost) findViewById(R.id.tabHost);
        _tabHost.setup();

        // The tags "author" and "company" are the ids that onTabChanged switches on, so they must
        // stay in step with it.
        TabSpec spec = _tabHost.newTabSpec("author");
        spec.setContent(new EmptyTabFactory(this));
        spec.setIndicator(getString(R.string.global_author_label));
        _tabHost.addTab(spec);

        // Because the company tab is added only when a company exists, index 1 always means
        // company.
        if (_pack.getAuthor().getCompany() != null) {
            spec = _tabHost.newTabSpec("company");
            spec.setContent(new EmptyTabFactory(this));
            spec.setIndicator(getString(R.string.global_company_label));
            _tabHost.addTab(spec);
        }

        // The listener is attached after the tabs are added, so adding them doesn't trigger
        // contact reloads.
        _tabHost.setOnTabChangedListener(this);
    }

    /**
     * Picks the contact for the type, puts its name in the header, then shows or hides one row for
     * each of the eight contact fields.
     */
    private void loadContact(ContactType contactType) {

        // Fill contact data and hide unused fields
        switch (contactType) {
            case AUTHOR:
                _contact = _pack.getAuthor();
                break;
            case COMPANY:
                _contact = _pack.getAuthor().getCompany();
                break;
        }

        setHeaderTitle(_contact.getName());

        connectListenersOrHideContactInfo(_contact.getPhone(), R.id.panelCall, R.id.btnCall);
        connectListenersOrHideContactInfo(_contact.getEmail(), R.id.panelEmail, R.id.btnEmail);
        connectListenersOrHideContactInfo(_contact.getAddress(), R.id.panelMap, R.id.btnMap);
        connectListenersOrHideContactInfo(_contact.getWebsite(), R.id.panelWebsite, R.id.btnWebsite);
        connectListenersOrHideContactInfo(_contact.getFacebook(), R.id.panelFacebook, R.id.btnFacebook);
        connectListenersOrHideContactInfo(_contact.getTwitter(), R.id.panelTwitter, R.id.btnTwitter);
        connectListenersOrHideContactInfo(_contact.getGooglePlus(), R.id.panelGoogle, R.id.btnGooglePlus);
        connectListenersOrHideContactInfo(_contact.getLinkedIn(), R.id.panelLinkedIn, R.id.btnLinkedIn);
    }

    /**
     * A field that is null or empty hides its row and removes the click listener from both the row
     * and its button. Otherwise the row is shown and both route to onClick. Both branches are
     * needed because rows are reused on tab switches: a row hidden for the author must reappear
     * when the company has that field.
     */
    private void connectListenersOrHideContactInfo(String contactInfo, int layoutId, int buttonId) {
        if (StringUtils.isEmpty(contactInfo)) {
            WidgetHelper.getWidget(this, layoutId, View.class).setVisibility(View.GONE);
            WidgetHelper.setOnClickListener(this, layoutId, null);
            WidgetHelper.setOnClickListener(this, buttonId, null);
        } else {
            WidgetHelper.getWidget(this, layoutId, View.class).setVisibility(View.VISIBLE);
            WidgetHelper.setOnClickListener(this, layoutId, this);
            WidgetHelper.setOnClickListener(this, buttonId, this);
        }
    }

    @Override
    public void onTabChanged(String tabId) {

        // Ids are the tab tags set in bindControls.
        switch (tabId) {
            case "author":
                loadContact(ContactType.AUTHOR);
                _targetType = Analytics.TargetType.Author;
                break;
            case "company":
                loadContact(ContactType.COMPANY);
                _targetType = Analytics.TargetType.Company;
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Each row and its button share a case, so tapping either runs the same action. Every
        // action first records the event with the current target and pack.
        switch (v.getId()) {

            case R.id.panelCall:
            case R.id.btnCall:
                Analytics.get().track(_targetType, Analytics.ActionType.Phone, _pack);

                final Intent callInt = new Intent(Intent.ACTION_VIEW);
                // The stored number is appended to a tel: URI. If no installed app can handle the
                // intent, a toast is shown instead of crashing.
                callInt.setData(Uri.parse("tel:" + _contact.getPhone()));
                try {
                    startActivity(callInt);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, R.string.error_no_phone_app, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.panelEmail:
            case R.id.btnEmail:
                Analytics.get().track(_targetType, Analytics.ActionType.Email, _pack);

                int resSubjectId;
                int resBodyId;

                // Subject and body text depend on whether the current contact is the author or the
                // company.
                switch (_contact.getContactType()) {
                    case AUTHOR:
                        resSubjectId = R.string.contact_email_author_subject;
                        resBodyId = R.string.contact_email_author_body;
                        break;
                    case COMPANY:
                        resSubjectId = R.string.contact_email_company_subject;
                        resBodyId = R.string.contact_email_company_body;
                        break;
                    default:
                        throw new UnsupportedOperationException("Unknown contact type: " + _contact.getContactType().toString());
                }

                try {
                    // The body resource is used as a format string with the pack name as its only
                    // argument; for example, a body "About %s" and a pack named "Demo" give "About
                    // Demo".
                    ActionStarter.sendEmail(this, getString(R.string.contact_email_title),
                                            _contact.getEmail(),
                                            getResources().getString(resSubjectId),
                                            String.format(getResources().getString(resBodyId),
                                                          _pack.getName()));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, R.string.error_no_mail_client, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.panelMap:
            case R.id.btnMap:
                Analytics.get().track(_targetType, Analytics.ActionType.Address, _pack);

                // The address is turned into a map service URL before it is opened.
                ActionStarter.shareOnWeb(this,
                                         ContactUrlMaker.getServiceUrl(ContactUrlMaker.ServiceType.GOOGLE_MAPS,
                                                                       _contact.getAddress()));
                break;

            case R.id.panelWebsite:
            case R.id.btnWebsite:
                Analytics.get().track(_targetType, Analytics.ActionType.Web, _pack);

                // Unlike the other links, the website value is opened as stored, with no URL
                // conversion.
                ActionStarter.shareOnWeb(this, _contact.getWebsite());
                break;

            case R.id.panelFacebook:
            case R.id.btnFacebook:
                Analytics.get().track(_targetType, Analytics.ActionType.Facebook, _pack);

                // The stored Facebook value is passed through ContactUrlMaker to build the service
                // URL that is opened.
                ActionStarter.shareOnWeb(this,
                                         ContactUrlMaker.getServiceUrl(ContactUrlMaker.ServiceType.FACEBOOK,
                                                                       _contact.getFacebook()));
                break;

            case R.id.panelTwitter:
            case R.id.btnTwitter:
                Analytics.get().track(_targetType, Analytics.ActionType.Twitter, _pack);

                // Same pattern for Twitter: the stored value is converted to a service URL, then
                // opened.
                ActionStarter.shareOnWeb(this,
                                         ContactUrlMaker.getServiceUrl(ContactUrlMaker.ServiceType.TWITTER,
                                                                       _contact.getTwitter()));
                break;

            case R.id.panelGoogle:
            case R.id.btnGooglePlus:
                Analytics.get().track(_targetType, Analytics.ActionType.GooglePlus, _pack);

                // Same pattern for Google+, with its own service type.
                ActionStarter.shareOnWeb(this,
                                         ContactUrlMaker.getServiceUrl(ContactUrlMaker.ServiceType.GOOGLE_PLUS,
                                                                       _contact.getGooglePlus()));
                break;

            case R.id.panelLinkedIn:
            case R.id.btnLinkedIn:

                Analytics.get().track(_targetType, Analytics.ActionType.Linkedin, _pack);

                // Same pattern for LinkedIn, with its own service type.
                ActionStarter.shareOnWeb(this,
                                         ContactUrlMaker.getServiceUrl(ContactUrlMaker.ServiceType.LINKED_IN,
                                                                       _contact.getLinkedIn()));
                break;

            // Closes this screen and returns to the previous activity.
            case R.id.btnBack:
                finish();
                break;
        }
    }

    /**
     * Supplies a blank view as every tab's content, because the contact rows live outside the tabs
     * in the layout.
     */
    private class EmptyTabFactory implements TabContentFactory {
        private final Context _context;

        public EmptyTabFactory(Context context) {
            _context = context;
        }

        @Override
        public View createTabContent(String tag) {
            return new View(_context);
        }
    }

    /**
     * Encodes the contact type as its ordinal, which onCreate decodes by position in values(). The
     * pack code is the key onCreate uses to fetch the pack.
     */
    public static void start(Activity activity, String packCode, ContactType contactType) {
        final Intent intent = new Intent(activity, ContactPublisherActivity.class);
        intent.putExtra(ContactPublisherActivity.PARAM_PACK_CODE, packCode);
        intent.putExtra(ContactPublisherActivity.PARAM_CONTACT_TYPE, contactType.ordinal());
        activity.startActivity(intent);
    }
}
