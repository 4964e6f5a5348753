/*
 * Draws an arrow bitmap either at a percent position on screen or pinned to a map point that
 * follows the map as it scrolls. In map mode the anchor is kept apart from the drawn position,
 * because draw overwrites mPosition with a fresh screen position on each frame.
 */
package com.sollevia.main.controls;

import android.graphics.Canvas;

import com.sollevia.dragonclawengine.R;
import com.sollevia.main.engine.CoordinateSystem;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class Arrow extends Control {

	public CoordinateSystem getMode() {
		return mode;
	}

	public void setMode(CoordinateSystem mode) {
		// Only Map and Percent have a drawing branch in draw, so Absolute is refused here.
		if(mode == CoordinateSystem.Absolute)
			throw new RuntimeException("Absolute coordinateSystem not allowed in arrow.");
		
		this.mode = mode;
	}

	private CoordinateSystem mode;
	private Vector2 orignalPosition;
	
	public Arrow(Vector2 Position,Vector2 Size, CoordinateSystem coordinateSystem){
		super(Position, Size, R.drawable.arrow);
		this.mode = coordinateSystem;
		// Copied, so later changes to the caller's vector do not move the map anchor.
		this.orignalPosition = new Vector2(Position);
	}
	
	
	@Override
	public void setPosition(Vector2 Position) {
		super.setPosition(Position);
		this.orignalPosition = Position;
	}


	@Override
	public void draw(Canvas canvas) {
		if(isVisible()){
			if(mode == CoordinateSystem.Map){
				// Recomputed on each draw from the current map coordinate, so the arrow stays on
				// the same map point while the map moves.
				mPosition = FMath.GetPositionOnTheScreen( MapHandler.getMapCord().x, MapHandler.getMapCord().y, orignalPosition.x, orignalPosition.y );
				mDraw.DrawAbsoluteObject(canvas, bmp.getBitmap(), mPosition, mSize);
			}
			else if(mode == CoordinateSystem.Percent)
				mDraw.DrawProcentObject(canvas,bmp.getBitmap(),mPosition,mSize);
		}
	}

}
