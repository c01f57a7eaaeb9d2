/*
 * Holds app-wide constants and two enums that map integer codes to device types and platforms.
 * Each enum fills a SparseArray from its own constants in a static block. That makes get(code) a
 * direct lookup rather than a scan, and it returns null for a code that has no constant.
 */
package com.zenvario.appack.mobile.android.helpers;

import android.util.SparseArray;

import java.util.EnumSet;

public final class AppPackConstants {

    public static final Integer APPK_PROTOCOL_VERSION = 1;
    public static final int IMAGE_WIDTH_IN_LIST = 48;
    public static final int IMAGE_WIDTH_IN_DETAIL = 512;
    public static final String APPK_LOGO_URL = "http://logo-host.example/logo.png";


    public enum DeviceType {
        PHONE(1),
        TABLET(2);

        private int _status;
        /**
         * The static block below runs after the enum constants are built and after this map is
         * created, which is what lets it read getCode() from every constant.
         */
        private final static SparseArray<DeviceType> _lookup = new SparseArray<DeviceType>();

        static {
            for(DeviceType status: EnumSet.allOf(DeviceType.class)) {
                _lookup.put(status.getCode(), status);
            }
        }

        private DeviceType(int status){
            _status = status;
        }

        public int getCode(){
            return _status;
        }

        public static DeviceType get(int code) {
            return _lookup.get(code);
        }
    }


    public enum DevicePlatform {
        ANDROID(1),
        I_OS(2);

        /**
         * Boxed code that is unboxed when used as a SparseArray key, so it must not be null.
         */
        private Integer _status;
        private final static SparseArray<DevicePlatform> _lookup = new SparseArray<DevicePlatform>();

        static {
            for(DevicePlatform status: EnumSet.allOf(DevicePlatform.class)) {
                _lookup.put(status.getCode(), status);
            }
        }

        private DevicePlatform(Integer status){
            _status = status;
        }

        public Integer getCode(){
            return _status;
        }

        public static DevicePlatform get(int code) {
            return _lookup.get(code);
        }
    }
}
