/*
 * Text event whose alpha fades in, holds, then fades out tick by tick, with an optional size
 * change, and disposes itself once alpha goes below 0. Each DoTickTimer may first change the size,
 * then advance alpha through SetAlpha.
 */
package com.sollevia.main.engine.events;

import android.graphics.Canvas;

public class DrawTextCustom extends BaseEvent implements EventImpl {

	
	private int _ticksPause;
	private int _alpha;
	private int _alphaIncreement;
	private int _alphaDecreement;
	private int _sizeStart;
	private int _size;
	private int _sizeDifference;
	
	/**
	 * Clamps the raw alpha to 0 to 255. Values above 255, such as the default start of 510, read
	 * as 255, so the text stays opaque while the excess fades away.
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
	
	/**
	 * Uses no increase, a 20-tick pause and a drop of 40 per tick. Ticks 1 to 21 only count the
	 * pause down from 20 to -1. From tick 22, alpha drops from 510, reaching -10 on tick 34, when
	 * the event disposes itself.
	 */
	public DrawTextCustom(String Text, int X, int Y) {
		super(Text, X, Y);
		_alpha = 510;
		_alphaDecreement = 40;
		_ticksPause = 20;
	}

	public DrawTextCustom(String Text, int X, int Y, int ticksPause, int alphaStart, int alphaIncrease, int alphaDecrease) {
		super(Text, X, Y);
		_ticksPause = ticksPause;
		_alpha = alphaStart;
		_alphaIncreement = alphaIncrease;
		_alphaDecreement = alphaDecrease;
	}

	public DrawTextCustom(String Text, int X, int Y, int ticksPause, int alphaStart, int alphaIncrease, int alphaDecrease,
						  int size, int sizeStart, int sizeDifference) {
		super(Text, X, Y);
		_size = size;
		_sizeStart = sizeStart;
		_sizeDifference = sizeDifference;
		_ticksPause = ticksPause;
		_alpha = alphaStart;
		_alphaIncreement = alphaIncrease;
		_alphaDecreement = alphaDecrease;
	}

	@Override
	public void DoTickTimer() {
		if (!isDisposed()) {
			// Changes size by sizeDifference on each tick while the raw alpha is below sizeStart.
			// The shorter constructors leave both at 0, so their size never changes.
			if (_alpha < _sizeStart) {
				_size = _size + _sizeDifference;
			}
			SetAlpha();
			if (_alpha < 0) {
				Dispose();
			}
		}
	}

	private void SetAlpha() {
		// While the increase step is positive, alpha climbs. The check uses the clamped value
		// before adding, so start 250 with step 10 gives 260, and on the next tick the step
		// becomes 0. Once zero, the step stays zero, and later ticks spend the pause before each
		// decrease is applied.
		if (_alphaIncreement > 0) {
			if (getAlpha() >= 255) {
				_alphaIncreement = 0;
			}
			_alpha = _alpha + _alphaIncreement;			
		} else {
			if (_ticksPause >= 0) {
				_ticksPause--;
			} else {
				_alpha = _alpha - _alphaDecreement;
			}
		}
		
	}

	@Override
	public void Draw(Canvas canvas) throws EventException {
		
		if (!isDisposed()) {
		}
	}

	@Override
	public void Dispose() {
		setDisposed(true);
	}
	

}
