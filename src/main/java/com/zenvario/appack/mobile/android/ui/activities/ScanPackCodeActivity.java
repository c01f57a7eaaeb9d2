/*
 * Hands scanning off to an external scanner app through zxing's IntentIntegrator and acts on the
 * result. A cancelled or empty scan just closes the screen. Text that Validator can turn into a
 * pack code starts PackDownloadManager.download, and any other text brings up a notification
 * dialog. The screen has no layout, so the scanner or a dialog is all the user sees.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenvario.appack.mobile.android.helpers.Validator;
import com.zenvario.appack.mobile.android.managers.PackDownloadManager;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

/**
 * Reads a pack code with the phone's barcode scanner app and downloads that pack the way a typed
 * code is downloaded. The scanned text must be an appkme://pack link.
 */
public class ScanPackCodeActivity extends Activity implements DialogInterface.OnDismissListener {

    public static void show(Activity parent, int requestCode) {
        parent.startActivityForResult(new Intent(parent, ScanPackCodeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the scan only on first creation keeps a recreated screen, for example after
        // rotation, from opening the scanner a second time.
        if (savedInstanceState == null) {
            // Without a scanner app, the offer to install one is shown instead.
            AlertDialog installScanner = new IntentIntegrator(this).initiateScan();
            if (installScanner != null)
                installScanner.setOnDismissListener(this);
        }
    }

    /**
     * The screen shows nothing of its own, so it closes with its dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult gives null for a request code that is not the scanner's, and a back
        // press in the scanner leaves the contents null.
        if (scan == null || scan.getContents() == null) {
            finish();
            return;
        }
        String packCode = Validator.extractPackCodeFromCustomUrl(Uri.parse(scan.getContents()));
        if (packCode == null) {
            ConfirmationDialog.showNotificationDialog(this, R.string.dashboard_button_pack_scan, R.string.error_scan_invalid_pack_code);
        } else {
            PackDownloadManager.download(this, packCode);
        }
    }
}
