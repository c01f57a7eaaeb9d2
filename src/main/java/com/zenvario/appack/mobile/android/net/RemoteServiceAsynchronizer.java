/*
 * Runs an IRemoteServiceRunner's execute with the first parameter on an AsyncTask background
 * thread and passes its result to processResult on the UI thread together with
 * AppkConnectionResult.DEFAULT. A non-null context adds a cancelable "loading" dialog that is
 * shown before the work and dismissed after it. Cancelling the dialog cancels the task, so
 * onCancelled runs in place of onPostExecute and processResult is not called.
 */
package com.zenvario.appack.mobile.android.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.ui.R;

public class RemoteServiceAsynchronizer<TParam, TResult> extends AsyncTask<TParam, Void, TResult> {
	private final static String TAG = RemoteServiceAsynchronizer.class.getSimpleName();
	private final ProgressDialog _progress;
	private final IRemoteServiceRunner<TParam, TResult> _runner;

	private DialogInterface.OnCancelListener _progressCancelListener = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
			// true interrupts the background thread if it is running.
			cancel(true);
		}
	};

	public RemoteServiceAsynchronizer(Context uiContext, IRemoteServiceRunner<TParam, TResult> runner) {
		_runner = runner;
		if (uiContext != null) {
			_progress = new ProgressDialog(uiContext);
			_progress.setMessage(uiContext.getString(R.string.msg_loading));
			_progress.setCancelable(true);
			_progress.setOnCancelListener(_progressCancelListener);
		} else {
			_progress = null;
		}
	}

	@Override
	protected void onPreExecute() {
		try {
			if (_progress != null) {
				_progress.show();
			}
		} catch (Exception e) {
			// simply log uncaught exceptions - doInBackground will be invoked normally
			Log.w(TAG, "onPreExecute exc: " + e.getMessage());
		}
	}

	@Override
	protected TResult doInBackground(TParam... params) {
		// Callers must pass at least one parameter; any further ones are ignored.
		return _runner.execute(params[0]);
	}

	protected void onPostExecute(TResult result) {
		// The result is passed even when it is null.
		_runner.processResult(result, AppkConnectionResult.DEFAULT);
		if (_progress != null) {
			try {
				_progress.dismiss();
			} catch (Exception e) {
				Log.w(TAG, "error: " + e.getMessage());
			}
		}
	}

	@Override
	protected void onCancelled() {
		if (_progress != null) {
			_progress.dismiss();
		}
	}
}
