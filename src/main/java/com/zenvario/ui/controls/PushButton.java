/*
 * A button that shows normal, pushed and disabled looks by switching its background among three
 * copies and changing its text color and compound drawable filters. setBackgroundDrawable builds
 * the copies from whatever background is set. onTouchEvent switches to the pushed look on press
 * and back on release or cancel, and setEnabled chooses normal or disabled. The filters are
 * created in init, which runs after the superclass constructor returns.
 */
package com.zenvario.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public final class PushButton extends Button {

	private static final int ENABLED_TEXT_COLOR = Color.DKGRAY;
	private static final int DISABLED_TEXT_COLOR = Color.LTGRAY;

	/**
	 * 50 out of 255, about 20 percent opacity, for the disabled background copy.
	 */
	private static final int DISABLED_ALPHA = 50;
	private static final int NORMAL_ALPHA = 255;

    private ColorMatrixColorFilter _disabledFilter;
    private ColorFilter _pushedFilter;

	private Drawable _originalBackground;
    private Drawable _disabledBackground;
    private Drawable _pushedBackground;


	public PushButton(final Context context) {
		super(context);
        init();
	}

	public PushButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	public PushButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
        init();
	}

    private void init(){
        final ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        _disabledFilter = new ColorMatrixColorFilter(cm);
        _pushedFilter = new LightingColorFilter(DISABLED_TEXT_COLOR, 1);
    }

    @Override
    public void setBackgroundDrawable(final Drawable backgroundDrawable)
    {
     // Every call, including those from the state methods below, rebuilds all three copies from
     // the drawable passed in.
     if (backgroundDrawable != null) {
         _originalBackground = cloneDrawable(backgroundDrawable);
         _pushedBackground = cloneDrawable(backgroundDrawable);
         _disabledBackground = cloneDrawable(backgroundDrawable);

         _pushedBackground.setColorFilter(_pushedFilter);
         _disabledBackground.setColorFilter(_disabledFilter);
         _disabledBackground.setAlpha(DISABLED_ALPHA);
     }
     else
     {
         // A null background clears all copies, so later state changes set no background either.
         _disabledBackground = null;
         _pushedBackground = null;
         _originalBackground = null;
     }

     // Set the background
     super.setBackgroundDrawable(backgroundDrawable);
    }

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
        if (!enabled) {
            showButtonStateDisabled();
        } else {
            showButtonStateNormal();
        }
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if(isEnabled()){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showButtonStatePushed();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showButtonStateNormal();
                    break;
            }
		}
		else
        {
            showButtonStateDisabled();
		}

		// The superclass still handles the event for press, click and focus; the look changes
		// above happen before it.
		return super.onTouchEvent(event);
	}

	private void showButtonStateNormal()
	{
		applyDrawableFilter(null, NORMAL_ALPHA);
		
		setBackgroundDrawable(_originalBackground);
		setTextColor(ENABLED_TEXT_COLOR);
	}

	private void showButtonStateDisabled()
	{
		applyDrawableFilter(_disabledFilter, DISABLED_ALPHA);
		
		setTextColor(DISABLED_TEXT_COLOR);
        setBackgroundDrawable(_disabledBackground);
	}

    private void showButtonStatePushed()
    {
        applyDrawableFilter(_pushedFilter, NORMAL_ALPHA);

        setTextColor(ENABLED_TEXT_COLOR);
        setBackgroundDrawable(_pushedBackground);
    }

	private void applyDrawableFilter(final ColorFilter cf, final int alpha)
	{
		// Filters the four compound drawables (left, top, right, bottom) and skips empty slots;
		// the state methods handle the background separately.
		final Drawable[] drawables = this.getCompoundDrawables();
        
		for(Drawable drawable : drawables)
		{
			if (drawable != null)
			{	
				drawable.setAlpha(alpha);
				drawable.setColorFilter(cf);
			}
		}
	}

    private Drawable cloneDrawable(Drawable drawable) {
        // A state list or nine-patch, such as the default button style's, is copied whole.
        if (!(drawable instanceof BitmapDrawable))
            return drawable.getConstantState().newDrawable().mutate();
        Bitmap originalBmp = ((BitmapDrawable) drawable).getBitmap();
        // The copy shares the pixels with the original but has its own filter and alpha.
        return new BitmapDrawable(originalBmp);
    }

}
