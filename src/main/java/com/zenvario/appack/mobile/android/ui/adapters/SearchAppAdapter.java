package com.zenvario.appack.mobile.android.ui.adapters;

import android.content.Context;
import android.view.View;

public class SearchAppAdapter extends BaseInstalledAppAdapter {

	public SearchAppAdapter(Context context, int textViewResourceId, View.OnClickListener btnActionButtonClick, OnSelectInstalledAppListener onSelectInstalledApp) {
		super(context, textViewResourceId, btnActionButtonClick, onSelectInstalledApp);
	}

	/**
	 * Selection is ignored because this list serves search results only.
	 */
	@Override
	protected void onSelectApp(int position, InstalledApp app, boolean selected) {
		// do nothing, the list is for search only, so no select/deselect
	}

}
