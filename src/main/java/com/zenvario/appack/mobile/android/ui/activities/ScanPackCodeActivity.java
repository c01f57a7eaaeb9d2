package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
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
public class ScanPackCodeActivity extends Activity {

    public static void show(Activity parent, int requestCode) {
        parent.startActivityForResult(new Intent(parent, ScanPackCodeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            new IntentIntegrator(this).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scan == null || scan.getContents() == null) {
            finish();
            return;
        }
        String packCode = Validator.extractPackCodeFromCustomUrl(Uri.parse(scan.getContents()));
        if (packCode == null) {
            ConfirmationDialog.showNotificationDialog(this, R.string.dashboard_button_pack_scan, R.string.error_scan_invalid_pack_code,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        } else {
            PackDownloadManager.download(this, packCode);
        }
    }
}
