/*
 * A text button with normal, pressed and disabled bitmaps, a click sound and hold tracking.
 * PressedDown marks it pressed and plays the sound, and Click tests a release against the bounding
 * box and clears the press unless mPreventClickClearSelection is set. The NotPressedDown overloads
 * clear the press. Update, called repeatedly, counts how long the button stays pressed, which
 * drives isHolding and getHoldingMultiplier. The font size is fitted to the text when the button
 * is built with text, and again after each screen flip.
 */
package com.sollevia.main.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sollevia.dragonclawengine.R;
import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.sound.SoundEffect;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class FButton extends Control{
	
	private boolean mTransparentBackground;
	private int mFontSize = 12;
	private String mText = "";
	private boolean mBoldFont;
	/**
	 * Static, so every FButton shares these two bitmaps, and each constructor call replaces them.
	 */
	private static BitmapWrapper mPressedbmp;
	private static BitmapWrapper mDisabledbmp;
	private boolean mPressedDown;
	protected String Font = "SERIF";
	
	// Holding down button
	private int mHold = 0;
	/**
	 * After 50 Update calls of holding, mHolding turns on. The multiplier then grows every 10
	 * further calls and starts again at 0 when the button is let go.
	 */
	private int mReachHold = 50;
	private boolean mHolding = false;
	private int mHoldingMultiplier;
	
	/**
	 * When true, a successful Click leaves the button pressed.
	 */
	private boolean mPreventClickClearSelection = false;
	
	private SoundEffect mSoundEffect;

	public boolean isHolding() {
		return mHolding;
	}
	
	public int getHoldingMultiplier() {
		return mHoldingMultiplier;
	}
	
	public void setPreventClickClearSelection(boolean PreventClickClearSelection) {
		mPreventClickClearSelection = PreventClickClearSelection;
	}

	public boolean isBoldFont() {
		return mBoldFont;
	}

	public void setBoldFont(boolean boldFont) {
		mBoldFont = boldFont;
	}

	public int getFontSize() {
		return mFontSize;
	}

	public void setFontSize(int fontSize) {
		mFontSize = fontSize;
	}

	public boolean isTransparentBackground() {
		return mTransparentBackground;
	}

	public void setTransparentBackground(boolean transparentBackground) {
		mTransparentBackground = transparentBackground;
	}
	
	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}
	
	public FButton(float Width, float Height, float X, float Y)
	{
		super(new Vector2(X,Y) ,new Vector2(Width,Height),R.drawable.button);

		this.mTransparentBackground = false;
		mPressedbmp = new BitmapWrapper(R.drawable.button_pressed);
		mDisabledbmp = new BitmapWrapper(R.drawable.button_disabled);
		
		// Each button makes its own sound effect from the context returned by
		// BaseActivity.getContext.
		mSoundEffect = new SoundEffect(BaseActivity.getContext(), R.raw.button);
	}
	

	public FButton(float Width, float Height, float X, float Y, String Text)
	{
		this(Width, Height, X, Y);
		
		this.mText = Text;	
				
		// Fitted once here; setText does not refit, so later text keeps this size until
		// onScreenFlipped.
		mFontSize = setAutoFont(mText);
	}
	
	@Override
	public void onScreenFlipped(){
		super.onScreenFlipped();
		mFontSize = setAutoFont(mText);

    }
	
	@Override
	public void draw(Canvas canvas)
	{
		// The sound is updated on every draw, even when the button is hidden or has no text.
		mSoundEffect.update();
		
		// With null text nothing is drawn, background included.
		if (mText == null)
			return;
		
		if (!this.isVisible())
			return;
		
		Rect ButtonRect = new Rect(this.boundingbox);
		
		// Disabled takes precedence over pressed when choosing the bitmap.
		if(disabled)
			mDraw.DrawProcentObject(canvas, mDisabledbmp.getBitmap(),mPosition,mSize);
		else
		if(!mPressedDown)	
			mDraw.DrawProcentObject(canvas, this.bmp.getBitmap(),mPosition,mSize);
		else
		if(mPressedDown && !disabled)
			mDraw.DrawProcentObject(canvas,mPressedbmp.getBitmap(),mPosition,mSize);
		
		if(this.mTransparentBackground == false){
			mDraw.DrawText(canvas,mText,new Vector2(ButtonRect.centerX(),ButtonRect.centerY()),Paint.Align.CENTER, Font, 
					mBoldFont,mFontSize,true);
		} else{
			mDraw.DrawText(canvas,mText,new Vector2(ButtonRect.centerX(),ButtonRect.centerY()),Paint.Align.CENTER, Font, 
					mBoldFont,mFontSize,true);
		}
	}
	
	/**
	 * While pressed, mHold counts calls: on the 50th call mHolding turns on and the multiplier
	 * becomes 1 (50 % 10 == 0), then 2 on the 60th; the first call after release resets all three.
	 */
	public void Update()
	{
		if(mPressedDown)
		{
			mHold++;
			if(mReachHold <= mHold)
			{
				mHolding= true;
				if(mHold%10==0)
					mHoldingMultiplier++;
			}
		}
		else
		{
			mHold = 0;
			mHolding = false;
			mHoldingMultiplier = 0;
		}
		
	}
	public boolean PressedDown(float Width, float Height, float X, float Y)
	{		
		if(this.disabled || !this.mVisible){
			return false;
		}
		
		if(Intersect(Width,Height ,X,Y))
		{
			mPressedDown = true;
			
	    	mSoundEffect.play();
			return true;
		}
		else
		{
			// A down outside the box clears only mHolding; mPressedDown and mHold are left as they
			// were.
			mHolding = false;
			return false;
		}
		
	}
	
	public void NotPressedDown(int Width, int Height,int X, int Y)
	{	
		// Uses Control.Click rather than the override, so this test never clears the press itself;
		// the press is cleared when the touch is outside the box, or always when the button is
		// disabled.
		if (!super.Click(Width, Height,X,Y))
			this.mPressedDown = false;
	}

	public void NotPressedDown()
	{
		this.mPressedDown = false;
	}
	
	@Override
	public boolean Click(int Width, int Height,int X, int Y)
	{
		boolean value = super.Click(Width, Height,X,Y);
		
		if (value && mPreventClickClearSelection == false)
			mPressedDown = false;
		
		return value;
	}

	@Override
	public int setAutoFont(String text){
		// The box is shrunk to 90% and its corner moved by 1.1; for example, size 250x130 at
		// 95,687 becomes 225x117 at 104,755 before conversion.
		Rect FontRect = FMath.AbsoulteToPromilleRect( (int)(mSize.x*0.9f) ,(int)(mSize.y*0.9f), (int)(mPosition.x*1.1f), (int)(mPosition.y*1.1f) );
		return FMath.GetMaxFontSize(FontRect, text);
	}
	
}
