/*
 * Shows the author of one pack in a full-screen AuthorView. show puts the pack's code into the
 * intent, and onCreate loads that pack through PackManager to fill the view. Tapping contact
 * records an analytics event and then opens ContactPublisherActivity for the pack's author.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvario.appack.data.entity.IContact;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.views.AuthorView;
import com.zenvario.appack.service.Analytics;

public class AuthorViewerActivity extends BaseActivity {

	/**
	 * The same extra key is used to write the code in show and to read it in onCreate.
	 */
	private static String PARAM_PACK_CODE = "param-pack-id";

	private PackEntity _pack;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_author_viewer);
		setHeader(R.string.author_viewer_title, true,false,false,false);
		
		AuthorView authorView = (AuthorView) findViewById(R.id.viewAuthor);
		
		String packCode = getIntent().getStringExtra(PARAM_PACK_CODE);
		// The loaded pack is kept in a field so the contact handler can track it and pass its code
		// on.
		_pack = PackManager.fetchPackByPackCode(this, packCode, false, true);
		authorView.updateAuthor(_pack.getAuthor());
		authorView.setFullScreen();
		authorView.setOnClickContact(_onClickContactAuthor);
	}
	
	private final View.OnClickListener _onClickContactAuthor = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Analytics.get().track(Analytics.TargetType.Author, Analytics.ActionType.ContactButton, _pack);
			ContactPublisherActivity.start(AuthorViewerActivity.this, _pack.getPackCode(), IContact.ContactType.AUTHOR);
		}
	};
	
	public static void show(Activity parent, PackEntity pack) {
		Intent intent = new Intent(parent, AuthorViewerActivity.class);
		intent.putExtra(PARAM_PACK_CODE, pack.getPackCode());
		parent.startActivity(intent);
	}


}
