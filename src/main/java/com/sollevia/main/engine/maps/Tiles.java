/*
 * Lists the map tile kinds, each with an integer code: Nothing is -1 and the others run from 0 to
 * 20 in declaration order, one less than their ordinal. A static table built once maps codes back
 * to constants, so get returns null for a code that no constant has.
 */
package com.sollevia.main.engine.maps;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Tiles {
	Nothing(-1), Forest(0), Grass(1), GrassSandBottom(2), GrassSandLeft(3), GrassSandRight(
			4), GrassSandTop(5), Mounten(6), Sand(7), Snow(8), Water(9), GrassSandTopLeft(
			10), GrassSandAll(11), GrassSandBottomLeft(12), GrassSandBottomRightLeft(
			13), GrassSandBottomRightTop(14), GrassSandBottomTopLeft(15), GrassSandRightLeft(
			16), GrassSandRightTop(17), GrassSandRightTopLeft(18), GrassSandBottomRight(
			19), GrassSandBottomTop(20);

	private int code;

	private Tiles(int c) {
		code = c;
	}

	 public int getCode() { return code; }
	
	private static final Map<Integer, Tiles> lookup = new HashMap<Integer, Tiles>();

	static {
		for (Tiles s : EnumSet.allOf(Tiles.class))
			lookup.put(s.getCode(), s);
	}

	
	public static Tiles get(int code) {
		return lookup.get(code);
	}

}
