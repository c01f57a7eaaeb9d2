/*
 * Periodically exchanges entity updates with the server and reschedules itself through
 * AlarmManager. installService sets a one-shot alarm that broadcasts to PackSynchronizerReceiver
 * after a delay chosen from the configured interval, or cancels it when that interval is zero.
 * When the service runs, execute starts a round with an empty list, authenticating first if the
 * shared session is not authenticated; OnEntityUpdate applies the packs, authors and companies the
 * server returns and calls execute again with them, so rounds repeat until the server sends none.
 * Failures and lack of network reschedule with the shorter after-failure delay.
 */
package com.zenvario.appack.mobile.android.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.GenericEntity;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.IAppPackBroker;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.EntityUpdateResponse;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.ui.activities.AppUpdateActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PackSynchronizerService extends WakefulIntentService {

    private static final String TAG = PackSynchronizerService.class.getSimpleName();

    /**
     * Overwritten from AppUpdateActivity.getIntervalTime at each installService call before it is
     * read; zero means synchronization is off.
     */
    private static int TIME_INTERVAL_IN_MINUTES = 2 * 60;
    /**
     * Delay in minutes used when firstRun is true.
     */
    private static int TIME_INTERVAL_AT_STARTUP = 1;

    /**
     * Shorthand for a run that is not the first.
     */
    public static synchronized void installService(Context context, boolean afterFailure){
        installService(context, afterFailure, false);
    }

    public static synchronized void installService(Context context, boolean afterFailure, boolean firstRun) {

        AppPackApplication app = AppPackApplication.get(context);
        Log.i(TAG, "Installing service");

        AlarmManager alarmManager = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(app, PackSynchronizerReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(System.currentTimeMillis());

        TIME_INTERVAL_IN_MINUTES = AppUpdateActivity.getIntervalTime(context);
        // Precedence: firstRun beats afterFailure. Example with an interval of 120: first run 1
        // minute, after failure 60, otherwise 120.
        if (TIME_INTERVAL_IN_MINUTES != 0) {
            int mins;
            if (firstRun) {
                mins = TIME_INTERVAL_AT_STARTUP;
            } else if (afterFailure) {
                mins = calculateTimeIntervalAfterFailure();
            } else {
                mins = TIME_INTERVAL_IN_MINUTES;
            }
            Log.i(TAG, "Set alarm to: " + mins);
            time.add(Calendar.MINUTE, mins);

            // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
        } else {
            Log.i(TAG, "Disable alarm");
            alarmManager.cancel(pendingIntent);
        }
    }

    private static int calculateTimeIntervalAfterFailure(){
        // Intervals up to 30 minutes are kept; longer ones are halved with integer division, e.g.
        // 30 stays 30, 45 becomes 22, 120 becomes 60.
        return TIME_INTERVAL_IN_MINUTES <= 30 ? TIME_INTERVAL_IN_MINUTES : TIME_INTERVAL_IN_MINUTES / 2;
    }

    public PackSynchronizerService() {
        super(TAG);
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        Log.i(TAG, "Running PackSychronizationService");

        process();
    }


    private synchronized void process(){
        execute(null);
    }

    private IRemoteServiceCallback<EntityUpdateResponse> OnEntityUpdate(final Context context){
        return new IRemoteServiceCallback<EntityUpdateResponse>() {

            @Override
            public void processResult(EntityUpdateResponse result, AppkConnectionResult serviceResult) {
                // Any unsuccessful connection schedules the shorter after-failure alarm and ends
                // the round.
                if (!serviceResult.isSuccessful()) {
                    installService(context, true);
                } else if (result.isRequestFulfilled() && result.isValid()) {
                    List<GenericEntity> entitiesToUpdate = result.getData().getEntities();

                    // An empty list means the server sent nothing to apply, so the normal interval
                    // is scheduled and the chain of rounds stops.
                    if(entitiesToUpdate.size() == 0){
                        installService(context, false);
                        return;
                    }

                    UserManager userManager = new UserManager(context);

                    for (GenericEntity entity : entitiesToUpdate) {
                        try {
                            // Each entity is cast to the type its type id names; PACK goes through
                            // PackManager, AUTHOR and COMPANY through updateContacts with the
                            // other argument null.
                            switch (GenericEntity.GenericEntityType.getById(entity.getEntityType())) {
                                case PACK:
                                    PackEntity pack = (PackEntity) entity.getEntity();
                                    PackManager.updatePack(context, pack.getRemoteId(), pack, true);
                                    break;
                                case AUTHOR:
                                    AuthorEntity author = (AuthorEntity) entity.getEntity();
                                    userManager.updateContacts(author, null);
                                    break;
                                case COMPANY:
                                    CompanyEntity company = (CompanyEntity) entity.getEntity();
                                    userManager.updateContacts(null, company);
                                    break;
                            }
                        }
                        catch(Throwable ex) {
                            Log.e(TAG, "Error during entity update", ex);
                        }
                    }

                    // The next round reports this response's entities back, and its answer comes
                    // to a new copy of this callback.
                    execute(result);
                }
            }
        };
    }

    /**
     * A null response starts a round with an empty list. Otherwise the entities just applied are
     * reported back to the server. When offline, nothing is sent and the next alarm is set as after
     * a failure.
     */
    private void execute(EntityUpdateResponse response) {
        final AppPackApplication app = AppPackApplication.get(this);
        final IAppPackBroker broker = AppPackApplication.getAppPackBroker(app);
        final LocalUser user = app.getLocalUser();
        final UserSession userSession = UserSession.getInstance();


        List<GenericEntity> updatedEntities;
        if (response != null) {
            updatedEntities = response.getData().getEntities();
        } else {
            updatedEntities = new ArrayList<GenericEntity>(0);
        }

        if (SystemStatus.isNetworkConnected(app)) {
            // The round continues only inside this callback; a null or unauthenticated key
            // reschedules as after a failure.
            if (!userSession.getSession().isClientAuthenticated())
                broker.authenticate(user, false, new IRemoteServiceCallback<SessionKey>() {
                    @Override
                    public void processResult(SessionKey result, AppkConnectionResult serviceResult) {
                        if (result != null && result.isClientAuthenticated()) {
                            UserManager userManager = new UserManager(app);
                            userManager.processAuthentication(result);

                            doExecute(app, broker, user, userSession, updatedEntities);
                        } else {
                            installService(app, true);
                        }
                    }
                });
            else
                doExecute(app, broker, user, userSession, updatedEntities);
        } else {
            installService(app, true);
        }
    }

    private void doExecute(AppPackApplication app, IAppPackBroker broker, LocalUser user, UserSession userSession, List<GenericEntity> updatedEntities) {
        try {
            // installService runs right after updateEntities returns, whatever the server's
            // answer; an exception from either is logged and skips the alarm here.
            broker.updateEntities(user, userSession, updatedEntities, OnEntityUpdate(app));
            installService(app, false);
        }
        catch(Exception ex) {
            Log.e(TAG, "Error synchronizing entities", ex);
        }
    }
}
