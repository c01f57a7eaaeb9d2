/*
 * Wraps an Android broadcast Intent that carries a pack code in its "packCode" extra. Senders use
 * the static broadcast, and receivers register through registerReceiver, which filters on this
 * class's canonical name as the action. Receivers then wrap the received Intent and read the code
 * back with getPackCode.
 */
package com.zenvario.appack.mobile.android.intents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class DownloadedPackIntent {

	private final Intent _intent;
	
	/**
	 * The action string used by the receiver filter; it must equal the action set on sent intents
	 * for receivers to be called.
	 */
	private static String getAction() { return DownloadedPackIntent.class.getCanonicalName(); }
	
	private DownloadedPackIntent(String packCode) {
		_intent = new Intent();
		_intent.setAction(getClass().getCanonicalName());
		_intent.putExtra("packCode", packCode);
	}
	
	public DownloadedPackIntent(Intent intent) {
		_intent = intent;
	}

	public void broadcast(Context context) {
		context.sendBroadcast(_intent);
	}
	
	public static void registerReceiver(Context context, BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter(getAction());
		context.registerReceiver(receiver, filter);
	}
	
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		context.unregisterReceiver(receiver);
	}
	
	public static void broadcast(Context context, String packCode) {
		DownloadedPackIntent intent = new DownloadedPackIntent(packCode);
		intent.broadcast(context);
	}
	
	public String getPackCode() {
		return _intent.getStringExtra("packCode");		
	}
}
