package com.sollevia.main.sceptrum;

import android.os.Bundle;

/**
 * The launcher activity: the free build, with ads.
 */
public class SceptrumFree extends Sceptrum {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Goes through Sceptrum's two-argument onCreate with the flag set to true.
		onCreate(savedInstanceState, true);
	}
}
