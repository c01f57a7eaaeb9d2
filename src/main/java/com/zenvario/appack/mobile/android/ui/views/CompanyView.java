/*
 * Inflates a company header with a logo and name, fills it from a CompanyEntity through
 * updateCompany, and forwards clicks on either widget to the one listener set through
 * setOnClickCompanyLogo, dropping them while none is set.
 */
package com.zenvario.appack.mobile.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.mobile.android.net.ImageDownloader;
import com.zenvario.appack.mobile.android.ui.R;

import org.apache.commons.lang3.StringUtils;

public class CompanyView extends LinearLayout implements View.OnClickListener {

	private final ImageView imgCompanyLogo;
	private final TextView lblCompanyName;

	private OnClickListener _onClickCompanyLogo;
	
	public CompanyView(Context context) {
		this(context, null, 0);
	}

	public CompanyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CompanyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_company, this);

		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		lblCompanyName = (TextView) findViewById(R.id.lblCompanyName);

		imgCompanyLogo.setOnClickListener(this);
		lblCompanyName.setOnClickListener(this);
	}
	
	/**
	 * Renders specified <b>company</b> entity.
	 * @param company
	 */
	public void updateCompany(CompanyEntity company) {

		// A null company changes nothing, and an empty image address starts no download, so the
		// view keeps whatever it showed before.
		if (company != null) {
			if (StringUtils.isNotEmpty(company.getImage())) {
				ViewGroup.LayoutParams params = imgCompanyLogo.getLayoutParams();
				// This is a pixel width only if the layout fixes one; MATCH_PARENT and
				// WRAP_CONTENT come through as their negative constants.
				int desiredWidth = params.width;
				ImageDownloader.getInstance().downloadAndShow(company.getImage(), desiredWidth, imgCompanyLogo, false);
			}
			
			lblCompanyName.setText(company.getName());
		}
	}
	
	public void setOnClickCompanyLogo(OnClickListener clickListener) {
		_onClickCompanyLogo = clickListener;
	}

	@Override
	public void onClick(View v) {
		// The name is routed to the same listener as the logo.
		switch (v.getId())
		{
		case R.id.imgCompanyLogo:
		case R.id.lblCompanyName:
			if (_onClickCompanyLogo != null)
				_onClickCompanyLogo.onClick(v);
			break;
		}
	}
}
