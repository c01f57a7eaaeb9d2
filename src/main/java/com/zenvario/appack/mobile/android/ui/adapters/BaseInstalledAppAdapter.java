package com.zenvario.appack.mobile.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.ui.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The Class BaseInstalledAppAdapter.
 */
public abstract class BaseInstalledAppAdapter extends ArrayAdapter<InstalledApp> {
	
	private final int _resourceId;
	
	private OnSelectInstalledAppListener _onSelectInstalledApp;

	private View.OnClickListener _btnActionButton_Click;
	/**
	 * One listener serves every row. It finds the row from the checkbox's parent, so the checkbox
	 * must sit directly in the row that holds lblAppName.
	 */
	private CompoundButton.OnCheckedChangeListener _checkSelect_CheckedChange = new CompoundButton.OnCheckedChangeListener() {

		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// This throwaway holder exists only to read the row index stored in the name label's
			// tag.
			InstalledAppHolder row = new InstalledAppHolder((View)buttonView.getParent());
			
			// set the boolean of the selected app to whether or not it was checked
			InstalledApp app = getItem(row.getIndex());
			// The selection is stored on the item so it outlives row recycling. populateFrom
			// restores the checkbox from it.
			app.setSelected(isChecked);
			
			// The subclass hook always runs. The external listener runs after it and only if one
			// was given.
			onSelectApp(row.getIndex(), app, isChecked);
			
			if (_onSelectInstalledApp != null) {
				_onSelectInstalledApp.onSelectInstalledApp(row.getIndex(), app, isChecked);
			}
		}
	};
	
	public static interface OnSelectInstalledAppListener {
		void onSelectInstalledApp(int index, InstalledApp app, boolean isChecked);
	}
	
	/**
	 * Instantiates a new installed app adapter.
	 *
	 * @param context the context
	 * @param resId the layout res id
	 * @param btnActionButtonClick the action button click listener
	 * @param onSelectInstalledApp the listener notified when an app is selected
	 */
	protected BaseInstalledAppAdapter(Context context,
									  int resId,
									  View.OnClickListener btnActionButtonClick, 
									  OnSelectInstalledAppListener onSelectInstalledApp) {
		super(context, resId);
		_resourceId = resId;
		_btnActionButton_Click = btnActionButtonClick;
		_onSelectInstalledApp = onSelectInstalledApp;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		InstalledAppHolder appHolder = null;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(_resourceId, parent, false);
			
			// Only freshly inflated rows get the checkbox listener. Recycled rows already carry
			// it.
			appHolder = new InstalledAppHolder(rowView, _checkSelect_CheckedChange);
			
			rowView.setTag(appHolder);
			
			// set the action button add listener (given from the caller)
			WidgetHelper.setOnClickListener(rowView, R.id.btnActionButton, _btnActionButton_Click);
			
		} else {
			appHolder = (InstalledAppHolder)convertView.getTag();
		}
		
		appHolder.populateFrom(getItem(position), position);
		
		return (rowView);
	}	
	
	public void sort() {
		sort(new Comparator<InstalledApp>(){

			@Override
			public int compare(InstalledApp lhs, InstalledApp rhs) {
				// Null entries sort first. Names are compared ignoring case.
				if (lhs == null && rhs == null) {
					return 0;
				} else if (lhs == null) {
					return -1;
				} else if (rhs == null) {
					return 1;
				} else {
					return lhs.getName().compareToIgnoreCase(rhs.getName());
				}
			}});
	}
	
	/**
	 * This returns a new list in adapter order, empty when nothing is selected.
	 */
	public ArrayList<InstalledApp> getSelectedApps() {
		ArrayList<InstalledApp> selectedApps = new ArrayList<InstalledApp>();	
		for(int count = 0; count < getCount(); count++) {
			InstalledApp app = getItem(count);
			if(app.isSelected()) {
				selectedApps.add(app);
			}
		}
		return selectedApps;
	}
	
	/**
	 * Called when the selection checkbox of an app changes.
	 */
	protected abstract void onSelectApp(int position, InstalledApp app, boolean isChecked);
	
	/**
	 * Adds a List of apps to the adapter.
	 *
	 * @param apps the List of apps to add.
	 */
	public void add(List<InstalledApp> apps) {
		for (InstalledApp app : apps) {
			add(app);
		}
	}
	
	/**
	 * Returns a List of the apps within the adapter.
	 *
	 * @return a List of the apps within the adapter.
	 */
	public List<InstalledApp> getApps() {
		// This is a copy, so changing the returned list does not change the adapter.
		ArrayList<InstalledApp> apps = new ArrayList<InstalledApp>();
		
		for (int count = 0; count < getCount(); count++) {
			apps.add(getItem(count));
		}
		
		return (apps);
	}
}
