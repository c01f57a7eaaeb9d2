/*
 * Turns each broker call into a request object and hands it to a matching REST runner. Each runner
 * is built from the stored context, the per-call UI context where one is given, and one or more
 * callbacks. Several operations pair the caller's callback with a private static handler. On a
 * fulfilled and valid SUCCESS, that handler stores the returned data locally through PackManager,
 * UserManager or the application's local user. Registration chains into downloading the user's
 * packs, and pack downloads broadcast DownloadedPackIntent after storing. authenticate,
 * deleteUser, the app search and updateEntities pass only the caller's callback, and runSync is
 * used only by the four-argument downloadPackByAuthor.
 */
package com.zenvario.appack.mobile.android.net;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.GenericEntity;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.AppPlatform;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.mobile.android.intents.DownloadedPackIntent;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.response.AppDownloadRequest;
import com.zenvario.appack.mobile.android.net.response.AppDownloadRequestData;
import com.zenvario.appack.mobile.android.net.response.AppDownloadResponse;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.net.response.AuthorUpdateRequest;
import com.zenvario.appack.mobile.android.net.response.AuthorUpdateResponse;
import com.zenvario.appack.mobile.android.net.response.CompanyUpdateRequest;
import com.zenvario.appack.mobile.android.net.response.CompanyUpdateResponse;
import com.zenvario.appack.mobile.android.net.response.EntityUpdateRequest;
import com.zenvario.appack.mobile.android.net.response.EntityUpdateRequestData;
import com.zenvario.appack.mobile.android.net.response.EntityUpdateResponse;
import com.zenvario.appack.mobile.android.net.response.PackCreateRequest;
import com.zenvario.appack.mobile.android.net.response.PackDownloadRequest;
import com.zenvario.appack.mobile.android.net.response.PackDownloadRequestData;
import com.zenvario.appack.mobile.android.net.response.PackDownloadResponse;
import com.zenvario.appack.mobile.android.net.response.PackEditRequest;
import com.zenvario.appack.mobile.android.net.response.PackResponse;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.net.response.UserDeleteRequest;
import com.zenvario.appack.mobile.android.net.response.UserDeleteResponse;
import com.zenvario.appack.mobile.android.net.response.UserPacksDownloadRequest;
import com.zenvario.appack.mobile.android.net.response.UserPacksDownloadResponse;
import com.zenvario.appack.mobile.android.net.response.UserRequest;
import com.zenvario.appack.mobile.android.net.response.UserUpdateResponse;
import com.zenvario.appack.mobile.android.net.rest.RestAppDownloader;
import com.zenvario.appack.mobile.android.net.rest.RestAuthenticator;
import com.zenvario.appack.mobile.android.net.rest.RestAuthorUpdater;
import com.zenvario.appack.mobile.android.net.rest.RestCompanyUpdater;
import com.zenvario.appack.mobile.android.net.rest.RestDeleteUser;
import com.zenvario.appack.mobile.android.net.rest.RestEntityUpdater;
import com.zenvario.appack.mobile.android.net.rest.RestPackCreator;
import com.zenvario.appack.mobile.android.net.rest.RestPackDownloader;
import com.zenvario.appack.mobile.android.net.rest.RestPackEditor;
import com.zenvario.appack.mobile.android.net.rest.RestRegistrant;
import com.zenvario.appack.mobile.android.net.rest.RestUserPacksDownloader;
import com.zenvario.appack.mobile.android.net.rest.RestUserUpdater;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.UserSession;

import java.util.Date;
import java.util.List;

public class AppkBroker implements IAppPackBroker {

	/**
	 * Log tag, taken from the simple class name.
	 */
	private final String TAG = AppkBroker.class.getSimpleName(); 
	/**
	 * Context given to every REST runner and every local handler, kept apart from the per-call
	 * uiContext, which the two-argument authenticate and the synchronous pack download supply as
	 * null.
	 */
	private final Context _context;
	
	public AppkBroker(Context context) {
		_context = context;
	}
	
	@Override
	public PackEntity lookupPack(String packId) {		
		
		return null;
	}
	
	@Override
	public void createPack(final Context uiContext, LocalUser user, UserSession userSession, PackEntity pack, IRemoteServiceCallback<PackResponse> remoteServiceCallback) {
		PackCreateRequest request = new PackCreateRequest(user, userSession, pack);
		final RestPackCreator packCreator = new RestPackCreator(_context, uiContext, OnPackCreation(pack.getEntityId(), _context), remoteServiceCallback);
		packCreator.run(request);
	}

	/**
	 * Static so the callback holds only the id and context, not this broker. Results other than a
	 * fulfilled and valid SUCCESS leave local data untouched.
	 */
	private static IRemoteServiceCallback<PackResponse> OnPackCreation(final Integer packId, final Context context) {
		return new IRemoteServiceCallback<PackResponse>() {
			
			@Override
			public void processResult(PackResponse result, AppkConnectionResult serviceResult) {
				switch (serviceResult) {
					case SUCCESS:
						if (!result.isRequestFulfilled() || !result.isValid())
							break;
						PackManager.updatePack(context, packId, result.getData(), false);
						break;
				}
				
			}
		};
	}	

	@Override
	public void editPack(Context uiContext, LocalUser user, UserSession userSession, PackEntity pack, IRemoteServiceCallback<PackResponse> remoteServiceCallback) {
		PackEditRequest request = new PackEditRequest(user, userSession, pack);
		final RestPackEditor packEditor = new RestPackEditor(_context, uiContext, OnPackEdition(pack.getEntityId(), _context), remoteServiceCallback);
		packEditor.run(request);
	}
	
	/**
	 * Like OnPackCreation, except that it stamps the returned pack with the device's current time
	 * before storing it. It also passes true rather than false as updatePack's last argument.
	 */
	private static IRemoteServiceCallback<PackResponse> OnPackEdition(final Integer packId, final Context context) {
		return new IRemoteServiceCallback<PackResponse>() {
			
			@Override
			public void processResult(PackResponse result, AppkConnectionResult serviceResult) {
				switch (serviceResult) {
					case SUCCESS:
						if (!result.isRequestFulfilled() || !result.isValid())
							break;
						PackEntity pack = result.getData();
						pack.setLastUpdatedOn(new Date());
						PackManager.updatePack(context, packId, pack, true);
						break;
				}
				
			}
		};
	}

	@Override
	public void authenticate(Context uiContext, LocalUser user, boolean userAuthenticationRequired, IRemoteServiceCallback<SessionKey> remoteServiceCallback) {
		final RestAuthenticator authenticator = new RestAuthenticator(_context, uiContext, userAuthenticationRequired, remoteServiceCallback);
		authenticator.run(user);		
	}
	
	@Override
	public void authenticate(LocalUser user, boolean userAuthenticationRequired, IRemoteServiceCallback<SessionKey> remoteServiceCallback) {
		authenticate(null, user, userAuthenticationRequired, remoteServiceCallback);	
	}

	@Override
	public void register(final Context uiContext, final LocalUser user, UserSession userSession, final IRemoteServiceCallback<SessionKey> remoteServiceCallback) {
		userSession.clear();
		UserRequest request = new UserRequest(user, userSession);
		RestRegistrant registrant = new RestRegistrant(_context, uiContext, new IRemoteServiceCallback<SessionKey> () {
			
			@Override
			public void processResult(SessionKey result,
					AppkConnectionResult serviceResult) {
				
				// The caller is told first. Only on SUCCESS does the pack download start, and it
				// reports to no caller callback because it is given null.
				remoteServiceCallback.processResult(result, serviceResult);
				if (serviceResult == AppkConnectionResult.SUCCESS) {
					AppkBroker.this.downloadUserPacks(uiContext, user, userSession, null);	
				}
			}
		});
		registrant.run(request);	
	}

	@Override
	public void deleteUser(Context uiContext, LocalUser user, UserSession userSession, IRemoteServiceCallback<UserDeleteResponse> remoteServiceCallback) {
		UserDeleteRequest request = new UserDeleteRequest(user, userSession);
		RestDeleteUser restDeleteUser = new RestDeleteUser(_context, uiContext, remoteServiceCallback);
		Log.i(TAG, "execute request: " + request + " on restDeleteUser: " + restDeleteUser);
		restDeleteUser.run(request);		
	}

	@Override
	public void downloadUserPacks(final Context uiContext, LocalUser user, UserSession userSession, IRemoteServiceCallback<UserPacksDownloadResponse> remoteServiceCallback) {
		UserPacksDownloadRequest request = new UserPacksDownloadRequest(user, userSession);
		RestUserPacksDownloader downloadPacks = new RestUserPacksDownloader(_context, uiContext, new IRemoteServiceCallback<UserPacksDownloadResponse>() {

			@Override
			public void processResult(UserPacksDownloadResponse result, AppkConnectionResult serviceResult) {
				Log.v(TAG, String.format("result:%s, serviceResult:%s",result, serviceResult));
				switch (serviceResult) {
					case SUCCESS:
						if (result != null) {
							int statusCode = result.getStatusCode();
							switch (statusCode) {
								case 200:
									List<PackEntity> downloadedPacks = result.getData();
									Log.v(TAG, String.format("downloaded # of packs: %d", downloadedPacks.size()));

									// Packs are inserted as MY, then a broadcast with a null pack
									// code announces the bulk download, unlike OnPackDownload,
									// which names the single pack.
									PackManager packManager = new PackManager(_context);
									packManager.insertPacks(downloadedPacks, LocalPackStatus.MY);
									DownloadedPackIntent.broadcast(_context, null);
									break;
								default:
									Log.w(TAG, "status code:" + statusCode);	
									break;
							}
						} else {
							Log.w(TAG, "result is null");
						}
						break;
					default:
						break;
				}
				
				// forward to the caller's callback
				if (remoteServiceCallback != null) {
					remoteServiceCallback.processResult(result, serviceResult);
				}
				
			}
		});
		Log.i(TAG, "execute request: " + request + " on PacksDownloader: " + downloadPacks);
		downloadPacks.run(request);
	}
	
	@Override
	public void downloadPackByAuthor(final Context uiContext, LocalUser localUser, UserSession userSession, String packCode, IRemoteServiceCallback<PackDownloadResponse> remoteServiceCallback) {
		downloadPackByAuthor(uiContext, false, localUser, userSession, packCode, null, remoteServiceCallback);
	}
	
	@Override
	public void downloadPackByAuthor(LocalUser localUser, UserSession userSession, String packCode, Date lastUpdatedOn) {
		downloadPackByAuthor(null, true, localUser, userSession, packCode, lastUpdatedOn, null);	
	}

	/**
	 * A null uiContext selects the runner constructor without one, and synchronous selects runSync
	 * over run.
	 */
	private void downloadPackByAuthor(final Context uiContext, final boolean synchronous, LocalUser localUser, UserSession userSession, String packCode, Date lastUpdatedOn, final IRemoteServiceCallback<PackDownloadResponse> remoteServiceCallback) {
		PackDownloadRequestData requestData = new PackDownloadRequestData(packCode, lastUpdatedOn);
		PackDownloadRequest request = new PackDownloadRequest(localUser, userSession, requestData);	
		
		RestPackDownloader downloadPack;
		
		if (uiContext != null) {
			downloadPack = new RestPackDownloader(_context, uiContext, OnPackDownload(_context, localUser), remoteServiceCallback);
		} else {
			downloadPack = new RestPackDownloader(_context, OnPackDownload(_context, localUser), remoteServiceCallback);
		}
		if (synchronous) {
			downloadPack.runSync(request);
		} else {
			downloadPack.run(request);
		}
	}

	/**
	 * On a fulfilled and valid SUCCESS, inserts the pack together with its author, that author's
	 * company and the local user, then broadcasts the pack code. Other results change nothing. The
	 * broadcast follows the insert, so a receiver that reads local data finds the pack.
	 */
	private static IRemoteServiceCallback<PackDownloadResponse> OnPackDownload(final Context context, final LocalUser localUser) {
		return new IRemoteServiceCallback<PackDownloadResponse>() {
			
			@Override
			public void processResult(PackDownloadResponse result, AppkConnectionResult serviceResult) {
				switch (serviceResult) {
					case SUCCESS:

						if (result.isRequestFulfilled() && result.isValid()) {
							PackEntity pack = result.getData().getPack();
							
							PackManager packManager = new PackManager(context);
							packManager.insertPack(pack, result.getData().getAuthor(), result.getData().getAuthor().getCompany(), localUser);
							DownloadedPackIntent.broadcast(context, pack.getPackCode());
						} 
						break;
					default:
						break;
				}
			}
		};
	}

	@Override
	public void updateAuthor(Context uiContext, LocalUser localUser, UserSession userSession, AuthorEntity author, IRemoteServiceCallback<AuthorUpdateResponse> remoteServiceCallback) {
		AuthorUpdateRequest request = new AuthorUpdateRequest(localUser, userSession, author);
		// The local handler refreshes contacts with the returned author and may also rename the
		// local user.
		RestAuthorUpdater contactUpdater = new RestAuthorUpdater(_context, uiContext, OnAuthorUpdate(author.getEntityId(), _context), remoteServiceCallback);
		contactUpdater.run(request);		
	}
	
	private static IRemoteServiceCallback<AuthorUpdateResponse> OnAuthorUpdate(final Integer authorId, final Context context) {
		return new IRemoteServiceCallback<AuthorUpdateResponse>() {
			
			@Override
			public void processResult(AuthorUpdateResponse result, AppkConnectionResult serviceResult) {
				switch (serviceResult) {
					case SUCCESS:
						if (!result.isRequestFulfilled() || !result.isValid())
							break;
						AuthorEntity author = result.getData();
						
						UserManager userManager = new UserManager(context);
						userManager.updateContacts(author, null);
						
						LocalUser localUser = AppPackApplication.get(context).getLocalUser();
						// The local user's name follows the author only when the author is that
						// user's personal author. For example, with personal author id 12, a reply
						// for author 12 copies the new name, while a reply for author 13 leaves
						// the user alone. The null checks skip this when either side is absent.
						if (author != null && localUser != null && author.getEntityId().equals(localUser.getPersonalLocalAuthorId())) {
							localUser.setName(result.getData().getName());
							AppPackApplication.get(context).storeLocalUser(localUser);
						}
						
						break;
				}
				
			}
		};
	}	

	@Override
	public void updateCompany(Context uiContext, LocalUser localUser, UserSession userSession, CompanyEntity company, IRemoteServiceCallback<CompanyUpdateResponse> remoteServiceCallback) {
		CompanyUpdateRequest request = new CompanyUpdateRequest(localUser, userSession, company);
		RestCompanyUpdater contactUpdater = new RestCompanyUpdater(_context, uiContext, OnCompanyUpdate(company.getEntityId(), _context), remoteServiceCallback);
		contactUpdater.run(request);		
	}
	
	/**
	 * Only contacts are touched: the company is passed with a null author, the reverse of
	 * OnAuthorUpdate's call.
	 */
	private static IRemoteServiceCallback<CompanyUpdateResponse> OnCompanyUpdate(final Integer companyId, final Context context) {
		return new IRemoteServiceCallback<CompanyUpdateResponse>() {
			
			@Override
			public void processResult(CompanyUpdateResponse result, AppkConnectionResult serviceResult) {
				switch (serviceResult) {
					case SUCCESS:
						if (!result.isRequestFulfilled() || !result.isValid())
							break;
						UserManager userManager = new UserManager(context);
						userManager.updateContacts(null, result.getData());
						break;
				}
				
			}
		};
	}

	@Override
	public void updateUser(final Context uiContext, LocalUser user, UserSession userSession, IRemoteServiceCallback<UserUpdateResponse> remoteServiceCallback) {
		UserRequest request = new UserRequest(user, userSession);
		RestUserUpdater contactUpdater = new RestUserUpdater(_context, uiContext, OnUserUpdate(_context), remoteServiceCallback);
		contactUpdater.run(request);	
	}

	@Override
	public void downloadAppsByKeywords(Context uiContext, LocalUser localUser, UserSession userSession, List<String> keywords,
										AppPlatform platform, int size, int offset, int field,
										IRemoteServiceCallback<AppDownloadResponse> remoteServiceCallback) {
		AppDownloadRequestData requestData = new AppDownloadRequestData(keywords, platform, size, offset, field);
		AppDownloadRequest request = new AppDownloadRequest(localUser, userSession, requestData);
		RestAppDownloader appDownloader = new RestAppDownloader(_context, uiContext, remoteServiceCallback);

		appDownloader.run(request);
	}

	/**
	 * Copies the returned name and password into the stored local user and saves it. It then
	 * carries the name to the user's personal author when that author exists locally. This keeps
	 * both in step, in the reverse direction from OnAuthorUpdate.
	 */
	private static IRemoteServiceCallback<UserUpdateResponse> OnUserUpdate(final Context context) {
		return new IRemoteServiceCallback<UserUpdateResponse>() {
			
			@Override
			public void processResult(UserUpdateResponse result, AppkConnectionResult serviceResult) {
				switch (serviceResult) {
					case SUCCESS:
						if (!result.isRequestFulfilled() || !result.isValid())
							break;
						
						LocalUser localUser = AppPackApplication.get(context).getLocalUser();
						localUser.setName(result.getData().getName());
						localUser.setPassword(result.getData().getPassword());
						AppPackApplication.get(context).storeLocalUser(localUser);
							
						UserManager userManager = new UserManager(context);					
						AuthorEntity author = userManager.getAuthor(localUser.getPersonalLocalAuthorId());
						if (author != null) {
							author.setName(result.getData().getName());
							userManager.updateContacts(author, null);
						}
						
						break;
				}
				
			}
		};
	}

	@Override
	public void updateEntities(LocalUser user, UserSession userSession, 
			List<GenericEntity> updatedEntities,
			IRemoteServiceCallback<EntityUpdateResponse> callback) {
		
		EntityUpdateRequestData data = new EntityUpdateRequestData(updatedEntities);
		EntityUpdateRequest request = new EntityUpdateRequest(user, userSession, data);
		RestEntityUpdater entityUpdater = new RestEntityUpdater(_context, callback);
		
		entityUpdater.run(request);
	}
}
