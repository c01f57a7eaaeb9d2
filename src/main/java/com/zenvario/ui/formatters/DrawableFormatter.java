package com.zenvario.ui.formatters;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableFormatter {

	public static void applyColor(Drawable drawable, int color) {
		// SRC_ATOP keeps the drawable's alpha, so only its visible pixels take the color.
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Both ints are resource IDs, not a raw color value.
	 */
	public static Drawable applyColor(Resources res, int drawable, int colorResource) {
		// mutate keeps the filter off the drawable's shared state and its other uses.
		Drawable dw = res.getDrawable(drawable).mutate();
		int color = res.getColor(colorResource);

		applyColor(dw, color);
		return dw;
	}

}
