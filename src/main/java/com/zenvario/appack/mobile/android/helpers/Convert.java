/*
 * Collects shared conversions: date formatting and parsing in several layouts, mapping between
 * stored app entities and installed-app rows, hex and keyword helpers, and two preconfigured Gson
 * instances. The date formatters are static and shared. initialize(Context) must run before
 * formatShortDate receives a date, because the short format comes from the device's locale
 * settings. Both Gson instances handle dates through the UtcDates adapter and entities through the
 * GenericEntity serializer pair; they differ only in whether fields need an Expose annotation.
 */
package com.zenvario.appack.mobile.android.helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.GenericEntity;
import com.zenvario.appack.data.entity.GenericEntityJsonDeserializer;
import com.zenvario.appack.data.entity.GenericEntityJsonSerializer;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.mobile.android.system.InstalledAppEnumerator;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public final class Convert {

    public static DateFormat _shortDateFormat;
    /**
     * With no zone set, this formatter and _iso8601DateFormat use the device's default time zone;
     * only the two UTC formatters get their zone in the static block.
     */
    public static final DateFormat _sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final DateFormat _iso8601DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateFormat _iso8601DateFormatUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateFormat _jsonDateFormatUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private static final Gson _gson;
    private static final Gson _gsonWithAnnotations;

    static {
        _iso8601DateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        _jsonDateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        final UtcDates utcDates = new UtcDates();

        _gson = new GsonBuilder().registerTypeAdapter(Date.class, utcDates)
                .registerTypeAdapter(GenericEntity.class, new GenericEntityJsonSerializer())
                .registerTypeAdapter(GenericEntity.class, new GenericEntityJsonDeserializer()).create();

        _gsonWithAnnotations = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(GenericEntity.class, new GenericEntityJsonSerializer())
                .registerTypeAdapter(GenericEntity.class, new GenericEntityJsonDeserializer())
                .registerTypeAdapter(Date.class, utcDates)
                .create();
    }

    /** The 'Z' that dates carry in JSON marks them as UTC, whatever the device's time zone. */
    private static final class UtcDates implements JsonSerializer<Date>, JsonDeserializer<Date> {
        /**
         * One UtcDates instance is shared by both Gson objects, so synchronizing serialize and
         * deserialize on it keeps the single _jsonDateFormatUTC from running on two threads at
         * once.
         */
        public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(_jsonDateFormatUTC.format(date));
        }

        public synchronized Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            try {
                return _jsonDateFormatUTC.parse(json.getAsString());
            } catch (ParseException parseEx) {
                // Text without milliseconds or the trailing Z fails to parse and reaches Gson's
                // caller as a JsonParseException.
                throw new JsonParseException(parseEx);
            }
        }
    }

    public static void initialize(Context context) {
        _shortDateFormat = android.text.format.DateFormat.getDateFormat(context);
    }

    /**
     * Null becomes an empty string for display; a non-null date passed before initialize throws,
     * because _shortDateFormat is still null.
     */
    public static String formatShortDate(Date date) {
        return date != null ? _shortDateFormat.format(date) : "";
    }

    public static String formatSqlDate(Date date) {
        return date != null ? _sqlDateFormat.format(date) : null;
    }

    /**
     * Returns null both for null input and for text that does not fit the SQL layout.
     */
    public static Date formatSqlDate(String date) {
        Date result = null;
        if(date != null) {
            try {
                result = _sqlDateFormat.parse(date);
            } catch(ParseException parseEx) {
                //ignore, and return null;
            }
        }
        return result;
    }

    /**
     * rebaseToUTC picks the formatter whose zone is UTC; false uses the device zone, so the same
     * Date can print different wall-clock times.
     */
    public static String formatIso8601(Date date, boolean rebaseToUTC) {
        return rebaseToUTC ? _iso8601DateFormatUTC.format(date) : _iso8601DateFormat.format(date);
    }

    /**
     * Unparseable text gives null. Unlike formatSqlDate there is no null check, and
     * DateFormat.parse throws on a null string.
     */
    public static Date formatIso8601(String date, boolean rebaseToUTC) {
        Date result = null;
        try {
            result = rebaseToUTC ? _iso8601DateFormatUTC.parse(date) : _iso8601DateFormat.parse(date);
        } catch(ParseException parseEx) {
            //ignore, and return null;
        }
        return result;
    }

    public static AppEntity toApp(InstalledApp app, LocalAppStatus status) {
        return new AppEntity(null, null, app.getName(), app.getDescription(), app.getStoreId(), status, app.getAppIconUrl(), app.getPublisher(), app.getPlatform());
    }

    /**
     * The entity id is unboxed to int, so it must be set.
     */
    public static InstalledApp toInstalledApp(AppEntity app, boolean selected) {
        return new InstalledApp(app.getEntityId().intValue(), app.getName(), app.getDescription(), app.getStoreId(), app.getPublisher(), app.getPlatform(), app.getAppIconUrl(), selected);
    }

    public static List<AppEntity> toApps(List<InstalledApp> apps){
        List<AppEntity> appk = new ArrayList<AppEntity>(apps.size());
        for(InstalledApp app : apps) {
            // Each row's status is checked live with InstalledAppEnumerator: INSTALLED when its
            // store id is on the device, otherwise INSTALLABLE.
            appk.add(toApp(app, InstalledAppEnumerator.getInstance().isInstalled(app.getStoreId()) ? LocalAppStatus.INSTALLED : LocalAppStatus.INSTALLABLE));
        }
        return appk;
    }

    public static List<InstalledApp> toInstalledApps(List<AppEntity> apps, boolean selected){
        List<InstalledApp> appk = new ArrayList<InstalledApp>(apps.size());
        for(AppEntity app : apps) {
            appk.add(toInstalledApp(app, selected));
        }
        return appk;
    }

    /**
     * Each byte is masked to 0-255 and written as two lowercase hex digits, e.g. {0x0A,
     * (byte)0xFF} gives "0aff"; an empty array gives "".
     */
    public static String bytesToHexString(byte[] bytes){
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < bytes.length; i++){
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if(hex.length() == 1){
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Returns null for null or empty input, for input that splits into nothing, or when any
     * keyword is shorter than minKeywordLen. For example, "ab  cde" collapses to "ab cde" and
     * gives ["ab","cde"] with minimum 2, but null with minimum 3.
     */
    public static String[] extractKeywordsFromString(CharSequence searchString, int minKeywordLen) {
        String[] keywords = null;
        if (!StringUtils.isEmpty(searchString)) {
            String search=searchString.toString();
            // Repeated replacing is needed because one pass turns three spaces into two.
            while(search.indexOf("  ")!=-1){
                search = search.replace("  "," ");
            }
            keywords = search.split(" ");
            // A string of only spaces collapses to " ", which split returns as an empty array. A
            // leading space gives an empty first keyword, which fails any minimum above zero.
            if (keywords.length != 0) {
                for(String keyword:keywords){
                    if(keyword.length()<minKeywordLen){
                        keywords=null;
                        break;
                    }
                }
            }else{
                keywords=null;
            }
        }
        return keywords;
    }

    public static String makePackUrl(String packCode) {
        // The code is upper-cased, matching the form Validator returns from custom URLs; a null
        // code appends nothing.
        return "http://pack-link.example/" + (packCode != null ? packCode.toUpperCase() : "");
    }

    public static Gson getGson() {
        return _gson;
    }

    public static Gson getGsonWithAnnotations() {
        return _gsonWithAnnotations;
    }
}
