/*
 * Base for a panel that draws a background and, after enableScroll is called, a list of scrolling
 * controls kept within its height. A touch move past a threshold shifts those controls in fixed
 * 20-unit steps between zero and a negative limit. A second set of static controls stays in place
 * and hides any scrolling control it overlaps. Nothing is drawn until visible holds true.
 */
package com.sollevia.main.controls;

import android.graphics.Canvas;

import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.DrawSenetiveObject;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public abstract class Plane {
	protected int x, y, width, height;
	protected BitmapWrapper bmpBackground;

	//Static Controls to be scrolled
	private Control[] mControls;
	//Static Controls not to Scroll
	private Control[] mFinalControls;
	/**
	 * The step size of each scroll; ScrolledInY holds the total offset, which is zero at the top
	 * and negative once scrolled down.
	 */
	private float ScrollsInY = 20;
	private float ScrolledInY = 0;
	protected float mScrollLimit = Integer.MAX_VALUE;
	protected boolean mScrollingEnabled = false;
	protected DrawSenetiveObject<Boolean> visible = new DrawSenetiveObject<Boolean>(false);
	protected Vector2 mOldMovePosition = new Vector2(-1, -1);
	protected int scrollThreshold = 15;
	protected Draw draw;

	public Plane(int Width, int Height) {
		width = Width;
		height = Height;
		x = 0;
		y = 0;

		draw = Draw.Builder().build();
	}

	public void enableScroll(float ScrollLimit, Control[] controls, Control... staticControls) {
		mControls = controls;
		// The limit is stored negated so it can be compared with ScrolledInY; a limit of 100
		// allows five 20-unit steps, down to -100.
		mScrollLimit = -ScrollLimit;
		mScrollingEnabled = true;
		mFinalControls = staticControls;
	}

	protected void draw(final Canvas canvas) {
		if (visible.GetValue()) {
			draw.DrawImageRect(canvas, bmpBackground, FMath.AbsoulteToPromille(new Vector2(x, y)),
					FMath.AbsoulteToPromille(new Vector2(width, height)));

			if (mControls != null) {
				// The checks use strict comparisons, so a control whose top or bottom touches the
				// panel's edge is not drawn.
				for (int i = 0; i < mControls.length; i++) {
					//Only draw controls lying fully inside the panel vertically
					if (mControls[i] != null && mControls[i].getPosition().y > y
							&& mControls[i].getPosition().y + mControls[i].getSize().y < y + height) {
						//Skip controls covered by a non-scrolling control
						boolean skipDraw = false;
						for (int k = 0; k < mFinalControls.length; k++) {
							if (FMath.Intersect(mControls[i].getSize().x, mControls[i].getSize().y,
									mControls[i].getPosition().x, mControls[i].getPosition().y,
									mFinalControls[k].getSize().x, mFinalControls[k].getSize().y,
									mFinalControls[k].getPosition().x, mFinalControls[k].getPosition().y)) {
								skipDraw = true;
							}
						}

						if (!skipDraw) {
							mControls[i].draw(canvas);
						}
					}
				}
			}
		}
	}

	public void moveTouchPanel(Vector2 position, Vector2 size) {
		if (mScrollingEnabled == false) {
			return;
		}

		// The (-1,-1) value means there is no previous position, so the first move only records
		// the position.
		if (mOldMovePosition.x == -1 && mOldMovePosition.y == -1) {
			mOldMovePosition = position;
			return;
		}

		//Ignore movements smaller than the threshold
		if (FMath.isBetween(-scrollThreshold, scrollThreshold, mOldMovePosition.y - position.y)) {
			// Returning here leaves the old position unchanged, so small moves add up until their
			// distance from it goes past the threshold.
			return;
		}

		//Move up?
		if (mOldMovePosition.y < position.y && ScrolledInY < 0) {
			// A finger moving down shifts the controls down, which is allowed only while the panel
			// is scrolled below the top.
			for (int i = 0; i < mControls.length; i++) {
				if (mControls[i] != null) {
					mControls[i].setY(mControls[i].getPosition().y + ScrollsInY);
				}
			}

			ScrolledInY += ScrollsInY;
		//Move down?
		} else if (mOldMovePosition.y > position.y && ScrolledInY > mScrollLimit) {
			for (int i = 0; i < mControls.length; i++) {
				if (mControls[i] != null) {
					mControls[i].setY(mControls[i].getPosition().y - ScrollsInY);
				}
			}

			ScrolledInY -= ScrollsInY;
		}

		mOldMovePosition = position;
	}

	public void onScreenFlipped() {
		if (mControls != null) {
			for (Control control : mControls) {
				if (control != null) {
					control.onScreenFlipped();
				}
			}
		}

		if (mFinalControls != null) {
			for (Control control : mFinalControls) {
				if (control != null) {
					control.onScreenFlipped();
				}
			}
		}
	}
}
