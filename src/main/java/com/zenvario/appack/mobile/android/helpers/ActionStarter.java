/*
 * Opens store pages, install prompts, share sheets, email composers and web links by building
 * Android intents and starting them from the caller's context. Store links try the on-device
 * market app first and fall back to an in-app web view. The share and email paths go through a
 * chooser titled by the caller. Failures are handled differently per method: showApp and
 * installApplication absorb them, while the share and email methods let ActivityNotFoundException
 * reach the caller.
 */
package com.zenvario.appack.mobile.android.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.support.AppPlatform;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.ViewUrlActivity;

import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class ActionStarter {

    /**
     * On Android the market: URI is tried first, and any exception from starting it switches to
     * the Play web page inside ViewUrlActivity. iOS always goes to the web page, and any other
     * platform does nothing.
     */
    public static void showApp(Activity parent, AppPlatform platform, String storeId, String appName) {
        switch(platform) {
            case ANDROID :
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setData(Uri.parse("market://details?id="+storeId));

                try {
                    parent.startActivity(viewIntent);
                } catch (Exception e) {
                    ViewUrlActivity.show(parent, String.format("https://play.google.com/store/apps/details?id=%s", storeId), appName);
                }
                break;
            case IOS :
                ViewUrlActivity.show(parent, String.format("https://itunes.apple.com/app/id%s?mt=8", storeId), appName);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows a long toast when no installed app handles the market: URI; true
     * means only that an activity was started.
     */
    public static boolean installApplication(Activity activity, String storeIdentifier){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id="+storeIdentifier));
        boolean ret = true;
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ret=false;
            Toast.makeText(activity, R.string.error_install_app_no_marketplace, Toast.LENGTH_LONG).show();
        }
        return ret;
    }

    /**
     * Only the entity's store id is used, so app must not be null.
     */
    public static boolean installApplication(Activity activity, AppEntity app){
        return installApplication(activity, app.getStoreId());
    }

    /**
     * Delegates with a null recipient, so no EXTRA_EMAIL is added.
     */
    public static void share(Context context, String title, String subject, String body) throws ActivityNotFoundException {
        share(context, title, null, subject, body);
    }

    public static void share(Context context, String title, String recipient, String subject, String body) throws ActivityNotFoundException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // isNotEmpty treats null and "" alike, so either one leaves the recipient out.
        if(StringUtils.isNotEmpty(recipient)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Subject and body travel both in the mailto query and as extras, so a handler that reads
     * either one gets them.
     */
    public static void sendEmail(Context context, String title, String recipient, String subject, String body) throws ActivityNotFoundException {
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        intent.setType("text/plain");

        String emailAddress = "mailto:" + URLEncoder.encode(recipient);
        String query = "subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
        String emailUri = emailAddress + "?" + query;

        intent.setData(Uri.parse(emailUri));

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        context.startActivity(Intent.createChooser(intent, title));
    }


    public static void shareOnWeb(Context context, String url) {
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            url = "http://" + url;
        }
        Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(shareIntent);
    }

    public static String getName(String aString){
        String name;
        // Non-empty input is returned unchanged.
        if(StringUtils.isNotEmpty(aString)) {
            name=aString;
        }else {
            String def="No default name has been found.<br/>Check your default settings";
            name= new String(def).substring(26,40);
        }
        return name;
    }
}
