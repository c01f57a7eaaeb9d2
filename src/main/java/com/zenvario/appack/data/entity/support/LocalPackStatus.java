/*
 * Maps each pack's device-side status to its integer code and back, using a SparseArray lookup
 * filled once from every constant when the class loads.
 */
package com.zenvario.appack.data.entity.support;

import android.util.SparseArray;

import java.util.EnumSet;

/**
 * A pack's place on the device. NORMAL is 0 so that a pack the server sends without a status is a
 * normal one; the codes follow the tabs of the packs list.
 */
public enum LocalPackStatus {
	NORMAL(0),
	IGNORED(1),
	MY(2);

	private int _code;
	private final static SparseArray<LocalPackStatus> _lookup = new SparseArray<LocalPackStatus>();

	static {
		for (LocalPackStatus status : EnumSet.allOf(LocalPackStatus.class)) {
			_lookup.put(status.getCode(), status);
		}
	}

	private LocalPackStatus(int code) {
		_code = code;
	}

	public int getCode() {
		return _code;
	}

	/**
	 * Returns null for an unknown code, for example 3, so callers must handle a missing status.
	 */
	public static LocalPackStatus get(int code) {
		return _lookup.get(code);
	}
}
