/*
 * Inflates an author card with a portrait, name, description, contact button and details button,
 * and fills it from an AuthorEntity through updateAuthor. The view is its own click listener for
 * all four clickable widgets and forwards each click to one of two listeners set from outside,
 * contact or details. setFullScreen switches the card to a detail mode in which the description
 * shows every line, scrolls, and no longer leads to details.
 */
package com.zenvario.appack.mobile.android.ui.views;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.mobile.android.net.ImageDownloader;
import com.zenvario.appack.mobile.android.ui.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Displays <b>Author</b> info
 */
public class AuthorView extends LinearLayout implements View.OnClickListener {

	private final ImageView imgAuthorPortrait;
	private final Button btnContact;
	private final TextView lblAuthorName;
	private final TextView txtAuthorDescription;
	private final ImageButton btnAuthorDetails;

	private OnClickListener _onClickContact;
	private OnClickListener _onClickAuthorDetails;
	
	public AuthorView(Context context) {
		this(context, null, 0);
	}

	public AuthorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AuthorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_author, this);

		imgAuthorPortrait = (ImageView) findViewById(R.id.imgAuthorPortrait);
		btnContact = (Button) findViewById(R.id.btnContact);
		lblAuthorName = (TextView) findViewById(R.id.lblAuthorName);
		txtAuthorDescription = (TextView) findViewById(R.id.txtAuthorDescription);
		btnAuthorDetails = (ImageButton) findViewById(R.id.btnAuthorDetails);

		imgAuthorPortrait.setOnClickListener(this);
		btnContact.setOnClickListener(this);
		txtAuthorDescription.setOnClickListener(this);
		btnAuthorDetails.setOnClickListener(this);
	}
	
	/**
	 * Renders specified <b>author</b> entity.
	 * @param author
	 */
	public void updateAuthor(AuthorEntity author) {
		// The author must not be null. With an empty image address no download starts, and the
		// previous portrait stays in place.
		if (StringUtils.isNotEmpty(author.getImage())) {
			ViewGroup.LayoutParams params = imgAuthorPortrait.getLayoutParams();
			// The width is read straight from the layout parameters, so it is a pixel size only
			// when the layout fixes one; MATCH_PARENT and WRAP_CONTENT arrive as their negative
			// constants.
			int desiredWidth = params.width;
			ImageDownloader.getInstance().downloadAndShow(author.getImage(), desiredWidth, imgAuthorPortrait, false);
		}
		
		lblAuthorName.setText(author.getName());
		txtAuthorDescription.setText(author.getDescription());
	}

	public void setFullScreen() {
		// With these listeners removed, the description and details button stop reaching onClick,
		// so the details listener can no longer fire from this view.
		btnAuthorDetails.setOnClickListener(null);
		btnAuthorDetails.setVisibility(GONE);
		txtAuthorDescription.setOnClickListener(null);
		txtAuthorDescription.setMinLines(0);
		txtAuthorDescription.setMaxLines(Integer.MAX_VALUE);
		txtAuthorDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	/**
	 * Handles 'Contact me' action.
	 * @param clickListener
	 */
	public void setOnClickContact(OnClickListener clickListener) {
		_onClickContact = clickListener;
	}

	public void setOnClickAuthorDetails(OnClickListener clickListener) {
		_onClickAuthorDetails = clickListener;
	}

	@Override
	public void onClick(View v) {
		// The portrait and contact button both lead to the contact listener; the description and
		// details button both lead to the details listener. A click arriving while its listener is
		// unset is dropped.
		switch (v.getId())
		{
		case R.id.imgAuthorPortrait:
		case R.id.btnContact:
			if (_onClickContact != null)
				_onClickContact.onClick(v);
			break;
		case R.id.txtAuthorDescription:
		case R.id.btnAuthorDetails:
			if (_onClickAuthorDetails != null)
				_onClickAuthorDetails.onClick(v);
			break;
		}
	}
}
