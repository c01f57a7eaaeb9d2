/*
 * Derives a stable device identifier by hashing the telephony device id, the SIM serial and
 * ANDROID_ID into a UUID, so the same inputs always yield the same string.
 */
package com.zenvario.appack.mobile.android.helpers;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class ClientIdGenerator {
    private static final String TAG = ClientIdGenerator.class.getSimpleName();

    public static synchronized String generateId(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        // Prefixing "" turns a null result into the text "null", so a missing value still hashes
        // instead of failing.
        tmDevice = "" + telManager.getDeviceId();
        tmSerial = "" + telManager.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The SIM hash is masked to its low 32 bits so that a negative hash does not sign-extend
        // over the device hash placed in the high 32 bits.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        String deviceId = deviceUuid.toString();
        Log.d(TAG, "generated device id: " + deviceId);
        return deviceId;
    }
}
