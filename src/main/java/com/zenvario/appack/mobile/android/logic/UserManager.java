/*
 * Applies authentication results to local state. The credential overload of processAuthentication
 * saves the session's authors, optionally reassigns MY status to the signed-in author's packs and
 * installs pack synchronization. It then stores the user's details and sets the session in
 * UserSession. The other authentication methods only set or clear the UserSession, while
 * updateContacts and getAuthor wrap single Storage operations, each opening and closing its own
 * Storage.
 */
package com.zenvario.appack.mobile.android.logic;

import android.content.Context;
import android.util.Log;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.mobile.android.data.Storage;
import com.zenvario.appack.mobile.android.net.response.SessionKey;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.PackSynchronizerService;
import com.zenvario.appack.mobile.android.system.UserSession;

public final class UserManager {
	
	private static final String TAG = UserManager.class.getSimpleName();
	private final Context _context;
	
	public UserManager(Context context) {
		_context = context;
	}

	public void processAuthentication(String email, String password, SessionKey session, boolean changePackStatuses) {
		Storage storage = null;
		AppPackApplication application = AppPackApplication.get(_context);
		final AuthorEntity author;
		try {
			storage = new Storage(_context, false);
			// The first author in the session is taken as the user's own; its ids are stored with
			// the user info below.
			author = session.getData().getAuthors().get(0);
			
			for (AuthorEntity sessionAuthor : session.getData().getAuthors()) {
				storage.insertOrUpdate(sessionAuthor);
			}
			
			// When asked, NORMAL packs by the signed-in author become MY, and every pack that was
			// MY becomes NORMAL, whoever wrote it; the null checks keep a missing remote id from
			// ever matching.
			if (changePackStatuses) {
				for (PackEntity pack : storage.getPacks()) {
					switch(pack.getStatus()) {
					case NORMAL:
						if (pack.getRemoteAuthorId() != null && 
							author.getRemoteId() != null &&
							pack.getRemoteAuthorId().compareTo(author.getRemoteId()) == 0)
							storage.moveStatusTo(pack, LocalPackStatus.MY);
						break;
					case MY:
						storage.moveStatusTo(pack, LocalPackStatus.NORMAL);
					default:
						break;
					}
				}
			}
			PackSynchronizerService.installService(_context, false);
		} finally {
			if (storage != null)
				storage.close();
		}
		String name;
		// A user name that cannot be read from the session is logged and replaced by an empty
		// string, so sign-in still completes.
		try {
			name = session.getData().getUser().getName();
		} catch (Exception e) {
			Log.w(UserManager.TAG, e.toString());
			name = "";
		}

		// User details are stored only after the database work above has finished without
		// throwing.
		LocalUser user = application.getLocalUser();
		
		user.storeUserInfo(email, password, name, author.getEntityId(), author.getRemoteId(), null, null);
		application.storeLocalUser(user);
		UserSession.getInstance().setSession(session);
	}
	
	public void processAuthentication(SessionKey sessionKey) {
		UserSession.getInstance().setSession(sessionKey);
	}

	public void processAuthenticationFailure() {
		UserSession.getInstance().clear();
	}

	public void processRegistrationFailure(){
		UserSession.getInstance().clear();
	}


	public void updateContacts(AuthorEntity author, CompanyEntity company) {
		Storage storage = null;
		try {
			storage = new Storage(_context, false);
			// The company is saved before the author is linked to it and saved, so the author
			// refers to a stored company; a null argument is simply skipped.
			if (company != null) {
				storage.insertOrUpdate(company);
				
				if (author != null)
					author.setCompany(company);
			}
			
			if (author != null)
				storage.insertOrUpdate(author);
		} finally {
			if (storage != null)
				storage.close();
		}
		
	}

	public AuthorEntity getAuthor(int id) {
		Storage storage = null;
		AuthorEntity author;
		try {
			storage = new Storage(_context, false);
			author = storage.fetchAuthor(id);
		} finally {
			if (storage != null)
				storage.close();
		}
		return author;
	}
	
}
