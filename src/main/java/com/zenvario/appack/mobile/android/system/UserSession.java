/*
 * Holds the process-wide SessionKey in an eagerly created singleton, which starts with a fresh key
 * and gets a new one on clear; setSession replaces it outright.
 */
package com.zenvario.appack.mobile.android.system;

import com.zenvario.appack.mobile.android.net.response.SessionKey;

public final class UserSession {
    private static final UserSession _instance = new UserSession();
    private SessionKey _session;

    public static UserSession getInstance() {
        return _instance;
    }

    private UserSession() {
        _session = new SessionKey();
    }

    public SessionKey getSession() {
        return _session;
    }

    public void setSession(SessionKey session) {
        this._session = session;
    }

    public void clear() {
        _session = new SessionKey();
    }
}
