/*
 * Declares the remote operations performed for a local user: pack creation, editing and download,
 * authentication, registration, user deletion, author, company and user updates, bulk entity
 * updates and app search. Apart from lookupPack, which returns a pack directly, every method
 * returns void. Each delivers its outcome through an IRemoteServiceCallback typed to its response,
 * except the four-argument downloadPackByAuthor, which takes none. Most calls take a UserSession
 * alongside the LocalUser, and only lookupPack and the two authenticate overloads take none.
 */
package com.zenvario.appack.mobile.android.net;

import android.content.Context;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.GenericEntity;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.AppPlatform;
import com.zenvario.appack.mobile.android.net.response.AppDownloadResponse;
import com.zenvario.appack.mobile.android.net.response.AuthorUpdateResponse;
import com.zenvario.appack.mobile.android.net.response.CompanyUpdateResponse;
import com.zenvario.appack.mobile.android.net.response.EntityUpdateResponse;
import com.zenvario.appack.mobile.android.net.response.PackDownloadResponse;
import com.zenvario.appack.mobile.android.net.response.PackResponse;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.net.response.UserDeleteResponse;
import com.zenvario.appack.mobile.android.net.response.UserPacksDownloadResponse;
import com.zenvario.appack.mobile.android.net.response.UserUpdateResponse;
import com.zenvario.appack.mobile.android.system.UserSession;

import java.util.Date;
import java.util.List;

public interface IAppPackBroker {

	PackEntity lookupPack(String packId);
	
	void createPack(final Context uiContext, LocalUser user, UserSession userSession, PackEntity packData, IRemoteServiceCallback<PackResponse> remoteServiceCallback);
	
	void editPack(final Context uiContext, LocalUser user, UserSession userSession, PackEntity packData, IRemoteServiceCallback<PackResponse> remoteServiceCallback);
	
	/**
	 * userAuthenticationRequired is handed through to the authenticator; the next overload is the
	 * same call without a UI context.
	 */
	void authenticate(final Context uiContext, final LocalUser user, final boolean userAuthenticationRequired, IRemoteServiceCallback<SessionKey> remoteServiceCallback);

	void authenticate(LocalUser user, boolean userAuthenticationRequired, IRemoteServiceCallback<SessionKey> remoteServiceCallback);

	/**
	 * In AppkBroker, a successful registration is followed by a download of the user's packs.
	 */
	void register(final Context uiContext, final LocalUser localUser, final UserSession userSession, final IRemoteServiceCallback<SessionKey> remoteServiceCallback);
	
	void deleteUser(Context uiContext, LocalUser user, UserSession userSession, IRemoteServiceCallback<UserDeleteResponse> remoteServiceCallback);
	
	void downloadUserPacks(Context uiContext, LocalUser user, UserSession userSession, IRemoteServiceCallback<UserPacksDownloadResponse> remoteServiceCallback);
	
	void downloadPackByAuthor(Context uiContext, LocalUser user, UserSession userSession, String packCode, IRemoteServiceCallback<PackDownloadResponse> remoteServiceCallback);
	
	/**
	 * Takes lastUpdatedOn and no callback. In AppkBroker this overload runs synchronously and only
	 * stores the pack locally.
	 */
	void downloadPackByAuthor(LocalUser user, UserSession userSession, String packCode, Date lastUpdatedOn);
	
	void updateAuthor(Context uiContext, LocalUser user, UserSession userSession, AuthorEntity author, IRemoteServiceCallback<AuthorUpdateResponse> remoteServiceCallback);	
	
	void updateCompany(Context uiContext, LocalUser user, UserSession userSession, CompanyEntity company, IRemoteServiceCallback<CompanyUpdateResponse> remoteServiceCallback);

	void updateUser(Context uiContext, LocalUser user, UserSession userSession, IRemoteServiceCallback<UserUpdateResponse> remoteServiceCallback);

	/**
	 * Takes no UI context, so AppkBroker builds its runner from the stored context alone.
	 */
	void updateEntities(LocalUser user
			, UserSession userSession
			, List<GenericEntity> updatedEntities
			, IRemoteServiceCallback<EntityUpdateResponse> remoteServiceCallback);

    /**
     * size, offset and field go into the request data as plain ints, and AppkBroker adds no local
     * handling for the results.
     */
    void downloadAppsByKeywords(Context uiContext, LocalUser appackUser, UserSession userSession, List<String> keywords, AppPlatform platform,
                                int size, int offset, int field, IRemoteServiceCallback<AppDownloadResponse> callback);
}
