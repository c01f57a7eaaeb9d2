/*
 * Maps the three ratings to the int codes 0, 1 and 2 through a lookup table filled once when the
 * enum loads; get returns null for any other code, and toggle cycles NEUTRAL, POSITIVE, NEGATIVE
 * and back to NEUTRAL.
 */
package com.zenvario.appack.mobile.android.ui.support;

import java.util.HashMap;

public enum Rating {
	NEUTRAL (0),
	POSITIVE (1),
	NEGATIVE (2);
	
	private static final HashMap<Integer, Rating> _map;
	
	private int _rating;
	
	public int getCode() {
		return _rating;
	}
	
	static {
		_map = new HashMap<Integer, Rating>();
		for (Rating r : Rating.values())
			_map.put(r.getCode(), r);
	}
	
	private Rating(int rating) {
		_rating = rating;
	}
	
	public static Rating get(int rating) {
		return _map.get(rating);
	}

	public Rating toggle() {
		Rating nextRate = NEUTRAL;
		switch (this) {
		case NEUTRAL:
			nextRate = POSITIVE;
			break;
		case POSITIVE:
			nextRate = NEGATIVE;
			break;
		}
		return nextRate;
	}
}
