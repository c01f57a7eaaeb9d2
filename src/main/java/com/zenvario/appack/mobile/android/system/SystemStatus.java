/*
 * Static helpers about device state and links: network check, URL validation and prefixing, pack
 * code extraction and collection of account names. Each method stands alone and shares no state
 * besides the log tag.
 */
package com.zenvario.appack.mobile.android.system;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemStatus {

    private final static String TAG = SystemStatus.class.getSimpleName();
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnected();
        } else {
            return false;
        }
    }

    public static boolean isUrlValid(String urlToCheck){
        boolean isValid = false;

        try {
            Log.v(TAG, "validate url: " + urlToCheck);
            // Needs http or https, a host of at least two dot-separated labels in lowercase
            // letters, digits or hyphens, and optionally a rest starting with / or ?; an uppercase
            // host fails, and a null input throws inside the try and returns false.
            String  pattern = "^(https?)://[a-z0-9-]+([.][a-z0-9-]+)+([/?].+)?$";
            Pattern patt = Pattern.compile(pattern);
            Matcher matcher = patt.matcher(urlToCheck);
            isValid = matcher.matches();
        }
        catch(Exception ex){
            Log.e(TAG, ex.toString());
        }

        return isValid;
    }

    public static String addPrefixToUrlIfNeeded(String urlToCheck){
        try {
            // An empty string is returned unchanged; a null input throws, is caught and becomes an
            // empty string.
            if (urlToCheck.length() > 0)
                if (!urlToCheck.startsWith("http://") && !urlToCheck.startsWith("https://")) {
                    Log.v(TAG, "protocol is not provided, add http://");
                    urlToCheck = "http://" + urlToCheck;
                }
            Log.v(TAG, "addPrefixToUrlIfNeeded, return: "+urlToCheck);
        }
        catch(Exception ex){
            Log.w(TAG, ex.toString());
            urlToCheck ="";
        }
        return urlToCheck;
    }

    public static String extractValidPackId(String url){
        Log.d(TAG, "url to parse:" + url);
        String packUrlRegexp = "(https?://((www\\.)*)packlinks\\.example/*)";
        Pattern pattern = Pattern.compile(packUrlRegexp);
        Matcher matcher = pattern.matcher(url);
        // find is unanchored, so the pack host may appear anywhere in the string.
        boolean matchFound = matcher.find();
        if(matchFound){
            String[] tokens = url.split("/");
            if(tokens!=null && tokens.length > 3){
                String s = tokens[3];
                Log.d(TAG, "extracted packCode:" + s);
                if(s.matches("[A-Za-z0-9]+")){
                   return s;
                }
            }
        }
        return null;
    }


    public static List<String> getEmailsAssociatedWithAccounts(Activity parent){
        // A HashSet drops duplicate account names, so the returned list has each name once in no
        // set order; on an exception the names collected so far are returned.
        Set<String> emails = new HashSet<String>();

        try {
            AccountManager am = AccountManager.get(parent);

            Account[] accounts = am.getAccounts();
            for (Account ac : accounts) {
                String emailToCollect = ac.name;
                Log.v(TAG, "collect email: " + emailToCollect);
                emails.add(emailToCollect);
            }
        }
        catch(Exception ex) {
            Log.e(TAG, ex.toString());
            ex.printStackTrace();
        }

        Log.d(TAG, "collected emails:" + emails);

        return new ArrayList<String>(emails);

    }

}
