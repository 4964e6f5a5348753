/*
 * Pairs each coordinate mode with an int code. The static block fills a SparseArray once when the
 * class loads, so get maps 0, 1 or 2 back to its constant and returns null otherwise.
 */
package com.sollevia.main.engine;

import android.util.SparseArray;

import java.util.EnumSet;

public enum CoordinateSystem
{
	Absolute(0),
	Percent(1),
	Map(2),;

	private int code;

	private CoordinateSystem(int c)
	{
		code = c;
	}

	public int getCode()
	{
		return code;
	}



	private static final SparseArray<CoordinateSystem> lookup = new SparseArray<>();

	static
	{
		for (CoordinateSystem s : EnumSet.allOf(CoordinateSystem.class))
			lookup.put(s.getCode(), s);
	}

	public static CoordinateSystem get(int code)
	{
		return lookup.get(code);
	}
}
