/*
 * Contract for an element that is drawn, updated and given touch events.
 */
package com.sollevia.main.engine;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface GameElement {

    public void draw(Canvas canvas);

    public void update();

    public void onTouchEvent(MotionEvent event, int x, int y);
}
