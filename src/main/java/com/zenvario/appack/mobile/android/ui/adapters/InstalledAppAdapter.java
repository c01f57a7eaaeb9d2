package com.zenvario.appack.mobile.android.ui.adapters;

import android.content.Context;
import android.view.View;

import com.zenvario.appack.mobile.android.ui.activities.PackCreateActivity;

public class InstalledAppAdapter extends BaseInstalledAppAdapter {


	public InstalledAppAdapter(Context context, int resId, View.OnClickListener btnActionButtonClick) {
		// No external selection listener is passed, so onSelectApp is the only reaction to a
		// checkbox change.
		super(context, resId, btnActionButtonClick, null);
	}

	@Override
	protected void onSelectApp(int index, InstalledApp app, boolean isChecked) {
		// only when we are in the create pack view, should we validate when the number of app checkboxes change
		if (getContext() instanceof PackCreateActivity) {
			PackCreateActivity packCreateActivity = (PackCreateActivity)getContext();
			packCreateActivity.validateForm();
		}
	}

}
