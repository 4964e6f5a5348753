/*
 * Text event that fades its alpha from 510 by 30 per tick and disposes itself once alpha reaches 0
 * or below, which takes 17 ticks. From tick 15, where alpha is 90 before the drop, size also falls
 * by one per tick, three times in total.
 */
package com.sollevia.main.engine.events;

import android.graphics.Canvas;

import com.sollevia.main.engine.Draw;

public class DrawTextEvent extends BaseEvent implements EventImpl {

	private int _alpha;
	private int _locationChangingBy;
	private boolean _changeSize;
	private int _size;
	
	/**
	 * Uses the same clamp as DrawTextCustom: a raw 510 reads as 255 until the raw value falls to
	 * 255.
	 */
	public int getAlpha() {
		int return_Value = 255;
		if (_alpha < 0) {
			return_Value = 0;
		} else if (_alpha <= 255) {
			return_Value = _alpha;
		}
		
		return return_Value;
	}
	
	protected DrawTextEvent(String Text, int X, int Y) {
		super(Text, X, Y);
		_locationChangingBy = 2;
		_alpha = 510;
	}
	
	/**
	 * Passing true for changeLocation sets the location step to 0; otherwise the step stays 2.
	 */
	protected DrawTextEvent(String Text, int X, int Y, boolean changeSize, boolean changeLocation) {
		super(Text, X, Y);
		_locationChangingBy = 2;
		_alpha = 510;
		_changeSize = changeSize;
		
		if (changeLocation) {
			_locationChangingBy = 0;
		}
	}
	
	@Override
	public void DoTickTimer() {
		if (!isDisposed()) {
			if (_alpha < 115) {
				_size--;
			}
			_alpha = _alpha - 30;
			if (_alpha <= 0) {
				Dispose();
			}
		}
	}

	@Override
	public void Draw(Canvas canvas) throws EventException {
		if (!isDisposed()) {
			Draw.Builder().build();
			
			if (!_changeSize && _locationChangingBy == 0 || !_changeSize) {
				
			}
		}
	}

	@Override
	public void Dispose() {
		setDisposed(true);
	}

}
