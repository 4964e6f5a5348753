/*
 * Maps unit kinds to integer codes, 0 for army and 1 for city. A static table built once lets get
 * turn a code back into its constant, returning null for unknown codes.
 */
package com.sollevia.main.sceptrum.logic.units;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UnitType {

	Army(0), City(1);

	private static final Map<Integer, UnitType> lookup = new HashMap<Integer, UnitType>();

	static {
		for (UnitType s : EnumSet.allOf(UnitType.class))
			lookup.put(s.getCode(), s);
	}

	private int code;

	private UnitType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static UnitType get(int code) {
		return lookup.get(code);
	}
}
