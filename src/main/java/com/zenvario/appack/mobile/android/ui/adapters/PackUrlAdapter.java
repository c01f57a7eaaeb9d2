package com.zenvario.appack.mobile.android.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.mobile.android.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Single item layout list view adapter class for listing PackUrls.
 * 
 */
public class PackUrlAdapter extends ArrayAdapter<PackUrl> {
    private static final String TAG = PackUrlAdapter.class.getSimpleName();
    
    /**
     * Constructs a new <code>PackUrlAdapter</code>; every non-expired link is added as selected.
     *
     * @param context the <code>Context</code> the adapter is running in
     * @param textViewResourceId the resource id passed to <code>ArrayAdapter</code>
     * @param inputLinks the links to display
     */
    public PackUrlAdapter(Context context, int textViewResourceId, final List<PackUrl> inputLinks) {
    	// Starts from an empty list so every input link passes through the overriding add below,
    	// which drops expired links.
    	super(context, textViewResourceId, new ArrayList<PackUrl>());
    	for (PackUrl link : inputLinks) {
    		// Every input link is flagged selected, even an expired one that add then skips. The
    		// caller's objects are changed.
    		link.setSelected(true);
    		add(link);
    	}
    }
    
    @Override
    public void add(PackUrl object) {
    	// Expired links are never stored, for any caller of add, not only the constructor.
    	if (!object.isExpired())
    		super.add(object);
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
    	View row = null;
    	PackUrlHolder packUrlHolder = null;
        // The holder is kept as the row tag so a recycled row reuses it instead of looking the
        // widgets up again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.pack_url_row, parent, false);
            packUrlHolder = new PackUrlHolder(row, _checkSelect_CheckedChange);
            row.setTag(packUrlHolder);
        }
        else {
        	row = convertView;
        	packUrlHolder = (PackUrlHolder)row.getTag();
        }
		packUrlHolder.populateFrom(getItem(position));
		Log.v(TAG, String.format("getView for position: %d", position));
        
        return row;
    }

    private CompoundButton.OnCheckedChangeListener _checkSelect_CheckedChange = 
    		new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			Log.v(TAG, "ButtonView: " + buttonView + ", isChecked: " + isChecked);
	        // Relies on the compound button sitting exactly two levels below the row view in
	        // pack_url_row.
	        View row = (View)buttonView.getParent().getParent();
			// A fresh holder is built from the row, so getPackUrl returns a new PackUrl with null
			// expiry and image, not the adapter item.
			PackUrlHolder packUrlHolder = new PackUrlHolder(row);
			PackUrl urlToCheckInCurrentRow = packUrlHolder.getPackUrl();
			
			Log.v(TAG, "picked link candidate: " + urlToCheckInCurrentRow);

			// iterate over contents of current list.  For any packUrl _real_ url, check other attributes
			PackUrl urlCandidate = urlToCheckInCurrentRow;
			// The first item with an equal url, name, description and type wins (null-equal via
			// StringUtils). With no match, the rebuilt copy is kept, and getPosition then depends
			// on PackUrl.equals.
			for (int i = 0; i < getCount(); i++) {
				PackUrl possibleLinkCandidate = getItem(i);
				if (urlToCheckInCurrentRow.getUrl().equals(possibleLinkCandidate.getUrl())) {
					Log.v(TAG, "possible candidate: " + possibleLinkCandidate);

					if (StringUtils.equals(possibleLinkCandidate.getName(), urlToCheckInCurrentRow.getName()) &&
						StringUtils.equals(possibleLinkCandidate.getDescription(), urlToCheckInCurrentRow.getDescription()) &&
						StringUtils.equals(possibleLinkCandidate.getType(), urlToCheckInCurrentRow.getType())) {

						// we found actual packUrl, for which look up for in current adapter
						urlCandidate = possibleLinkCandidate;
						Log.v(TAG, "all fields are equal");

						// got our candidate, stop iterating
						break;
					}
				}
			}

			// Both branches only set the selected flag. A link not found by getPosition is logged
			// and left unchanged.
			if (isChecked) {
				// just lookup actual object that need to be changed in primary list
				int positionOfLinkInList = getPosition(urlCandidate);
				Log.v(TAG, "set to enable link #" + positionOfLinkInList);
				if (positionOfLinkInList != -1)
					getItem(positionOfLinkInList).setSelected(true);
				else
					Log.w(TAG, "checked packUrl not found");
			} else {
				int positionOfLinkInList = getPosition(urlCandidate);
				Log.v(TAG, "set to disable link #" + positionOfLinkInList);
				if (positionOfLinkInList != -1)
					getItem(positionOfLinkInList).setSelected(false);
				else
					Log.w(TAG, "unchecked packUrl not found");

			}
			
			// re-populate the row from the matched link
			packUrlHolder.populateFrom(urlCandidate);
		}
	};
	
    /**
     * Retrieves only selected links.
     * @return
     */
    public List<PackUrl> getSelectedLinks() {
    	// Returns the selected links in adapter order. It is empty when nothing is selected.
    	List<PackUrl> links = new ArrayList<PackUrl>();
    	int cnt = getCount();
    	for (int i = 0; i < cnt; i++)
			if (getItem(i).getSelected())
				links.add(getItem(i));
		
		Log.v(TAG, "all links: " + cnt + ", seleted: " + links.size());   		
		return links;
    }
}
