/*
 * Requests a pack by its code through the app's broker and reacts to the outcome on the calling
 * activity. The static entry point builds a one-off instance holding the activity, the pack code
 * and an optional caller callback, then starts the request, which reports back to an inner
 * callback. A success carrying a pack finishes the current activity and asks the dashboard to show
 * the pack from the outermost parent activity. Any other outcome shows a notification dialog, and
 * the caller's callback then receives the same result.
 */
package com.zenvario.appack.mobile.android.managers;

import android.app.Activity;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.net.IAppPackBroker;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.PackDownloadResponse;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.DashboardActivity;
import com.zenvario.appack.mobile.android.ui.widgets.ConfirmationDialog;

public class PackDownloadManager {
	private final IRemoteServiceCallback<PackDownloadResponse> _callback;
	private final Activity _activity;
	private final String _packCode;
	
	/**
	 * Form with no follow-up callback, so only the built-in dialogs and navigation react to the
	 * result.
	 */
	public static void download(Activity activity, String packCode){
		download(activity, packCode, null);
	}
	
	public static void download(Activity activity, String packCode, 
			IRemoteServiceCallback<PackDownloadResponse> callback){
		PackDownloadManager packDownloadManager = 
				new PackDownloadManager(activity, packCode, callback);
		packDownloadManager.downloadPack();		
	}
	
	private PackDownloadManager(Activity activity, String packCode, 
			IRemoteServiceCallback<PackDownloadResponse> callback){
		_activity = activity;
		_callback = callback;
		_packCode = packCode;
	}
	
	/**
	 * Passes the signed-in local user and the session singleton along with the pack code, and
	 * names the inner callback as the place the result arrives.
	 */
	private void downloadPack(){
		AppPackApplication app = AppPackApplication.get(_activity);
		LocalUser localUser = app.getLocalUser();
		IAppPackBroker broker = AppPackApplication.getAppPackBroker(_activity);
		broker.downloadPackByAuthor(_activity, localUser, UserSession.getInstance(), 
				_packCode, _callbackAfterPackIsDownloaded);
	}
	
	private IRemoteServiceCallback<PackDownloadResponse> _callbackAfterPackIsDownloaded = new IRemoteServiceCallback<PackDownloadResponse>() {
		public void processResult(PackDownloadResponse result, AppkConnectionResult serviceResult) {
			switch(serviceResult){
			// Every status other than SUCCESS shows a dialog built from the service result itself.
			default:
				ConfirmationDialog.showNotificationDialog(_activity, R.string.download_title, serviceResult);
				break;
			
			case SUCCESS:
				PackEntity pack = null;
				// A SUCCESS status alone is not enough: the response must also be fulfilled and
				// carry data holding a pack, or pack stays null.
				if(result.isRequestFulfilled() && result.getData() != null){
					pack = result.getData().getPack();
					if(pack != null){
						// Walks up getParent() to the outermost activity, because this activity is
						// finished next and the dashboard must be launched from one that stays.
						Activity root = _activity;
						while(root.getParent() != null){
							root = root.getParent();
						}
						
						_activity.finish();
						DashboardActivity.showPack(root, _packCode);
					}
				}
					
				// Covers an unfulfilled response, missing data or a missing pack.
				if(pack == null){						
					ConfirmationDialog.showNotificationDialog(_activity, 
							R.string.add_pack, R.string.error_pack_not_found);
				}
			}
			
			// Runs after the built-in handling, for every status.
			if(_callback != null){
				_callback.processResult(result, serviceResult);
			}
		}
	};
}
