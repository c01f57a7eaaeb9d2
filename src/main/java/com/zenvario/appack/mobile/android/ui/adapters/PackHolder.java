package com.zenvario.appack.mobile.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.helpers.AppPackConstants;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.net.ImageDownloader;
import com.zenvario.appack.mobile.android.ui.R;

import org.apache.commons.lang3.StringUtils;

public class PackHolder {

	private final TextView   _packName;
	private final TextView   _packCompany;
	private final TextView   _packAuthor;
	private final ImageView  _packIcon;
	
	public PackHolder(View packRow) {
		_packName = (TextView) packRow.findViewById(R.id.lblPackName);
		_packCompany = (TextView) packRow.findViewById(R.id.lblPackCompany);
		_packAuthor = WidgetHelper.getWidget(packRow, R.id.lblPackAuthor, TextView.class);
		_packIcon = (ImageView) packRow.findViewById(R.id.imgPackIcon);
	}
	
	/**
	 * When the author is null or hides the profile, the author, company and icon widgets are
	 * cleared, so a recycled row keeps nothing of its previous pack.
	 */
	public void populateFrom(PackEntity entity) {

		_packName.setText(entity.getName());
		
		AuthorEntity author = entity.getAuthor();
		if (author != null) {
			// When the profile is hidden, the else branch clears all three author widgets instead
			// of showing author data.
			if (author.showProfile()) {
				if (StringUtils.isNotBlank(author.getName()))
					_packAuthor.setText(author.getName());
				else
					_packAuthor.setText("");

				if ((author.getCompany() != null) && StringUtils.isNotBlank(author.getCompany().getName()))
					_packCompany.setText(entity.getAuthor().getCompany().getName());
				else
					_packCompany.setText("");

				// The author image wins over the company image, both requested at list size. With
				// neither image, the icon is cleared.
				if (author.getImage() != null)
					ImageDownloader.getInstance().downloadAndShow(
							author.getImage(), AppPackConstants.IMAGE_WIDTH_IN_LIST, _packIcon,false);
				else if ((author.getCompany() != null) && author.getCompany().getImage() != null)
					ImageDownloader.getInstance().downloadAndShow(
							author.getCompany().getImage(), AppPackConstants.IMAGE_WIDTH_IN_LIST, _packIcon, false);
				else
					_packIcon.setImageBitmap(null);
			}
			else {
				_packAuthor.setText("");
				_packCompany.setText("");
				_packIcon.setImageBitmap(null);
			}
		}
		else {
			_packAuthor.setText("");
			_packCompany.setText("");
			_packIcon.setImageBitmap(null);
		}
	}
	
}
