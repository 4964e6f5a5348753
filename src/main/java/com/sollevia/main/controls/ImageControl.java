/*
 * Control that shows a bitmap resource and is made visible as soon as it is constructed.
 */
package com.sollevia.main.controls;

import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class ImageControl extends Control {

	public ImageControl(Vector2 Position, Vector2 Size, int bmpID) {
		super(Position, Size, bmpID);
		setVisible(true);
	}

}
