package com.zenvario.appack.mobile.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.PackAppsActivity;

import java.util.Comparator;
import java.util.List;

/**
 * The Class AppAdapter.
 */
public class AppAdapter extends ArrayAdapter<AppEntity> {
	private final Context _context;		// used by getView (auxiliary to row inflating)

	private PackAppsActivity.AppCategories _appCategory;

	/** The btn add click. */
	private View.OnClickListener _btnActionButton_Click;
	
	private View.OnClickListener _btnActionButton2_Click;

	
	/**
	 * Instantiates a new app adapter.
	 *
	 * @param context the context
	 * @param layoutResId the layout res id
	 * @param appCategory the app category
	 * @param btnAddClick the btn add click
	 */
	public AppAdapter(Context context, int layoutResId, PackAppsActivity.AppCategories appCategory, View.OnClickListener btnAddClick) {
		super(context, layoutResId);

		_context = context;
		_btnActionButton_Click = null;
		// The first action button gets no listener here; the given listener goes to the second
		// button, which every category in AppHolder wires.
		_btnActionButton2_Click = btnAddClick;
		_appCategory = appCategory;
	}

	/**
	 * Instantiates a new app adapter.
	 *
	 * @param context the context
	 * @param layoutResId the layout res id
	 * @param appCategory the app category
	 * @param btnAddClick the btn add click
	 * @param btnAddClick2 the btn add click2
	 */
	public AppAdapter(Context context, int layoutResId, PackAppsActivity.AppCategories appCategory, View.OnClickListener btnAddClick, View.OnClickListener btnAddClick2) {
		super(context, layoutResId);

		_context = context;
		_btnActionButton_Click = btnAddClick;
		_btnActionButton2_Click = btnAddClick2;
		_appCategory = appCategory;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		AppHolder appHolder = null;

		// A null convertView means a new row, so inflate it and keep its holder in the tag so that
		// later reuse skips the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.app_row, parent, false);

			appHolder = new AppHolder(rowView);

			rowView.setTag(appHolder);

		} else {
			// Recycled rows were inflated by this method, so their tag is always an AppHolder.
			appHolder = (AppHolder)convertView.getTag();
		}

		// Both listeners go to the holder on every call. The holder decides from the category
		// which buttons get them.
		appHolder.populateFrom(getItem(position), position, _appCategory, _btnActionButton_Click, _btnActionButton2_Click);

		return (rowView);
	}

	/**
	 * Adds a List of apps to the adapter.
	 *
	 * @param apps
	 *            the List of apps to add.
	 */
	public void add(List<AppEntity> apps) {
		for (AppEntity app : apps) {
			add(app);
		}
	}

	public void sort() {
		sort(new Comparator<AppEntity>() {

			@Override
			public int compare(AppEntity lhs, AppEntity rhs) {
				// Null entries sort first, and two nulls count as equal. Names are compared
				// ignoring case, so "maps" and "Maps" are equal.
				if (lhs == null && rhs == null) {
					return 0;
				} else if (lhs == null) {
					return -1;
				} else if (rhs == null) {
					return 1;
				} else {
					return lhs.getName().compareToIgnoreCase(rhs.getName());
				}
			}
		});
	}

}
