/*
 * A control that combines an image button and a text label, both set from XML attributes, and
 * draws them in a normal, pushed or disabled look. init inflates the layout, reads the image, the
 * text and an optional handler name, and prepares three copies of the image with different
 * filters. A touch listener on the inner button and setEnabled choose among these copies and label
 * colors, and give this layout's own background a matching look. Click listeners are passed to the
 * inner button, and a named handler is found by reflection and invoked on the context.
 */
package com.zenvario.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvario.appack.mobile.android.ui.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImageLabelButton extends LinearLayout {

    private static final int DISABLED_TEXT_COLOR = Color.LTGRAY;
    private static final int ENABLED_TEXT_COLOR = Color.WHITE;

    private static final int DISABLED_ALPHA = 100;
    private static final int NORMAL_ALPHA = 255;

    private ImageButton _button;
    private TextView _label;

    private ColorMatrixColorFilter _disabledFilter;
    /**
     * Multiplies the image colors by light gray, which darkens the image while it is pushed.
     */
    private ColorFilter _pushedFilter;

    private Drawable _originalBackground;
    private Drawable _disabledBackground;
    private Drawable _pushedBackground;


    public ImageLabelButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageLabelButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.image_label_button, this);

        _label = (TextView) findViewById(R.id.label);
        _button = (ImageButton) findViewById(R.id.button);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.ImageLabelButton, 0, 0);

        // Attributes are read by index in the styleable's order: image, then text, then handler
        // name. A missing resource gives 0.
        final int resImage = styledAttributes.getResourceId(0, 0);
        final int resText = styledAttributes.getResourceId(1, 0);
        final String clickListener = styledAttributes.getString(2);
        // Recycling hands the array back to the framework, so it must come after all three values
        // are read.
        styledAttributes.recycle();

        _label.setText(resText);
        _button.setImageResource(resImage);
        _button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEnabled()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            showButtonStatePushed();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            showButtonStateNormal();
                            break;
                    }
                } else {
                    // Touching a disabled control applies the disabled look again.
                    showButtonStateDisabled();
                }

                // Returning false leaves the event unconsumed, so the inner button still does its
                // own press handling and fires its click listener.
                return false;
            }
        });

        if (clickListener != null) {

            // Invokes the named handler method on the hosting context via reflection
            setOnClickListener(new View.OnClickListener() {
                private Method _handler;

                public void onClick(View v) {
                    // The method is looked up on the first click and cached. It must be public,
                    // take one View and exist on the context's class or a supertype; otherwise the
                    // click throws IllegalStateException.
                    if (_handler == null) {
                        try {
                            _handler = getContext().getClass().getMethod(clickListener,
                                    new Class[]{View.class});
                        } catch (NoSuchMethodException ex) {
                            throw new IllegalStateException(ex);
                        }
                    }

                    try {
                        // The handler receives this control, not the inner button that was
                        // clicked.
                        _handler.invoke(getContext(), new Object[]{ImageLabelButton.this});
                    } catch (IllegalAccessException ex) {
                        throw new IllegalStateException(ex);
                    } catch (InvocationTargetException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            });
        }

        final ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 makes the disabled copy grayscale.
        cm.setSaturation(0);

        _disabledFilter = new ColorMatrixColorFilter(cm);
        _pushedFilter = new LightingColorFilter(DISABLED_TEXT_COLOR, 1);

        // The backgrounds should be initiated from the instance, not the system resource.
        // Doing this, we can modify the drawables without interfere drawables from other
        // components.
        Drawable drawable = _button.getDrawable();
        // The copies share one bitmap but keep separate drawable state. The image must be a
        // BitmapDrawable, or cloneDrawable throws ClassCastException.
        _originalBackground = cloneDrawable(drawable);
        _pushedBackground = cloneDrawable(drawable);
        _disabledBackground = cloneDrawable(drawable);

        // Apply colorfilters to the new drawables, based on the component original drawable.
        _pushedBackground.setColorFilter(_pushedFilter);
        _disabledBackground.setColorFilter(_disabledFilter);
        // 100 out of 255 draws the disabled image at about 39 percent opacity.
        _disabledBackground.setAlpha(DISABLED_ALPHA);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The children are disabled as well, so the inner button stops delivering clicks.
        _button.setEnabled(enabled);
        _label.setEnabled(enabled);
        if (!enabled) {
            showButtonStateDisabled();
        } else {
            showButtonStateNormal();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Taps reach the inner button, which delivers them, so the reflective handler set in init
        // is attached there too.
        _button.setOnClickListener(listener);
    }

    public CharSequence getText() {
        return _label.getText();
    }

    public void setText(final CharSequence text) {
        _label.setText(text);
    }

    private void showButtonStateNormal() {
        applyDrawableFilter(null, NORMAL_ALPHA);

        _button.setImageDrawable(_originalBackground);
        _label.setTextColor(ENABLED_TEXT_COLOR);
    }

    private void showButtonStateDisabled() {
        applyDrawableFilter(_disabledFilter, DISABLED_ALPHA);

        _button.setImageDrawable(_disabledBackground);
        _label.setTextColor(DISABLED_TEXT_COLOR);
    }

    private void showButtonStatePushed() {
        applyDrawableFilter(_pushedFilter, NORMAL_ALPHA);

        _button.setImageDrawable(_pushedBackground);
        _label.setTextColor(ENABLED_TEXT_COLOR);
    }

    /**
     * Applies the color filter and alpha to the background, if any
     */
    private void applyDrawableFilter(final ColorFilter cf, final int alpha) {
        // This is the layout's own background, not the button image. When it is null, nothing
        // changes.
        final Drawable background = this.getBackground();

        if (background != null) {
            background.setAlpha(alpha);
            background.setColorFilter(cf);
        }
    }

    private Drawable cloneDrawable(Drawable drawable) {
        Bitmap originalBmp = ((BitmapDrawable) drawable).getBitmap();
        return new BitmapDrawable(getContext().getResources(), originalBmp);
    }
}
