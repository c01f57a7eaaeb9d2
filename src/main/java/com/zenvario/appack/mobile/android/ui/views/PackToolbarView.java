/*
 * Shows a four-button toolbar with counts of apps, people, links and video categories, each button
 * paired with a label. updateCounters writes the counts and dims and disables each pair whose
 * count is zero. Clicks on the first three buttons go straight to listeners set from outside,
 * while the video button opens a popup menu built from the stored categories and reports the
 * chosen one through OnVideoSelection. updateCounters has to run before the video button is
 * tapped, because the menu reads the category set it stores.
 */
package com.zenvario.appack.mobile.android.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvario.appack.data.entity.support.VideoCategory;
import com.zenvario.appack.mobile.android.ui.R;

import java.util.EnumSet;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class PackToolbarView extends LinearLayout implements View.OnClickListener {

	/**
	 * Callback for the video button: onMenu is called each time the menu is shown, and
	 * onVideoSelected only when an entry is picked.
	 */
	public interface OnVideoSelection {
		void onVideoSelected(View view, VideoCategory video);
		void onMenu();
	}
	
	private final Button _btnApps;
    private final Button _btnPeople;
    private final Button _btnLinks;
    private final Button _btnVideo;
    
    private final TextView _lblApps;
    private final TextView _lblPeople;
    private final TextView _lblLinks;
    private final TextView _lblVideo;
    
    /**
     * The caller's set is kept as passed, not copied, and stays null until updateCounters runs.
     */
    private EnumSet<VideoCategory> _videoCategories;

    private OnClickListener _onClickApps;
    private OnClickListener _onClickPeople;
    private OnClickListener _onClickLinks;
    private OnVideoSelection _onVideoSelection;
	
	public PackToolbarView(Context context) {
		this(context, null, 0);
	}
	
	public PackToolbarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PackToolbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_pack_toolbar, this);

        _btnApps = (Button) findViewById(R.id.btnApps);
        _btnPeople = (Button) findViewById(R.id.btnPeople);
        _btnLinks = (Button) findViewById(R.id.btnLinks);
        _btnVideo = (Button) findViewById(R.id.btnVideo);
        
        _lblApps = (TextView) findViewById(R.id.lblApps);
        _lblPeople = (TextView) findViewById(R.id.lblPeople);
        _lblLinks = (TextView) findViewById(R.id.lblLinks);
        _lblVideo = (TextView) findViewById(R.id.lblVideo);
        
		_btnApps.setOnClickListener(this);
		_btnPeople.setOnClickListener(this);
		_btnLinks.setOnClickListener(this);
		_btnVideo.setOnClickListener(this);
	}
	
	/**
	 * Update content displayed on toolbar : apps, people, links and specified collection of video categories.
	 * @param countApps
	 * @param countPeople
	 * @param countLinks
	 * @param videoCategories
	 */
	public void updateCounters(Integer countApps, Integer countPeople, Integer countLinks, EnumSet<VideoCategory> videoCategories) {
		// All four arguments must be non-null; a count of 0 disables its pair, and any higher
		// count enables it.
		_videoCategories = videoCategories;
        _btnApps.setText(countApps.toString());
        _btnPeople.setText(countPeople.toString());
        _btnLinks.setText(countLinks.toString());
        _btnVideo.setText(String.valueOf(_videoCategories.size()));
        
        enableButton(_lblApps, _btnApps, (countApps.intValue() > 0));
        enableButton(_lblPeople, _btnPeople, (countPeople.intValue() > 0));
        enableButton(_lblLinks, _btnLinks, (countLinks.intValue() > 0));
        enableButton(_lblVideo, _btnVideo, (_videoCategories.size() > 0));
	}
	
    public void setOnClickApps(View.OnClickListener clickListener) {
    	_onClickApps = clickListener;
    }

    public void setOnClickPeople(View.OnClickListener clickListener) {
    	_onClickPeople = clickListener;
    }

    public void setOnClickLinks(View.OnClickListener clickListener) {
    	_onClickLinks = clickListener;
    }

    public void setOnClickVideo(OnVideoSelection videoSelection) {
    	_onVideoSelection = videoSelection;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btnApps:
			if (_onClickApps != null)
				_onClickApps.onClick(v);
			break;
		case R.id.btnPeople:
			if (_onClickPeople != null)
				_onClickPeople.onClick(v);
			break;
		case R.id.btnLinks:
			if (_onClickLinks != null)
				_onClickLinks.onClick(v);
			break;
		case R.id.btnVideo:
			if (_onVideoSelection != null)
				showVideoMenu();
			break;
		}
	}

	private void enableButton(TextView label, Button button, boolean enable) {
		label.setEnabled(enable);
		button.setEnabled(enable);
		// Disabled pairs are drawn at 0.4 alpha and enabled ones at full opacity; a disabled
		// button delivers no clicks to onClick.
		label.setAlpha(enable ? 1.0f : 0.4f);
		button.setAlpha(enable ? 1.0f : 0.4f);
	}

	private void showVideoMenu() {
		Resources res = getResources();
		
		QuickAction menu = new QuickAction(getContext());
		// Only categories present in the set get an entry, each with an action id of 0, 1 or 2
		// that the click handler below maps back to PACK, AUTHOR or COMPANY; the ids and that
		// mapping must be changed together.
		if (_videoCategories.contains(VideoCategory.PACK))
			menu.addActionItem(new ActionItem(0, res.getString(R.string.action_video_apppack), res.getDrawable(R.drawable.video_normal)));
		if (_videoCategories.contains(VideoCategory.AUTHOR))
			menu.addActionItem(new ActionItem(1, res.getString(R.string.action_video_about_me), res.getDrawable(R.drawable.video_normal)));
		if (_videoCategories.contains(VideoCategory.COMPANY))
			menu.addActionItem(new ActionItem(2, res.getString(R.string.action_video_about_company), res.getDrawable(R.drawable.video_normal)));
		
		menu.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Any other id leaves NONE, and NONE is never reported.
				VideoCategory selectedVideo = VideoCategory.NONE;
				switch (actionId) {
				case 0:
					selectedVideo = VideoCategory.PACK;
					break;
				case 1:
					selectedVideo = VideoCategory.AUTHOR;
					break;
				case 2:
					selectedVideo = VideoCategory.COMPANY;
					break;
				}
				if (selectedVideo != VideoCategory.NONE)
					_onVideoSelection.onVideoSelected(PackToolbarView.this, selectedVideo);
			}
		});
		
		menu.show(this);		
		// onMenu fires once the menu has been asked to show, whether or not an entry is later
		// picked.
		if (_onVideoSelection != null) 
			_onVideoSelection.onMenu();

	}
}
