/*
 * Editable label: key presses add or delete characters of the shown text, and a touch inside the
 * box toggles the soft keyboard.
 */
package com.sollevia.main.controls;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.FMath;

public class FTextbox extends FLabel {
	public FTextbox(int Width, int Height, int X, int Y) {
		super(Width, Height, X, Y);
		FontSize = 18;
	}

	public FTextbox(int Width, int Height, int X, int Y, String Text) {
		super(Width, Height, X, Y, Text);
		// Overrides the font size that the label constructor worked out from the text.
		FontSize = 18;
	}

	public void onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			if (text.length() == 0) {
				return;
			}

			text = text.substring(0, text.length() - 1);
		} else {
			// getUnicodeChar returns 0 for keys with no printable character, and those keys are
			// dropped.
			int c = event.getUnicodeChar();
			if (c != 0) {
				text += ((char) c);
			}
		}
	}

	public void onTouchEvent(MotionEvent event, InputMethodManager imm, View view) {
		// The touch's reported size is used as both the width and the height of the touch
		// rectangle tested against the box.
		if (FMath.Intersect((int) event.getSize(), (int) event.getSize(), (int) event.getX(),
				(int) event.getY(), (int) mSize.x, (int) mSize.y, (int) mPosition.x, (int) mPosition.y)) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
}
