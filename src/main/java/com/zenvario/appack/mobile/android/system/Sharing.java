/*
 * Builds and launches chooser intents for sharing a pack by SMS or email, plus the localized texts
 * for them; each text embeds a download link made by Convert.makePackUrl from the pack code.
 */
package com.zenvario.appack.mobile.android.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.ui.R;

public class Sharing {

    public static void shareBySms(Context context, String phone, String smsBody){
        // The sms scheme with the phone as its scheme-specific part targets messaging apps;
        // sms_body pre-fills the text, which is also used as the chooser title.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", phone, null));
        sendIntent.putExtra("sms_body", smsBody);
        context.startActivity(Intent.createChooser(sendIntent, smsBody));
    }

    public static void shareByEmail(Context context, String email, String body, String subject){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser to apps that handle email, and EXTRA_EMAIL takes an
        // array even for one recipient.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_pack_title)));
    }

    public static String getShareByEmailSubject(Context context, String authorName) {
        return String.format(context.getString(R.string.share_pack_email_subject), authorName);
    }

    public static String getShareByEmailBody(Context context, String packCode, String packName, String authorName) {
        String downloadUrl = Convert.makePackUrl(packCode);
        // Arguments fill the format string in order: pack name, author name, link.
        return String.format(context.getString(R.string.share_pack_email_message), packName, authorName, downloadUrl);
    }

    public static String getShareBySmsBody(Context context, String packCode, String authorName) {
        String downloadUrl = Convert.makePackUrl(packCode);
        return String.format(context.getString(R.string.share_pack_sms_body), authorName, downloadUrl);
    }
}
