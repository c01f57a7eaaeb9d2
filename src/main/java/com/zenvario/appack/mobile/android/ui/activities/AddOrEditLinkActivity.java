/*
 * A form for creating or editing a single link (PackUrl) that returns the result to the activity
 * that started it. onCreate binds the widgets and registers the handlers, which sets up a disabled
 * date picker showing tomorrow. Only after that does it read the intent, where a PACK_URL_KEY
 * extra fills every field and switches on edit mode. The save menu icon reads all fields,
 * validates them with alert dialogs, and on success returns the new PackUrl plus the edit flag
 * with RESULT_OK. The back button asks for a discard confirmation instead of closing directly.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.SystemStatus;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AddOrEditLinkActivity extends BaseActivity {

	private static final String TAG = AddOrEditLinkActivity.class.getSimpleName();
	
	public static final String LINK_KEY = "link";
	public static final String PACK_URL_KEY = "pack_url";
	public static final String EDIT_MODE_ON_KEY = "edit_mode";
	
	private EditText _editLink;
	private EditText _editLinkDescription;
	private EditText _editUrl;
	private CheckBox _checkBoxEnableDatePicker;
	private DatePicker _datePicker;
	/**
	 * Sent back to the caller under EDIT_MODE_ON_KEY. It is true only when the intent carried a
	 * PackUrl to edit.
	 */
	private boolean _editModeOn=false;
	
	private EditText _editTypeOfLink;
	private EditText _editImageURL;
	
	/**
	 * Set in onCreate and only used by the type field's focus handler and getTypeOfLink, both of
	 * which run after onCreate has finished.
	 */
	private static AppPackApplication _appPackApplication;
	/**
	 * Static, so it is shared by every instance of this activity. "Enter manually" sets it to
	 * false so the type list does not pop up again while the field keeps focus, and losing focus
	 * resets it to true.
	 */
	private static boolean showPredefinedTypes=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bindControls must run before registerEventHandlers and extractDataFromIntent, because
		// both of those use the widget fields it assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pack_url_create);
		setHeader("", true/*display back*/, false, false, true);
		setMenuIcon(android.R.drawable.ic_menu_save);
		bindControls();
		registerEventHandlers();
		_appPackApplication = AppPackApplication.get(this);	
		extractDataFromIntent(this.getIntent());
	}

	/**
	 * With no PackUrl extra the form stays empty and the save is reported as a new link.
	 */
	private void extractDataFromIntent(Intent intent) {
		if (intent != null) {

			PackUrl packUrl = (PackUrl)intent.getSerializableExtra(PACK_URL_KEY);
			if (packUrl !=null){
				Log.v(TAG, "edit mode for pack: "+ packUrl);
				_editModeOn=true;
				_editUrl.setText(packUrl.getUrl());
				_editLink.setText(packUrl.getName());
				_editLinkDescription.setText(packUrl.getDescription());
				_editTypeOfLink.setText(packUrl.getType());
				_editImageURL.setText(packUrl.getImage());
				
				if (packUrl.getExpiresOn()!=null){
					Log.v(TAG, "datePicker is enabled");
					Calendar cal=Calendar.getInstance();
					cal.setTime(packUrl.getExpiresOn());
					// Re-initialising replaces the tomorrow default set in registerEventHandlers.
					_datePicker=initDatePicker(cal);
					// Ticking the box fires the listener set in registerEventHandlers, which
					// enables the picker so the stored date can be changed.
					_checkBoxEnableDatePicker.setChecked(true);
				}
				
				Log.v(TAG, "edit mode: all fields are preset");
			}
			else {
				_editModeOn=false;
			}
		}
	}
	
	private String getLinkTitle(){
		return _editLink.getText().toString();
	}
	
	private String getLinkDescription(){
		return _editLinkDescription.getText().toString();
	}
	
	private String getUrl(){
		String url = _editUrl.getText().toString();
		return SystemStatus.addPrefixToUrlIfNeeded(url);
	}
	
	private String getTypeOfLink(){
		String type=_editTypeOfLink.getText().toString();
		// Any text not already in the list, including an empty field, is stored as a new type.
		// This runs in onMenuClick before validation, so the type is stored even when the save is
		// then rejected.
		List<String> predefinedTypes=_appPackApplication.getPredefinedTypesOfLink();
		//if this is new type insert new value to predefined types
		if (!predefinedTypes.contains(type)){
			Log.v(TAG, "this is new type - persist new type:"+type);
			_appPackApplication.storeNewTypeOfLink(type);
		}
		return type;
	}
	
	private String getImageURL(){
		String imageUrl=_editImageURL.getText().toString();
		return SystemStatus.addPrefixToUrlIfNeeded(imageUrl);
	}
	
	/**
	 * The date shown in the picker, at local midnight, when the expiry is ticked; else none.
	 */
	private Date getExpirationDate(){
		if (!_checkBoxEnableDatePicker.isChecked())
			return null;
		return new GregorianCalendar(_datePicker.getYear(), _datePicker.getMonth(), _datePicker.getDayOfMonth()).getTime();
	}
	
	@Override
	protected void onBackClick() {
		ConfirmationDialog.showConfirmation(this, R.string.dlg_title_discard_confirm, R.string.dlg_body_discard_confirm);
	}
	
	@Override
	protected void onMenuClick(){

		// All getters run before validation. A rejected save shows its own dialog and leaves the
		// activity open with the fields unchanged.
		String linkTitle 	= getLinkTitle();
		String description 	= getLinkDescription();
		String url 			= getUrl();
		String type 		= getTypeOfLink();
		String imageURL		= getImageURL();
		Date expirationDate = getExpirationDate();
		boolean allMandatoryFieldsValid 	=validateFields(linkTitle,description,url,type,imageURL,expirationDate);
		
		if (allMandatoryFieldsValid) {
			
			// The expiry date is null when the checkbox is unticked.
			PackUrl packUrl	= new PackUrl(url, linkTitle,description, type, expirationDate, imageURL);
			Intent intent = new Intent();
			intent.putExtra(LINK_KEY, packUrl);
			intent.putExtra(EDIT_MODE_ON_KEY, _editModeOn);
			setResult(RESULT_OK, intent);
			finish();
			
		}
		else {
			Log.e(TAG, "shall never reach here - if fields are invalid, handle it in validation step");
		}
	}
	
	private boolean validateFields(String linkTitle, String description, 
			String url, String type, String imageURL, Date expirationDate){
		
		boolean valid=false;
		Log.d(TAG , String.format("validate title:%s, description:%s, url:%s, type:%s, imageURL:%s",
				linkTitle, description, url, type, imageURL));
		
		// The main URL is always checked, while the image URL is checked only when it is
		// non-empty.
		boolean mandatoryUrlIsValid	=	SystemStatus.isUrlValid(url);
		
		boolean optionalImageUrlIsValid = true;
		if(imageURL.length()>0){
			optionalImageUrlIsValid = SystemStatus.isUrlValid(imageURL);
		}
		
		// This includes the current time of day. Because the picked date is local midnight,
		// picking today gives a date before now and is rejected, while picking tomorrow passes.
		Date today=new Date();
		boolean optionalDateIsValid = true;
		if (expirationDate!=null){
			optionalDateIsValid = expirationDate.after(today);
		}
			
		Log.d(TAG , String.format("mandatoryUrlIsValid:%b, optionalImageUrlIsValid:%b",
				mandatoryUrlIsValid,
				optionalImageUrlIsValid));
		
		//perform validation on fields
		
		//validate main url and optional image url
		if (mandatoryUrlIsValid && optionalImageUrlIsValid){
			
			// The date dialog appears only when both URLs pass, so a bad URL and a bad date
			// together report only the URL.
			if (!optionalDateIsValid) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getString(R.string.msg_invalid_date))
				       .setCancelable(false)
				       .setPositiveButton(getResources().getString(R.string.msg_correct_invalid_input), new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				               dialog.dismiss(); //close dialog
				           }
				       });
				//display create and show dialog
				AlertDialog alert = builder.create();
				alert.show();
				
			} else {
				valid=true;
			}
		}
		else {
			//show alert dialog
			Log.e(TAG, "one of the urls is not valid");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.msg_invalid_url))
			       .setCancelable(false)
			       .setPositiveButton(getResources().getString(R.string.msg_correct_invalid_input), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   // Focus goes to the first field that failed: the main URL if it was
			        	   // invalid, otherwise the image URL.
			        	   if (!mandatoryUrlIsValid){
			        		   _editUrl.requestFocus();
			        	   } 
			        	   else {
			        		   _editImageURL.requestFocus();
			        	   }
			               dialog.cancel(); //close dialog
			           }
			       })
			       .setNegativeButton(getResources().getString(R.string.msg_correct_invalid_url_cancel), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   dialog.cancel(); //close dialog
			           }
			       });
			//display create and show dialog
			AlertDialog alert = builder.create();
			alert.show();
		}
		Log.v(TAG, "Result of validation:"+valid);
		return valid;
	}
	
	private void bindControls() {
		_editLink = WidgetHelper.getWidget(this, R.id.editTitle, EditText.class);
		_editLinkDescription = WidgetHelper.getWidget(this, R.id.editDescription, EditText.class);
		_editUrl = WidgetHelper.getWidget(this, R.id.editUrl, EditText.class);
		_datePicker=WidgetHelper.getWidget(this, R.id.pickerDateExpire, DatePicker.class);
		_editTypeOfLink = WidgetHelper.getWidget(this, R.id.editType, EditText.class);
		_editImageURL = WidgetHelper.getWidget(this, R.id.editImage, EditText.class);    
		_checkBoxEnableDatePicker = WidgetHelper.getWidget(this, R.id.checkBox_enableDateExpire, CheckBox.class);
	}
	
	/**
	 * The current moment plus one day. Calendar rolls the month and year over, so 31 December
	 * becomes 1 January.
	 */
	private Calendar getTomorrow() {
	   Calendar c = Calendar.getInstance();
	   c.add(Calendar.DAY_OF_YEAR, 1);
	   return c;
	}

	/**
	 * Calendar and DatePicker both count months from 0, so the month passes through unchanged,
	 * e.g. March is 2. The listener only logs the picked day. When cal is null the
	 * widget is returned without an initial date or listener.
	 */
	private DatePicker initDatePicker(Calendar cal) {
		// Looks up the same widget that bindControls bound, so the result can be assigned back to
		// _datePicker.
		DatePicker datePicker=WidgetHelper.getWidget(this, R.id.pickerDateExpire, DatePicker.class);
		if (cal != null) {
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			Log.v(TAG, String.format("initDatePicker: year:%d, month:%d, day:%d", year, month, day));
			datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Log.v(TAG, String.format("Picked another date: year:%d, month:%d, day:%d", year, monthOfYear, dayOfMonth));
					
				}
			});
		}
		return datePicker;
	}
	
	private void registerEventHandlers(){
		Log.v(TAG, "register handlers");
		
		_datePicker=initDatePicker(getTomorrow());
		// The expiry is optional, so the picker stays disabled until the checkbox is ticked.
		_datePicker.setEnabled(false); //by default disable picker - user can enable as needed
		
		_checkBoxEnableDatePicker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.v(TAG, "checked button: "+isChecked);
				if (isChecked){
					//enable DatePicker
					_datePicker.setEnabled(true);
				}
				else {
					_datePicker.setEnabled(false);
				}
			}
		});
		_editTypeOfLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gaining focus, lists the stored types. Picking one fills the field, but the
				// user can still type over it afterwards.
				if(hasFocus && showPredefinedTypes) {
					final List<String> types = _appPackApplication.getPredefinedTypesOfLink();
					AlertDialog.Builder builder = new AlertDialog.Builder(AddOrEditLinkActivity.this);
					builder.setTitle("Pick link type")
		            .setItems(types.toArray(new CharSequence[types.size()]),
		                    new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	String pickedType = types.get(which);
		                	_editTypeOfLink.setText(pickedType);
		                    dialog.dismiss();
		                }
		            });
					
					builder.setNegativeButton("Enter manually", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
				        	dialog.dismiss();
				        	showPredefinedTypes=false;
				        	_editTypeOfLink.requestFocus();
						}
					});
					
					//display create and show dialog
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				else 
					if (!hasFocus){
						showPredefinedTypes=true;
					} 

			}
		});
	}

}
