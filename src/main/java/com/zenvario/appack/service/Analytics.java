/*
 * Sends user-interaction events to Google Analytics through one shared instance. initialize must
 * run before get, which returns null until then. The public track methods all go through the
 * private track, which asks buildAction for an action string such as "P_DEL". It sends nothing
 * when the target and action pair is not listed in _allowedTypes. Each event uses the pack code as
 * its category, the device id as its label and the current time in milliseconds as its value;
 * flush sends queued hits at once.
 */
package com.zenvario.appack.service;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.mobile.android.helpers.ClientIdGenerator;
import com.zenvario.appack.mobile.android.ui.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Analytics {
    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------
    private final static String TAG = Analytics.class.getSimpleName();

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    private final GoogleAnalytics _googleAnalytics;
    /**
     * Built from the global_google_tracker XML configuration when the instance is created.
     */
    private final Tracker _tracker;
    /**
     * Computed once per instance and sent as the label of every event.
     */
    private final String _deviceId;

    private static Analytics _analytics;

    // -------------------------------------------------------------------------
    // Singleton access
    // -------------------------------------------------------------------------
    public synchronized static void initialize(final Application app){
        // Calling this again replaces the earlier instance and creates a new tracker.
        _analytics = new Analytics(app);
    }
    
    public synchronized static Analytics get(){
        return _analytics;
    }

    // -------------------------------------------------------------------------
    // Private methods
    // -------------------------------------------------------------------------
    // Use singleton
    private Analytics(final Application app) {
        _googleAnalytics = GoogleAnalytics.getInstance(app);
        // Registers automatic screen reports for the app's activities, in addition to the events
        // sent by track.
        _googleAnalytics.enableAutoActivityReports(app);
        
        _tracker = _googleAnalytics.newTracker(R.xml.global_google_tracker);
        _deviceId = ClientIdGenerator.generateId(app);
    }

    // -------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------
    public void track(final TargetType target, final ActionType action, final PackEntity pack) {
        // A null pack sends nothing and logs nothing.
        if (pack != null) {
            this.track(target, action, pack.getPackCode());
        }
    }

    public void track(final TargetType target, final ActionType action, final String packCode) {
        // No extra data is passed, so the action string has no colon suffix.
        track(target, action, packCode, null);
    }

    private void track(final TargetType target, final ActionType action, final String packCode, final String data) {

        final String appkactionString = buildAction(target, action, data);

        // A null value means buildAction rejected the pair and has already logged the reason.
        if (appkactionString != null) {
            // Build the params
            final HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory(packCode);
            eventBuilder.setAction(appkactionString);
            eventBuilder.setLabel(_deviceId);
            // The value is the current epoch time in milliseconds, so an event sent one second
            // after another carries a value 1000 larger.
            eventBuilder.setValue(Calendar.getInstance().getTime().getTime());

            final Map<String, String> params = eventBuilder.build();

            _tracker.send(params);

            Log.i(TAG, String.format("Tracking %s %s", appkactionString, packCode));
        }
    }
    
    public void trackApp(final ActionType actionType, final PackEntity pack, final AppEntity app) {
        // Both pack and app must be non-null. The app's store id follows a colon; for example,
        // Download gives "X_DWL:" followed by the id.
        this.track(TargetType.App, actionType, pack.getPackCode(), app.getStoreId());
    }

    public void trackLink(final PackEntity pack, final PackUrl link) {
        // Link is the only action allowed for the Link target; the URL follows the colon, as in
        // "L_LNK:" followed by the URL.
        this.track(TargetType.Link, ActionType.Link, pack.getPackCode(), link.getUrl());
    }

    public void flush() {
        _googleAnalytics.dispatchLocalHits();
    }

    /**
     * Looks up the action set for the target. If the target has no entry or the action is not in
     * its set, it logs an error and returns null. Otherwise it joins the target's one-letter
     * identifier and the action's three-letter identifier with an underscore, adding ":" and data
     * when data is non-empty. For example, Pack with Details gives "P_DET", and App with Ignore
     * and "id" gives "X_IGN:id".
     */
    private String buildAction(final TargetType target, final ActionType action, final String data) {
        String appkactionString = null;

        if (_allowedTypes.containsKey(target)) {
            final HashSet<ActionType> actionSet = _allowedTypes.get(target);
            if (actionSet.contains(action)) {
                if (StringUtils.isNotEmpty(data)) {
                    appkactionString = String.format("%s_%s:%s", target.getIdentifier(), action.getIdentifier(), data);
                } else {
                    appkactionString = String.format("%s_%s", target.getIdentifier(), action.getIdentifier());
                }
            } else {
                Log.e(TAG, String.format("Invalid action type: %s %s", target.getIdentifier(), action.getIdentifier()));
            }
        } else {
            Log.e(TAG, String.format("Invalid target type: %s %s", target.getIdentifier(), action.getIdentifier()));
        }

        return appkactionString;
    }

    /**
     * Each target's character is the prefix of the action string that buildAction produces.
     */
    public enum TargetType {
        Company('C'),
        Author('A'),
        Pack('P'),
        QuickShare('Q'),
        App('X'),
        Link('L');

        private char _identifier;

        TargetType(char identifier) {
            _identifier = identifier;
        }

        public char getIdentifier() {
            return _identifier;
        }
    }

    /**
     * The three-letter code is the part of the action string after the underscore and before any
     * colon.
     */
    public enum ActionType {
        Facebook("FBO"),
        GooglePlus("GPL"),
        Linkedin("LIN"),
        Twitter("TWI"),
        Email("EMA"),
        Web("WEB"),
        Address("ADR"),
        Phone("PHN"),
        Description("DES"),
        ContactButton("CON"),
        ShareButton("SHR"),
        QuickShareButton("QKS"),
        PeopleButton("PEO"),
        AppsButton("APP"),
        LinksButton("PAC"),
        VideoButton("VDO"),
        DeleteButton("DEL"),
        IgnoreButton("IGN"),
        Video("VID"),
        Details("DET"),
        Send("SEN"),
        Ignore("IGN"),
        Unignore("UIG"),
        Download("DWL"),
        Link("LNK");

        private String _identifier;

        ActionType(String identifier) {
            _identifier = identifier;
        }

        public String getIdentifier() {
            return _identifier;
        }
    }

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    private static final HashMap<TargetType, HashSet<ActionType>> _allowedTypes = new HashMap<TargetType, HashSet<ActionType>>();

    static {
        // People
        ActionType[] actionTypes = new ActionType[]{
                ActionType.ContactButton, ActionType.Facebook, ActionType.GooglePlus,
                ActionType.Linkedin, ActionType.Twitter, ActionType.Email,
                ActionType.Web, ActionType.Address, ActionType.Phone,
                ActionType.Description};

        // Author and Company get separate sets holding the same ten actions, so a later change to
        // one leaves the other unchanged.
        _allowedTypes.put(TargetType.Author, new HashSet<Analytics.ActionType>(Arrays.asList(actionTypes)));
        _allowedTypes.put(TargetType.Company, new HashSet<Analytics.ActionType>(Arrays.asList(actionTypes)));

        // Pack
        actionTypes = new ActionType[]{
                ActionType.ShareButton, ActionType.QuickShareButton, ActionType.Description,
                ActionType.PeopleButton, ActionType.AppsButton, ActionType.LinksButton,
                ActionType.Video, ActionType.VideoButton, ActionType.DeleteButton,
                ActionType.IgnoreButton, ActionType.Details
        };

        _allowedTypes.put(TargetType.Pack, new HashSet<Analytics.ActionType>(Arrays.asList(actionTypes)));

        // QuickShare
        actionTypes = new ActionType[]{ActionType.Send};
        _allowedTypes.put(TargetType.QuickShare, new HashSet<Analytics.ActionType>(Arrays.asList(actionTypes)));

        // Apps
        actionTypes = new ActionType[]{ActionType.Ignore, ActionType.Unignore, ActionType.Download};
        _allowedTypes.put(TargetType.App, new HashSet<Analytics.ActionType>(Arrays.asList(actionTypes)));

        // Links
        actionTypes = new ActionType[]{ActionType.Link};
        _allowedTypes.put(TargetType.Link, new HashSet<Analytics.ActionType>(Arrays.asList(actionTypes)));
    }
}
