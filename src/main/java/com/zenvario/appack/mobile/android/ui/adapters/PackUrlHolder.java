/*
 * Binds one link row: populateFrom copies a PackUrl's url, name, description and type into text
 * widgets and starts its image download, while the image address and expiry date, which have no
 * widget, are kept in fields. getPackUrl then builds a new PackUrl from the widgets' current text
 * plus those two fields, which is how PackUrlAdapter's checkbox listener recovers the link shown
 * in a row. populateFrom has to run before getPackUrl, or the rebuilt link has empty text and a
 * null image and expiry.
 */
package com.zenvario.appack.mobile.android.ui.adapters;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.mobile.android.helpers.AppPackConstants;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.net.ImageDownloader;
import com.zenvario.appack.mobile.android.ui.R;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PackUrlHolder {

	private final TextView _txtUrl;
	private final TextView _txtName;
	private final TextView _txtDescription;
	private final TextView _txtType;
	private final ImageView _imgUrl;
	
	/**
	 * Held only so getPackUrl can return them; both stay null until populateFrom runs.
	 */
	private String _holderLinkToImage = null;
	private Date _holderDateExpiresOn = null;

	public PackUrlHolder(View packUrlRow)
	{
		_txtUrl = WidgetHelper.getWidget(packUrlRow, R.id.txtUrl, TextView.class);
		_txtName = WidgetHelper.getWidget(packUrlRow, R.id.txtName, TextView.class);
		_txtDescription = WidgetHelper.getWidget(packUrlRow, R.id.txtDescription, TextView.class);
		_txtType = WidgetHelper.getWidget(packUrlRow, R.id.txtType, TextView.class);
		_imgUrl = WidgetHelper.getWidget(packUrlRow, R.id.imgUrl, ImageView.class);
		// The image starts hidden; populateFrom hides it again only when a link has no image and
		// never makes it visible itself.
		_imgUrl.setVisibility(View.GONE);
	}

	// the listener is accepted but not attached to any widget
	public PackUrlHolder(View packUrlRow, CompoundButton.OnCheckedChangeListener checkedListener)
	{
		this(packUrlRow);
	}

	public void populateFrom(PackUrl packUrl)
	{
		_txtUrl.setText(packUrl.getUrl());
		_txtName.setText(packUrl.getName());
		// Description and type are hidden when null or empty. Their text is set either way, so
		// getPackUrl reads this link's values and not a recycled row's.
		_txtDescription.setText(packUrl.getDescription());
		if (StringUtils.isNotEmpty(packUrl.getDescription())) {
			_txtDescription.setVisibility(View.VISIBLE);
		}
		else
			_txtDescription.setVisibility(View.GONE);

		_txtType.setText(packUrl.getType());
		if (StringUtils.isNotEmpty(packUrl.getType())) {
			_txtType.setVisibility(View.VISIBLE);
		}
		else
			_txtType.setVisibility(View.GONE);


		if (StringUtils.isNotEmpty(packUrl.getImage())) {
			ImageDownloader.getInstance().downloadAndShow(
					packUrl.getImage(), 
					AppPackConstants.IMAGE_WIDTH_IN_LIST, 
					_imgUrl,
					true);
		}
		else 
			_imgUrl.setVisibility(View.GONE);
			
		_holderLinkToImage = packUrl.getImage();
		_holderDateExpiresOn = packUrl.getExpiresOn();
	}
	
	public PackUrl getPackUrl()
	{
		// Each call returns a new object, not the one passed to populateFrom, so the adapter has
		// to match it back against its items by field values.
		return new PackUrl(_txtUrl.getText().toString(), 
									 _txtName.getText().toString(), 
									 _txtDescription.getText().toString(), 
									 _txtType.getText().toString(), 
									 _holderDateExpiresOn,
									 _holderLinkToImage);
	}
}
