/*
 * Gives each video kind an integer code, which Video stores as text under its "type" key.
 */
package com.zenvario.appack.data.entity.support;

/**
 * The kind of a video stored in an entity's data.
 */
public enum VideoType {
	VIDEO(1);

	private int _code;
	private VideoType(int code) {
		_code = code;
	}

	public int getCode() {
		return _code;
	}
}
