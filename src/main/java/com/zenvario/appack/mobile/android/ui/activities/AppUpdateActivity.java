/*
 * A settings screen for choosing how often packs are synchronised. Spinner labels and their
 * numeric values come from two array resources. The stored number is looked up among the values to
 * preselect the matching label. Picking an item only updates pickedInterval in memory; the action
 * button writes it to shared preferences and reinstalls the sync service, while back closes
 * without saving. getIntervalTime is static, so the stored interval can be read without an
 * instance.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.system.PackSynchronizerService;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;

import java.util.Arrays;

public class AppUpdateActivity extends BaseActivity {
	private final static String TAG = AppUpdateActivity.class.getSimpleName();


	public static final String PREFERENCES_INTERVAL					= "PREFERENCES_INTERVAL";
	public static final String KEY_INTERVAL							= "KEY_INTERVAL";
	public static final int INTERVAL_SYNC_NEVER						= 0;
	public static final int DEFAULT_INTERVAL_SYNC					= 120;

	/**
	 * This value is saved by the action button. It starts at DEFAULT_INTERVAL_SYNC until the
	 * spinner listener reports a pick.
	 */
	private Integer pickedInterval 									= DEFAULT_INTERVAL_SYNC;
	
	/**
	 * Parallel arrays: spinner label i maps to the number at position i in _intervalValues, so
	 * both resources must keep the same order and length.
	 */
	String [] _intervalLabels 									= null;
	String [] _intervalValues 									= null;
	
	public static void start(Activity activity, int requestCode) {
		Log.i(TAG, "start AppUpdateActivity");
		Intent intent = new Intent(activity, AppUpdateActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.settings_app);
		setHeader(R.string.settings_label_app_title, true, false, true, false);
		setActionIcon(android.R.drawable.ic_menu_save);
		_intervalLabels = getResources().getStringArray(R.array.interval_options_string);
		_intervalValues = getResources().getStringArray(R.array.interval_options_int);
		bindControls();
		
	}
	
	private void bindControls(){
    	//bind option to spinner
    	Spinner spinnerInterval 							= WidgetHelper.getWidget(this, R.id.spinnerInterval, Spinner.class);
    	// Create an ArrayAdapter using the string array and a default spinner layout
    	
    	ArrayAdapter<CharSequence> adapter 					= ArrayAdapter.createFromResource(this,R.array.interval_options_string, android.R.layout.simple_spinner_item);

    	// Specify the layout to use when the list of choices appears
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	// Apply the adapter to the spinner
    	spinnerInterval.setAdapter(adapter);
    	spinnerInterval.setPrompt(getResources().getString(R.string.settings_refresh_frequency_prompt));
    	
    	//lookup previous option
    	Integer prevSetInterval 							= getIntervalTime(this);
    	// The stored number is compared as text, so 120 is searched for as "120" among the values.
    	// indexOf gives -1 when it is not present.
    	Integer selectedBefore 								= Arrays.asList(_intervalValues).indexOf(prevSetInterval.toString());
    	
    	Log.i(TAG, "selected before:" + selectedBefore);
    	
    	spinnerInterval.setSelection(selectedBefore);
    	
    	spinnerInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pickedPosition, long id) {
				try{
				
					// Parses the value at the picked position. A non-numeric entry throws, is
					// logged, and leaves pickedInterval unchanged.
					int valueToSave									= Integer.valueOf(_intervalValues[pickedPosition]);
					
					Log.i(TAG, "value to save as interval: "+valueToSave);
					pickedInterval = valueToSave;
				}
				catch (Exception ex){
					Log.w(TAG, "could not extract interval:"+ ex.getMessage());
				}
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

	}
	
	public static Integer getIntervalTime(Context context){
		Integer valueToReturn 								=DEFAULT_INTERVAL_SYNC;
		
		// Any failure while reading the preferences returns DEFAULT_INTERVAL_SYNC. With no stored
		// value, getInt also returns that default.
		try {
			SharedPreferences preferences             = context.getSharedPreferences(PREFERENCES_INTERVAL, Context.MODE_APPEND);
			valueToReturn 									= preferences.getInt(KEY_INTERVAL, DEFAULT_INTERVAL_SYNC);
		}
		catch (Exception e) {
			Log.w(TAG, "error occured:"+e.getMessage());
		}
		
		return valueToReturn;
	}

	private void updateIntervalTime(){
		SharedPreferences preferences             	= getSharedPreferences(PREFERENCES_INTERVAL, Context.MODE_APPEND);
		
        SharedPreferences.Editor editor                 	= preferences.edit();
        editor.putInt(KEY_INTERVAL, pickedInterval);
        // commit writes synchronously, so the new value is already stored when the service is
        // reinstalled on the next line.
        editor.commit();
        
        // install the sync service again with the new interval
        PackSynchronizerService.installService(this, false);
	}
	
	@Override
	protected void onActionClick() {
		updateIntervalTime();
		closeActivity(true);
	}

	@Override
	protected void onBackClick() {
		closeActivity(false);
	}
	
	/**
	 * The result code tells the starting activity whether a new interval was saved.
	 */
	private void closeActivity(boolean success){
		setResult(success ? RESULT_OK : RESULT_CANCELED);
		finish();
	}

	
}
