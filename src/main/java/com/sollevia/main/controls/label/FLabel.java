/*
 * Draws a text box made of an optional plain or rounded background, the text anchored by its
 * alignment, and a small caption above the box. Setting text through the text constructors,
 * setText, setNewLineAfterNChar or a screen flip recomputes FontSize from the text with
 * setAutoFont, which replaces any size set earlier by setFontSize.
 */
package com.sollevia.main.controls.label;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sollevia.main.controls.Control;
import com.sollevia.main.engine.CoordinateSystem;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class FLabel extends Control {
	protected LabelMode labelMode;
	protected String text = "", label = "";
	protected boolean transparentBackground = false;

	protected String Font = "SERIF";
	protected int FontSize = 12;
	protected boolean BoldFont = false;
	/**
	 * Defaults to RIGHT, so text is anchored at the box's right edge unless this is changed.
	 */
	protected Paint.Align mAlign = Paint.Align.RIGHT;

	protected int mFontColor = Color.BLACK;
	protected int mBackgroundColor = Color.WHITE;
	protected boolean isLabelMultiLine;

	public FLabel(float Width, float Height, float X, float Y) {
		// Passes 0 as the bitmap id; draw is overridden to paint only shapes and text.
		super(new Vector2(X, Y), new Vector2(Width, Height), 0);
	}

	/**
	 * Wraps text by searching each window of n characters backwards for a space and inserting a
	 * newline after it, and offset pulls the next window back so it starts at the new line. With
	 * "aaa bbb ccc" and n of 5, this gives "aaa \nbbb \nccc". A window with no space gets no
	 * break.
	 */
	public void setNewLineAfterNChar(int n) {
		StringBuilder builder = new StringBuilder(text);
		int offset = 0;

		// The bound uses the original text length, so inserted newlines do not lengthen the loop.
		for (int i = n; i <= text.length(); i += n) {
			i -= offset;
			for (int j = Math.min(i, builder.length() - 1); j > i - n; j--) {
				if (builder.charAt(j) == ' ') {
					builder.insert(j + 1, '\n');
					offset = i - (j + 1);
					break;
				}
			}
		}

		text = builder.toString();
		FontSize = setAutoFont(text);
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setBackground(int backgroundColor) {
		mBackgroundColor = backgroundColor;
	}

	public int getFontColor() {
		return mFontColor;
	}

	public void setFontColor(int fontColor) {
		mFontColor = fontColor;
	}

	public boolean isBoldFont() {
		return BoldFont;
	}

	public void setBoldFont(boolean boldFont) {
		BoldFont = boldFont;
	}

	public int getFontSize() {
		return FontSize;
	}

	public void setFontSize(int fontSize) {
		FontSize = fontSize;
	}

	public boolean isTransparentBackground() {
		return transparentBackground;
	}

	public void setTransparentBackground(boolean transparentBackground) {
		this.transparentBackground = transparentBackground;
	}

	public FLabel withTransparentBackground(boolean transparentBackground) {
		this.transparentBackground = transparentBackground;
		return this;
	}

	public String GetLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getText() {
		return text;
	}

	public void setText(String Text) {
		text = Text;
		FontSize = setAutoFont(text);
	}

	public Paint.Align getAlign() {
		return mAlign;
	}

	public void setAlign(Paint.Align align) {
		mAlign = align;
	}

	public boolean getLabelMultiLine() {
		return isLabelMultiLine;
	}

	public void setLabelMultiLine(boolean isMultiline) {
		isLabelMultiLine = isMultiline;
	}

	public FLabel(float Width, float Height, float X, float Y, String Text) {
		this(Width, Height, X, Y);
		text = Text;
		FontSize = setAutoFont(text);
	}

	public FLabel(float Width, float Height, float X, float Y, String Text, LabelMode labelMode) {
		this(Width, Height, X, Y);
		text = Text;
		FontSize = setAutoFont(text);
		this.labelMode = labelMode;
	}

	@Override
	public void draw(final Canvas canvas) {
		Rect LabelRect = new Rect(boundingbox);
		if (transparentBackground == false) {
			// Only Rounded mode draws a rounded rectangle, while null and Normal draw a plain one.
			if (labelMode == null || labelMode != LabelMode.Rounded) {
				mDraw.DrawRect(canvas, mSize, mPosition, mBackgroundColor);
			} else {
				mDraw.DrawRoundedRect(canvas, mSize, mPosition, mBackgroundColor);
			}
		}

		if (text != null) {
			if (mAlign == Paint.Align.CENTER) {
				mDraw.DrawText(canvas, text, new Vector2(LabelRect.centerX(), LabelRect.centerY()), mAlign, Font,
						BoldFont, FontSize, true, mFontColor);
			} else if (mAlign == Paint.Align.LEFT) {
				mDraw.DrawText(canvas, text, new Vector2(LabelRect.left, LabelRect.centerY()), mAlign, Font,
						BoldFont, FontSize, true, mFontColor);
			} else {
				// Any other alignment, including the default RIGHT, anchors the text at the right
				// edge.
				mDraw.DrawText(canvas, text, new Vector2(LabelRect.right, LabelRect.centerY()), mAlign, Font,
						BoldFont, FontSize, true, mFontColor);
			}
		}

		if (label != null) {
			// The caption is drawn 5 units above the position, in black, at half the font size, in
			// percent coordinates.
			mDraw.DrawText(canvas, label, new Vector2(mPosition.x, mPosition.y - 5), CoordinateSystem.Percent,
					isLabelMultiLine, Paint.Align.LEFT, null, Font, false, FontSize / 2, 255, Color.BLACK);
		}
	}

	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();

		// Fits the font to the text again after the screen changes.
		FontSize = setAutoFont(text);
	}
}
