package com.zenvario.appack.mobile.android.helpers;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    private final static Pattern _regexPackCode = Pattern.compile("^[a-zA-Z0-9]{1,}$");

    /* custom url for the Appack scheme, e.g.  appkme://pack/e95l4a/ */
    private final static Pattern _regexAppkSchemaPackCode = Pattern.compile("appkme://pack/([0-9a-zA-Z]{1,})");

    /**
     * Accepts one or more ASCII letters or digits, so "" is rejected; a null code makes matcher
     * throw.
     */
    public static final boolean validatePackCode(String packCode) {
        return _regexPackCode.matcher(packCode).matches();
    }

    public static String extractPackCodeFromCustomUrl(Uri uri) {
        String packCode = null;
        if(uri != null
                && "appkme".equalsIgnoreCase(uri.getScheme())
                && "pack".equalsIgnoreCase(uri.getHost())) {
            Matcher matcher = _regexAppkSchemaPackCode.matcher(uri.toString());
            if(matcher.find()) {
                packCode = matcher.group(1);
                if(packCode != null) {
                    packCode = packCode.toUpperCase();
                }
            }
        }
        return packCode;
    }
}
