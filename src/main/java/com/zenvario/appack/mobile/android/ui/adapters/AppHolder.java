package com.zenvario.appack.mobile.android.ui.adapters;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.PackAppsActivity;

/**
 * The Class AppHolder.
 */
public class AppHolder extends BaseAppHolder {
	private static final String TAG = AppHolder.class.getCanonicalName();
	/** The lbl app name. */
	private final TextView _lblAppName;

	/** The action buttons. */
	private final ImageView _btnActionButton;
	private final ImageView _btnActionButton2;

	/** The img app icon. */
	private final ImageView _imgAppIcon;

	/**
	 * Gets the index.
	 *
	 * @return the index
	 */
	public int getIndex() {
		// This is only valid after populateFrom has set the tag. Before that the tag is null and
		// unboxing it throws.
		return (Integer)_lblAppName.getTag();
	}

	/**
	 * Instantiates a new app holder.
	 *
	 * @param row the row
	 */
	public AppHolder(View row) {
		_lblAppName = (TextView)row.findViewById(R.id.lblAppName);

		_btnActionButton = (ImageView)row.findViewById(R.id.btnActionButton);
		_btnActionButton2 = (ImageView)row.findViewById(R.id.btnActionButton2);

		_imgAppIcon = WidgetHelper.getWidget(row, R.id.imgAppIcon, ImageView.class);
	}

	/**
	 * Populate from.
	 *
	 * @param app the app
	 * @param index the index
	 * @param tabControlType the app category
	 * @param btnActionButtonClick the first action button click listener
	 * @param btnActionButton2Click the second action button click listener
	 */
	public void populateFrom(AppEntity app, int index, PackAppsActivity.AppCategories tabControlType, View.OnClickListener btnActionButtonClick, View.OnClickListener btnActionButton2Click) {
		// The name and listeners are rebound on every call, as a recycled row may now stand for
		// another app at the same index.
		// The log shows the new index and the previously stored one, which is null on a fresh
		// row.
		Log.d(TAG, index + " - " + _lblAppName.getTag());
		_lblAppName.setTag(index);
		_lblAppName.setText(app.getName());
		switch (tabControlType) {
		case INSTALLABLE:
			// Only INSTALLABLE sets the first button's listener. Other categories leave that
			// button as it was.
			_btnActionButton.setOnClickListener(btnActionButtonClick);
			_btnActionButton2.setImageResource(R.drawable.icon_download);
			_btnActionButton2.setOnClickListener(btnActionButton2Click);
			break;
		case INSTALLED:
			_btnActionButton2.setImageResource(R.drawable.icon_x);
			_btnActionButton2.setOnClickListener(btnActionButton2Click);
			break;
		case IGNORED:
			_btnActionButton2.setImageResource(R.drawable.icon_plus);
			_btnActionButton2.setOnClickListener(btnActionButton2Click);
			break;
		case UNINSTALLED:
			_btnActionButton2.setImageResource(R.drawable.icon_download);
			_btnActionButton2.setOnClickListener(btnActionButton2Click);
			break;
		}

		// The icon is reloaded on every call too.
		Log.d(TAG, "Loading app " + app.getName());
		loadAppIcon(app, _imgAppIcon);
	}
}
