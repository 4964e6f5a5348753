/*
 * Answer states of a yes/no dialog, each with an integer code. get maps a code back to its
 * constant through a table built once when the enum loads, and returns null for any code other
 * than 0, 1 or 2.
 */
package com.sollevia.main.controls;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DialogBoxResult {
	Yes(0),
	No(1),
	NoAnswerYet(2);
	
	private int code;
	DialogBoxResult(int code)
	{
		this.code = code;
	}
	public int getCode()
	{
		return code;
	}
	
	private final static Map<Integer, DialogBoxResult> lookup
	= new HashMap<Integer, DialogBoxResult>();
	
	static {
		for (DialogBoxResult s : EnumSet.allOf(DialogBoxResult.class))
			lookup.put(s.getCode(), s);
	}
	public static DialogBoxResult get(int code) { 
		return lookup.get(code); 
	}
}
