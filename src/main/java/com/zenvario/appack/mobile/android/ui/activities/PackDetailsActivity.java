/*
 * Shows one pack's details, offers its author the editor, and shares the pack through a chooser of
 * installed text-sharing apps or a QR screen. retrievePack loads the pack by numeric id or by pack
 * code from the launching intent, and onCreate fills the author, company and last-updated views
 * from it. The share-app names are static fields set in onCreate, and the share dialog relies on
 * them to route each choice. The edit flow starts the editor with REQUEST_CODE_EDIT_PACK, and
 * onActivityResult hands a successful result back to this screen's caller before closing it.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvario.appack.data.entity.IContact;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.Sharing;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BasePackDetailsActivity;
import com.zenvario.appack.mobile.android.ui.views.AuthorView;
import com.zenvario.appack.mobile.android.ui.views.CompanyView;
import com.zenvario.appack.service.Analytics;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PackDetailsActivity extends BasePackDetailsActivity {

    // Constants
    public static String SHARE_VIA_BARCODE_NAME;
    /**
     * Set in onCreate from string resources. onCreateDialog compares app labels against these, so
     * they must be filled before the share dialog is built; they stay unset when onCreate returns
     * early for a missing pack.
     */
    public static String FACEBOOK_APP_NAME;
    public static String APPPACK_APP_NAME;
    public static String TWITTER_APP_NAME;
    public static String MESSAGING_APP_NAME;
    // Logger
    @SuppressWarnings("unused")
    private static final String TAG = PackDetailsActivity.class.getSimpleName();

    // Dialog codes
    @SuppressWarnings("unused")
    private static final int DIALOG_ALERT = 10;

    /**
     * Runs when the login dialog started from onActionClick completes. It opens the editor the
     * same way as the signed-in branch there.
     */
    private LoginDialog.LoginCallback _callbackShowCreatePack = new LoginDialog.LoginCallback() {
        @Override
        public void callback(boolean isSuccess) {

            // The request code must match the case in onActivityResult so the editor's result
            // reaches finishActivity.
            PackCreateActivity.startForEditing(PackDetailsActivity.this, REQUEST_CODE_EDIT_PACK, getPack().getEntityId());
        }
    };

    ////////////////////////////////////////////////////////////////////////////
    // Style methods

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pack_details;
    }

    @Override
    protected boolean isHeaderActionButtonVisible() {
        return true;
    }

    @Override
    protected boolean isHeaderMenuButtonVisible() {
        return true;
    }

    @Override
    protected PackEntity retrievePack() {
        PackEntity pack = null;
        // A missing id extra reads as -1, which sends lookup to the pack-code branch, so an id
        // lookup wins whenever both extras are present.
        Integer packId = getIntent().getIntExtra("extra_pack_id", -1);
        if (packId != -1) {
            try {
                pack = PackManager.fetchPack(this, packId);
            } catch (Exception e) {
                Log.w(TAG, "pack fetching failed");
            }
        } else {
            String packCode = getIntent().getStringExtra("extra_pack_code");
            if (packCode != null) {
                try {
                    pack = PackManager.fetchPackByPackCode(this, packCode, true, true);
                } catch (Exception e) {
                    Log.w("PackDetailsActivity", "pack fetching failed");
                }
            }
        }

        // A failed fetch and an absent extra both end here: the user sees a toast, finish is
        // called, and null is still returned.
        if (pack == null) {
            Toast.makeText(this, getResources().getString(R.string.toast_pack_is_invalid), Toast.LENGTH_LONG).show();
            finish();
        }

        return pack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below dereferences the pack, so setup stops here when none is available.
        if (getPack() == null)
            return;

        SHARE_VIA_BARCODE_NAME = getString(R.string.share_name);
        FACEBOOK_APP_NAME = getString(R.string.facebook_app_name);
        APPPACK_APP_NAME = getString(R.string.app_name);
        TWITTER_APP_NAME = getString(R.string.twitter_app_name);
        MESSAGING_APP_NAME = getString(R.string.messaging_app_name);

        setActionIcon(android.R.drawable.ic_menu_edit);
        setMenuIcon(android.R.drawable.ic_menu_share);

        // Update authorView - we always have pack
        AuthorView viewAuthor = (AuthorView) findViewById(R.id.viewAuthor);
        viewAuthor.updateAuthor(getPack().getAuthor());
        viewAuthor.setOnClickContact(_onClickContactAuthor);
        viewAuthor.setOnClickAuthorDetails(_onClickAuthorDetails);

        // Update Company view
        CompanyView viewCompany = (CompanyView) findViewById(R.id.viewCompany);
        viewCompany.updateCompany(getPack().getAuthor().getCompany());
        // The logo click handler is attached only when the author has a company, so it never opens
        // a contact screen without one.
        if (getPack().getAuthor().getCompany() != null)
            viewCompany.setOnClickCompanyLogo(_onClickContactCompany);

        //hide edit button for non author
        AppPackApplication systemManager = AppPackApplication.get(this);
        LocalUser localUser = systemManager.getLocalUser();
        // The edit button stays visible only for a registered user whose personal remote author id
        // equals the pack's remote author id; unregistered users never see it.
        if (localUser.isRegistered()) {
            if (!(localUser.getPersonalRemoteAuthorId().equals(getPack().getRemoteAuthorId()))) {
                hideActionButton();
            }
        } else {
            //always hide this at this case
            hideActionButton();
        }

        // Falls back to the "unknown" string when the pack has no last-updated date.
        WidgetHelper.setTextViewText(this, R.id.lblLastUpdated,
                (getPack().getLastUpdatedOn() != null ? Convert.formatShortDate(getPack().getLastUpdatedOn()) : getResources().getString(R.string.error_unknown)));

    }

    @Override
    public void onActionClick() {
        // An authenticated session goes straight to the editor; otherwise the login dialog runs
        // first and _callbackShowCreatePack opens the editor afterwards.
        if (UserSession.getInstance().getSession().isClientAuthenticated()) {
            // Same request code as the post-login callback.
            PackCreateActivity.startForEditing(this, REQUEST_CODE_EDIT_PACK, getPack().getEntityId());
        } else {
            LoginDialog.showLoginDialog(this,
                    false, false,
                    _callbackShowCreatePack);
        }

    }

    @Override
    public void onMenuClick() {
        // In this mode the share button skips the app chooser and opens the QR share screen
        // directly.
        if (AppPackApplication.isCollegePower()) {
            Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.QuickShareButton,
                    getPack());
            ShareByQrActivity.show(this, getPack());
        } else {
            showDialog(DIALOG_ALERT);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialogs shown through showDialog are created here once per id and then reused by the
        // activity, so the app list reflects the moment the dialog was first built.
        switch (id) {
            case DIALOG_ALERT:
                PackageManager pm = getPackageManager();
                List<ResolveInfo> appList = getDeviceShareApplications(pm);

                // To make a list that has a existed application in your device
                int index = 0;
                // Each resolved app yields exactly one Item, so index ends at appList.size() and
                // the array has no empty slots.
                final Item[] items = new Item[appList.size()];
                for (ResolveInfo resolveInfo : appList) {
                    ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
                    String label = applicationInfo.loadLabel(pm).toString();
                    // The entry labelled with this app's own name is relabelled
                    // SHARE_VIA_BARCODE_NAME, which the click handler below uses to route it to
                    // the QR screen instead of an ACTION_SEND intent.
                    if (StringUtils.equals(label, APPPACK_APP_NAME)) {
                        items[index++] = new Item(SHARE_VIA_BARCODE_NAME, applicationInfo.loadIcon(pm),
                                resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                    } else {
                        items[index++] = new Item(applicationInfo.loadLabel(pm).toString(),
                                applicationInfo.loadIcon(pm), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    }
                }

                //noinspection ConstantConditions
                ListAdapter adapter = new ArrayAdapter<Item>(this,
                        android.R.layout.select_dialog_item, android.R.id.text1, items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        TextView tv = (TextView) v.findViewById(android.R.id.text1);

                        // Items whose icon failed to load keep a text-only row.
                        if (items[position].icon != null) {
                            tv.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, null, null, null);
                        }

                        // Converts 5dp to pixels, rounded to nearest: density 1.5 gives 5 * 1.5 +
                        // 0.5 = 8.0, so 8px; density 2.0 gives 10.5, truncated to 10px.
                        int dip5 = (int) (5.0F * getResources().getDisplayMetrics().density + 0.5F);

                        tv.setCompoundDrawablePadding(dip5);

                        return v;
                    }
                };

                //noinspection ConstantConditions
                return new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.share_pack_title))
                        .setAdapter(
                                adapter,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        // Link, body and subject are built on every click, though
                                        // the QR branch does not use them.
                                        String shareLink = Convert.makePackUrl(getPack().getPackCode());
                                        String shareText = Sharing.getShareByEmailBody(PackDetailsActivity.this, getPack().getPackCode(),
                                                getPack().getName(), getPack().getAuthor().getName());
                                        String shareSubject = Sharing.getShareByEmailSubject(PackDetailsActivity.this, getPack().getAuthor().getName());


                                        // Routing compares the chosen row's text: the Facebook
                                        // label posts through FacebookActivity, the relabelled
                                        // own-app row opens the QR screen, and every other app
                                        // gets a plain-text ACTION_SEND.
                                        if (StringUtils.equals(items[item].text, FACEBOOK_APP_NAME)) {
                                            Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.ShareButton,
                                                    getPack());
                                            FacebookActivity facebookActivity = new FacebookActivity();
                                            facebookActivity.postOnTheWall(PackDetailsActivity.this, shareText, shareSubject, shareLink);
                                        } else if (StringUtils.equals(items[item].text, SHARE_VIA_BARCODE_NAME)) {
                                            Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.QuickShareButton,
                                                    getPack());
                                            ShareByQrActivity.show(PackDetailsActivity.this, getPack());
                                        } else {
                                            Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.ShareButton,
                                                    getPack());

                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            // Targets the chosen app's activity explicitly, so
                                            // Android shows no second chooser.
                                            intent.setClassName(items[item].packageName, items[item].className);
                                            intent.setType("text/plain");
                                            intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                                            intent.putExtra(Intent.EXTRA_TEXT, shareText);
                                            startActivity(intent);
                                        }
                                    }
                                }).create();

            default:
                break;
        }
        return super.onCreateDialog(id);
    }

    /**
     * Finds every activity that accepts a plain-text ACTION_SEND and sorts them by display name,
     * which fixes the order of rows in the share dialog.
     */
    private static List<ResolveInfo> getDeviceShareApplications(PackageManager pm) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // MATCH_DEFAULT_ONLY limits results to activities that declare the DEFAULT category, the
        // ones startActivity can launch with an implicit intent.
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Sort by name
        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));
        return appList;
    }

    // Model of list item
    public static class Item {
        public final String text;
        public final Drawable icon;
        public final String packageName;
        public final String className;

        /**
         * One row of the share dialog: the label shown and matched on click, the app icon, and the
         * package and activity class used to target the send intent.
         */
        public Item(String text, Drawable icon, String packageName, String className) {
            this.text = text;
            this.icon = icon;
            this.packageName = packageName;
            this.className = className;
        }

        @Override
        public String toString() {
            // ArrayAdapter draws each row's text from toString, so this is the label shown in the
            // list.
            return text;
        }
    }

    /**
     * Invoked when Author Logo or Name was clicked
     */
    private final View.OnClickListener _onClickAuthorDetails = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Analytics.get().track(Analytics.TargetType.Author, Analytics.ActionType.Description,
                    getPack());

            AuthorViewerActivity.show(PackDetailsActivity.this, getPack());
        }
    };

    /**
     * Invoked when Author's Contact butten was clicked
     */
    private final View.OnClickListener _onClickContactAuthor = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Analytics.get().track(Analytics.TargetType.Author, Analytics.ActionType.ContactButton,
                    getPack());

            ContactPublisherActivity.start(PackDetailsActivity.this, getPack().getPackCode(), IContact.ContactType.AUTHOR);
        }
    };

    /**
     * Invoked when Company logo was clicked
     */
    private final View.OnClickListener _onClickContactCompany = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Analytics.get().track(Analytics.TargetType.Company, Analytics.ActionType.ContactButton,
                    getPack());

            ContactPublisherActivity.start(PackDetailsActivity.this, getPack().getPackCode(), IContact.ContactType.COMPANY);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the two request codes started from this screen are handled; other results stop at
        // the base class call above.
        switch (requestCode) {
            // A result from the apps screen refreshes the pack's counters.
            case REQUEST_CODE_SHOW_PACK_APPS: {
                //Update counters data
                updatePackCounters();
                break;
            }
            case REQUEST_CODE_EDIT_PACK: {
                // Pack editor finished
                finishActivity(resultCode, intent);
                break;
            }
            default:
                break;
        }
    }

    private void finishActivity(int resultCode, Intent intent) {
        // A canceled edit leaves this screen open; on RESULT_OK the edited pack, read from the
        // "extra-app-pack" extra, is passed to this screen's caller under the same key, and the
        // screen closes.
        if (resultCode == RESULT_OK) {
            //Get pack
            PackEntity pack = (PackEntity) intent.getSerializableExtra("extra-app-pack");
            //return it to main screen to package owner
            Intent packOwnerIntent = new Intent();
            packOwnerIntent.putExtra("extra-app-pack", pack);
            setResult(RESULT_OK, packOwnerIntent);

            finish();
        }
    }

    /**
     * Start this Activity
     */

    public static void showPack(Activity activityOwner, Integer packId, int rQuestCode) {
        // Starts the screen with the numeric id that retrievePack checks first; the caller gets
        // the edited pack back in onActivityResult under its own request code.
        Intent intent = new Intent(activityOwner, PackDetailsActivity.class);
        intent.putExtra("extra_pack_id", packId);

        activityOwner.startActivityForResult(intent, rQuestCode);
    }

    /**
     * Start this Activity
     */

    public static void showPack(Activity activityOwner, String packCode, int rQuestCode) {

        Intent intent = new Intent(activityOwner, PackDetailsActivity.class);
        intent.putExtra("extra_pack_code", packCode);

        activityOwner.startActivityForResult(intent, rQuestCode);

        // Only this pack-code overload records a Details event, and it does so after the launch
        // has been requested.
        Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.Details,
                packCode);
    }
}
