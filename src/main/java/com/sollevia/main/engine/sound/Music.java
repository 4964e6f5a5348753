/*
 * Pairs a sound resource id with tags that BackgroundMusic matches on.
 */
package com.sollevia.main.engine.sound;

import java.util.ArrayList;

public class Music {

	public final int FileId;
	public final ArrayList<String> Tags=new ArrayList<String>();

	public Music(int Id) {
		FileId = Id;
	}

}
