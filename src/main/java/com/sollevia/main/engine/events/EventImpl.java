/*
 * Contract that EventHandler drives on each event: tick, draw, and the disposed flag that decides
 * removal.
 */
package com.sollevia.main.engine.events;

import android.graphics.Canvas;

public interface EventImpl {
	
	@MustBeOverridden
	void Draw(Canvas canvas) throws Exception;
	
	@MustBeOverridden
	void DoTickTimer();
	
	void Dispose();
	
	boolean isDisposed();

}
