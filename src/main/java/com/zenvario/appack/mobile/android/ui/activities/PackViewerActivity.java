/*
 * Shows a single pack in full-screen, read-only form: both header buttons are hidden and the pack
 * is loaded by the code passed to show.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BasePackDetailsActivity;

public class PackViewerActivity extends BasePackDetailsActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pack_viewer;
    }

    @Override
    protected boolean isHeaderActionButtonVisible() {
        return false;
    }

    @Override
    protected boolean isHeaderMenuButtonVisible() {
        return false;
    }

    @Override
    protected PackEntity retrievePack() {
        String extraCode = getIntent().getStringExtra("extra_pack_code");
        // Unlike PackDetailsActivity, failures here are not caught and a null pack gets no toast.
        return PackManager.fetchPackByPackCode(this, extraCode, true, true);
    }

    public static void show(Activity activity, String extraCode) {
        Intent intent = new Intent(activity, PackViewerActivity.class);
        intent.putExtra("extra_pack_code", extraCode);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Enter fullscreen mode
        getPackView().setFullScreenMode();
    }
}
