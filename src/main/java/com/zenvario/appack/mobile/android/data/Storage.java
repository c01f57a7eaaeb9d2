/*
 * Keeps a local SQLite copy of packs, their apps and their author and company contacts, and reads
 * it back as entity objects. One readable or writable database handle is opened in the constructor
 * and shared by every method until close(), so each instance must be closed after use. Writes go
 * through the insertOrUpdate methods, which look a row up by its remote id (apps also by store
 * id), insert it when absent, or else write only the columns whose new value is non-null and
 * differs. Apps are tied to packs through the app2pack link table, and pack reads can optionally
 * follow those links and the author row.
 */
package com.zenvario.appack.mobile.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.IContact;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.AppPlatform;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.mobile.android.helpers.Convert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * SQLiteOpenHelper subclass that also acts as the data-access object, running every query against
 * the single handle held in _db.
 */
public class Storage extends SQLiteOpenHelper {
    /**
     * Opening a writable database through SQLiteOpenHelper runs onCreate or onUpgrade when the
     * stored schema version is missing or older, so creating and closing an instance brings the
     * file up to SCHEMA_VERSION without reading any data.
     */
    public static void upgrade(Context context){
        Storage storage = null;
        try {
            storage = new Storage(context, false);
        } finally {
            if (storage != null)
                storage.close();
        }
    }

    private static final String TAG = Storage.class.getSimpleName();
    private static final String DB_NAME = "app_pack.db";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the old number, so every
     * increase needs a matching case there.
     */
    private static final int SCHEMA_VERSION = 2;
    private static final int SCHEMA_VERSION_1 = 1;
    private static final int SCHEMA_VERSION_2 = 2;

    /**
     * Opened once in the constructor and reused by all queries; after close() any further call on
     * this instance fails.
     */
    private final SQLiteDatabase _db;

    public Storage(Context context, boolean readOnly) {
        super(context, DB_NAME, null, SCHEMA_VERSION);
        // getReadableDatabase and getWritableDatabase both create or upgrade the schema on first
        // open, so even a read-only instance can trigger onCreate or onUpgrade.
        _db = readOnly ? getReadableDatabase() : getWritableDatabase();
    }

    @Override
    public void close() {
        // The handle is closed before the helper itself; close() must be called once per instance.
        if (_db != null)
            _db.close();

        super.close();
    }

    /**
     * Writes only the status column of the row whose entityId matches; if no row matches, the
     * update changes zero rows and nothing is reported.
     */
    public void moveStatusTo(PackEntity pack, LocalPackStatus status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status.getCode());
        _db.update("pack", cv, "entityId=?", new String[] { pack.getEntityId().toString() });
    }

    public void moveStatusTo(AppEntity app, LocalAppStatus status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status.getCode());
        _db.update("app", cv, "entityId=?", new String[] { app.getEntityId().toString() });
        Log.d(Storage.class.getName(), String.format("appID: %d - status: %d", app.getEntityId(), status.getCode()));
    }

    /**
     * Returns null when packId is null, when no row matches, when the row cannot be turned into a
     * PackEntity, or when any step throws, since exceptions are caught and only logged.
     */
    public PackEntity fetchPack(Integer packId, boolean loadApps, boolean loadContacts) {
        PackEntity pack = null;
        if (packId != null) {
            Cursor cursor = null;
            try {
                cursor = _db.query("pack", null, "entityId = ?", new String[] { packId.toString() }, null, null, null);
                cursor.moveToFirst(); // should have only one pack
                if (!cursor.isAfterLast()) {
                    pack = packOf(cursor);
                    if (pack != null) {
                        if (loadContacts) {
                            if (pack.getAuthor() != null) {
                                // The author returned by packOf carries only an entity id, so with
                                // loadContacts the full author row (and its company) replaces it.
                                pack.setAuthor(fetchAuthor(pack.getAuthor().getEntityId()));
                            } else {
                                Log.w(TAG, "author is null!");
                            }
                        }
                        if (loadApps) {
                            // Apps come from the app2pack join; the apps list is left as packOf
                            // built it when loadApps is false.
                            pack.setApps(getPackApps(packId));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return pack;
    }

    /**
     * Picks the author's pack with the earliest publishedOn because the query sorts ascending and
     * only the first row is read; author and apps are not loaded.
     */
    public PackEntity fetchDefaultPack(Integer authorId) {
        PackEntity pack = null;
        if (authorId != null) {
            Cursor cursor = null;
            try {
                cursor = _db.query("pack", null, "authorId = ?", new String[] { authorId.toString() }, null, null, "publishedOn ASC");
                cursor.moveToFirst(); // the earliest published pack of the author
                if (!cursor.isAfterLast()) {
                    pack = packOf(cursor);
                }
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return pack;
    }

    /**
     * Looks the pack up by its remote id column rather than the local entityId; loading works as
     * in fetchPack, with apps fetched by the local id taken from the row.
     */
    public PackEntity fetchPackByRemoteId(String remoteId, boolean loadApps, boolean loadContacts) {
        PackEntity pack = null;
        if (remoteId != null) {
            Cursor cursor = null;
            try {
                cursor = _db.query("pack", null, "id = ?", new String[] { remoteId }, null, null, null);
                cursor.moveToFirst(); // should have only one pack
                if (!cursor.isAfterLast()) {
                    pack = packOf(cursor);
                    if (pack != null) {
                        if (loadContacts) {
                            pack.setAuthor(fetchAuthor(pack.getAuthor().getEntityId()));
                        }
                        if (loadApps) {
                            pack.setApps(getPackApps(pack.getEntityId()));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return pack;
    }

    /**
     * UPPER is applied only to the argument, so a call with "ab12" matches a stored code "AB12"
     * but never a stored lowercase code.
     */
    public PackEntity fetchPackByPackCode(String packCode, boolean loadApps, boolean loadContacts) {
        PackEntity pack = null;
        if (packCode != null) {
            Cursor cursor = null;
            try {
                cursor = _db.query("pack", null, "packCode = UPPER(?)", new String[] { packCode }, null, null, null);
                cursor.moveToFirst(); // should have only one pack
                if (!cursor.isAfterLast()) {
                    pack = packOf(cursor);
                    if (pack != null) {
                        if (loadContacts) {
                            pack.setAuthor(fetchAuthor(pack.getAuthor().getEntityId()));
                        }
                        if (loadApps) {
                            pack.setApps(getPackApps(pack.getEntityId()));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return pack;
    }

    /**
     * Has no catch block, so query or mapping errors propagate to the caller; returns null for a
     * null id or no match.
     */
    private AppEntity fetchApp(Integer appId) {
        AppEntity app = null;
        if (appId != null) {
            Cursor cursor = null;
            try {
                cursor = _db.query("app", null, "entityId = ?", new String[] { appId.toString() }, null, null, null);
                cursor.moveToFirst(); // should have only one app
                if (!cursor.isAfterLast()) {
                    app = appOf(cursor);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return app;
    }

    /**
     * Same lookup as fetchApp but keyed on the remote id column; errors propagate.
     */
    private AppEntity fetchAppByRemoteId(String remoteId) {
        AppEntity app = null;
        if (remoteId != null) {
            Cursor cursor = null;
            try {
                cursor = _db.query("app", null, "id = ?", new String[] { remoteId }, null, null, null);
                cursor.moveToFirst(); // should have only one app
                if (!cursor.isAfterLast()) {
                    app = appOf(cursor);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return app;
    }

    /**
     * Requires pack to be non-null and, when removeAppsFromPack is set, localPack to carry its
     * apps; returns pack unchanged when localPack is null.
     */
    private PackEntity updatePack(PackEntity localPack, PackEntity pack, boolean changeStatus, boolean removeAppsFromPack) {
        if (localPack != null) {
            ContentValues cv = new ContentValues();
            // Each column is added only when the incoming value is non-null and differs, so fields
            // missing from the remote pack never erase local values.
            if (notEquals(pack.getRemoteId(), localPack.getRemoteId()))
                cv.put("id", pack.getRemoteId());
            if (notEquals(pack.getPackCode(), localPack.getPackCode()))
                cv.put("packCode", pack.getPackCode());
            if (notEquals(pack.getName(), localPack.getName()))
                cv.put("name", pack.getName());
            if (notEquals(pack.getDescription(), localPack.getDescription()))
                cv.put("description", pack.getDescription());
            if (notEquals(pack.getLastUpdatedOn(), localPack.getLastUpdatedOn()))
                cv.put("lastUpdatedOn", Convert.formatSqlDate(pack.getLastUpdatedOn()));
            if (notEquals(pack.getDownloadDate(), localPack.getDownloadDate()))
                cv.put("downloadedOn", Convert.formatSqlDate(pack.getDownloadDate()));
            // Status is written only when the caller asks for it, letting syncs refresh content
            // without overriding a locally changed status.
            if (changeStatus && notEquals(pack.getStatus(), localPack.getStatus()))
                cv.put("status", pack.getStatus().getCode());
            // When the new data is null but a local value exists, isJsonValid(null) is false, so
            // the warning is logged and the stored data is kept.
            if (notEquals(pack.getData(), localPack.getData()) ||  (pack.getData() == null && localPack.getData() != null)) {
                if (isJsonValid(pack.getData())) {
                    cv.put("data", pack.getData());
                } else {
                    Log.w(TAG, "pack.data is malformed, don't update it");
                }
            }

            // Skipping the update when nothing changed avoids a write with an empty ContentValues.
            if (cv.size() > 0)
                _db.update("pack", cv, "entityId=?", new String[] { localPack.getEntityId().toString() });

            // The local id is copied onto pack before any link work, because removeAppFromPack
            // below reads pack.getEntityId().
            pack.setEntityId(localPack.getEntityId());

            // Unlinks local apps whose remote id is not among the incoming apps; for example local
            // apps r1, r2, r3 against incoming r1, r3 remove only the r2 link, while the app row
            // itself stays.
            if (removeAppsFromPack) {
                HashSet<String> appsList = new HashSet<String>();
                for (AppEntity app: pack.getApps()) {
                    appsList.add(app.getRemoteId());
                }
                for (AppEntity localApp: localPack.getApps()) {
                    if (!appsList.contains(localApp.getRemoteId())) {
                        removeAppFromPack(localApp, pack);
                    }
                }
            }

            // Every incoming app is inserted or updated and linked to this pack; existing links
            // are left as they are.
            for (AppEntity app: pack.getApps()) {
                insertOrUpdate(localPack.getEntityId(), app);
            }
        }

        return pack;
    }

    /**
     * Apps are loaded only when stale links must be removed, since only that step reads
     * localPack.getApps().
     */
    public PackEntity updatePack(Integer packId, PackEntity pack, boolean changeStatus, boolean removeAppsFromPack) {
        PackEntity localPack;
        if (removeAppsFromPack) {
            localPack = fetchPack(packId, true, false);
        } else {
            localPack = fetchPack(packId, false, false);
        }

        return updatePack(localPack, pack, changeStatus, removeAppsFromPack);
    }

    /**
     * findEntityId returns -1 when no pack has this remote id, in which case nothing is written
     * and null is returned.
     */
    public PackEntity updatePack(String remoteId, PackEntity pack, boolean changeStatus, boolean removeAppsFromPack) {
        Integer packId = findEntityId(remoteId, PackEntity.getEntityName(PackEntity.class));
        PackEntity updatedPack = null;
        if (packId != -1) {
            PackEntity localPack;
            if (removeAppsFromPack) {
                localPack = fetchPack(packId, true, false);
            } else {
                localPack = fetchPack(packId, false, false);
            }
            updatedPack = updatePack(localPack, pack, changeStatus, removeAppsFromPack);
        }

        return updatedPack;
    }

    /**
     * Compares and writes only remote id, name, description, store id and last-updated date;
     * status, added date, icon URL, publisher and platform of an existing app are kept.
     */
    private AppEntity updateApp(Integer packId, Integer appId, AppEntity app) {
        AppEntity localApp = fetchApp(appId);

        if (localApp != null) {
            ContentValues cv = new ContentValues();
            if (notEquals(app.getRemoteId(), localApp.getRemoteId()))
                cv.put("id", app.getRemoteId());
            if (notEquals(app.getName(), localApp.getName()))
                cv.put("name", app.getName());
            if (notEquals(app.getDescription(), localApp.getDescription()))
                cv.put("description", app.getDescription());
            if (notEquals(app.getStoreId(), localApp.getStoreId()))
                cv.put("storeId", app.getStoreId());
            if (notEquals(app.getLastUpdatedOn(), localApp.getLastUpdatedOn()))
                cv.put("lastUpdatedOn", Convert.formatSqlDate(app.getLastUpdatedOn()));
            if (cv.size() > 0)
                _db.update("app", cv, "entityId=?", new String[] { localApp.getEntityId().toString() });

            // After the update the incoming app carries the local id, and the pack link is added
            // unless it already exists.
            app.setEntityId(localApp.getEntityId());
            connectAppToPack(packId, appId);
        }

        return app;
    }

    /**
     * Needs non-null status and author, and the author must already have a local entityId, so
     * authors are saved through insertOrUpdate(IContact) first.
     */
    public PackEntity insertPack(PackEntity pack) {
        ContentValues cv = new ContentValues();
        cv.put("id", pack.getRemoteId());
        cv.put("packCode", pack.getPackCode());
        cv.put("name", pack.getName());
        cv.put("description", pack.getDescription());
        cv.put("publishedOn", Convert.formatSqlDate(pack.getPublishedOn()));
        cv.put("lastUpdatedOn", Convert.formatSqlDate(pack.getLastUpdatedOn()));
        cv.put("downloadedOn", Convert.formatSqlDate(pack.getDownloadDate()));
        cv.put("status", pack.getStatus().getCode());
        cv.put("authorId", pack.getAuthor().getEntityId());
        // Invalid or null JSON leaves the data column NULL rather than failing the insert.
        if (isJsonValid(pack.getData()))
            cv.put("data", pack.getData());
        else
            Log.w(TAG, "pack.data is malformed, don't save it");

        // SQLiteDatabase.insert returns -1 on failure; in that case the pack gets no entityId and
        // none of its apps are stored.
        int packId = (int) _db.insert("pack", null, cv);
        if (packId != -1) {
            pack.setEntityId(packId);
            for (AppEntity app : pack.getApps()) {
                insertOrUpdate(packId, app);
            }
        }

        return pack;
    }

    /**
     * Returns false for null and for text the Gson parser rejects with JsonParseException, true
     * otherwise.
     */
    private static boolean isJsonValid(String data) {
        if (data == null) {
            return false;
        } else {
            try {
                new JsonParser().parse(data);
            } catch (JsonParseException jpe) {
                return false;
            }
            return true;
        }
    }

    /**
     * Writes every column including status and platform, so both must be non-null; the new row id
     * becomes the app's entityId before it is linked to the pack.
     */
    private AppEntity insertApp(int packId, AppEntity app) {
        ContentValues cv = new ContentValues();
        cv.put("id", app.getRemoteId());
        cv.put("name", app.getName());
        cv.put("description", app.getDescription());
        cv.put("storeId", app.getStoreId());
        cv.put("addedOn", Convert.formatSqlDate(app.getAddedOn()));
        cv.put("lastUpdatedOn", Convert.formatSqlDate(app.getLastUpdatedOn()));
        cv.put("status", app.getStatus().getCode());
        cv.put("appIconUrl", app.getAppIconUrl());
        cv.put("publisher", app.getPublisher());
        cv.put("platform", app.getPlatform().getCode());

        Integer appId = (int) _db.insert("app", null, cv);
        app.setEntityId(appId);
        connectAppToPack(packId, appId);
        return app;
    }

    /**
     * (packId, appId) is the primary key of app2pack, so the existence check keeps a second link
     * for the same pair from being attempted.
     */
    private void connectAppToPack(Integer packId, Integer appId) {
        if (!hasPackApp(packId, appId)) {
            ContentValues cv = new ContentValues();
            cv.put("packId", packId);
            cv.put("appId", appId);
            _db.insert("app2pack", null, cv);
        }
    }

    /**
     * For an author the company is written first, so its row exists before the author row is
     * inserted or updated.
     */
    public IContact insertOrUpdate(IContact contact) {
        if (contact.getContactType() == IContact.ContactType.AUTHOR) {
            AuthorEntity author = (AuthorEntity) contact;
            if (author.getCompany() != null)
                insertOrUpdate(author.getCompany());
        }
        // On the update path the returned localContact holds the values read before the update,
        // while the incoming contact only receives the local entityId.
        IContact localContact = fetchContactByRemoteId(contact.getContactType(), contact.getRemoteId());
        if (localContact == null) {
            localContact = insertContact(contact);
        } else {
            updateContact(contact, localContact);
            contact.setEntityId(localContact.getEntityId());
        }

        return localContact;
    }

    /**
     * Lookup is by remote id only; an existing pack is updated with status changes allowed but no
     * app links removed, so the sync only adds or refreshes apps.
     */
    public PackEntity insertOrUpdate(PackEntity pack) {
        PackEntity localPack = fetchPackByRemoteId(pack.getRemoteId(), false, false);
        if (localPack == null) {
            localPack = insertPack(pack);
        } else {
            localPack = updatePack(localPack.getEntityId(), pack, true, false);
        }

        return localPack;
    }

    /**
     * findAppId matches on remote id or store id, so an app already stored under another pack is
     * reused and linked rather than inserted twice.
     */
    public AppEntity insertOrUpdate(Integer packId, AppEntity app) {
        Integer appId = findAppId(app.getRemoteId(), app.getStoreId());
        AppEntity localApp;
        if (appId == null) {
            localApp = insertApp(packId, app);
        } else {
            localApp = updateApp(packId, appId, app);
        }

        return localApp;
    }

    /**
     * Reads the author and then, when it has a companyId, the company row; any exception is
     * logged, and an author already read is still returned, without company if that query failed.
     */
    public AuthorEntity fetchAuthor(Integer authorId) {
        AuthorEntity author = null;
        if (authorId != null) {
            Cursor cursor = null;
            try {
                cursor = _db.query("author", null, "entityId=?", new String[]{ authorId.toString() }, null, null, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    author = authorOf(cursor);
                    if (author != null && author.getCompanyId() != null) {
                        Cursor nestedCursor = null;
                        try {
                            nestedCursor = _db.query("company", null, "entityId=?", new String[]{author.getCompanyId().toString()}, null, null, null);
                            nestedCursor.moveToFirst();
                            if (!nestedCursor.isAfterLast()) {
                                CompanyEntity company = companyOf(nestedCursor);
                                if (company != null)
                                    author.setCompany(company);
                            }
                        } finally {
                            if (nestedCursor != null)
                                nestedCursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, String.format("Error during fetching authorId:%d, %s", authorId, e.getMessage()));
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return author;
    }

    /**
     * contactType.get() is used as the table name; returns an AuthorEntity for AUTHOR and a
     * CompanyEntity for any other type, or null for a null id or no match. Errors propagate.
     */
    public IContact fetchContactByRemoteId(IContact.ContactType contactType, String remoteId) {
        IContact contact = null;
        if (remoteId != null) {
            Cursor cursor = null;
            try {
                cursor = _db.query(contactType.get(), null, "id = ?", new String[]{ remoteId }, null, null, null);
                cursor.moveToFirst(); // should have only one contact
                if (!cursor.isAfterLast()) {
                    if (contactType == IContact.ContactType.AUTHOR) {
                        contact = authorOf(cursor);
                    } else {
                        contact = companyOf(cursor);
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return contact;
    }

    /**
     * A contact without a remote id is returned untouched with no row written.
     */
    private IContact insertContact(IContact contact) {
        if (contact != null && contact.getRemoteId() != null) {
            // Re-checks for an existing row so a repeated call reuses its id instead of inserting
            // a duplicate.
            int contactId = findEntityId(contact.getRemoteId(), contact.getContactType().get());
            if (contactId < 0) {
                ContentValues cv = new ContentValues();
                cv.put("id", contact.getRemoteId());
                cv.put("name", contact.getName());
                cv.put("description", contact.getDescription());
                if (contact.getData() != null && isJsonValid(contact.getData())) {
                    cv.put("data", contact.getData());
                } else {
                    Log.w(TAG, "contact.data is malformed or missing, don't save it");
                }
                if (contact.getContactType() == IContact.ContactType.AUTHOR) {
                    AuthorEntity author = (AuthorEntity) contact;
                    // Only authors carry companyId and showProfile; a boolean put into
                    // ContentValues is stored as 1 or 0.
                    cv.put("companyId", author.getCompanyId());
                    cv.put("showProfile", author.showProfile());
                }
                // The entityId set below is -1 if this insert fails.
                contactId = (int) _db.insert(contact.getContactType().get(), null, cv);
            }
            contact.setEntityId(contactId);
        }

        return contact;
    }

    /**
     * Writes only fields whose remote value is non-null and differs from the local one; the row is
     * chosen by the local entityId, so changing the remote id is possible.
     */
    private void updateContact(IContact remoteContact, IContact localContact) {
        ContentValues cv = new ContentValues();
        if (notEquals(remoteContact.getRemoteId(), localContact.getRemoteId()))
            cv.put("id", remoteContact.getRemoteId());
        if (notEquals(remoteContact.getName(), localContact.getName()))
            cv.put("name", remoteContact.getName());
        if (notEquals(remoteContact.getDescription(), localContact.getDescription()))
            cv.put("description", remoteContact.getDescription());
        if (notEquals(remoteContact.getData(), localContact.getData())) {
            if (isJsonValid(remoteContact.getData()))
                cv.put("data", remoteContact.getData());
            else
                Log.w(TAG, "remoteContact.data is malformed, don't save it");
        }
        // Both casts are valid only because fetchContactByRemoteId returns an AuthorEntity when
        // the type is AUTHOR.
        if (remoteContact.getContactType() == IContact.ContactType.AUTHOR) {
            AuthorEntity remoteAuthor = (AuthorEntity) remoteContact;
            AuthorEntity localAuthor = (AuthorEntity) localContact;
            if (notEquals(remoteAuthor.getCompanyId(), localAuthor.getCompanyId()))
                cv.put("companyId", remoteAuthor.getCompanyId());
            if (notEquals(remoteAuthor.showProfile(), localAuthor.showProfile()))
                cv.put("showProfile", remoteAuthor.showProfile());
        }

        if (cv.size() > 0)
            _db.update(localContact.getContactType().get(), cv, "entityId=?", new String[] { localContact.getEntityId().toString() });
    }

    // a null new value never counts as a change
    private static boolean notEquals(Object o1, Object o2) {
        // For example notEquals("b", "a") is true, notEquals("a", "a") false, and notEquals(null,
        // "a") false.
        return o1 != null && !o1.equals(o2);
    }

    /**
     * The entity name is concatenated into the SQL because table names cannot be bound as
     * parameters; returns the first matching entityId or -1.
     */
    private int findEntityId(String remoteId, String entity) {
        Cursor cursor = null;
        int id = -1;
        try {
            cursor = _db.rawQuery("SELECT entityId FROM " + entity + " WHERE id = ?", new String[]{remoteId});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                id = cursor.getInt(0);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return id;
    }

    /**
     * With a non-empty remote id, a row matching either the remote id or the store id counts, and
     * the first returned row wins; with a null or empty remote id only the store id is used.
     * Returns null when nothing matches.
     */
    private Integer findAppId(String remoteId, String storeId) {
        Cursor cursor = null;
        Integer id = null;
        try {
            if (StringUtils.isNotEmpty(remoteId)) {
                cursor = _db.rawQuery("SELECT entityId FROM app WHERE id = ? OR storeId = ?", new String[]{remoteId, storeId});
            } else {
                cursor = _db.rawQuery("SELECT entityId FROM app WHERE storeId = ?", new String[]{storeId});
            }
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                id = cursor.getInt(0);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return id;
    }

    /**
     * COUNT(*) always yields one row, so the result is true only when a link for this exact pair
     * exists.
     */
    private boolean hasPackApp(Integer packId, Integer appId) {
        Cursor cursor = null;
        boolean hasPackApp = false;
        try {
            cursor = _db.rawQuery("SELECT COUNT(*) FROM app2pack WHERE packId=? AND appId=?", new String[]{packId.toString(), appId.toString()});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                hasPackApp = cursor.getInt(0) > 0;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return hasPackApp;
    }


    /**
     * Any exception stops the loop and returns the packs collected so far; rows that packOf cannot
     * map are skipped.
     */
    public List<PackEntity> getPacks() {
        Cursor cursor = null;
        List<PackEntity> packs = new ArrayList<PackEntity>();
        try {
            cursor = _db.query("pack", null, null, null, null, null, null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                PackEntity pack = packOf (cursor);
                if (pack != null) {
                    // Each pack costs one further author query, plus one for the author's company,
                    // and one for its apps, which the search matches by name.
                    pack.setAuthor(fetchAuthor(pack.getAuthor().getEntityId()));
                    pack.setApps(getPackApps(pack.getEntityId()));
                    packs.add(pack);
                }
                cursor.moveToNext();
            }
        } catch(Exception ex) {
            Log.e(TAG, "Error during getting list of packs: " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return packs;
    }

    /**
     * Lists the apps linked to packId through app2pack; returns an empty list when there are none,
     * and errors propagate.
     */
    public List<AppEntity> getPackApps(Integer packId) {
        Cursor cursor = null;
        List<AppEntity> apps = new ArrayList<AppEntity>();
        try {
            cursor = _db.rawQuery("SELECT app.* FROM app2pack JOIN app ON app.entityId = app2pack.appId WHERE app2pack.packId = ?", new String[] { packId.toString() });
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                apps.add(appOf(cursor));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return apps;
    }

    /**
     * Statuses with no packs are absent from the map rather than mapped to zero, so callers must
     * treat a missing key as zero.
     */
    public Map<LocalPackStatus, Integer> countPacks() {
        Cursor cursor = null;
        Map<LocalPackStatus, Integer> counters = new Hashtable<LocalPackStatus, Integer>(LocalPackStatus.values().length);
        try {
            cursor = _db.rawQuery("SELECT status, COUNT(*) FROM pack GROUP BY pack.status", new String[] { });
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                LocalPackStatus status = LocalPackStatus.get(cursor.getInt(0));
                counters.put(status, cursor.getInt(1));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return counters;
    }

    /**
     * The array is indexed by app status code, so codes must lie from 0 to 3; for example two apps
     * with status 1 and one with status 3 give {0, 2, 0, 1}, and statuses with no apps stay 0.
     */
    public int[] countPackApps(Integer entityId) {
        Cursor cursor = null;
        int[] results = new int[4];
        try {
            cursor = _db.rawQuery("SELECT status, COUNT(*) FROM app INNER JOIN app2pack ON app2pack.appId = app.entityId WHERE app2pack.packId = ? GROUP BY app.status",
                new String[] { entityId.toString() });
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                int index = cursor.getInt(0);
                results[index] = cursor.getInt(1);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Counts the packs linked to the app, read from app2pack only.
     */
    public int countAppInstances(AppEntity app) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = _db.rawQuery("SELECT COUNT(*) FROM app2pack WHERE app2pack.appId = ?",
                new String[] { app.getEntityId().toString() });
            cursor.moveToFirst(); // should have only one result
            if (!cursor.isAfterLast()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Deletes only the link row, leaving the app row in place; SQLite table names are
     * case-insensitive, so "app2Pack" names the app2pack table.
     */
    public void removeAppFromPack(AppEntity app, PackEntity pack) {
        _db.delete("app2Pack", "appId = ? AND packId = ?", new String[] { app.getEntityId().toString(), pack.getEntityId().toString() });
    }

    /**
     * Deletes the app row alone; no app2pack rows are deleted by this call.
     */
    public void removeApp(AppEntity app){
        removeEntity(app.getEntityId(), "app");
    }

    /**
     * Deletes the pack row alone; its app2pack links and apps are not deleted here.
     */
    public void removePack(PackEntity packEntity){
        removeEntity(packEntity.getEntityId(), "pack");
    }

    /**
     * entityType is passed straight through as the table name, so only real table names may be
     * given.
     */
    private void removeEntity(Integer entityId, String entityType){
        _db.delete(entityType, "entityId = ?", new String[]{ entityId.toString()});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "init storage");
        // author references company before company exists; SQLite accepts such a forward foreign
        // key declaration because it resolves it only when rows are checked.
        db.execSQL("CREATE TABLE author (" +
                "		entityId            INTEGER PRIMARY KEY AUTOINCREMENT," +
                "		id      VARCHAR(24) NOT NULL," +
                "		name            VARCHAR( 100 ) NOT NULL," +
                "		description        TINYTEXT," +
                "		data                TEXT," +
                "      companyId   INTEGER," +
                "      showProfile BIT," +
                "      FOREIGN KEY(companyId) REFERENCES company(entityId)" +
                "		);");
        db.execSQL("CREATE TABLE company (" +
                "		entityId            INTEGER PRIMARY KEY AUTOINCREMENT," +
                "		id       VARCHAR(24) NOT NULL," +
                "		name            VARCHAR( 100 ) NOT NULL," +
                "		description        TINYTEXT," +
                "		data                TEXT" +
                "		);");
        // id may be NULL here, unlike in author and company, so apps without a remote id can be
        // stored and found by storeId.
        db.execSQL("CREATE TABLE app (" +
                "		entityId		INTEGER PRIMARY KEY AUTOINCREMENT," +
                "		id 				VARCHAR(24)," +
                "		name    VARCHAR( 100 ) NOT NULL," +
                "		description        TINYTEXT," +
                "		storeId    VARCHAR( 256 ) NOT NULL," +
                "		addedOn        TIMESTAMP NOT NULL," +
                "		lastUpdatedOn    TIMESTAMP NOT NULL," +
                "		status               TINYINT NOT NULL," +
                "		appIconUrl    VARCHAR( 256 )," +
                "		publisher    VARCHAR( 256 )," +
                "		platform               TINYINT NOT NULL DEFAULT 1" +
                "		);");
        db.execSQL("CREATE TABLE pack (" +
                "		entityId				INTEGER PRIMARY KEY AUTOINCREMENT," +
                "		id   						VARCHAR(24)," +
                "		authorId				INTEGER NOT NULL," +
                "		packCode            VARCHAR( 24 )," +
                "		name            VARCHAR( 100 ) NOT NULL," +
                "		description        TINYTEXT NOT NULL," +
                "		publishedOn        DATE NOT NULL," +
                "		lastUpdatedOn    DATE NOT NULL," +
                "		downloadedOn    DATE NOT NULL," +
                "		status                 INTEGER NOT NULL," +
                "		data                TEXT," +
                "		FOREIGN KEY(authorId) REFERENCES author(entityId)" +
                "		);");
        // The composite primary key allows each pack and app pair only once.
        db.execSQL("CREATE TABLE app2pack (" +
            "		packId               INTEGER NOT NULL," +
                "		appId                INTEGER NOT NULL," +
                "		comment        TINYTEXT," +
                "		PRIMARY KEY (packId, appId)," +
                "		FOREIGN KEY(packId) REFERENCES pack(entityId)" +
                "		FOREIGN KEY(appId) REFERENCES app(entityId));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading database from version " +
            oldVersion + " to version " + newVersion);
        switch (oldVersion) {
            case SCHEMA_VERSION_1: {

                db.execSQL("ALTER TABLE app ADD COLUMN appIconUrl VARCHAR(256)");
                db.execSQL("ALTER TABLE app ADD COLUMN publisher VARCHAR(256)");
                // SQLite allows adding a NOT NULL column only with a default, and existing rows
                // receive platform 1.
                db.execSQL("ALTER TABLE app ADD COLUMN platform TINYINT NOT NULL DEFAULT 1");

                break;
            }
            // A database already at version 2 needs no changes.
            case SCHEMA_VERSION_2: {

                break;
            }
            default:
                break;
        }
    }

    /**
     * Column positions follow the pack table order: entityId, id, authorId, packCode, name,
     * description, publishedOn, lastUpdatedOn, downloadedOn, status, data; any mapping error is
     * logged and null is returned.
     */
    private static PackEntity packOf(Cursor cursor) {
        PackEntity result = null;
        try {
            result = new PackEntity(cursor.getInt(0), cursor.getString(1),
                cursor.getInt(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5),
                Convert.formatSqlDate(cursor.getString(6)),
                Convert.formatSqlDate(cursor.getString(7)),
                Convert.formatSqlDate(cursor.getString(8)),
                LocalPackStatus.get(cursor.getShort(9)),
                cursor.getString(10));
        } catch (Exception e) {
            Log.e(TAG, "could not get pack: " + e.getMessage());
        }
        return result;
    }

    /**
     * Positions follow the app table order: entityId, id, name, description, storeId, addedOn,
     * lastUpdatedOn, status, appIconUrl, publisher, platform; ALTER TABLE appends columns at the
     * end, so upgraded databases keep the same positions. Errors are not caught here.
     */
    private static AppEntity appOf(Cursor cursor) {
        return new AppEntity(
            cursor.getInt(0), cursor.getString(1),
            cursor.getString(2), cursor.getString(3),
            cursor.getString(4),
            Convert.formatSqlDate(cursor.getString(5)),
            Convert.formatSqlDate(cursor.getString(6)),
            LocalAppStatus.get(cursor.getShort(7)),
            cursor.getString(8), cursor.getString(9),
            AppPlatform.get(cursor.getInt(10))
        );
    }

    /**
     * Position order is entityId, id, name, description, data, companyId, showProfile. showProfile
     * is written from a boolean, which Android stores as 1 or 0, so only 1 reads back as true. A
     * NULL companyId reads back as null.
     */
    private static AuthorEntity authorOf(Cursor cursor) {
        // Stays null when the constructor or a cursor read throws, which callers check before use.
        AuthorEntity result = null;
        try {
            result = new AuthorEntity(cursor.getInt(0), cursor.getString(1),
                cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.isNull(5) ? null : cursor.getInt(5), cursor.getInt(6) == 1);
        } catch (Exception e) {
            Log.e(TAG, "Could not create authorEntity: " + e.getMessage());
        }
        return result;
    }

    /**
     * Positions follow the company table order: entityId, id, name, description, data; returns
     * null after logging when mapping fails.
     */
    private static CompanyEntity companyOf(Cursor cursor) {
        CompanyEntity result = null;
        try {
            result = new CompanyEntity(cursor.getInt(0), cursor.getString(1),
                cursor.getString(2), cursor.getString(3),
                cursor.getString(4));
        } catch (Exception e) {
            Log.e(TAG, "Could not create companyEntity: " + e.getMessage());
        }
        return result;
    }
}
