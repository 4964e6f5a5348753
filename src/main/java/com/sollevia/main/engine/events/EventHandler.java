/*
 * Queues text events and advances them each time the timer check with 34 passes and no pass is
 * already running. The public factory methods only append to a pending list. DrawNext moves
 * pending events into the live list, ticks and draws each live one, then removes those found
 * disposed. The pending and disposing lists keep the live list unchanged while TickEvents iterates
 * over it.
 */
package com.sollevia.main.engine.events;

import android.graphics.Canvas;

import com.sollevia.main.engine.GameTime;

import java.util.ArrayList;

public class EventHandler {
	
	private GameTime _timer;
	private ArrayList<BaseEvent> _events;
	private ArrayList<BaseEvent> _newEvents;
	private ArrayList<BaseEvent> _disposingEvents;
	private boolean _isBusy;
	
	
	public EventHandler() {
		this._timer = new GameTime();
		this._events = new ArrayList<BaseEvent>();
		this._newEvents = new ArrayList<BaseEvent>();
		this._disposingEvents = new ArrayList<BaseEvent>();
	}
	
	/**
	 * An event created here waits in the pending list until the next DrawNext pass that clears the
	 * timer check; that same pass ticks it for the first time.
	 */
	public void DrawTextEvent(String Text, int X, int Y) {		
		this._newEvents.add(new DrawTextEvent(Text, X, Y));
	}
	
	public void DrawTextEvent(String Text, int X, int Y, boolean changeSize, boolean changeLocation) {		
		this._newEvents.add(new DrawTextEvent(Text, X, Y, changeSize, changeLocation));
	}
	
	public void DrawTextCustom(String Text, int X, int Y) {		
		this._newEvents.add(new DrawTextCustom(Text, X, Y));
	}
	
	public void DrawTextCustom(String Text, int X, int Y, int ticksPause, int alphaStart, int alphaIncrease, int alphaDecrease) {		
		this._newEvents.add(new DrawTextCustom(Text, X, Y, ticksPause, alphaStart, alphaIncrease, alphaDecrease));
	}

	public void DrawTextCustom(String Text, int X, int Y, int ticksPause, int alphaStart, int alphaIncrease,
							   int alphaDecrease, int size, int sizeStart, int sizeDifference) {
		this._newEvents.add(new DrawTextCustom(Text, X, Y, ticksPause, alphaStart, alphaIncrease, alphaDecrease,
											   size, sizeStart, sizeDifference));
	}
	
	public void DrawNext(Canvas canvas) {
		if (_timer.IsTimePassed(34L) && !_isBusy) {
			// The busy flag makes a call that overlaps a running pass return without doing any
			// work.
			_isBusy = true;
			AddNewEvents();
			TickEvents(canvas);
			DisposeOldEvents();
			_isBusy = false;
		}
	}
	
	private void AddNewEvents() {
		if (!_newEvents.isEmpty()) {
			_events.addAll(_newEvents);
			_newEvents.clear();
			
		}
	}
	
	private void TickEvents(Canvas canvas) {
		for (final BaseEvent event : _events) {
			try {
				// An event seen as disposed is queued for removal and not ticked again. An event
				// that disposes itself during this tick still gets its Draw call this pass and is
				// removed on the next pass.
				if (event.isDisposed() == true) {
					_disposingEvents.add(event);					
				} else {
					event.DoTickTimer();
					event.Draw(canvas);
				}
			} catch (NotOverriddenException exception) {
				exception.printStackTrace();
			} catch (EventException exception) {
				exception.printStackTrace();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
	
	private void DisposeOldEvents() {
		if (!_disposingEvents.isEmpty()) {
			_events.removeAll(_disposingEvents);
			_disposingEvents.clear();
		}
	}

}
