/*
 * Hashes the given keys with SHA-1 into a 40-character lowercase hex string via
 * Convert.bytesToHexString, or returns null if SHA-1 is unavailable.
 */
package com.zenvario.appack.mobile.android.helpers;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto {

    public static String generateLoginHash(String... keys){
        String hash = null;
        StringBuilder key = new StringBuilder();
        // Keys are joined with no separator, so ("ab","c") and ("a","bc") hash the same; a null
        // key is appended as the text "null".
        for(String k : keys) {
            key.append(k);
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset.
            digest.update(key.toString().getBytes());
            hash = Convert.bytesToHexString(digest.digest());
        } catch(NoSuchAlgorithmException ex) {
            Log.e(Crypto.class.getName(), "Algorithm not found", ex);
        }

        return hash;
    }
}
