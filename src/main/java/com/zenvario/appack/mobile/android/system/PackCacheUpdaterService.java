/*
 * Downloads packs whose codes are held in the local cache and stores them on the device.
 * onHandleIntent reads the cached codes and, when the shared UserSession is already authenticated,
 * requests each pack at once; otherwise it asks the broker to authenticate and continues from the
 * login callback. Each download answer arrives in a second callback that saves the pack through
 * PackManager, removes its code from the cache and refreshes the pack list screen if it is
 * showing. The session, the local user and the cache are shared with the rest of the app.
 */
package com.zenvario.appack.mobile.android.system;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.IAppPackBroker;
import com.zenvario.appack.mobile.android.net.IRemoteServiceCallback;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.PackDownloadResponse;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.ui.activities.PacksListActivity;

import java.util.List;

public class PackCacheUpdaterService extends IntentService {

    private static final String TAG = PackCacheUpdaterService.class.getSimpleName();

    public PackCacheUpdaterService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v(TAG, "Service created - check if there are packs in the cache");

        // Read before the login check; the login path reads the cache again later instead of using
        // this list.
        List<String> packsToDownload = CacheManager.getCurrentListOfCachedPacks(this);
        Log.d(TAG, "service was started by network state receiver - proceed to pack downloading");

        if (UserSession.getInstance().getSession().isClientAuthenticated())
            downloadPacksFromCache(packsToDownload);
        else {
            Log.d(TAG, "invoke login mechanism");
            // Authentication answers through _loginServiceCallback, and downloads start only from
            // there once it succeeds.
            AppPackApplication.getAppPackBroker(this).authenticate(
                    this,
                    AppPackApplication.get(this.getApplicationContext()).getLocalUser(),
                    false,
                    _loginServiceCallback);
        }
    }

    private IRemoteServiceCallback<SessionKey> _loginServiceCallback = new IRemoteServiceCallback<SessionKey>() {
            @Override
            public void processResult(SessionKey result, AppkConnectionResult serviceResult) {
                UserManager userManager = new UserManager(PackCacheUpdaterService.this.getApplicationContext());
                switch (serviceResult) {
                    case SUCCESS:
                        // Even a SUCCESS connection counts only when the key is valid and the
                        // client authenticated; otherwise nothing is downloaded and nothing is
                        // retried here.
                        if (result.isValid() && result.isClientAuthenticated()) {
                            Log.i(TAG, "client is authenticatd!");

                            userManager.processAuthentication(result);

                            // Read again so the list reflects the cache as it is when login
                            // completes.
                            List<String> packsToDownload = CacheManager.getCurrentListOfCachedPacks(PackCacheUpdaterService.this);
                            downloadPacksFromCache(packsToDownload);
                        } else
                            Log.w(TAG, "response is incorrect");
                        break;
                    default:
                        Log.w(TAG, "Can not authenticate, error code: " + serviceResult);
                }
            }
    };


    private void downloadPacksFromCache(List<String> packsToDownload) {
        // An empty list only logs; otherwise each code gets its own request, and every answer is
        // handled on its own by _callbackPackDownloaded.
        if (packsToDownload.size() > 0) {
            Log.v(TAG, "Packs to download:" + packsToDownload);
            for (String packToDownload : packsToDownload) {
                Log.v(TAG, "Download pack: " + packToDownload);
                IAppPackBroker broker = AppPackApplication.getAppPackBroker(getApplicationContext());
                broker.downloadPackByAuthor(this, AppPackApplication.get(getApplicationContext()).getLocalUser(), UserSession.getInstance(), packToDownload, _callbackPackDownloaded);
            }
        } else
            Log.v(TAG, "no packs to download, service exit");
    }

    private IRemoteServiceCallback<PackDownloadResponse> _callbackPackDownloaded = new IRemoteServiceCallback<PackDownloadResponse>()
    {
        @Override
        public void processResult(PackDownloadResponse result, AppkConnectionResult serviceResult) {
            Log.i(TAG, String.format("response:%s,  serviceResult:%s", result, serviceResult));
            switch (serviceResult) {
                case SUCCESS:
                    PackEntity pack = null;
                    // pack stays null when the request was not fulfilled, the payload is missing
                    // or it holds no pack, and all three end in the same warning below.
                    if (result.isRequestFulfilled() && result.getData() != null) {
                        pack = result.getData().getPack();
                        if (pack != null) { // pack was found
                            Log.v(TAG, String.format("store pack:%s in db and remove it from the cache", pack.getName()));
                            PackManager packManager = new PackManager(getApplicationContext());
                            LocalUser localUser = AppPackApplication.get(getApplicationContext()).getLocalUser();
                            // The author's company is taken only when an author is present; a null
                            // author passes null for both.
                            packManager.insertPack(pack, pack.getAuthor(), pack.getAuthor() != null ? pack.getAuthor().getCompany() : null, localUser);
                            // The code leaves the cache only after the insert, so a pack whose
                            // insert throws stays cached for a later run.
                            CacheManager.removePackFromCache(PackCacheUpdaterService.this, pack.getPackCode());
                            refreshPacksListActivityIfVisible();
                        }
                    }

                    if (pack == null)
                        Log.w(TAG, "pack not found");
                    break;

                case CANNOT_CONNECT:
                    Log.w(TAG, "Cannot connect to server");
                    break;

                default:
                    Log.w(TAG, "Unrecognized serviceResult");
                    break;

            }
        }
    };

    private void refreshPacksListActivityIfVisible() {
        if (PacksListActivity.isVisible()) {
            Log.v(TAG, "List activity is visible, refresh it!");
            Intent intentStarter = new Intent(this, PacksListActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context, and
            // CLEAR_TOP closes any screens above an existing list screen in its task so it comes
            // to the front with the new intent.
            intentStarter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentStarter);
        } else
            Log.v(TAG, "List activity is not visible, do not refresh it");
    }
}
