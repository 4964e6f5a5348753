/*
 * Stores a click rectangle for each clickable and, on a click, calls onClick on the clickable with
 * the highest layer whose rectangle is hit.
 */
package com.sollevia.main.controls.events.click;

import android.graphics.Rect;

import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ClickHandler {
	Map<Clickable, Rect> listeners = new HashMap<Clickable, Rect>();

	/**
	 * Add a clickable together with its click area
	 * @param clickable
	 * @param clickSquare
	 */
	public void addListener(Clickable clickable, Rect clickSquare) {
		// The map is keyed by the clickable, so adding the same clickable again replaces its
		// rectangle.
		listeners.put(clickable, clickSquare);
	}

	/**
	 * Click at position using size
	 * @param pos
	 * @param size
	 */
	public void click(Vector2 pos, Vector2 size) {
		Set<Clickable> keys = listeners.keySet();
		int highestIndex = -1;
		Clickable highestClickable = null;

		for (Clickable clickable : keys) {
			Rect square = listeners.get(clickable);

			if (FMath.Intersects(square.width(), square.height(), square.top, square.left, pos.x, pos.y)) {
				// The comparison is strict and starts from -1, so layers below zero are never
				// clicked, and among equal layers the first hit in HashMap order wins, which is
				// unspecified.
				if (clickable.getLayer() > highestIndex) {
					highestClickable = clickable;
					highestIndex = clickable.getLayer();
				}
			}
		}

		if (highestIndex != -1) {
			highestClickable.onClick();
		}
	}

}
