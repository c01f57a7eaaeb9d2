/*
 * Draws a 512 by 512 QR code with zxing and shows it, together with the pack code when a pack came
 * in the intent. onCreate picks the text to encode, and a pack's link wins over any shared
 * EXTRA_TEXT. encode then turns the BitMatrix into an ARGB bitmap pixel by pixel.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;

/**
 * Shows a pack's QR code, which holds the appkme://pack link that ScanPackCodeActivity reads back,
 * and the pack's code; or, when another app shares text here, that text's QR code.
 */
public class ShareByQrActivity extends BaseActivity {

    private static final String TAG = ShareByQrActivity.class.getSimpleName();
    private static final String EXTRA_PACK = "extra-pack";
    private static final int QR_SIZE = 512;

    public static void show(Activity parent, PackEntity pack) {
        Intent intent = new Intent(parent, ShareByQrActivity.class);
        // Read back with getSerializableExtra, so the pack travels as a Serializable.
        intent.putExtra(EXTRA_PACK, pack);
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_by_qr);
        setHeader(R.string.share_pack_title, true, true, false, false);

        PackEntity pack = (PackEntity) getIntent().getSerializableExtra(EXTRA_PACK);
        // Another app's share brings its text instead of a pack, and the code holds that text.
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (pack != null) {
            text = "appkme://pack/" + pack.getPackCode();
            WidgetHelper.getWidget(this, R.id.lblPackCode, TextView.class).setText(pack.getPackCode());
            WidgetHelper.getWidget(this, R.id.lblMessage, TextView.class).setText(R.string.share_pack_bar_code_message);
        }
        try {
            Bitmap qr = encode(text);
            WidgetHelper.getWidget(this, R.id.imgQr, ImageView.class).setImageBitmap(qr);
        } catch (WriterException e) {
            Log.e(TAG, "Cannot encode the pack code", e);
        }
    }

    private static Bitmap encode(String text) throws WriterException {
        // The loops use the matrix's own width and height, so the pixel array always matches what
        // the writer returned.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: the pixel at (x, y) goes to index y * width + x, so (3, 2) at
                // width 512 is index 1027, the order createBitmap reads.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
