/*
 * Secondary menu with Feedback, Credit and Tutorial buttons above the base menu's Back button.
 * Each touch gets the app tracker from the application and passes it to the base handler first. On
 * release, Credit switches the status to Credit. Feedback opens a bug-report page through an
 * ACTION_VIEW intent. Tutorial loads the tutorial and then logs a screen view and its load time.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;

import com.sollevia.main.controls.FButton;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.GameTime;
import com.sollevia.main.sceptrum.AbstractApplication;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.analytics.TrackerName;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MoreMenu extends BaseMenu
{
	private FButton btnFeedback;
    private FButton btnCredit,btnTutorial;
    
    public MoreMenu()
    {
        super(1000, 1000);
        btnFeedback=new FButton(500,100,250,125,"Feedback\nReport bug");
        btnCredit=new FButton(500,100,250,250,"Credit");
        btnTutorial=new FButton(500,100,250,375,"Tutorial");
        draw=Draw.Builder().build();
    }
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        btnFeedback.draw(canvas);
        btnCredit.draw(canvas);
        btnTutorial.draw(canvas);

    }
    public void ClickEvent(MotionEvent e,int x,int y,Sceptrum sceptrum)
    {
		// The activity's application must be an AbstractApplication, or this cast throws
		// ClassCastException.
		AbstractApplication application = ((AbstractApplication) sceptrum.getApplication());
		Tracker tracker = application.getTracker(TrackerName.APP_TRACKER);
		// Base handling runs first, so Back is checked on every touch.
		super.ClickEvent(e,x,y,tracker);
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                btnFeedback.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
                btnCredit.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
                btnTutorial.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
                break;
            case MotionEvent.ACTION_UP:
                // The else-if chain lets at most one of the three buttons act on each release.
                if(btnCredit.Click((int)e.getSize(),(int)e.getSize(),x,y))
                {              
                	tracker.setScreenName("credit");
                	tracker.send(new HitBuilders.AppViewBuilder().build());
        			Sceptrum.setGameStatus(GameStatus.Credit);
                }
                else
                if(btnFeedback.Click((int)e.getSize(),(int)e.getSize(),x,y))
                {
                	Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                			Uri.parse("http://tracker.example/sceptrum/issues/new/issuetype/bugreport"));
                	// If no installed app handles the view intent, Android throws
                	// ActivityNotFoundException here.
                	sceptrum.startActivity(browserIntent);
                }
                else
                if (btnTutorial.Click((int) e.getSize(), (int) e.getSize(), x, y))
                {
                	// The timer starts before load(), so the timing hit covers building the
                	// tutorial.
                	final GameTime gameTime = new GameTime();
                	// load() switches the game status to Tutorial once the tutorial is built.
                	Sceptrum.tutorialMain.load();

            		// The screen view is logged after load() returns.
            		tracker.setScreenName("tutorial");
            		tracker.send(new HitBuilders.AppViewBuilder().build());
            		tracker.send(new HitBuilders.TimingBuilder()
                    		.setCategory("Loading")
                    		.setValue(gameTime.count())
                    		.setVariable("Tutorial")
                    		.setLabel("load game").build());
                }
                // All three buttons are released on every ACTION_UP, hit or not.
                btnFeedback.NotPressedDown();
                btnCredit.NotPressedDown();
                btnTutorial.NotPressedDown();
                break;

            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see com.sollevia.main.sceptrum.gui.menu.BaseMenu#onScreenFlipped()
     */
    @Override
    public void onScreenFlipped()
    {
    	// The base plane and Back are flipped first, then this menu's buttons.
    	super.onScreenFlipped();
    	btnFeedback.onScreenFlipped();
        btnCredit.onScreenFlipped();
        btnTutorial.onScreenFlipped();
    }
}
