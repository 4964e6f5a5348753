/*
 * A vertical slider bar: a bar bitmap with a movable item whose y position encodes a value from 0
 * to 1 in tenths. Touch down moves the item, and touch release snaps it to the nearest tenth and
 * returns that value. Update hides the bar 500 ms after the release. Stat holds the
 * ControlValueChange passed in when the bar is shown.
 */
package com.sollevia.main.controls;

import android.graphics.Canvas;

import com.sollevia.dragonclawengine.R;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.ControlValueChange;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

import java.util.Calendar;

public class FBar extends Control {

	// Variables
	private BitmapWrapper Item;
	private Vector2 ItemCord;
	public ControlValueChange Stat;
	
	// Timing 
	private long TimeStart = -1;
	private long TimeNow = 0;

	
	
	public FBar(){
		super(R.drawable.bar);
		
		Item = new BitmapWrapper(R.drawable.bar_item);		
		
		this.mSize = new Vector2(600,900);
		this.mPosition = new Vector2(200 ,50);
		ItemCord = new Vector2(570 , 825);
	}

	@Override
	public void setVisible(boolean visible){
		super.setVisible(visible);
	}
	
	public void setVisible(boolean visible, float StartValue, ControlValueChange controlValueChange){
		setVisible(visible);
		Stat = controlValueChange;
		// Each tenth is 90 units; with StartValue 7 the item goes to 90 * 3 = 270.
		ItemCord.y = (900/10) * (10-StartValue);
	}
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		
		if(mVisible){
			mDraw.DrawProcentObject(canvas, Item.getBitmap(), ItemCord, new Vector2(200,100));
		}
		
		
	}
	
	public void Update(){
		
		Calendar cal = Calendar.getInstance();
		TimeNow = cal.getTimeInMillis();
		
		// TimeStart of -1 means no hide is pending; a release sets it, and this resets it after
		// hiding.
		if(TimeStart+500<TimeNow && TimeStart != -1)
			    {
			        setVisible(false);
			        TimeStart = -1;
			    }
	}
	
	public void OnTouchDown(float TouchCordY)
	{
		// The touch y is converted through FMath.PromilleToAbsolute; results outside 26 to 899
		// leave the item where it is.
		int ProcentTouchCordY =(int)FMath.PromilleToAbsolute(0, TouchCordY).y;
		if(ProcentTouchCordY > 25 && ProcentTouchCordY < 900)
		{
			ItemCord.y = ProcentTouchCordY;
		}
	}
	
	public double OnTouchRelease(float TouchCordY)
	{
    	// Step i covers y in (i*90-45, i*90+45]; for example, y 300 falls in step 3, so the item
    	// snaps to 270 and 0.7 is returned. A y outside every step returns -1 and starts no hide
    	// timer.
    	for(int i=0;i<11;i++)
    	{
    		if(ItemCord.y <= i*90+45 && ItemCord.y > i*90-45)
    		{
    			ItemCord.y = i*90;
    			
    				Calendar cal = Calendar.getInstance();
    				TimeStart = cal.getTimeInMillis();
    			
    			return (double)(10-i) / 10;
    		}
    	}
		
		
		return -1;
	}
	
}
