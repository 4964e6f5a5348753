/*
 * Base for on-screen controls: it holds a position, a size, an optional bitmap and a bounding
 * rectangle derived from position and size through FMath.AbsoulteToPromilleRect. Each setter that
 * changes position or size rebuilds that rectangle. Hit tests (Click, Intersect) and font fitting
 * read it, so writing mPosition or mSize directly leaves the rectangle stale until a setter or
 * onScreenFlipped runs. Subclasses override draw and add their own touch handling.
 */
package com.sollevia.main.controls;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.GameElement;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class Control implements GameElement {

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	protected boolean disabled;
	
	protected BitmapWrapper bmp;
	protected Draw mDraw;
	
	protected Vector2 mPosition,mSize;
	
	protected Rect boundingbox;
	protected boolean mVisible=true;
	
	public Control(int bmpID)
	{
		// Position and size start at zero, so the box is built from zeros until a setter runs; a
		// bmpID of 0 means no bitmap.
		this.mDraw = Draw.Builder().build();
		mPosition = new Vector2();
		mSize = new Vector2();
		
		boundingbox = FMath.AbsoulteToPromilleRect((int)mSize.x, (int)mSize.y, (int)mPosition.x, (int)mPosition.y);
		
		if(bmpID != 0){
			bmp = new BitmapWrapper(bmpID);
		}
	}
	/**
	 * Sets no bitmap; bmp stays null.
	 */
	protected Control(Vector2 Position,Vector2 Size){
		this.mDraw = Draw.Builder().build();
		// Stores the caller's vectors, not copies, so later changes to them move the control
		// without rebuilding boundingbox.
		this.mPosition = Position;
		this.mSize = Size;
		
		boundingbox = FMath.AbsoulteToPromilleRect((int)mSize.x, (int)mSize.y, (int)mPosition.x, (int)mPosition.y);
	}
	
	public Control(Vector2 Position, Vector2 Size, int bmpID)
	{
		this.mDraw = Draw.Builder().build();
		this.mPosition = Position;
		this.mSize = Size;
		
		boundingbox = FMath.AbsoulteToPromilleRect((int)mSize.x, (int)mSize.y, (int)mPosition.x, (int)mPosition.y);
		
		if(bmpID != 0)
			this.bmp = new BitmapWrapper(bmpID);
	}
	
	public Vector2 getSize() {
		return mSize;
	}

	public void setSize(Vector2 mSize) {
		this.mSize = mSize;

        boundingbox = FMath.AbsoulteToPromilleRect((int)mSize.x, (int)mSize.y, (int)mPosition.x, (int)mPosition.y);
    }
	
	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean mVisible) {
		this.mVisible = mVisible;
	}

	public Vector2 getPosition() {
		return mPosition;
	}
	
	public void setPosition(Vector2 Position) {
		mPosition = Position;

        boundingbox = FMath.AbsoulteToPromilleRect((int)mSize.x, (int)mSize.y, (int)mPosition.x, (int)mPosition.y);
    }


	public void setX(float x) {
		// Mutates the position vector in place, so any other holder of the same Vector2 sees the
		// change.
		mPosition.x = x;

        boundingbox = FMath.AbsoulteToPromilleRect((int)mSize.x, (int)mSize.y, (int)mPosition.x, (int)mPosition.y);
    }
	
	public void setY(float y) {
		mPosition.y = y;

		boundingbox = FMath.AbsoulteToPromilleRect((int)mSize.x, (int)mSize.y, (int)mPosition.x, (int)mPosition.y);
    }
		
	@Override
	public void update(){}

	/*
	 * To be used by the control only....
	 */
	@Override
	public void onTouchEvent(MotionEvent event, int x, int y){
		
	}


	@Override
	public void draw(Canvas canvas)
	{
		// Draws only when visible and when the position minus the bitmap's width and height is
		// less than the canvas width and height.
		if(this.isVisible() && (mPosition.x-bmp.getWidth()<canvas.getWidth() && mPosition.y-bmp.getHeight()<canvas.getHeight()))
			mDraw.DrawProcentObject(canvas, bmp.getBitmap(), mPosition, mSize);
	}
	
	
	/* Will check for all the conditions definded by the current control. If no condition
	 * is needed, just return the intersection with the bounding box.
	 */
	public boolean Click(int Width, int Height,int X, int Y)
	{
		// A disabled control never reports a hit.
		if(disabled == true)
			return false;

		return this.Intersect(Width,Height ,X,Y);
	}

	protected boolean Intersect(float Width, float Height, float X, float Y)
	{
		// Rect.intersect overwrites the rect it is called on with the overlap, so a copy keeps
		// boundingbox intact; the touch rect spans X to X+Width and Y to Y+Height.
		Rect rect = new Rect(this.boundingbox);
		Rect rectClick = new Rect ((int)X, (int)Y, (int)(Width+X), (int)(Height+Y));

		return rect.intersect(rectClick);
	}
	
	protected int setAutoFont(String text){
		return FMath.GetMaxFontSize(this.boundingbox, text);
	}
	
	public void onScreenFlipped(){
		// Rebuilds the box from the stored position and size, so it reflects the conversion's
		// result after a flip.
		this.boundingbox = FMath.AbsoulteToPromilleRect((int)this.mSize.x, (int)this.mSize.y, (int)this.mPosition.x, (int)this.mPosition.y);
	}
}
