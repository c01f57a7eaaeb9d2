/*
 * Checks background pack sync from end to end. One helper signs in as a second device, renames the
 * TEST pack on the server and puts back the test's own session. Another fires the next scheduled
 * alarm, idles the main looper and then drives PackSynchronizerService by hand. One test expects
 * the rename to arrive while HELP stays unchanged and an alarm stays scheduled. The other cuts the
 * network and expects a next alarm to be armed.
 */
package com.zenvario.appack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.Crypto;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.net.response.PackEditRequest;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.net.rest.RestAuthenticator;
import com.zenvario.appack.mobile.android.net.rest.RestPackEditor;
import com.zenvario.appack.mobile.android.system.PackSynchronizerService;
import com.zenvario.appack.mobile.android.system.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class SyncTest extends AppTestBase {

	/** The team edits the TEST pack from another device. */
	private static void renameTestPackElsewhere(String name) {
		LocalUser device = new LocalUser("another-device");
		device.storeUserInfo(TEAM, Crypto.generateLoginHash(TEAM_PASSWORD, ActionStarter.getName(null)), "AppPack Team");
		// The session singleton is shared with the app, so the test's own session is saved here
		// and restored once the swap below has been used for the edit.
		SessionKey own = UserSession.getInstance().getSession();
		UserSession.getInstance().setSession(new RestAuthenticator(app()).runSync(device));
		PackEntity pack = PackManager.fetchPackByPackCode(app(), "TEST", true, true);
		pack.setName(name);
		// A status of 200 means the server accepted the rename made from the other device.
		assertEquals(200, new RestPackEditor(app(), null).runSync(new PackEditRequest(device, UserSession.getInstance(), pack)).getStatusCode());
		UserSession.getInstance().setSession(own);
	}

	/** Fires the pending alarm, which it takes off the schedule, and runs the service that it starts. */
	private static void fireTheAlarm(AlarmManager alarms) throws Exception {
		// getNextScheduledAlarm takes the alarm off the shadow's schedule, unlike
		// peekNextScheduledAlarm. Any alarm found afterwards was therefore armed after this point.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		alarm.operation.send();
		// Idling the main looper runs the work the send queued, so any service start it leads to
		// is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app()).getNextStartedService();
		// Started services are consumed in order, and those that are not the synchronizer are
		// skipped.
		while (service != null && !service.getComponent().getClassName().equals(PackSynchronizerService.class.getName()))
			service = shadowOf(app()).getNextStartedService();
		// Robolectric records started services but does not run them, so the service is created
		// here and onStartCommand is called with flags 0 and start id 1.
		Robolectric.buildService(PackSynchronizerService.class, service).create().startCommand(0, 1);
	}

	@Test
	public void theAlarmBringsAPackChangedElsewhere() throws Exception {
		downloadSeedPacks();
		renameTestPackElsewhere("Test pack, changed elsewhere");

		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		fireTheAlarm(alarms);

		// The sync may complete later, so the new name is waited for rather than read once.
		waitFor("the changed pack", () -> "Test pack, changed elsewhere".equals(PackManager.fetchPackByPackCode(app(), "TEST", false, false).getName()));
		// HELP was not edited elsewhere, so it keeps its name.
		assertEquals("Getting started", PackManager.fetchPackByPackCode(app(), "HELP", false, false).getName());
		// The fired alarm was removed from the schedule, so an alarm here was armed again by the
		// sync run.
		assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
	}

	@Test
	public void anAlarmThatFiresOfflineArmsTheNextOne() throws Exception {
		// A null active network makes the device look offline to the app.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		fireTheAlarm(alarms);
		// peek leaves the alarm scheduled, and the wait passes once the offline run has armed one.
		waitFor("the next alarm", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
	}
}
