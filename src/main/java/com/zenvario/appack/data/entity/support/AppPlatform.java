/*
 * Maps each app platform to its integer code and back; the static block fills a SparseArray from
 * every constant once, so get gives null for any code that no constant has.
 */
package com.zenvario.appack.data.entity.support;

import android.util.SparseArray;

import java.util.EnumSet;

/**
 * The platform of an app. ALL is only sent when searching the store for apps.
 */
public enum AppPlatform {
	ANDROID(1),
	IOS(2),
	ALL(3);

	private int _code;
	private final static SparseArray<AppPlatform> _lookup = new SparseArray<AppPlatform>();

	static {
		for (AppPlatform status : EnumSet.allOf(AppPlatform.class)) {
			_lookup.put(status.getCode(), status);
		}
	}

	private AppPlatform(int code) {
		_code = code;
	}

	public int getCode() {
		return _code;
	}

	public static AppPlatform get(int code) {
		return _lookup.get(code);
	}
}
