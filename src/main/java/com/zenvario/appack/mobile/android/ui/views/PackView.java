/*
 * Shows a pack's description next to a details button, in one of two looks. updatePack fills in
 * the text and sets the compact look: at most three lines ending in an ellipsis, the button
 * visible, and both views wired to this object's onClick. setFullScreenMode switches to the full
 * look: the listeners are removed, the button is gone, the text has no line limit and can scroll.
 * Clicks on either view reach onClick, which passes them to the listener given through
 * setOnClickPackDetails.
 */
package com.zenvario.appack.mobile.android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.ui.R;

public class PackView extends LinearLayout implements View.OnClickListener {
    private final TextView _txtPackDescription;
    private final ImageButton _btnPackDetails;

    /**
     * Read at click time, so it may be set before or after updatePack; while it is null, clicks do
     * nothing.
     */
    private OnClickListener _onClickPackDetails;

    public PackView(final Context context) {
        this(context, null);
    }

    public PackView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly, so the findViewById
        // calls below can find them.
        layoutInflater.inflate(R.layout.view_pack, this);

        _txtPackDescription = (TextView) findViewById(R.id.txtPackDescription);
        _btnPackDetails = (ImageButton) findViewById(R.id.btnPackDetails);
    }

    public void updatePack(final PackEntity pack) {
        _txtPackDescription.setText(pack.getDescription());
        // Both views send their clicks to onClick below; calling updatePack again only sets the
        // same listener again.
        _btnPackDetails.setOnClickListener(this);
        _txtPackDescription.setOnClickListener(this);

        _btnPackDetails.setVisibility(View.VISIBLE);
        _txtPackDescription.setMaxLines(3);
        _txtPackDescription.setEllipsize(TextUtils.TruncateAt.END);
        setBackgroundColor(getResources().getColor(R.color.appk_tertiary_color_light));
    }

    public void setFullScreenMode() {
        _btnPackDetails.setOnClickListener(null);
        _btnPackDetails.setVisibility(View.GONE);

        _txtPackDescription.setOnClickListener(null);
        _txtPackDescription.setMinLines(0);
        _txtPackDescription.setMaxLines(Integer.MAX_VALUE);
        // Lets the user scroll the text, which now has no line limit, within the view's bounds.
        _txtPackDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        setBackgroundColor(Color.WHITE);
    }

    public void setOnClickPackDetails(final OnClickListener clickListener) {
        _onClickPackDetails = clickListener;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnPackDetails:
            case R.id.txtPackDescription:
                if (_onClickPackDetails != null) {
                    // The clicked view, either the button or the text, is passed on, so the
                    // listener can tell them apart by id.
                    _onClickPackDetails.onClick(view);
                }
                break;
            default:
                break;
        }
    }
}
