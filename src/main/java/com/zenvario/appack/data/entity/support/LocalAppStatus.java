/*
 * Maps each device-side app state to its integer code and back, through a SparseArray that the
 * static block fills once from all constants.
 */
package com.zenvario.appack.data.entity.support;

import android.util.SparseArray;

import java.util.EnumSet;

/**
 * An app's state on the device. The non-negative codes index the counters of a pack's apps, and
 * UNDEFINED is negative so that counting skips it.
 */
public enum LocalAppStatus {
	INSTALLABLE(0),
	INSTALLED(1),
	IGNORED(2),
	UNINSTALLED(3),
	UNDEFINED(-1);

	private int _code;
	private final static SparseArray<LocalAppStatus> _lookup = new SparseArray<LocalAppStatus>();

	static {
		for (LocalAppStatus status : EnumSet.allOf(LocalAppStatus.class)) {
			_lookup.put(status.getCode(), status);
		}
	}

	private LocalAppStatus(int code) {
		_code = code;
	}

	public int getCode() {
		return _code;
	}

	/**
	 * Gives null for a code that no constant has, such as 4; -1 gives UNDEFINED.
	 */
	public static LocalAppStatus get(int code) {
		return _lookup.get(code);
	}
}
