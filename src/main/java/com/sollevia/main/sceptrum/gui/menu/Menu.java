/*
 * Main menu with seven buttons. Each one logs a screen view and switches the game status, except
 * Exit, which ends the process. A yes/no dialog offers the tutorial on a first game. While the
 * dialog is visible, button presses and releases are skipped, but every touch still reaches the
 * dialog. Any touch also clears the first-game flag in Config. A Yes answer loads the tutorial,
 * logs its load time and sets Tutorial; a No answer only logs the choice. Resume starts disabled
 * and is switched by EnableResume and DisableResume.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.sollevia.main.controls.ControlArrayUlt;
import com.sollevia.main.controls.DialogBoxResult;
import com.sollevia.main.controls.DialogBoxYesNo;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.GameTime;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.sceptrum.Sceptrum;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Menu extends BaseMenu
{
	private DialogBoxYesNo mDialogBoxYesNo;
    private FButton btnExit,btnOption,btnLoad,btnSave,btnNew,btnResume;
    private FButton btnMore;
    private FLabel lblSceptrum;

    public Menu()
    {
        super(1000, 1000);
        mDialogBoxYesNo = new DialogBoxYesNo("Do you want to see the tutorial?", "Are you new to the game?");
        btnExit=new FButton(500,100,250,875,"Exit");
        btnOption=new FButton(500,100,250,625,"Options");
        btnLoad=new FButton(500,100,250,500,"Load");
        btnSave=new FButton(500,100,250,375,"Save");
        btnNew=new FButton(500,100,250,250,"New game");
        btnResume=new FButton(500,100,250,125,"Resume");
        btnMore=new FButton(500,100,250,750,"More");
        // Resume can't be used until EnableResume is called.
        btnResume.setDisabled(true);
        btnBack.setVisible(false);
        lblSceptrum=new FLabel(900,100,50,0,"Sceptrum");
        lblSceptrum.setTransparentBackground(true);
        lblSceptrum.setAlign(Paint.Align.CENTER);
        ControlArrayUlt.SyncControls(btnExit,btnLoad,btnSave,btnNew,btnResume,btnOption,btnMore);
        // The tutorial dialog stays visible only on a first game.
        if(!Config.isFirstGame())
        	mDialogBoxYesNo.setVisible(false);
    }
    public void EnableResume()
    {
        btnResume.setDisabled(false);
    }
    public void DisableResume()
    {
        btnResume.setDisabled(true);
    }
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        lblSceptrum.draw(canvas);
        btnExit.draw(canvas);
        btnOption.draw(canvas);
        btnLoad.draw(canvas);
        btnSave.draw(canvas);
        btnNew.draw(canvas);
        btnResume.draw(canvas);
        btnMore.draw(canvas);
        // The dialog is drawn last so it covers the buttons.
        mDialogBoxYesNo.draw(canvas);
    }
    public void ClickEvent(MotionEvent e,int x,int y,LoadMenu loadMenu,Tracker tracker)
    {
        switch (e.getAction())
        {
	        case MotionEvent.ACTION_DOWN:
	        {
	        	// An open dialog blocks the buttons but still gets the touch further down.
	        	if(mDialogBoxYesNo.isVisible()) break;
	            btnExit.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
	            btnLoad.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
	            btnSave.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
	            btnNew.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
	            btnResume.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
	            btnOption.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
	            btnMore.PressedDown((int)e.getSize(),(int)e.getSize(),x,y);
	            break;
	        }
	        case MotionEvent.ACTION_UP:
	        {
	        	
	            if(mDialogBoxYesNo.isVisible()) break;
	            // The else-if chain lets at most one button act on each release, checked in this
	            // order.
	            if (btnExit.Click((int)e.getSize(),(int)e.getSize(),x,y))
	            {
	                // Ends the process at once; nothing below runs.
	                System.exit(0);
	            }else
	            if (btnLoad.Click((int)e.getSize(),(int)e.getSize(),x,y))
	            {
	                // A disabled load menu leaves the status unchanged, while the buttons below
	                // are still released.
	                if(!loadMenu.IsDisabled())
	                {
	                	// Rebuilt before switching so the list shows the saves present now.
	                	loadMenu.load();
	                	tracker.setScreenName("load");
	                	tracker.send(new HitBuilders.AppViewBuilder().build());
	        			Sceptrum.setGameStatus(GameStatus.Load);
	                }
	            }else
	            if (btnSave.Click((int)e.getSize(),(int)e.getSize(),x,y))
	            {
	                tracker.setScreenName("save");
	            	tracker.send(new HitBuilders.AppViewBuilder().build());
	    			Sceptrum.setGameStatus(GameStatus.Save);
	            }else
	            if (btnNew.Click((int)e.getSize(),(int)e.getSize(),x,y))
	            {
	                tracker.setScreenName("newGame");
	            	tracker.send(new HitBuilders.AppViewBuilder().build());
	    			Sceptrum.setGameStatus(GameStatus.NewGame);
	            }else
	            if (btnResume.Click((int)e.getSize(),(int)e.getSize(),x,y))
	            {
	                tracker.setScreenName("running");
	            	tracker.send(new HitBuilders.AppViewBuilder().build());
	    			Sceptrum.setGameStatus(GameStatus.Running);
	            }else
	            if (btnOption.Click((int)e.getSize(),(int)e.getSize(),x,y))
	            {
	                tracker.setScreenName("option");
	            	tracker.send(new HitBuilders.AppViewBuilder().build());
	    			Sceptrum.setGameStatus(GameStatus.Option);
	            }else
	            if (btnMore.Click((int)e.getSize(),(int)e.getSize(),x,y))
	            {
	                tracker.setScreenName("more");
	            	tracker.send(new HitBuilders.AppViewBuilder().build());
	    			Sceptrum.setGameStatus(GameStatus.More);
	            }
	            // All buttons are released on every ACTION_UP that gets past the dialog check.
	            btnExit.NotPressedDown();
	            btnLoad.NotPressedDown();
	            btnSave.NotPressedDown();
	            btnNew.NotPressedDown();
	            btnResume.NotPressedDown();
	            btnOption.NotPressedDown();
	            btnMore.NotPressedDown();
	        }
	        // ACTION_UP falls through to here and stops.
	        default:
	            break;
        }
        // Runs for every event, after the buttons, so the dialog sees the same touch.
        mDialogBoxYesNo.onTouchEvent(e, x, y);
        // Cleared on any touch, even one that doesn't answer the dialog.
        Config.setFirstGame(false);
        DialogBoxResult result = mDialogBoxYesNo.Result();
    	// Only Yes and No are acted on; any other result does nothing.
    	if(result == DialogBoxResult.Yes)
    	{	
    		tracker.send(new HitBuilders.EventBuilder()
					.setCategory("TutorialDialog")
					.setAction("Yes")
					.setLabel("Choose")
					.build());
    		
    		tracker.setScreenName("tutorial");
    		tracker.send(new HitBuilders.AppViewBuilder().build());
    		
    		// The timer starts before the tutorial loads, so the timing hit measures load().
    		final GameTime gameTime = new GameTime();
    		Sceptrum.tutorialMain.load();
    		tracker.send(new HitBuilders.TimingBuilder()
    		.setCategory("Loading")
    		.setValue(gameTime.count())
    		.setVariable("Tutorial")
    		.setLabel("load game").build());
    		
			// Status switches only after the tutorial is loaded and the timing is sent.
			Sceptrum.setGameStatus(GameStatus.Tutorial);
    	}else if(result == DialogBoxResult.No)
    	{	
    		tracker.send(new HitBuilders.EventBuilder()
					.setCategory("TutorialDialog")
					.setAction("No")
					.setLabel("Choose")
					.build());
    	}
    }

    /* (non-Javadoc)
	 * @see com.sollevia.main.sceptrum.gui.menu.BaseMenu#onScreenFlipped()
	 */
	@Override
	public void onScreenFlipped()
	{
		super.onScreenFlipped();
		btnExit.onScreenFlipped();
	    btnLoad.onScreenFlipped();
	    btnSave.onScreenFlipped();
	    btnNew.onScreenFlipped();
	    btnResume.onScreenFlipped();
	    btnOption.onScreenFlipped();
	    btnMore.onScreenFlipped();
	    lblSceptrum.onScreenFlipped();
	    // The dialog is flipped along with the buttons and title.
	    mDialogBoxYesNo.onScreenFlipped();
	}
}
