/*
 * Base screen for the menus: a 1000-style plane with a wood background, made visible as soon as it
 * is built, with a Back button drawn on top. Touch handling presses Back on touch down; a release
 * over Back logs a "menu" screen view and switches the game status to Menu. Subclasses call draw,
 * ClickEvent and onScreenFlipped through super, so the Back button is drawn, handled and flipped
 * with the rest of each screen.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.Plane;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.sceptrum.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BaseMenu extends Plane
{
	/**
	 * Protected so subclasses can change it: LoadMenu replaces it with a button of its own, and
	 * other menus hide it.
	 */
	protected FButton btnBack = new FButton(900,150,50,800,"Back");
    public BaseMenu(final int Width,final int Height)
    {
    	super(Width,Height);
        bmpBackground =new BitmapWrapper(R.drawable.woodfine0018_s);
        visible.ChangeValueThreadSafe(true);
    }
    public void draw(Canvas canvas)
    {
    	super.draw(canvas);
        btnBack.draw(canvas);
    }
    public void ClickEvent(MotionEvent e,int x,int y,Tracker tracker)
    {
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The touch size is passed as both width and height of the touch area.
                btnBack.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
                break;
            case MotionEvent.ACTION_UP:
                if (btnBack.Click((int)e.getSize(),(int)e.getSize(),x,y))
                {
                	tracker.setScreenName("menu");
        			tracker.send(new HitBuilders.AppViewBuilder().build());
        			Sceptrum.setGameStatus(GameStatus.Menu);
                }
                // Released on every ACTION_UP, whether or not the release landed on the button, so
                // it never stays drawn as pressed.
                btnBack.NotPressedDown();
                break;

            default:
                break;
        }
    }
    
    /*(non-Javadoc)
	 * @see com.sollevia.main.controls.Plane#onScreenFlipped()
	 */
	@Override
	public void onScreenFlipped()
	{
		// Plane state is flipped before the button so both end up in the same orientation.
		super.onScreenFlipped();
		btnBack.onScreenFlipped();
	}
}
