package com.zenvario.appack.mobile.android.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.ui.R;

/**
 * The Class InstalledAppHolder.
 */
public class InstalledAppHolder extends BaseAppHolder {
	/** The lbl app name and platform label. */
	private final TextView _lblAppName, _lblPlatform;
	
	/** The action button. */
	private final ImageView _btnActionButton;

	/** The img app icon. */
	private final ImageView _imgAppIcon;
	
	/** The check select. */
	private final CheckBox _checkSelect;
	
	/**
	 * Gets the index.
	 *
	 * @return the index
	 */
	public int getIndex() {
		return (Integer)_lblAppName.getTag();
	}

	public InstalledAppHolder(View row, CompoundButton.OnCheckedChangeListener checkSelectCheckedChange) {
		this(row);
		// Layouts without checkSelect are allowed. Such rows get no selection listener.
		if (_checkSelect != null) {
			_checkSelect.setOnCheckedChangeListener(checkSelectCheckedChange);
		}
	}
	
	/**
	 * Instantiates a new app holder.
	 *
	 * @param row the row
	 */
	public InstalledAppHolder(View row) {
		_lblAppName = (TextView)row.findViewById(R.id.lblAppName);

		_btnActionButton = (ImageView)row.findViewById(R.id.btnActionButton);
		_checkSelect = WidgetHelper.getWidget(row, R.id.checkSelect, CheckBox.class);
		_imgAppIcon = WidgetHelper.getWidget(row, R.id.imgAppIcon, ImageView.class);

		_lblPlatform = WidgetHelper.getWidget(row, R.id.lblPlatform, TextView.class);
	}

	
	/**
	 * Populate from.
	 *
	 * @param app the app
	 * @param index the index
	 */
	public void populateFrom(InstalledApp app, int index) {
		// The tag is set first because the shared checkbox listener reads the index from it, and
		// setChecked below can fire that listener.
		_lblAppName.setTag(index);
		
		loadAppIcon(app, _imgAppIcon);
				
		_lblAppName.setText(app.getName());
		
		if (_btnActionButton != null) {
			_btnActionButton.setImageResource(R.drawable.icon_plus);
		}
		
		if (_checkSelect != null) {
			// When the value changes here, the attached listener fires and writes the same value
			// back to this item.
			_checkSelect.setChecked(app.isSelected());
		}

		// A platform other than ANDROID or IOS clears the label, so a recycled row does not keep
		// an old platform name.
		switch (app.getPlatform()) {
			case ANDROID: {
				_lblPlatform.setText("Android");
				break;
			}
			case IOS: {
				_lblPlatform.setText("iOS");
				break;
			}
			default: {
				_lblPlatform.setText("");
				break;
			}
		}
	}
}
