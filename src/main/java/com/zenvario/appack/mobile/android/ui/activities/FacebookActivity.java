/*
 * Opens a share URL for a link in whatever app handles ACTION_VIEW, started from the given parent
 * activity.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Posts a pack's link to Facebook. Facebook's sign-in is not part of the app, so the link goes to
 * Facebook's web share page.
 */
public class FacebookActivity extends Activity {

    private static final String SHARE_URL = "https://www.facebook.com/sharer/sharer.php?u=";

    public void postOnTheWall(Activity parent, String text, String subject, String link) {
        // The link is encoded so that its own ? and & stay inside the u parameter.
        parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SHARE_URL + Uri.encode(link))));
    }
}
