package com.zenvario.appack.mobile.android.ui.adapters;

import android.widget.ImageView;

import com.zenvario.appack.data.entity.IApp;
import com.zenvario.appack.mobile.android.helpers.AppPackConstants;
import com.zenvario.appack.mobile.android.net.ImageDownloader;
import com.zenvario.appack.mobile.android.system.InstalledAppEnumerator;

import org.apache.commons.lang3.StringUtils;

/**
 * This is icon loading shared by the app row holders.
 */
public abstract class BaseAppHolder {
	

	/**
	 * Load app icon.
	 *
	 * @param app the app
	 * @param imageView the image view to show the icon in
	 */
	protected static void loadAppIcon(IApp app, ImageView imageView) {
		// app icon - first try the locally installed app
		InstalledAppEnumerator appEnumerator = InstalledAppEnumerator.getInstance();
		// A locally installed app's own icon takes priority over the remote URL. With neither
		// available, the image view is cleared, as a new row is.
		if (appEnumerator.isInstalled(app.getStoreId())) {
			imageView.setImageDrawable(appEnumerator.loadIcon(app.getStoreId()));

		} else if (StringUtils.isNotEmpty(app.getAppIconUrl())) {
			// if app not found locally - fetch it remotely
			ImageDownloader.getInstance().downloadAndShow(app.getAppIconUrl(), AppPackConstants.IMAGE_WIDTH_IN_LIST, imageView, true);

		} else {
			imageView.setImageDrawable(null);
		}
	}

}
