/*
 * Base for timed text events: holds the text, position and a disposed flag. Its default Draw,
 * DoTickTimer and Dispose each raise a NotOverriddenException that names the text and position.
 * EventHandler ticks and draws each live event and drops it once isDisposed is true, so a subclass
 * leaves the live list only by setting the flag through setDisposed.
 */
package com.sollevia.main.engine.events;

import android.graphics.Canvas;

public class BaseEvent implements EventImpl {

	
	private String _text;
	public String getText() {
		return _text;
	}
	
	private int _x;
	public final int getX() {
		return _x;
	}
	
	private int _y;
	public final int getY() {
		return _y;
	}
	
	private boolean _isDisposed = false;
	protected void setDisposed(boolean value) {
		this._isDisposed = value;
	}
	@Override
	public final boolean isDisposed() {
		return _isDisposed;
	}
	
	
	protected BaseEvent(String Text, int X, int Y) {
		this._text = Text;
		this._x = X;
		this._y = Y;
	}
	
	/**
	 * Draw's default throws to its caller, where EventHandler catches and prints the exception.
	 * The other two defaults throw and catch the exception themselves and only print the stack
	 * trace.
	 */
	@Override
	@MustBeOverridden
	public void Draw(Canvas canvas)  throws Exception{
		throw new NotOverriddenException(
					"\"" + 
					String.format("Engine.Events.BaseEvent.Draw()@\n Text: %1$s  X: %2$s  Y:%3$s",
						_text, _x, _y)
					+ "\""
				);
	}

	@Override
	@MustBeOverridden
	public void DoTickTimer() {
		try {
		throw new NotOverriddenException(
				"\"" + 
				String.format("Engine.Events.BaseEvent.DoTickTimer()@\n Text: %1$s  X: %2$s  Y:%3$s",
						_text, _x, _y)
				+ "\""
			);
		} catch (NotOverriddenException exception) {
			exception.printStackTrace();
		}
		
	}

	@Override
	@MustBeOverridden
	public void Dispose() {
		try {
			throw new NotOverriddenException(
					"\"" + 
					String.format("Engine.Events.BaseEvent.Dispose()@\n Text: %1$s  X: %2$s  Y:%3$s",
							_text, _x, _y)
					+ "\""
				);
		} catch (NotOverriddenException exception) {
			exception.printStackTrace();
		}
		
	}
	

}
