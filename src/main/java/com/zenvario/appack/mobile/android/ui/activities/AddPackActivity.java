/*
 * A screen where the user types a pack code and asks for it to be downloaded. Before anything is
 * fetched, the click handler removes spaces and checks that the code is non-empty and valid,
 * showing an error label otherwise. It then takes one of three paths: online and authenticated
 * downloads at once, online but not authenticated shows a login dialog whose callback downloads,
 * and offline stores the code in the cache for later. show starts the screen for a result.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvario.appack.mobile.android.helpers.Validator;
import com.zenvario.appack.mobile.android.managers.PackDownloadManager;
import com.zenvario.appack.mobile.android.system.CacheManager;
import com.zenvario.appack.mobile.android.system.SystemStatus;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;
import com.zenvario.ui.formatters.DrawableFormatter;

import org.apache.commons.lang3.StringUtils;

public class AddPackActivity extends BaseActivity {
    private static final String TAG = AddPackActivity.class.getSimpleName();

    private EditText _editAppPackId;
    private Button _btnDownloadAppPack;
    private TextView _lblAppPackIdError;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_pack);
        setHeader(R.string.app_pack_id, true, false, false, false);

        _editAppPackId = (EditText) findViewById(R.id.editAppPackId);
        _btnDownloadAppPack = (Button) findViewById(R.id.btnDownloadAppPack);
        _lblAppPackIdError = (TextView) findViewById(R.id.lblAppPackIdError);

        Drawable icon = DrawableFormatter.applyColor(getResources(),
                R.drawable.download_30, R.color.appk_primary_color);

        _btnDownloadAppPack.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        _btnDownloadAppPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handle_btnDownloadAppPackClick(v);
            }
        });
    }

    /**
     * Reads the code from the field again when login succeeds, stripping spaces the same way,
     * instead of reusing the value that was validated on the click.
     */
    private LoginDialog.LoginCallback _callbackLoginSuccessful = new LoginDialog.LoginCallback() {
		
		@Override
		public void callback(boolean updatePacksLists) {
			Log.v(TAG, "Login is succesful, download the pack");
			PackDownloadManager.download(
					AddPackActivity.this,
					_editAppPackId.getText().toString().replace(" ", ""));
		}
	};

    private void Handle_btnDownloadAppPackClick(View view) {
        // Hides any earlier error first, so a corrected code does not leave the old message on
        // screen.
        _lblAppPackIdError.setVisibility(View.GONE);

        // All spaces are removed, so "AB 12" becomes "AB12" before the checks and the download.
        String packCode = _editAppPackId.getText().toString().replace(" ", "");
        
        if (StringUtils.isEmpty(packCode)) {
            _lblAppPackIdError.setText(R.string.error_empty_app_pack_id);
            _lblAppPackIdError.setVisibility(View.VISIBLE);
        } else if(!Validator.validatePackCode(packCode)) {
            _lblAppPackIdError.setText(R.string.error_invalid_app_pack_code);
            _lblAppPackIdError.setVisibility(View.VISIBLE);
        }  else {
        	//check if we have network connection first
    		if (SystemStatus.isNetworkConnected(this)){
    			//check if this is registered client
    			if (UserSession.getInstance().getSession().isClientAuthenticated())
    			{
    				Log.v(TAG, "Network is available, proceed with downloading");
                    PackDownloadManager.download(this, packCode);
    			}
    			else {
    				LoginDialog.showLoginDialog(this, false, false, _callbackLoginSuccessful);
    			}
    			
    		}	else { //in offline mode, collect packs for downloading for later
        		Log.v(TAG, "offline mode, collect pack for the future");
        		// No download happens while offline. The code is queued in the cache and the field
        		// is cleared for the next entry.
        		CacheManager.addPackToCache(this, packCode);
        		_editAppPackId.setText("");
        	}
        }
    }

    public static void show(Activity parent, int requestCode) {
        Intent intent = new Intent(parent, AddPackActivity.class);
        parent.startActivityForResult(intent, requestCode);
    }

}
