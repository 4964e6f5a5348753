/*
 * Places a unit on the map. Each unit keeps its unscaled position in OrignalPosition and derives
 * its drawn Position by multiplying that by the map scale. Position becomes screen coordinates by
 * adding a screen offset, and taps are tested against the unit's bitmap rectangle after being
 * shifted by the map offset. The owner index starts at -1 until a constructor sets it.
 */
package com.sollevia.main.sceptrum.logic.units;

import android.graphics.Point;
import android.graphics.Rect;

import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.GameObject;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class Unit extends GameObject {
	private Rect UnitRect;
	private int owner = -1;
	protected Draw draw = Draw.Builder().build();
	protected MapHandler mMapHandler;
	protected UnitHandler mUnitHandler;

	public Unit(int x, int y, int owner, MapHandler mMapHandler, UnitHandler mUnitHandler) {

		Position.x = x;
		Position.y = y;
		OrignalPosition = new Vector2(Position);
		FixPosition();
		this.owner = owner;
		this.mMapHandler = mMapHandler;
		this.mUnitHandler = mUnitHandler;

	}

	public Unit(Vector2 position, int owner, MapHandler mMapHandler, UnitHandler mUnitHandler) {

		// The caller's vector itself becomes Position, so the FixPosition call below rescales that
		// same object; OrignalPosition gets a copy taken before scaling.
		Position = position;
		OrignalPosition = new Vector2(Position);
		FixPosition();
		this.owner = owner;
		this.mMapHandler = mMapHandler;
		this.mUnitHandler = mUnitHandler;
	}

	protected boolean Click(int Width, int Height, int x, int y, int bmpWidth, int bmpHeight) {
		Rect rect = new Rect((int) (Position.x), (int) (Position.y), (int) (Position.x + bmpWidth),
				(int) (Position.y + bmpHeight));
		// The tap rectangle is moved from screen space to map space by subtracting the map offset.
		// For example, Position (200,100), a 50x50 bitmap and map offset (30,0) turn a tap at
		// x=240 into 210, which lies inside 200..250, so intersect returns true.
		Rect rectClick = new Rect(x - MapHandler.getMapCord().x, y - MapHandler.getMapCord().y,
				Width + x - MapHandler.getMapCord().x, Height + y - MapHandler.getMapCord().y);
		return rect.intersect(rectClick);

	}

	public int[] GetPositionOnTheScreen(int ScreenX, int ScreenY) {
		return GetPositionOnTheScreen(ScreenX, ScreenY, new Point());
	}

	public int[] GetPositionOnTheScreen(int ScreenX, int ScreenY, Point source) {
		int Cord[] = { (int) (Position.x + source.x) + ScreenX, (int) (Position.y + source.y) + ScreenY };
		return Cord;
	}

	public int getOwner() {
		return owner;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}

	/**
	 * Scaling always starts from OrignalPosition, so repeated calls after zooming never compound;
	 * a scale of 2 turns (10,5) into (20,10).
	 */
	public void FixPosition() {
		Position.x = (float) (OrignalPosition.x * MapHandler.getScale());
		Position.y = (float) (OrignalPosition.y * MapHandler.getScale());

	}

	@Override
	public String toString() {
		return "Unit [UnitRect=" + UnitRect + ", Owner=" + owner + ", draw=" + draw + ", toString()="
				+ super.toString() + "]";
	}

}
